package com.cysano.framework.model;

/**
 * One product line of an order. spid, sellerID and quantity are strings, so the quantity is never
 * range-checked here.
 */
public class CreateOrderitem {
	/**
	 * Stores the arguments exactly as given; null or non-numeric values are not checked.
	 */
	public CreateOrderitem(String spid, String sellerID, String quantity) {
		super();
		this.spid = spid;
		this.sellerID = sellerID;
		this.quantity = quantity;
	}
	/**
	 * No-argument form, for building the object field by field or from parsed data.
	 */
	public CreateOrderitem() {
		super();
	}
	private String spid	;//: "02878913",
	private String sellerID	;//": "1",
	private String quantity	;//": "9"
	/**
	 * @return the spid
	 */
	public String getSpid() {
		return spid;
	}
	/**
	 * @param spid the spid to set
	 */
	public void setSpid(String spid) {
		this.spid = spid;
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
}
