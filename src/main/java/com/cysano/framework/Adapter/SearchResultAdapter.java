/*
 * Shows a list of strings one per row, in list order, in the text view of the item_searchhistory
 * layout.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;

import java.util.List;

/**
 * One row per stored search term, in the order given.
 */
public class SearchResultAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;

	/**
	 * Arguments come list first, then context, the reverse of the other adapters' constructors.
	 */
	public SearchResultAdapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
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
		// A recycled convertView is reused as is and only its text is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_searchhistory, null);
		}
		((TextView) convertView.findViewById(R.id.item_searchhistory_text)).setText(list.get(position));
		return convertView;
	}
}
