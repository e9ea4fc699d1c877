package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bank list for payment. It is Serializable so it can travel between screens.
 */
public class searchBanksData implements Serializable{

	
	/**
	 * 		"success": true,	
    	"banks": [	    		
        	{"payMethodID": ...,	    	        	
    	    "imgPath": ...,   	    	        	
    	    "bankCardType": "3",	    	        	
    	    "bankName": "中国邮政金融储蓄"	    			    	        	
    	   }
	*/
	private List<searchBanksBanks> banks;

	/**
	 * @return the banks
	 */
	public List<searchBanksBanks> getBanks() {
		return banks;
	}

	/**
	 * @param banks the banks to set
	 */
	public void setBanks(List<searchBanksBanks> banks) {
		this.banks = banks;
	}

	

	
}
