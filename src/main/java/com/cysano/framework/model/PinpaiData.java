package com.cysano.framework.model;

import java.util.List;

/**
 * Brand list reply; same shape as HotPinpaiData. array is null until it is set.
 */
public class PinpaiData {

	
	/**
	 * 		"success": true,	
	   	    "array": [	    	   	    		    	
            {"brandID": "57",	            	            	
            	"brandName": "金立",    	-品牌名称	            	
            	"brandLogoUrl": 品牌的Logo
            },
	*/
	private List<PinpaiArray> array;

	/**
	 * @return the array
	 */
	public List<PinpaiArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<PinpaiArray> array) {
		this.array = array;
	}
	
	
}
