/*
 * Fills a grid with one cell per HotPinpaiArray, setting its name as text and loading its picture
 * URL into the image view. The image loader and display options are fetched once in the
 * constructor and reused for every cell.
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
import com.cysano.framework.model.HotPinpaiArray;
import com.cysano.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of hot brands: the brand logo with its name below.
 */
public class HotPinpaiAdapter extends BaseAdapter {

	private Context context;
	private List<HotPinpaiArray> list;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	public HotPinpaiAdapter(Context context, List<HotPinpaiArray> list) {
		this.context = context;
		this.list = list;
		this.imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only for a fresh view; a recycled cell gets both a new name and a new
		// image request, so it does not keep the earlier brand.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hotpinpai, null);
		}
		((TextView) convertView.findViewById(R.id.item_hotpinpai_name)).setText(list.get(position).getName());
		// A new load is requested on every getView call, with the picture URL passed exactly as
		// the model holds it.
		imageLoader.displayImage(list.get(position).getPicture(),
				(ImageView) convertView.findViewById(R.id.item_hotpinpai_image), options);
		return convertView;
	}
}
