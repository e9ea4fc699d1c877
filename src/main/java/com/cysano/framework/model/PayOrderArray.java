package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper around a list of created-order replies, so the list can be passed between
 * screens.
 */
public class PayOrderArray implements Serializable {

	private List<CreateOrderBackJson> json;
	
	

	/**
	 * @return the json
	 */
	public List<CreateOrderBackJson> getJson() {
		return json;
	}

	/**
	 * @param json the json to set
	 */
	public void setJson(List<CreateOrderBackJson> json) {
		this.json = json;
	}
}
