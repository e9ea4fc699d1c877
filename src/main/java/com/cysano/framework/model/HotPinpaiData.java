package com.cysano.framework.model;

import java.util.List;

/**
 * Reply listing hot brands. array is null until it is set, so check it before iterating.
 */
public class HotPinpaiData {

	
	/**
	 * 		"success": true,	
	   	    "array": [	    	   	    		    	
            {"brandID": "57",	            	            	
            	"brandName": "金立",    	-品牌名称	            	
            	"brandLogoUrl": 品牌的Logo
            },
	*/
	private List<HotPinpaiArray> array;

	/**
	 * @return the array
	 */
	public List<HotPinpaiArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<HotPinpaiArray> array) {
		this.array = array;
	}
	
	
}
