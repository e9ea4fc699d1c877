package com.cysano.framework.model;

import java.util.List;

/**
 * Wraps the authorised brand list returned at login.
 */
public class loginbrandAuth {

/**
 * {"array":[{"brandID":"1","brandName":"LG","logoUrl":"1"},{"brandID":"2","brandName":"XXX","logoUrl":"2"}],
 */
	private List<loginbrandAuthArray> array;

	/**
	 * @return the array
	 */
	public List<loginbrandAuthArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<loginbrandAuthArray> array) {
		this.array = array;
	}
	
	
}
