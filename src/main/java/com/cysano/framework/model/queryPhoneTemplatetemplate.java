package com.cysano.framework.model;

import java.util.List;

/**
 * Wraps the list of template rows.
 */
public class queryPhoneTemplatetemplate  {

	/**
	 * "template":{"success":true,
			"array":[{	BB
					"brandID":"61",
					"brandName":"联想",JJ
					"name":"K3 Note",		CC
					"productNO":"03106799",
					"typeID":"3",DD
					"typeName":"手机",JJ
					"uniqusID":"8af468a18ebb1c43e74f64d69684
	 */

private List<queryPhoneTemplateArray> array;

	/**
	 * @return the array
	 */
	public List<queryPhoneTemplateArray> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<queryPhoneTemplateArray> array) {
		this.array = array;
	}

	
	
}
