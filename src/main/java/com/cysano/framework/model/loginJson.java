package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the loginData payload.
 */
public class loginJson {

	private String code;
	/**
	 * Before using a cached login, BaseApp.onCreate checks data, its object and the token, since
	 * any of them may be null.
	 */
	private loginData data;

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
	public loginData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(loginData data) {
		this.data = data;
	}
}
