package com.cysano.framework.model;

import java.util.List;

/**
 * Category list reply; each entry holds a typeID, typeName and logo. array is null until it is
 * set.
 */
public class PinpaiSKUData {

	
	/**
	 * 		"success": true,	
	   	    "array": [	    	   	    		    	
            {"typeID": "57",	            	            	
            	"typeName": "xxx",    	-类别名称	            	
            	"typeLogoUrl": 类别的Logo
            },
	*/
	private List<PinpaiSKUArray> array;

	/**
	 * @return the array
	 */
	public List<PinpaiSKUArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<PinpaiSKUArray> array) {
		this.array = array;
	}
	
	
}
