/*
 * Feeds a list widget one text row per queryArray, showing its name. Rows are inflated from
 * item_logistics only when no recycled view is given, and the name is set on every call, so a
 * reused row never keeps an old name.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.queryArray;

import java.util.List;

/**
 * One row per logistics company, showing its name.
 */
public class CreateOrderByMyCarActivitySelectlogisticsPagerAdapter extends BaseAdapter {

	private Context context;
	private List<queryArray> list;

	/**
	 * The list is kept by reference, not copied, so edits to it show after notifyDataSetChanged; a
	 * null list makes getCount throw.
	 */
	public CreateOrderByMyCarActivitySelectlogisticsPagerAdapter(Context context, List<queryArray> list) {
		this.context = context;
		this.list = list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, null);
		}
		((TextView) convertView.findViewById(R.id.item_logistics_name)).setText(list.get(position).getName());
		return convertView;
	}
}
