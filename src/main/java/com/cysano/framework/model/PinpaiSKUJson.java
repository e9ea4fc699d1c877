package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the PinpaiSKUData payload.
 */
public class PinpaiSKUJson {

	/**
	 * A text code to compare with BaseApp.code values using equals. data is null until set.
	 */
	private String code;
	private PinpaiSKUData data;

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
	public PinpaiSKUData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(PinpaiSKUData data) {
		this.data = data;
	}
}
