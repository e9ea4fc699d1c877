/*
 * Shows a single-choice list of banks, each row with a name, a logo loaded through the universal
 * image loader and a CheckBox reflecting the bank's select flag. Clicking either the CheckBox or
 * the row's LinearLayout runs the same loop: every other bank is cleared, the clicked one is set
 * and reported through the onSelect callback, and notifyDataSetChanged redraws all rows from the
 * updated flags. setMonSelect must be called before the first click, because both listeners call
 * monSelect directly.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.searchBanksBanks;
import com.cysano.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectBankAdapter extends BaseAdapter{

	private ViewHolder holder;
	private Context context;
	private List<searchBanksBanks> banks;
	/**
	 * Callback that receives the bank just chosen.
	 */
	public onSelect monSelect;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public SelectBankAdapter(List<searchBanksBanks> banks,Context context) {
		this.banks = banks;
		this.context = context;
		imageLoader = ImageLoadUtils.getImageLoader(context);
		options = ImageLoadUtils.getDisplayImageOptions();
	}
	
	@Override
	public int getCount() {
		return banks.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_bank_listview, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.item_select_bank_listview_text);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_select_bank_listview_select_status);
			holder.lin = (LinearLayout) convertView.findViewById(R.id.item_select_bank_listview_select_lin);
			holder.img = (ImageView) convertView.findViewById(R.id.item_select_bank_listview_select_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.text.setText(banks.get(position).getBank());
		holder.cb.setChecked(banks.get(position).isSelect());
		imageLoader.displayImage(banks.get(position).getImgUrl(), holder.img, options);
		// New listeners are attached on every bind so a recycled row acts on its current position
		// rather than the one it was created for.
		holder.cb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With three banks and position 1, banks 0 and 2 become unselected and bank 1 is
				// selected and reported; clicking an already selected bank reports it again.
				for(int i=0;i<banks.size();i++){
					if(i!=position){
						banks.get(i).setSelect(false);
					}else{
						banks.get(position).setSelect(true);
						monSelect.OnClick(banks.get(position));
					}
				}
				notifyDataSetChanged();
			}
		});
		holder.lin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				for(int i=0;i<banks.size();i++){
					if(i!=position){
						banks.get(i).setSelect(false);
					}else{
						banks.get(position).setSelect(true);
						monSelect.OnClick(banks.get(position));
					}
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		private TextView text;
		private CheckBox cb;
		private LinearLayout lin;
		private ImageView img;
	}
	

	public void setMonSelect(onSelect monSelect) {
		this.monSelect = monSelect;
	}

	/**
	 * Implemented by the caller to receive the chosen bank; OnClick runs inside the click, before
	 * notifyDataSetChanged redraws the rows.
	 */
	public interface onSelect{
		public void OnClick(searchBanksBanks bank);
	}
}
