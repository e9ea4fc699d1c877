package com.cysano.framework.model;

/**
 * Holds only the server's timer value, as a string.
 */
public class searchTimerData  {

	/**
	 *    "success": true,    	    "timer": ...
	 */
	private String timer;
	/**
	 * @return the timer
	 */
	public String getTimer() {
		return timer;
	}
	/**
	 * @param timer the timer to set
	 */
	public void setTimer(String timer) {
		this.timer = timer;
	}

	
}
