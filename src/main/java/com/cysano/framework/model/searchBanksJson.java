package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the searchBanksData payload.
 */
public class searchBanksJson {

	private String code;
	/**
	 * Holds null until setData is called, so readers of getData() must allow for null.
	 */
	private searchBanksData data;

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
	public searchBanksData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(searchBanksData data) {
		this.data = data;
	}
}
