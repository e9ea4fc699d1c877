package com.cysano.framework.model;

import java.util.List;

/**
 * Wrapper for refreshed stock rows. array is null until it is set.
 */
public class carRefreshData {

/**
		"array": [{"storeAmount": 86,"soldAmount": 4,
			"updateTime": ...,
			"unitPrice": 4,"isValid": "NULL"}]
 */

	
	
	private List<carRefreshArray> array;

	/**
	 * @return the array
	 */
	public List<carRefreshArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<carRefreshArray> array) {
		this.array = array;
	}
	
	
}
