/*
 * Serializable holder for one list of showOneKeyThingArray records; the list stays null until
 * setArray runs.
 */
package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

public class showOneKeyThingData implements Serializable {
	private List<showOneKeyThingArray> array; // 商品记录集合

	public List<showOneKeyThingArray> getArray() {
		return array;
	}

	public void setArray(List<showOneKeyThingArray> array) {
		this.array = array;
	}

}
