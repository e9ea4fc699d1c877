package com.cysano.framework.model;

import java.io.Serializable;

/**
 * One offer found by a search; memoryName is "无" when there is none.
 */
public class searchThingArray implements Serializable {

	/**
	 * Serializable. Every field is a String, so any field added must stay serializable as well.
	 */
	private String id;
	private String productNO;
	private String productName;
	private String brandID;
	private String brandName;
	private String typeID;
	private String typeName;
	private String categoryID;
	private String catetoryName;
	private String colorName;
	private String memoryName;
	private String networkName;
	/**
	 * Price and stock are text, so parse them before comparing. As strings, "100" sorts before
	 * "20".
	 */
	private String unitPrice;
	private String storeAmount;
	/**
	 * Kept as text, not a boolean, so test it by comparing its value.
	 */
	private String isValid;
	private String sellerID;
	private String picture;
	/**
	 * Kept as received. Sorting by it as a string is only correct if the format has a fixed width.
	 */
	private String updateTime;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the productNO
	 */
	public String getProductNO() {
		return productNO;
	}

	/**
	 * @param productNO the productNO to set
	 */
	public void setProductNO(String productNO) {
		this.productNO = productNO;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @return the brandID
	 */
	public String getBrandID() {
		return brandID;
	}

	/**
	 * @param brandID the brandID to set
	 */
	public void setBrandID(String brandID) {
		this.brandID = brandID;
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
	 * @return the typeID
	 */
	public String getTypeID() {
		return typeID;
	}

	/**
	 * @param typeID the typeID to set
	 */
	public void setTypeID(String typeID) {
		this.typeID = typeID;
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
	 * @return the categoryID
	 */
	public String getCategoryID() {
		return categoryID;
	}

	/**
	 * @param categoryID the categoryID to set
	 */
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	/**
	 * @return the catetoryName
	 */
	public String getCatetoryName() {
		return catetoryName;
	}

	/**
	 * @param catetoryName the catetoryName to set
	 */
	public void setCatetoryName(String catetoryName) {
		this.catetoryName = catetoryName;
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
	 * @return the storeAmount
	 */
	public String getStoreAmount() {
		return storeAmount;
	}

	/**
	 * @param storeAmount the storeAmount to set
	 */
	public void setStoreAmount(String storeAmount) {
		this.storeAmount = storeAmount;
	}

	/**
	 * @return the isValid
	 */
	public String getIsValid() {
		return isValid;
	}

	/**
	 * @param isValid the isValid to set
	 */
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	/**
	 * @return the sellerID
	 */
	public String getSellerID() {
		return sellerID;
	}

	/**
	 * @param sellerID the sellerID to set
	 */
	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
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

	/**
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
