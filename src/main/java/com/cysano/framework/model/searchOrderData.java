package com.cysano.framework.model;

import java.util.List;

/**
 * Detail of one order. status and operateStatus are strings even where the sample shows numbers;
 * status codes are listed in the sample above.
 */
public class searchOrderData {

	
	/*
				consigneeAddress	长度短一点
	consigneeName	测试
	consigneePhone	
	customerRemark	不需要发货
	quantityAcmont	5

	获取订单详情_单条
	    	    "createTime": ...,    	    
	    	    "finishTime": ...,    	    
	    	    "freight": "0",    	    
	    	    "logisticsName": "取货后支付",    	    
	    	    "logisticsNO": "03",    	    
	    	    "orderNO": "11160106010022",-订单流水号    	    
	    	    "salesMan": ...,    	    
	    	    "success": true,    	    
	    	    "operateStatus": 0,    	    
	    	    "status": 10,   -订单状态（如: -1-未支付订单,-20-支付失败,-30-付款确认中,10-支付完成等待收货,40-交易完成,5-支付完成等待发货)    	    
	    	    "orderItem": [	            	            	 	            	        
	    	    {"quantity": "5",   -数量	            	                   	                
	    	    "spThumbpic": ...,    	                
	    	    "spid": "01929777",    	                
	    	    "productName": "小米（MI）小米红米Note 增强版 移动4G手机 亮黑色",    	                
	    	    "unitPrice": "496", -价格	            	            	        
	    	    }	    	    
	    	    ],	   
	    	    "quantityAmount": "5",    	    
	    	    "paymentType": "3",    	    
	    	    "operateStatus": 0,    	    
	    	    "totalPrice": "2480",    	    --小计金额    	    
	    	    "transactionCost": "0"    	    
	 */
	
	private String consigneeName	 ;
	private String consigneePhone	 ;
	private String consigneeAddress     ;    	    	    	    

    	    
	/**
	 * @return the consigneeName
	 */
	public String getConsigneeName() {
		return consigneeName;
	}


	/**
	 * @param consigneeName the consigneeName to set
	 */
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}


	/**
	 * @return the consigneePhone
	 */
	public String getConsigneePhone() {
		return consigneePhone;
	}


	/**
	 * @param consigneePhone the consigneePhone to set
	 */
	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}


	/**
	 * @return the consigneeAddress
	 */
	public String getConsigneeAddress() {
		return consigneeAddress;
	}


	/**
	 * @param consigneeAddress the consigneeAddress to set
	 */
	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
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
	 * Shared by getQuantityAmount and getQuantityAcmont; both accessor pairs read and write this
	 * one field.
	 */
	private String quantityAmount	 ;
	private String logisticsRemarks ;

	/**
	 * @return the logisticsRemarks
	 */
	public String getLogisticsRemarks() {
		return logisticsRemarks;
	}


	/**
	 * @param logisticsRemarks the logisticsRemarks to set
	 */
	public void setLogisticsRemarks(String logisticsRemarks) {
		this.logisticsRemarks = logisticsRemarks;
	}

	/**
	 * Line items; each has a quantity and a unitPrice kept as strings.
	 */
	private List<searchOrderListOrderItem> orderItem;
	private String createTime;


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


	/**
	 * @return the quantityAcmont
	 */
	public String getQuantityAcmont() {
		return quantityAmount;
	}


	/**
	 * @param quantityAcmont the quantityAcmont to set
	 */
	public void setQuantityAcmont(String quantityAmount) {
		this.quantityAmount = quantityAmount;
	}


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
	 * @return the logisticsNO
	 */
	public String getLogisticsNO() {
		return logisticsNO;
	}


	/**
	 * @param logisticsNO the logisticsNO to set
	 */
	public void setLogisticsNO(String logisticsNO) {
		this.logisticsNO = logisticsNO;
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
	 * @return the logisticsName
	 */
	public String getLogisticsName() {
		return logisticsName;
	}


	/**
	 * @param logisticsName the logisticsName to set
	 */
	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}


	/**
	 * @return the finishTime
	 */
	public String getFinishTime() {
		return finishTime;
	}


	/**
	 * @param finishTime the finishTime to set
	 */
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}


	/**
	 * @return the salesMan
	 */
	public String getSalesMan() {
		return salesMan;
	}


	/**
	 * @param salesMan the salesMan to set
	 */
	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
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


	private String transactionCost	 ;
	private String status		    ;
	private String paymentType 		;
	private String orderNO	;
	private String logisticsNO	;
	private String freight	;
	private String logisticsName;
	private String finishTime;
	private String salesMan	;
	private String operateStatus;
	/**
	 * In the sample, 5 × 496 = 2480, equal to quantity times unitPrice with freight 0.
	 */
	private String totalPrice	;
	

}
