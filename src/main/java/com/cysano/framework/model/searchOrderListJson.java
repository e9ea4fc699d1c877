package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the searchOrderListData payload.
 */
public class searchOrderListJson {

	private String code;
	/**
	 * Holds null until setData is called, so readers of getData() must allow for null.
	 */
	private searchOrderListData data;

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
	public searchOrderListData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(searchOrderListData data) {
		this.data = data;
	}
}
