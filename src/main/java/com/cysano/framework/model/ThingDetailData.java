package com.cysano.framework.model;

/**
 * Product option groups: colour, memory and network. Each group holds its own list, and any group
 * left unset stays null.
 */
public class ThingDetailData {

/**
	的json 格式    		

{memory":{"success":true,
	
		网络制式：
		"network":{
			"success":true,
			"array":[{"id":"1","networkStandard":"联通4G","networkStandardName":"UNICOM4G"},
			 */
			private ThingDetailColor color;
	/**
	 * Same group types as in queryPhoneTemplateData, so both replies can share list-handling code.
	 */
	private ThingDetailMemory memory;
	private ThingDetailNetWork network;
	/**
	 * @return the color
	 */
	public ThingDetailColor getColor() {
		return color;
	}
	/**
	 * @param color the color to set
	 */
	public void setColor(ThingDetailColor color) {
		this.color = color;
	}
	/**
	 * @return the memory
	 */
	public ThingDetailMemory getMemory() {
		return memory;
	}
	/**
	 * @param memory the memory to set
	 */
	public void setMemory(ThingDetailMemory memory) {
		this.memory = memory;
	}
	/**
	 * @return the network
	 */
	public ThingDetailNetWork getNetwork() {
		return network;
	}
	/**
	 * @param network the network to set
	 */
	public void setNetwork(ThingDetailNetWork network) {
		this.network = network;
	}
	
	
}
