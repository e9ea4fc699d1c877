package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the queryData payload.
 */
public class queryJson {

	/**
	 * A text code to compare with BaseApp.code values using equals. data is null until set.
	 */
	private String code;
	private queryData data;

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
	public queryData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(queryData data) {
		this.data = data;
	}
}
