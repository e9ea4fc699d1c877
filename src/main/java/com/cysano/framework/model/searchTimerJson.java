package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the searchTimerData payload.
 */
public class searchTimerJson {

	private String code;
	/**
	 * Holds null until setData is called, so readers of getData() must allow for null.
	 */
	private searchTimerData data;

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
	public searchTimerData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(searchTimerData data) {
		this.data = data;
	}
}
