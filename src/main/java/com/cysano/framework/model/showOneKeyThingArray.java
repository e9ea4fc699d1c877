/*
 * Serializable record for one product entry: twenty String fields, one boolean flag and one int
 * _id, read and written only through plain getters and setters. Instances start empty from the
 * no-argument constructor and are filled by setters, or are filled all at once by the full
 * constructor. No accessor parses, checks or changes a value. So numeric-looking data such as
 * unitPrice, storeAmount and soldAmount stays text, and any conversion or null handling belongs to
 * the caller. Every field is a String, boolean or int, which the language can serialize, so the
 * whole object can be written out as one unit.
 */
package com.cysano.framework.model;

import java.io.Serializable;

public class showOneKeyThingArray implements Serializable { // 保存数据
	/**
	 * Capitalised, unlike every other field, so the constructor and setNeednum can assign it
	 * without this.; the getter and setter still use the usual Neednum spelling.
	 */
	private String Neednum;
	private String id;
	private String updateTime;
	private String colorName;
	private String categoryID;
	private String unitPrice;
	private String brandName;
	private String typeName;
	private String categoryName;
	private String storeAmount;
	private String sellerID;
	private String soldAmount;
	private String memoryName;
	private String networkName;
	private String productName;
	private String isValid;
	private String productNO;
	private String typeID;
	private String brandID;
	private String picture;
	/**
	 * The only boolean field; it is read through isFlag rather than a get-prefixed accessor.
	 */
	private boolean flag;
	/**
	 * An int, separate from the String id; setting one never touches the other, and _id stays 0
	 * until it is set.
	 */
	private int _id;

	/**
	 * Leaves every String null, flag false and _id 0, so callers must check for null before using
	 * any text field.
	 */
	public showOneKeyThingArray() {
	}



	/**
	 * Sets all twenty-two fields in one call. Arguments are matched only by position, and the
	 * order differs from the field order (brandID follows brandName, and picture follows
	 * typeName). Since twenty of the parameters are Strings, a swapped pair still compiles and
	 * silently fills the wrong fields.
	 */
	public showOneKeyThingArray(int _id, String neednum, String id, String updateTime, String colorName,
			String categoryID, String unitPrice, String brandName, String brandID, String typeName, String picture,
			String categoryName, String storeAmount, String sellerID, String soldAmount, String memoryName,
			String networkName, String productName, String isValid, String productNO, String typeID, boolean flag) {
		super();
		this._id = _id;
		Neednum = neednum;
		this.id = id;
		this.updateTime = updateTime;
		this.colorName = colorName;
		this.categoryID = categoryID;
		this.unitPrice = unitPrice;
		this.brandName = brandName;
		this.brandID = brandID;
		this.typeName = typeName;
		this.picture = picture;
		this.categoryName = categoryName;
		this.storeAmount = storeAmount;
		this.sellerID = sellerID;
		this.soldAmount = soldAmount;
		this.memoryName = memoryName;
		this.networkName = networkName;
		this.productName = productName;
		this.isValid = isValid;
		this.productNO = productNO;
		this.typeID = typeID;
		this.flag = flag;
	}



	/**
	 * Boolean accessor using the is prefix, paired with setFlag.
	 */
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getNeednum() {
		return Neednum;
	}

	public void setNeednum(String neednum) {
		Neednum = neednum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	/**
	 * Price is held as text, exactly as given; any arithmetic first needs a parse that may fail on
	 * null or on non-numeric input.
	 */
	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getStoreAmount() {
		return storeAmount;
	}

	public void setStoreAmount(String storeAmount) {
		this.storeAmount = storeAmount;
	}

	public String getSellerID() {
		return sellerID;
	}

	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}

	public String getSoldAmount() {
		return soldAmount;
	}

	public void setSoldAmount(String soldAmount) {
		this.soldAmount = soldAmount;
	}

	public String getMemoryName() {
		return memoryName;
	}

	public void setMemoryName(String memoryName) {
		this.memoryName = memoryName;
	}

	public String getNetworkName() {
		return networkName;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getProductNO() {
		return productNO;
	}

	public void setProductNO(String productNO) {
		this.productNO = productNO;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

}
