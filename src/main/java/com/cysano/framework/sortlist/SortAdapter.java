package com.cysano.framework.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.zngkdt.R;

import java.util.List;

/**
 * Brand rows; the first row of each initial shows the letter above it, and the flagged row is
 * highlighted.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list;
	private Context context;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	public void updateListView(List<SortModel> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, null);
		}
		TextView letter = (TextView) convertView.findViewById(R.id.item_sort_letter);
		TextView name = (TextView) convertView.findViewById(R.id.item_sort_name);
		SortModel model = list.get(position);
		if (position == getPositionForSection(getSectionForPosition(position))) {
			letter.setVisibility(View.VISIBLE);
			letter.setText(model.getSortLetters());
		} else {
			letter.setVisibility(View.GONE);
		}
		name.setText(model.getName());
		name.setBackgroundColor(model.isFlag() ? 0xffe8e8e8 : 0x00000000);
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
