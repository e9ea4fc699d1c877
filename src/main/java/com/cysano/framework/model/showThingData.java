/*
 * Holds a list of showThingArray items, null until setArray; this holder is not Serializable.
 */
package com.cysano.framework.model;

import java.util.List;

public class showThingData {
	private List<showThingArray> array;

	public List<showThingArray> getArray() {
		return array;
	}

	public void setArray(List<showThingArray> array) {
		this.array = array;
	}

}
