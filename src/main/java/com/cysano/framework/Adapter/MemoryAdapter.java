/*
 * Shows selectable options as text rows and keeps a single selection. A click on a row makes that
 * entry the only flagged one, redraws every row in its selected or unselected style, and passes
 * the whole list to the registered OnDetailChangeMemoryAdapter listener.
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
import com.cysano.framework.model.ThingDetailMemoryArray;

import java.util.List;

public class MemoryAdapter extends BaseAdapter {
	private ViewHolder h;
	private Context context;
	private List<ThingDetailMemoryArray> list;
	/**
	 * Must be set through setmOnDetailChange before any row is clicked, because onClick calls it
	 * without a null check.
	 */
	public OnDetailChangeMemoryAdapter mOnDetailChange;
	public MemoryAdapter(Context context,List<ThingDetailMemoryArray> list){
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_detailselectkind, null);
			h = new ViewHolder();
			h.text = (TextView) convertView.findViewById(R.id.item_detailselectkind_text);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.text.setText(list.get(position).getName());
		// The flag picks the style: flagged rows get the detailsbtnlink1 background with white
		// text, and the others get detailsbtnlink0 with #666666 text.
		if(list.get(position).isFlag()){
			h.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.detailsbtnlink1));
			h.text.setTextColor(Color.WHITE);
		}else{
			h.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.detailsbtnlink0));
			h.text.setTextColor(Color.parseColor("#666666"));
		}
		h.text.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Every entry is rewritten, so after a click on index 2 of 4, only index 2 is
				// flagged, even if several entries were flagged before.
				for(int i=0;i<list.size();i++){
					if(i==position){
						list.get(position).setFlag(true);
					}else{
						list.get(i).setFlag(false);
					}
				}
				// All flags are updated before the redraw request and the callback, so both see
				// one consistent selection.
				notifyDataSetChanged();
				mOnDetailChange.OnChange(list);
			}
			
		});
		return convertView;
	}

	class ViewHolder {
		private TextView text;
	}
	
	public void setmOnDetailChange(OnDetailChangeMemoryAdapter mOnDetailChange) {
		this.mOnDetailChange = mOnDetailChange;
	}

	public interface OnDetailChangeMemoryAdapter {
		void OnChange(List<ThingDetailMemoryArray> list);
	}

}
