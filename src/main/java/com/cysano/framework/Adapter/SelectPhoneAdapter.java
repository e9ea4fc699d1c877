/*
 * Lists showThingArray products with a picture, name and a price that becomes a range when the low
 * and high prices differ. The list starts null and is supplied by setItem, which triggers a
 * redraw; getItem returns the element itself and getItemId its position.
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
import com.cysano.framework.model.showThingArray;
import com.cysano.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectPhoneAdapter extends BaseAdapter{

	private Context context;
	private List<showThingArray> list;
	private ViewHolder holder;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	/**
	 * No list is set here, so setItem must be called before the adapter is attached, since
	 * getCount dereferences the list.
	 */
	public SelectPhoneAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
	}
	
	/**
	 * Replaces the list and calls notifyDataSetChanged so the view re-reads the count and rows.
	 */
	public void setItem(List<showThingArray> list){
		this.list = list;
		notifyDataSetChanged();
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
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_selectphone, null);
			holder = new ViewHolder();
			holder.item_selectphone_image = (ImageView) convertView.findViewById(R.id.item_selectphone_image);
			holder.item_selectphone_name = (TextView) convertView.findViewById(R.id.item_selectphone_name);
			holder.item_selectphone_price = (TextView) convertView.findViewById(R.id.item_selectphone_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		imageLoader.displayImage(list.get(position).getPicture(), holder.item_selectphone_image, options);
		holder.item_selectphone_name.setText(list.get(position).getProductName());
		// Prices are compared as strings: low "999" and high "1299" give "￥999-￥1299", while equal
		// values give just "￥999".
		if(!list.get(position).getLowPrice().equals(list.get(position).getHighPrice())){
			holder.item_selectphone_price.setText("￥"+list.get(position).getLowPrice()+"-￥"+list.get(position).getHighPrice());
		}else{
			holder.item_selectphone_price.setText("￥"+list.get(position).getLowPrice());
		}
		return convertView;
	}

	
	class ViewHolder{
		private ImageView item_selectphone_image;
		private TextView item_selectphone_price;
		private TextView item_selectphone_name;
	}
}
