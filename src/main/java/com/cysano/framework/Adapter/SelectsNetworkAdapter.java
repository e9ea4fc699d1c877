/*
 * Shows network options as toggleable text chips from item_detailselectkind, each item's flag
 * choosing a selected or plain style. Tapping a chip flips that item's flag alone, so several may
 * be on at once, and notifyDataSetChanged redraws the styles from the flags.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.ThingDetailNetworkArray;

import java.util.List;

public class SelectsNetworkAdapter extends BaseAdapter{

	private ViewHolder holder;
	private Context context;
	private List<ThingDetailNetworkArray> list;
	
	public SelectsNetworkAdapter(Context context,List<ThingDetailNetworkArray> list) {
		this.context = context;
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_detailselectkind, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.item_detailselectkind_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.text.setText(list.get(position).getName());
		// A set flag gives the carbtnbg1 background with white text, an unset one carbtnbg0 with
		// black; both branches run so recycled rows lose the old style.
		if(list.get(position).isFlag()){
			holder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.carbtnbg1));
			holder.text.setTextColor(Color.WHITE);
		}else{
			holder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.carbtnbg0));
			holder.text.setTextColor(Color.BLACK);
		}
		
		// The listener is replaced on each bind so it toggles the item at this row's current
		// position.
		holder.text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list.get(position).isFlag()){
					list.get(position).setFlag(false);
				}else{
					list.get(position).setFlag(true);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		private TextView text;
	}
	
}
