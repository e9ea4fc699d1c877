package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the searchOrderCountData payload.
 */
public class searchOrderCountJson {

	private String code;
	/**
	 * Holds null until setData is called, so readers of getData() must allow for null.
	 */
	private searchOrderCountData data;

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
	public searchOrderCountData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(searchOrderCountData data) {
		this.data = data;
	}
}
