package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order in a list. Numbers and status codes are strings; status codes are as in the sample
 * (for example -1 unpaid, 40 finished).
 */
public class searchOrderListOrders implements Serializable {

	
	/**
	 *    "success": true,
    "orders": [
        
        {
            "quantityAmount": "7", -总数
            "transactionCost": "3.5", -交易手续费
            "status": "-30",-订单状态（如: -1-未支付订单,-20-支付失败,-30-付款确认中,10-支付完成等待收货,40-交易完成,5-支付完成等待发货)
            "freight": "6", -运费
            "createTime": ..., 
            "timer": ...,-下单时间
            "orderItem": [ -订单list
                {
                    "quantity": "7", 
                    "spid": "01399589", -订单编号 
                    "productName": "华为（HUAWEI）荣耀畅玩4A 移动4G手机 电谍黑 ", 
                    "unitPrice": "494",-单件价格 
                    "spThumbpic": ...
                }
            ], 
            "orderNO": "11160108010008",
            "totalPrice": "3491",-总价
            "operateStatus": "0"-操作状态 (Json格式: {"orderStatusName":"订单状态","statusName":"操作描述","operationList":[{"opCode": "操作来源_操作码","opName": "出库","agentID": "专卖商ID"],"agentName": "XX专卖商名称"}])
        }
    ]
}
	 */
	
	private String quantityAmount;// 7 -总数
	private String transactionCost;// 3.5 -交易手续费
	private String status;// -30 -订单状态（如: -1-未支付订单,-20-支付失败,-30-付款确认中,10-支付完成等待收货,40-交易完成,5-支付完成等待发货)
	private String freight;// 6 -运费
	private String createTime;
	private String timer;// -下单时间
	private List<searchOrderListOrderItem> orderItem;
	private String orderNO;// 11160108010008
	/**
	 * In the sample, 7 × 494 = 3458, plus freight 6 = 3464; the 3491 shown also includes other
	 * charges, so this value is taken from the server rather than recomputed here.
	 */
	private String totalPrice  ;// 3491 -总价
	/**
	 * Local selection flag only, not part of the reply; it starts false.
	 */
	private boolean isSelect  ;
	
	/**
	 * @return the isSelect
	 */
	public boolean isSelect() {
		return isSelect;
	}
	/**
	 * @param isSelect the isSelect to set
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	/**
	 * @return the operateStatus
	 */
	public String getOperateStatus() {
		return operateStatus;
	}
	/**
	 * @param operateStatus the operateStatus to set
	 */
	public void setOperateStatus(String operateStatus) {
		this.operateStatus = operateStatus;
	}
	/**
	 * @return the quantityAmount
	 */
	public String getQuantityAmount() {
		return quantityAmount;
	}
	/**
	 * @param quantityAmount the quantityAmount to set
	 */
	public void setQuantityAmount(String quantityAmount) {
		this.quantityAmount = quantityAmount;
	}
	/**
	 * @return the orderItem
	 */
	public List<searchOrderListOrderItem> getOrderItem() {
		return orderItem;
	}
	/**
	 * @param orderItem the orderItem to set
	 */
	public void setOrderItem(List<searchOrderListOrderItem> orderItem) {
		this.orderItem = orderItem;
	}
	/**
	 * @return the totalPrice
	 */
	public String getTotalPrice() {
		return totalPrice;
	}
	/**
	 * @param totalPrice the totalPrice to set
	 */
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	/**
	 * @return the freight
	 */
	public String getFreight() {
		return freight;
	}
	/**
	 * @param freight the freight to set
	 */
	public void setFreight(String freight) {
		this.freight = freight;
	}
	/**
	 * @return the timer
	 */
	public String getTimer() {
		return timer;
	}
	/**
	 * @param timer the timer to set
	 */
	public void setTimer(String timer) {
		this.timer = timer;
	}
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * @return the paymentType
	 */
	public String getPaymentType() {
		return paymentType;
	}
	/**
	 * @param paymentType the paymentType to set
	 */
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	private String paymentType;
	
	/**
	 * @return the orderNO
	 */
	public String getOrderNO() {
		return orderNO;
	}
	/**
	 * @param orderNO the orderNO to set
	 */
	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}
	/**
	 * @return the transactionCost
	 */
	public String getTransactionCost() {
		return transactionCost;
	}
	/**
	 * @param transactionCost the transactionCost to set
	 */
	public void setTransactionCost(String transactionCost) {
		this.transactionCost = transactionCost;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Per the sample, this may hold a JSON text with the status name and an operation list, so
	 * parse it separately.
	 */
	private String operateStatus;// -操作状态

	
}
