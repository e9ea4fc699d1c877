package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the searchSupplierSellOrderListData payload.
 */
public class searchSupplierSellOrderListJson {

	private String code;
	/**
	 * Holds null until setData is called, so readers of getData() must allow for null.
	 */
	private searchSupplierSellOrderListData data;

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the data
	 */
	public searchSupplierSellOrderListData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(searchSupplierSellOrderListData data) {
		this.data = data;
	}
}
