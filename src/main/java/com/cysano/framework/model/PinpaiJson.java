package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the PinpaiData payload.
 */
public class PinpaiJson {

	/**
	 * A text code to compare with BaseApp.code values using equals. data is null until set.
	 */
	private String code;
	private PinpaiData data;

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
	public PinpaiData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(PinpaiData data) {
		this.data = data;
	}
}
