package com.cysano.framework.model;

/**
 * Reply holding only a text code.
 */
public class queryUrlJson {

	/**
	 * Kept as text; null until setCode is called.
	 */
	private String code;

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
}
