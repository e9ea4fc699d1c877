package com.cysano.framework.model;

/**
 * One logistics company.
 */
public class queryArray {

	/**
	 * The logistics adapter shows this as the row text. A null name shows an empty row.
	 */
	private String name;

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
}
