package com.cysano.framework.model;

import java.util.List;

/**
 * Product query reply. Prices and cost are strings such as "60" and "0".
 */
public class queryData {
/**
 * "success": true,    	    "array": [    	        {    	            "spid": "01844300",    	            "unitPrice": "60",    	            "productName": "三星（SAMSUNG）64G闪存卡",    	            "typeID": "13",    	            "unitCost": "0"    	        },
 */
	private List<queryArray> array;

	/**
	 * @return the array
	 */
	public List<queryArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<queryArray> array) {
		this.array = array;
	}
	
	
}
