/*
 * Binds searchThingArray results to item_onething rows showing brand, color, memory, network,
 * type, unit price, stock text and a picture loaded through the universal image loader. setItem
 * swaps the list and asks the view to redraw. getView reuses a tagged ViewHolder for recycled
 * rows, then sets every view, including visibility and background, so no value from a previous
 * item remains.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.searchThingArray;
import com.cysano.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchThingAdapter extends BaseAdapter{

	private ViewHolder holder;
	private Context context;
	private List<searchThingArray> list;
	/**
	 * Obtained once from ImageLoadUtils in the constructor and shared by every row's displayImage
	 * call.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public SearchThingAdapter(List<searchThingArray> list,Context context) {
		this.list = list;
		this.context = context;
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
	}
	
	/**
	 * Replaces the list reference and calls notifyDataSetChanged so getCount and getView read the
	 * new data.
	 */
	public void setItem(List<searchThingArray> list){
		this.list = list;
		notifyDataSetChanged();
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
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_onething, null);
			holder = new ViewHolder();
			holder.brandName = (TextView) convertView.findViewById(R.id.item_onekeyThing_brandName);
			holder.colorName = (TextView) convertView.findViewById(R.id.item_onekeyThing_colorName);
			holder.memoryName = (TextView) convertView.findViewById(R.id.item_onekeyThing_memoryName);
			holder.networkName = (TextView) convertView.findViewById(R.id.item_onekeyThing_networkName);
			holder.picture = (ImageView) convertView.findViewById(R.id.item_onekeyThing_picture);
			holder.yishou = (TextView) convertView.findViewById(R.id.item_onekeyThing_totalAmount);
			holder.kucun = (TextView) convertView.findViewById(R.id.item_onekeyThing_sollAmount);
			holder.typeName = (TextView) convertView.findViewById(R.id.item_onekeyThing_typeName);
			holder.lowPrice = (TextView) convertView.findViewById(R.id.item_onekeyThing_lowPrice);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The view held as yishou is hidden on every row.
		holder.yishou.setVisibility(View.GONE);
		holder.brandName.setText(list.get(position).getBrandName());
		holder.colorName.setText(list.get(position).getColorName());
		holder.lowPrice.setText("￥"+list.get(position).getUnitPrice());
		// A memory name equal to "无" hides the memory field; any other value shows it, and VISIBLE
		// is set explicitly because a recycled row may have been hidden.
		if(!list.get(position).getMemoryName().equals("无")){
			holder.memoryName.setVisibility(View.VISIBLE);
			holder.memoryName.setText(list.get(position).getMemoryName());
		}else{
			holder.memoryName.setVisibility(View.GONE);
		}
		holder.networkName.setText(list.get(position).getNetworkName());
		// Rows whose isValid is "0" get the #F5F0F0 background, all others white; both branches
		// are needed so a recycled row does not keep the other color.
		if(list.get(position).getIsValid().equals("0")){
			convertView.setBackgroundColor(Color.parseColor("#F5F0F0"));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
    	// A store amount of "0" shows "无货"; otherwise the amount is wrapped, so "5" displays as
    	// "库存：5台".
    	if(list.get(position).getStoreAmount().equals("0")){
    		holder.kucun.setText("无货");
    	}else{
    		holder.kucun.setText("库存："+list.get(position).getStoreAmount()+"台");
    	}
		holder.typeName.setText(list.get(position).getTypeName());
		// Loads the picture URL asynchronously into the row's ImageView with the shared options.
		imageLoader.displayImage(list.get(position).getPicture(), holder.picture, options);
		return convertView;
	}
	
	class ViewHolder {
		private TextView typeName;
		private TextView brandName;
		private TextView colorName;
		private TextView memoryName;
		private TextView networkName;
		private TextView lowPrice;
		private ImageView picture;
		private TextView yishou;
		private TextView kucun;
	}

}
