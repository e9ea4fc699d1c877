package com.cysano.framework.model;

import java.util.List;

/**
 * Supplier sales order list. Status codes include 100 and 0 beyond those in the buyer list.
 */
public class searchSupplierSellOrderListData {
	/**
	 *    "success": true,   
	 *     "orders": [		
	 *     			{			
	 *     					"orderNO": "0152900051100",-订单流水号			
	 *     					"supplierName": "厂商名称",-卖家名称			
	 *     					"createTime": ...,-创建时间			
	 *     					"logistic": "圆通",			
	 *     					"status": "5",-订单状态（如: -1-未支付订单,-20-支付失败,-30-付款确认中,10-已发货等待收货,40-交易完成,5-已经支付等待发货,100-退货单,0-临时收银台业务单）			
	 *     					"orderItem": [	
	 *     	{"spid": "8632633", -商品ID	"productName": "OATAGS 魔波宝音响 大左右声道立体声音响",-商品名称	"quantity": "3",-数量	"unitPrice": "0.00",-单价	"unitCost": "0", -成本价	"spThumbpic": 
	...,-缩略图	pic"salesAreaID": "专营区域ID"	
	},					
	 */

	private List<searchSupplierSellOrderListOrders> orders;

	/**
	 * @return the orders
	 */
	public List<searchSupplierSellOrderListOrders> getOrders() {
		return orders;
	}

	/**
	 * @param orders the orders to set
	 */
	public void setOrders(List<searchSupplierSellOrderListOrders> orders) {
		this.orders = orders;
	}


	
}
