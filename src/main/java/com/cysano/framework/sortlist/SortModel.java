package com.cysano.framework.sortlist;

/**
 * One brand row of the pinyin-sorted list. sortLetters is the upper-case initial, "#" when the
 * name does not start with A-Z; flag marks the selected row.
 */
public class SortModel {
	private String name;
	private String brandID;
	private String sortLetters = "#";
	private boolean flag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
