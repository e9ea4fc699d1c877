package com.cysano.framework.model;

import java.io.Serializable;

/**
 * Reply envelope: a text code and the showOneKeyThingData payload.
 */
public class showOneKeyThingJson implements Serializable {

	private String code;
	/**
	 * Written along with this object when serialized, so its type must be Serializable too. It is
	 * null until set.
	 */
	private showOneKeyThingData data;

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
	public showOneKeyThingData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(showOneKeyThingData data) {
		this.data = data;
	}
}
