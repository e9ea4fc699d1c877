package com.cysano.framework.model;

/**
 * One hot brand: id, name and logo URL.
 */
public class HotPinpaiArray {

	/**
	 * HotPinpaiAdapter does not read brandID. It reads name, and picture as the image URI.
	 */
	private String brandID;
	private String name;
	private String picture;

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
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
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
