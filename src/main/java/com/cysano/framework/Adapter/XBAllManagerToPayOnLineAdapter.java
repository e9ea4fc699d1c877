/*
 * Lists orders, each row showing its order number, creation time and a nested ImageListView of the
 * order's items. For every bound row getView converts the order's searchOrderListOrderItem entries
 * into showOneKeyThingArray objects and hands them to a fresh PayOnLineAdapter, which renders the
 * item rows.
 */
package com.cysano.framework.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.framework.gridview.ImageListView;
import com.cysano.framework.model.searchOrderListOrderItem;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.model.showOneKeyThingArray;

import java.util.ArrayList;
import java.util.List;

public class XBAllManagerToPayOnLineAdapter extends BaseAdapter{

	private ViewHolder holder;
	private Context context;
	private List<searchOrderListOrders> list;
	/**
	 * Replaced with a new list on every getView call; each nested PayOnLineAdapter keeps its own
	 * reference, so rows do not share item lists.
	 */
	private List<showOneKeyThingArray> OrdershowOneKeyThingArray;
	
	public XBAllManagerToPayOnLineAdapter(List<searchOrderListOrders> list,Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_xballmanagertopayonline_allinfo, null);
			holder = new ViewHolder();
			holder.orderNO = (TextView) convertView.findViewById(R.id.XB_all_managertopayonline_orderID);
			holder.createTime = (TextView) convertView.findViewById(R.id.XB_all_managertopayonline_CreateTime);
			holder.listview = (ImageListView) convertView.findViewById(R.id.XB_all_managertopayonline_listview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.createTime.setText(list.get(position).getCreateTime());
		// The order number is prefixed, so "123" displays as "订单号:123".
		holder.orderNO.setText("订单号:"+list.get(position).getOrderNO());
		// A new list and adapter are built on each bind, so a recycled row never shows items from
		// the order it held before; an order with no items yields an empty nested list.
		OrdershowOneKeyThingArray = new ArrayList<showOneKeyThingArray>();
		for(int i=0;i<list.get(position).getOrderItem().size();i++){
			searchOrderListOrderItem mSearch = list.get(position).getOrderItem().get(i); 
			showOneKeyThingArray mShow = new showOneKeyThingArray();
			mShow.setTypeName(mSearch.getTypeName());
			mShow.setPicture(mSearch.getPicture());
			mShow.setColorName(mSearch.getColorName());
			mShow.setMemoryName(mSearch.getMemoryName());
			mShow.setUnitPrice(mSearch.getUnitPrice());
			// The item quantity becomes neednum, which PayOnLineAdapter shows with an "x" prefix,
			// so a quantity of 3 appears as "x3".
			mShow.setNeednum(mSearch.getQuantity());
			mShow.setNetworkName(mSearch.getNetworkName());
			mShow.setBrandName(mSearch.getBrandName());
			OrdershowOneKeyThingArray.add(mShow);
		}
		PayOnLineAdapter adapter = new PayOnLineAdapter(OrdershowOneKeyThingArray, context);
		holder.listview.setAdapter(adapter);
		return convertView;
	}
	
	class ViewHolder {
		private TextView orderNO;
		private TextView createTime;
		private ImageListView listview;
		
	}

}
