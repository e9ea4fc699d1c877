package com.cysano.framework.model;

import java.util.List;

/**
 * Published-item list. activityID, price and stock are strings, as in the sample.
 */
public class queryPublishListData {


	/**
	 * "array": [    {        
	 * "publishID": "45",        
	 * "refID": "01784373",        
	 * "typeID": "0",        
	 * "activityID": "2015121900000001",   
	 *  "brandID": "66",        
	 *  "brandName": "华为",        
	 *  "productName": "活动文字文字字体加粗换行"	,
	 *  "productNO":"02333393",
	 *  "price": "100",     
	 *  "stock": "100",        
	 *  "pictureUrl": ...  
	 *      		  },
	 */
	
	private List<queryPublishListArray> array;

	/**
	 * @return the array
	 */
	public List<queryPublishListArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<queryPublishListArray> array) {
		this.array = array;
	}

	
	
}
