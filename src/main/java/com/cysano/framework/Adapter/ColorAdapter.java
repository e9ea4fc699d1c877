/*
 * Shows selectable option labels backed by ThingDetailColorArray items, drawing each one
 * highlighted or plain according to its flag. Clicking a label clears the flag on every other item
 * and sets it on the clicked one, so exactly one item is flagged afterwards. The adapter then
 * redraws and hands the whole list to the OnDetailChange listener, which must be set through
 * setmOnDetailChange before the first click.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.ThingDetailColorArray;

import java.util.List;

public class ColorAdapter extends BaseAdapter {
	private Context context;
	private List<ThingDetailColorArray> list;
	private ViewHolder holder;

	public ColorAdapter(Context context, List<ThingDetailColorArray> list) {
		this.context = context;
		this.list = list;
	}

	public OnDetailChange mOnDetailChange;

	public void setmOnDetailChange(OnDetailChange mOnDetailChange) {
		this.mOnDetailChange = mOnDetailChange;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_detailselectkind, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView
					.findViewById(R.id.item_detailselectkind_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text.setText(list.get(position).getName());
		// Flagged items get the link1 drawable and white text, others the link0 drawable and grey
		// #666666 text; both branches set both properties because rows are recycled.
		if (list.get(position).isFlag()) {
			holder.text.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.detailsbtnlink1));
			holder.text.setTextColor(Color.WHITE);
		} else {
			holder.text.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.detailsbtnlink0));
			holder.text.setTextColor(Color.parseColor("#666666"));
		}
		holder.text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with three items and a click on position 1, the flags become false,
				// true, false.
				for (int i = 0; i < list.size(); i++) {
					if (i == position) {
						list.get(position).setFlag(true);
					} else {
						list.get(i).setFlag(false);
					}
				}
				ColorAdapter.this.notifyDataSetChanged();
				// The listener receives the same list object, already updated, after the redraw
				// has been requested.
				mOnDetailChange.OnChange(list);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView text;
	}

	/**
	 * Receives the adapter's list after each change of selection.
	 */
	public interface OnDetailChange {
		void OnChange(List<ThingDetailColorArray> list);
	}

}
