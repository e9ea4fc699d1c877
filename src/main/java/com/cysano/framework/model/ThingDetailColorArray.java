package com.cysano.framework.model;

/**
 * One colour choice; flag is the local selection state, not sent by the server.
 */
public class ThingDetailColorArray {

	private String name;
	/**
	 * Defaults to false, so a choice that has just been parsed starts unselected.
	 */
	private boolean flag;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the flag
	 */
	public boolean isFlag() {
		return flag;
	}

	/**
	 * @param flag the flag to set
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
