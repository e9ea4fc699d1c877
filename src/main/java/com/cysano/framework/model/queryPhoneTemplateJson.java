package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the queryPhoneTemplateData payload.
 */
public class queryPhoneTemplateJson {

	/**
	 * A text code to compare with BaseApp.code values using equals. data stays null until set.
	 */
	private String code;
	private queryPhoneTemplateData data;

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
	public queryPhoneTemplateData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(queryPhoneTemplateData data) {
		this.data = data;
	}
}
