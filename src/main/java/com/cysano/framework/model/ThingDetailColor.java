package com.cysano.framework.model;

import java.util.List;

/**
 * Colour options for a product. Per the sample, colorImage may be null.
 */
public class ThingDetailColor {

	
/**
 * 	"color":{"success":true,
			"array":[{"colorID":"1","colorName":"白色","colorImage":null},
	 */
	private List<ThingDetailColorArray> array;

	/**
	 * @return the array
	 */
	public List<ThingDetailColorArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<ThingDetailColorArray> array) {
		this.array = array;
	}
	
	
}
