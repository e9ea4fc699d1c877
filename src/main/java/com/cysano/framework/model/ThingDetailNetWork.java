package com.cysano.framework.model;

import java.util.List;

/**
 * Network options. networkStandard holds the display text and networkStandardName holds the code.
 */
public class ThingDetailNetWork {

	
/**
 * 	"network":{
			"success":true,
			"array":[{"id":"1","networkStandard":"联通4G","networkStandardName":"UNICOM4G"},
 */
	private List<ThingDetailNetworkArray> array;

	/**
	 * @return the array
	 */
	public List<ThingDetailNetworkArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<ThingDetailNetworkArray> array) {
		this.array = array;
	}
	
	
}
