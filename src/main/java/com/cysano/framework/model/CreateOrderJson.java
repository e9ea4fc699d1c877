package com.cysano.framework.model;

import java.util.List;

/**
 * Request body for creating an order; the trailing comments show sample values. Money and type
 * codes are kept as strings, so callers must parse them before doing arithmetic.
 */
public class CreateOrderJson {

	private String buyerID;	//64",
	private String buyerRemark;//"nihao",
	private String freight;	//0,
	private String transactionCost;	//0,
	private String paymentType;	//3,
	/**
	 * The sample value is a delivery or payment wording, not a carrier name.
	 */
	private String logisticsName;//	":"签收后支付"
	
	public String getLogisticsName() {
		return logisticsName;
	}
	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}
	/**
	 * @return the buyerID
	 */
	public String getBuyerID() {
		return buyerID;
	}
	/**
	 * @param buyerID the buyerID to set
	 */
	public void setBuyerID(String buyerID) {
		this.buyerID = buyerID;
	}
	/**
	 * @return the buyerRemark
	 */
	public String getBuyerRemark() {
		return buyerRemark;
	}
	/**
	 * @param buyerRemark the buyerRemark to set
	 */
	public void setBuyerRemark(String buyerRemark) {
		this.buyerRemark = buyerRemark;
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
	 * @return the orderItem
	 */
	public List<CreateOrderitem> getOrderItem() {
		return orderItem;
	}
	/**
	 * @param orderItem the orderItem to set
	 */
	public void setOrderItem(List<CreateOrderitem> orderItem) {
		this.orderItem = orderItem;
	}
	/**
	 * One entry per product line. Each entry carries its own sellerID, so a single order can span
	 * several sellers. Callers should set this before sending; it stays null until then.
	 */
	private List<CreateOrderitem> orderItem;//":[{"spid":"03114454","sellerID":"64","quantity":"10"},{"spid":"01123963","sellerID":"347","quantity":"14"}]

}
