/*
 * Binds a list of PinpaiSKUArray items to list rows, each showing the brand name, the name and a
 * picture that the shared ImageLoader loads asynchronously with the options from ImageLoadUtils.
 * Rows are recycled through a ViewHolder: a row is inflated only when the list view offers none to
 * reuse, and its child views are looked up once and cached in the row's tag.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.PinpaiSKUArray;
import com.cysano.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BrandSKUAdapter extends BaseAdapter {

	private List<PinpaiSKUArray> list;
	private Context context;
	private ViewHolder holder;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public BrandSKUAdapter(List<PinpaiSKUArray> list, Context context) {
		this.list = list;
		this.context = context;
		// The loader and display options are fetched once here and reused for every row.
		this.imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is null only when there is no recycled row; otherwise the holder cached in
		// its tag is reused, so findViewById is not repeated on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_brandskuactivity, null);
			holder = new ViewHolder();
			holder.brandName = (TextView) convertView
					.findViewById(R.id.item_brandskuactivity_brandName);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_brandskuactivity_name);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.item_brandskuactivity_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All three views are set on every call, because a recycled row still shows the data of
		// the item it last displayed.
		holder.brandName.setText(list.get(position).getBrandName());
		holder.name.setText(list.get(position).getName());
		imageLoader.displayImage(list.get(position).getPicture(),
				holder.picture, options);
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private ImageView picture;
		private TextView brandName;
	}

}
