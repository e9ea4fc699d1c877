/*
 * Binds a list of supplier sell orders to list rows, with one row per order showing the buyer,
 * date, order number, quantity and unit price. Each row layout is inflated once and its child
 * views are cached in a holder stored in the view's tag, so a recycled row is only refilled with
 * new text.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.model.searchSupplierSellOrderListOrders;

import java.util.List;

public class GongHuoShangSellOrderManagerAdapter extends BaseAdapter{
	/**
	 * Holder of whichever row was bound last; getView reassigns it on each call, so it carries no
	 * state from one row to the next.
	 */
	private ViewHoler h;
	private Context context;
	private List<searchSupplierSellOrderListOrders> list;
	
	public GongHuoShangSellOrderManagerAdapter(Context context,List<searchSupplierSellOrderListOrders> list){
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are looked up once; otherwise the cached holder is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gonghuoshangsellordermanager, null);
			h = new ViewHoler();
			h.buyerName = (TextView) convertView.findViewById(R.id.item_gongguoshangsellordermanager_buyerName);
			h.createDate = (TextView) convertView.findViewById(R.id.item_gongguoshangsellordermanager_createDate);
			h.unitPrice = (TextView) convertView.findViewById(R.id.item_gongguoshangsellordermanager_unitPrice);
			h.quantity = (TextView) convertView.findViewById(R.id.item_gongguoshangsellordermanager_quantity);
			h.status = (TextView) convertView.findViewById(R.id.item_gongguoshangsellordermanager_status);
			h.orderNO = (TextView) convertView.findViewById(R.id.item_gongguoshangsellordermanager_orderNO);
			convertView.setTag(h);
		} else {
			h = (ViewHoler) convertView.getTag();
		}
		// Buyer, order number and quantity get fixed text prefixes, so a quantity of 3 shows as
		// x3, while date and unit price are shown as they come.
		h.buyerName.setText("买家"+list.get(position).getBuyerName());
		h.createDate.setText(list.get(position).getCreateDate());
		h.orderNO.setText("订单号:"+list.get(position).getOrderNO());
		h.quantity.setText("x"+list.get(position).getQuantity());
		h.unitPrice.setText(list.get(position).getUnitPrice());
		return convertView;
	}
	class ViewHoler{
		private TextView buyerName;
		private TextView createDate;
		private TextView unitPrice;
		private TextView quantity;
		private TextView status;
		private TextView orderNO;
	}
}
