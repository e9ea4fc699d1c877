package com.cysano.framework.bean;

/**
 * The colour, memory and network the supplier has picked on the publish form; never null.
 */
public class SelectDetailsInfo {
	/**
	 * Never null, because every write maps null to "".
	 */
	private String color;
	private String memory;
	private String network;

	/**
	 * Goes through the setters so null arguments are stored as "", the same as later set calls.
	 */
	public SelectDetailsInfo(String color, String memory, String network) {
		setColor(color);
		setMemory(memory);
		setNetwork(network);
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color == null ? "" : color;
	}

	public String getMemory() {
		return memory;
	}

	public void setMemory(String memory) {
		this.memory = memory == null ? "" : memory;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network == null ? "" : network;
	}
}
