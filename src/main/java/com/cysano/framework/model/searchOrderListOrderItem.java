package com.cysano.framework.model;

import java.io.Serializable;

/**
 * One line of an order.
 */
public class searchOrderListOrderItem implements Serializable {

	/**
	 * Serializable, so any field added here must be serializable too.
	 */
	private String quantity;
	/**
	 * Quantity and unitPrice are text, so parse both before multiplying. For example, "2" and
	 * "99.50" give 199.00. A blank or non-numeric value makes the parse throw.
	 */
	private String unitPrice;
	private String brandName;
	private String typeName;
	private String colorName;
	private String memoryName;
	private String networkName;
	private String picture;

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

	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return brandName;
	}

	/**
	 * @param brandName the brandName to set
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * @param typeName the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * @return the colorName
	 */
	public String getColorName() {
		return colorName;
	}

	/**
	 * @param colorName the colorName to set
	 */
	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	/**
	 * @return the memoryName
	 */
	public String getMemoryName() {
		return memoryName;
	}

	/**
	 * @param memoryName the memoryName to set
	 */
	public void setMemoryName(String memoryName) {
		this.memoryName = memoryName;
	}

	/**
	 * @return the networkName
	 */
	public String getNetworkName() {
		return networkName;
	}

	/**
	 * @param networkName the networkName to set
	 */
	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	/**
	 * @return the picture
	 */
	public String getPicture() {
		return picture;
	}

	/**
	 * @param picture the picture to set
	 */
	public void setPicture(String picture) {
		this.picture = picture;
	}
}
