package com.cysano.framework.model;

/**
 * One sold order line of a supplier.
 */
public class searchSupplierSellOrderListOrders {

	private String orderNO;
	private String buyerName;
	/**
	 * The date is kept exactly as received; nothing here parses it.
	 */
	private String createDate;
	/**
	 * Quantity and unitPrice are text, so parse them before any arithmetic.
	 */
	private String quantity;
	private String unitPrice;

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
	 * @return the buyerName
	 */
	public String getBuyerName() {
		return buyerName;
	}

	/**
	 * @param buyerName the buyerName to set
	 */
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		return createDate;
	}

	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * @return the quantity
	 */
	public String getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the unitPrice
	 */
	public String getUnitPrice() {
		return unitPrice;
	}

	/**
	 * @param unitPrice the unitPrice to set
	 */
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
}
