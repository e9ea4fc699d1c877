package com.cysano.framework.model;

/**
 * One phone model on the home list with its price range.
 */
public class showThingArray {

	private String typeID;
	private String typeName;
	private String productName;
	private String picture;
	/**
	 * Both bounds are text, so parse them before comparing. As strings, "999" sorts after "1000".
	 * Nothing here checks that lowPrice does not exceed highPrice.
	 */
	private String lowPrice;
	private String highPrice;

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
	 * @return the lowPrice
	 */
	public String getLowPrice() {
		return lowPrice;
	}

	/**
	 * @param lowPrice the lowPrice to set
	 */
	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	/**
	 * @return the highPrice
	 */
	public String getHighPrice() {
		return highPrice;
	}

	/**
	 * @param highPrice the highPrice to set
	 */
	public void setHighPrice(String highPrice) {
		this.highPrice = highPrice;
	}
}
