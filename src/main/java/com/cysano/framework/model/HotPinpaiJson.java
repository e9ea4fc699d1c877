package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the HotPinpaiData payload.
 */
public class HotPinpaiJson {

	/**
	 * A text code to compare with BaseApp.code values such as is200. data stays null until it is
	 * set.
	 */
	private String code;
	private HotPinpaiData data;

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
	public HotPinpaiData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(HotPinpaiData data) {
		this.data = data;
	}
}
