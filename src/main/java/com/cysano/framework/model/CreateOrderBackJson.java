package com.cysano.framework.model;

import java.io.Serializable;

/**
 * Reply envelope: a text code and the CreateOrderBackData payload.
 */
public class CreateOrderBackJson implements Serializable {

	private String code;
	/**
	 * Must also be Serializable, or serialising this object with a non-null data throws
	 * NotSerializableException.
	 */
	private CreateOrderBackData data;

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
	public CreateOrderBackData getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(CreateOrderBackData data) {
		this.data = data;
	}
}
