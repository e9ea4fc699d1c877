/*
 * Drives a shopping-cart list in which each row shows one cart item's picture, attributes, unit
 * price, quantity and subtotal, with a checkbox, a delete control and jianhao and jiahao controls.
 * Each edit writes the changed item through DBdao, then recomputes the total price and total
 * quantity over flagged items only and reports them, with the list, to the OnChanger listener. The
 * total and num fields are reset and rebuilt on every such event, not adjusted step by step. One
 * AlertDialog, created in the constructor, is reused for every delete confirmation.
 */
package com.cysano.framework.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.utils.ImageLoadUtils;
import com.cysano.utils.StringConvertUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCarAdapter extends BaseAdapter {
	/**
	 * Running sums over checked items (price times quantity in total, quantity in num); they are
	 * valid only right after a recompute in a click handler.
	 */
	private int total=0;
	private int num=0;
	private ViewHolder h;
	private Context context;
	private View mView;
	/**
	 * One dialog is shared by all rows, and the delete case gives it a newly inflated content view
	 * each time it is shown.
	 */
	private AlertDialog dia;
	private TextView cancel;
	private TextView ok;
	/**
	 * Must be set through setmOnChanger before any checkbox, delete-confirm, jianhao or jiahao
	 * click, since each of those calls it without a null check.
	 */
	public OnChanger mOnChanger;
	private List<showOneKeyThingArray> mshowOneKeyThingArray;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@SuppressWarnings("static-access")
	public MyCarAdapter(Context context, List<showOneKeyThingArray> mshowOneKeyThingArray) {
		this.context = context;
		this.mshowOneKeyThingArray = mshowOneKeyThingArray;
		dia = new AlertDialog.Builder(context).create();

		// The image loader and display options are fetched from ImageLoadUtils once and reused for
		// every row's picture.
		imageLoader=ImageLoadUtils.getImageLoader(context);
		options=ImageLoadUtils.getDisplayImageOptions();
	}

	@Override
	public int getCount() {
		return mshowOneKeyThingArray.size();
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
					R.layout.item_mycar, null);
			h = new ViewHolder();
			h.brandName = (TextView) convertView.findViewById(R.id.item_mycar_brandName);
			h.colorName = (TextView) convertView.findViewById(R.id.item_mycar_colorName);
			h.memoryName = (TextView) convertView.findViewById(R.id.item_mycar_memoryName);
			h.networkName = (TextView) convertView.findViewById(R.id.item_mycar_networkName);
			h.typeName = (TextView) convertView.findViewById(R.id.item_mycar_typeName);
			h.unitPrice = (TextView) convertView.findViewById(R.id.item_mycar_unitPrice);
			h.storeAmount = (EditText) convertView.findViewById(R.id.item_mycar_storeAmount);
			h.price = (TextView) convertView.findViewById(R.id.item_mycar_total_price);
			h.totalNum = (TextView) convertView.findViewById(R.id.item_mycar_total_num);
			h.cb = (CheckBox) convertView.findViewById(R.id.item_mycar_cb);
			h.delete = (ImageView) convertView.findViewById(R.id.item_mycar_delete);
			h.jianhao = (ImageView) convertView.findViewById(R.id.item_mycar_jianhao);
			h.jiahao = (ImageView) convertView.findViewById(R.id.item_mycar_jiahao);
			h.item_mycar_image=(ImageView)convertView.findViewById(R.id.item_mycar_image);
			h.item_mycar_tishikucun = (TextView) convertView.findViewById(R.id.item_mycar_tishikucun);
			h.item_mycar_tishikucun_lin = (LinearLayout) convertView.findViewById(R.id.item_mycar_tishikucun_lin);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		h.brandName.setText(mshowOneKeyThingArray.get(position).getBrandName());
		h.colorName.setText(mshowOneKeyThingArray.get(position).getColorName());
		h.memoryName.setText(mshowOneKeyThingArray.get(position).getMemoryName());
		h.networkName.setText(mshowOneKeyThingArray.get(position).getNetworkName());
		h.typeName.setText(mshowOneKeyThingArray.get(position).getTypeName());
		h.unitPrice.setText("￥"+mshowOneKeyThingArray.get(position).getUnitPrice());
		
		// The subtotal multiplies the integer-parsed values, so a unit price of "25" with a need
		// count of "3" shows 75 after the subtotal prefix.
		int needNum = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getNeednum());
		h.price.setText("小计:￥"+StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getUnitPrice())*needNum);
		h.totalNum.setText("共"+mshowOneKeyThingArray.get(position).getNeednum()+"件");
		imageLoader.displayImage(mshowOneKeyThingArray.get(position).getPicture(), h.item_mycar_image, options);
		// Shows or hides this row's low-stock warning for the stored need count before any edit
		// happens.
		CheckKuCun(h.item_mycar_tishikucun, mshowOneKeyThingArray.get(position), StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getNeednum()), h.item_mycar_tishikucun_lin);
		// One listener created per bind serves every clickable view in the row and in the delete
		// dialog; it captures this bind's position, so its clicks act on that item.
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.delete_alert_exit_cancel:
					dia.cancel();
					break;
				// A confirmed delete removes the item by id, then replaces the adapter's list with
				// a new DBdao select, so from then on the adapter no longer reads the list passed
				// to the constructor.
				case R.id.delete_alert_exit_ok:
					dia.cancel();
					total = 0;
					num = 0;
					String id = mshowOneKeyThingArray.get(position).getId();
					new DBdao(context).deleteById(id);
					mshowOneKeyThingArray = new DBdao(context).select();
					// Recomputes over flagged items only: items at 10 x 2 (checked) and 5 x 4
					// (unchecked) give a total of 20 and a num of 2.
					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						if (mshowOneKeyThingArray.get(i).isFlag()) {
							int m = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
							int n = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
							total += m * n;
							num += n;
						}
					}
					MyCarAdapter.this.notifyDataSetChanged();
					mOnChanger.OnChange(total, num, mshowOneKeyThingArray);
					break;
				case R.id.item_mycar_delete:
					// The dialog view is inflated on every delete click, and both its buttons get
					// this same listener, which is how the confirm case knows which position to
					// remove.
					LinearLayout mView = (LinearLayout) LayoutInflater.from(context)
							.inflate(R.layout.deleteproductbycar, null);
					cancel = (TextView) mView.findViewById(R.id.delete_alert_exit_cancel);
					ok = (TextView) mView.findViewById(R.id.delete_alert_exit_ok);
					cancel.setOnClickListener(this);
					ok.setOnClickListener(this);
					dia.setCanceledOnTouchOutside(false);
					dia.show();
					// The content view is set only after show(), once the dialog has built its own
					// layout, so this view replaces the AlertDialog's default content.
					dia.getWindow().setContentView(mView);
					break;
				case R.id.item_mycar_cb:
					// Toggles the item's flag and saves it; the totals are then recomputed from
					// every item's flag, not only from the one toggled.
					total = 0;
					num = 0;
					if (mshowOneKeyThingArray.get(position).isFlag()) {
						mshowOneKeyThingArray.get(position).setFlag(false);
						new DBdao(context).update(mshowOneKeyThingArray.get(position));
					} else {
						mshowOneKeyThingArray.get(position).setFlag(true);
						new DBdao(context).update(mshowOneKeyThingArray.get(position));
					}
					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						if (mshowOneKeyThingArray.get(i).isFlag()) {
							int m = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
							int n = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
							total += m * n;
							num += n;
						}
					}
					mOnChanger.OnChange(total, num, mshowOneKeyThingArray);
					break;
				case R.id.item_mycar_jianhao:
					total = 0;
					num = 0;
					// The jianhao click subtracts one from the need count and writes the result to
					// the text field, the item and the database.
					int nowNUM2 = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getNeednum());
					nowNUM2 -= 1;
					h.storeAmount.setText(nowNUM2 + "");
					mshowOneKeyThingArray.get(position).setNeednum(nowNUM2 + "");
					new DBdao(context).update(mshowOneKeyThingArray.get(position));
					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						if (mshowOneKeyThingArray.get(i).isFlag()) {
							int m = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
							int n = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
							total += m * n;
							num += n;
						}
					}
					MyCarAdapter.this.notifyDataSetChanged();
					mOnChanger.OnChange(total, num, mshowOneKeyThingArray);
					break;
				case R.id.item_mycar_jiahao:
					total = 0;
					num = 0;
					// 当前数量
					int nowNUM = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getNeednum());
					// The jiahao click adds one but does not set the text directly; the new count
					// appears through the redraw that notifyDataSetChanged requests.
					nowNUM += 1;

					mshowOneKeyThingArray.get(position).setNeednum(nowNUM + "");
					new DBdao(context).update(mshowOneKeyThingArray.get(position));

					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						if (mshowOneKeyThingArray.get(i).isFlag()) {
							int m = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
							int n = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
							total += m * n;
							num += n;
						}
					}
					MyCarAdapter.this.notifyDataSetChanged();
					mOnChanger.OnChange(total, num, mshowOneKeyThingArray);
					break;

				default:
					break;

				}
			}
		};
		// Quantity cannot be typed. It changes only through the plus and minus buttons, which
		// update the model and then the text. A recycled row drops the watcher of its earlier bind.
		h.storeAmount.setEnabled(false);
		h.storeAmount.removeTextChangedListener(h.watcher);
		h.storeAmount.addTextChangedListener(h.watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The position check covers a list that has shrunk, such as after a delete reload,
				// before this watcher fires.
				if(position<mshowOneKeyThingArray.size()){
					int nowNUM = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getNeednum());
					
					CheckKuCun(h.item_mycar_tishikucun, mshowOneKeyThingArray.get(position), nowNUM, h.item_mycar_tishikucun_lin);
					// Button states follow the count: 1 or less disables jianhao, reaching the
					// stock (for example 4 with a store amount of "4") disables jiahao, and
					// anything in between enables both. A count of 1 with a stock of 1 takes the
					// first branch, so jiahao stays enabled.
					if(nowNUM<=1){
						h.jianhao.setEnabled(false);
						h.jiahao.setEnabled(true);
					}else if(nowNUM>=StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(position).getStoreAmount())){
						h.jianhao.setEnabled(true);
						h.jiahao.setEnabled(false);
					}else{
						h.jianhao.setEnabled(true);
						h.jiahao.setEnabled(true);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Set once the watcher is attached, so the plus and minus states follow this row's quantity.
		h.storeAmount.setText(mshowOneKeyThingArray.get(position).getNeednum());
		h.jiahao.setOnClickListener(listener);
		h.jianhao.setOnClickListener(listener);
		h.delete.setOnClickListener(listener);
		h.cb.setOnClickListener(listener);
		// The checked state is set from the flag on every bind, so a recycled row never keeps the
		// previous item's tick.
		h.cb.setChecked(mshowOneKeyThingArray.get(position).isFlag());
		return convertView;
	}

	class ViewHolder {
		private EditText storeAmount;
		private TextView totalNum;
		private TextView price;
		private TextView unitPrice;
		private TextView typeName;
		private TextView networkName;
		private TextView memoryName;
		private TextView colorName;
		private TextView brandName;
		private CheckBox cb;
		private ImageView delete;
		private ImageView jianhao;
		private ImageView jiahao;
		private ImageView item_mycar_image;
		private TextView item_mycar_tishikucun;
		private LinearLayout item_mycar_tishikucun_lin;
		/**
		 * The watcher attached during the last bind is kept so that the next bind of this row can
		 * remove it before adding its own.
		 */
		private TextWatcher watcher;
	}

	/**
	 * Receives the recomputed total price, the total count of checked items and the current list
	 * after each edit.
	 */
	public interface OnChanger {
		void OnChange(int total,int num,List<showOneKeyThingArray> list);
	}

	public void setmOnChanger(OnChanger mOnChanger) {
		this.mOnChanger = mOnChanger;
	}

	// 库存不足
	private void CheckKuCun(TextView text,showOneKeyThingArray s,int Num,LinearLayout lin){
		// The warning shows only when the count exceeds the stock: a need of 5 with a store amount
		// of "3" shows it, and a need of 3 with "3" hides it.
		if(Num>StringConvertUtil.parseStringToInteger(s.getStoreAmount())){
			lin.setVisibility(View.VISIBLE);
			text.setText("当前报价下库存仅剩" + s.getStoreAmount() + "台，请尽快下单");
		}else{
			lin.setVisibility(View.GONE);
		}
	}
}
