/*
 * Renders a list of showOneKeyThingArray items as rows of six text fields from the item_payonline
 * layout, one row per element. getView inflates a row only when no recycled view is passed, caches
 * its TextViews in a ViewHolder stored as the view's tag, then fills every field from the element
 * at that position.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.showOneKeyThingArray;

import java.util.List;

public class PayOnLineAdapter extends BaseAdapter{

	private Context context;
	private ViewHolder holder;
	/**
	 * Held by reference and read directly by getCount and getView; an empty list yields no rows.
	 */
	private List<showOneKeyThingArray> list;
	
	public PayOnLineAdapter(List<showOneKeyThingArray> list,Context context) {
		this.list = list;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_payonline, null);
			holder = new ViewHolder();
			holder.brandName = (TextView) convertView.findViewById(R.id.item_payonline_brandName);
			holder.ColorName = (TextView) convertView.findViewById(R.id.item_payonline_colorName);
			holder.MemoryName = (TextView) convertView.findViewById(R.id.item_payonline_memoryName);
			holder.neednum = (TextView) convertView.findViewById(R.id.item_payonline_Neednum);
			holder.NetworkName = (TextView) convertView.findViewById(R.id.item_payonline_Network);
			holder.TypeName = (TextView) convertView.findViewById(R.id.item_payonline_typeName);
			// The tag lets a recycled row skip the findViewById lookups on later calls.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Every field is set on each call, since a recycled row still shows the previous item's
		// text.
		holder.brandName.setText(list.get(position).getBrandName());
		holder.ColorName.setText(list.get(position).getColorName());
		holder.MemoryName.setText(list.get(position).getMemoryName());
		// The count gets an "x" prefix, so a neednum of 2 displays as "x2".
		holder.neednum.setText("x"+list.get(position).getNeednum());
		holder.NetworkName.setText(list.get(position).getNetworkName());
		holder.TypeName.setText(list.get(position).getTypeName());
		return convertView;
	}
	
	class ViewHolder {
		private TextView TypeName;
		private TextView brandName;
		private TextView neednum;
		private TextView ColorName;
		private TextView MemoryName;
		private TextView NetworkName;
	}

}
