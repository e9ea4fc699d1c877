package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Product search reply. stock can be negative, for example -999 in the sample, and image can be
 * null.
 */
public class searchThingData implements Serializable {

	/**
	 * 
	   searchThingListThing":	
				{"success": true,	
					"array": [	 {
       	         "productNO": "03602305",
        	         "image": null,	        	      
        	         "spid": "8605338", 	            	            
        	         "productName": "乐视手环 运动智能手环胸带款",	        	                     	                    
        	         "stock": -999,	        	           
        	         "unitPrice": "0.00"	        	        
        	         }       	       	
        ]    
						}
	 */
	
	private List<searchThingArray> array;

	/**
	 * @return the array
	 */
	public List<searchThingArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<searchThingArray> array) {
		this.array = array;
	}

	
	
}
