package com.cysano.framework.model;

import java.util.List;

/**
 * Memory options; memoryName is display text, while memorySize is the number.
 */
public class ThingDetailMemory {

	
/**
 * memory":{"success":true,
			"array":[{"memoryID":"1","memoryName":"16G","memorySize":"16"},
	      
 */
	private List<ThingDetailMemoryArray> array;

	/**
	 * @return the array
	 */
	public List<ThingDetailMemoryArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<ThingDetailMemoryArray> array) {
		this.array = array;
	}
	
	
}
