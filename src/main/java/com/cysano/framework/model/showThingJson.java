package com.cysano.framework.model;

/**
 * Reply envelope: a text code and the showThingData payload under the key "data"; callers read it through getShowThingData().
 */
public class showThingJson {

	private String code;
	/**
	 * Keep this field named data. The reply key binds to the field, not to the accessor names.
	 */
	private showThingData data;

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
	public showThingData getShowThingData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setShowThingData(showThingData data) {
		this.data = data;
	}
}
