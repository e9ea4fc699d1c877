/*
 * Binds a list of order line items to list rows, showing each item's quantity, unit price, brand,
 * color, memory, type, network and picture. The constructor keeps the caller's list and context
 * and gets an image loader and display options from ImageLoadUtils. getView inflates a row only
 * when no recycled view is given, caches its child views in a ViewHolder stored as the row's tag,
 * and then refills them from the item at that position.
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
import com.cysano.framework.model.searchOrderListOrderItem;
import com.cysano.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderFragment1SubAdapter extends BaseAdapter {

	private List<searchOrderListOrderItem>list;
	private Context context;
	/**
	 * Overwritten on every getView call, so it refers to the row being bound only during that
	 * call.
	 */
	private ViewHolder h;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public OrderFragment1SubAdapter(List<searchOrderListOrderItem> list,Context context){
		this.list = list;
		this.context = context;
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
	}
	@Override
	public int getCount() {
		// Reads the caller's list on each call, so the row count follows changes made to that
		// list.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_orderfragment1subadapter, null);
			h = new ViewHolder();
			h.quantity = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_quantity);
			h.unitPrice = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_unitPrice);
			h.typeName = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_typeName);
			h.colorName = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_colorName);
			h.memoryName = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_memoryName);
			h.networkName = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_networkName);
			h.brandName = (TextView) convertView.findViewById(R.id.item_orderfragment1sub_brandName);
			h.picture = (ImageView) convertView.findViewById(R.id.item_orderfragment1sub_picture);
			// The tag lets a recycled row reuse its holder instead of looking up its child views
			// again.
			convertView.setTag(h);
		}else{
			h = (ViewHolder) convertView.getTag();
		}
		// A quantity of 2 is shown as "x2".
		h.quantity.setText("x"+list.get(position).getQuantity());
		h.unitPrice.setText("￥"+list.get(position).getUnitPrice());
		h.brandName.setText(list.get(position).getBrandName());
		h.colorName.setText(list.get(position).getColorName());
		h.memoryName.setText(list.get(position).getMemoryName());
		h.typeName.setText(list.get(position).getTypeName());
		h.networkName.setText(list.get(position).getNetworkName());
		// Runs for every bind, so a recycled row is given the new item's picture.
		imageLoader.displayImage(list.get(position).getPicture(), h.picture,options);
		return convertView;
	}
	
	class ViewHolder{
		private TextView quantity;
		private TextView unitPrice;
		private TextView typeName;
		private TextView colorName;
		private TextView memoryName;
		private TextView networkName;
		private TextView brandName;
		private ImageView picture;		
	}
}
