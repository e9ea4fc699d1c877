package com.cysano.framework.model;

/**
 * Order counts by state. Each count is a string, for example "0".
 */
public class searchOrderCountData   {

/**
 * "outWaitCount": 0    	    "takeWaitCount": 0    	    "success": true    	    "payWaitCount": 0  
 */
	private String outWaitCount;

	private String takeWaitCount;

	private String payWaitCount;

	/**
	 * @return the outWaitCount
	 */
	public String getOutWaitCount() {
		return outWaitCount;
	}

	/**
	 * @param outWaitCount the outWaitCount to set
	 */
	public void setOutWaitCount(String outWaitCount) {
		this.outWaitCount = outWaitCount;
	}

	/**
	 * @return the takeWaitCount
	 */
	public String getTakeWaitCount() {
		return takeWaitCount;
	}

	/**
	 * @param takeWaitCount the takeWaitCount to set
	 */
	public void setTakeWaitCount(String takeWaitCount) {
		this.takeWaitCount = takeWaitCount;
	}

	/**
	 * @return the payWaitCount
	 */
	public String getPayWaitCount() {
		return payWaitCount;
	}

	/**
	 * @param payWaitCount the payWaitCount to set
	 */
	public void setPayWaitCount(String payWaitCount) {
		this.payWaitCount = payWaitCount;
	}
	
}
