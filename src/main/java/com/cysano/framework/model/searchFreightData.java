package com.cysano.framework.model;

/**
 * Freight amount as a string, for example "0". Parse it before use.
 */
public class searchFreightData  {

	
	/**
	 * "success": true,    	
	 * "freight": "0"
	 */

	private String freight;

	/**
	 * @return the freight
	 */
	public String getFreight() {
		return freight;
	}

	/**
	 * @param freight the freight to set
	 */
	public void setFreight(String freight) {
		this.freight = freight;
	}

	
}
