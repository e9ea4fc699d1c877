package com.cysano.framework.model;

import java.util.List;

/**
 * Reply whose items carry a product number, an encoded key and a file path.
 */
public class pinDanData {
	/**
	 * {"success":true,"array":[{"productNO":"U64995000220","strkeyEncode":"...","path":"U64995000220_file/365523957_525891305.apk"}]}
	 */
	private List<pinDanArray> array;

	/**
	 * @return the array
	 */
	public List<pinDanArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<pinDanArray> array) {
		this.array = array;
	}
	
	
}
