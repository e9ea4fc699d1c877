package com.cysano.framework.model;

/**
 * Wraps an object holding a redirect URL and a position code.
 */
public class queryUrlData {

		/**
		 * {"success":true,
		 * "object":{"redirectionUrl":...,
		 * "positionCode":"9001"}}
		 */
	private queryUrlObject object;
	/**
	 * @return the object
	 */
	public queryUrlObject getObject() {
		return object;
	}
	/**
	 * @param object the object to set
	 */
	public void setObject(queryUrlObject object) {
		this.object = object;
	}
	
}
