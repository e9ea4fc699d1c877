package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the carRefreshData payload.
 */
public class carRefreshJson {

	/**
	 * A text code to compare with BaseApp.code values using equals. data is null until set.
	 */
	private String code;
	private carRefreshData data;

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
	public carRefreshData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(carRefreshData data) {
		this.data = data;
	}
}
