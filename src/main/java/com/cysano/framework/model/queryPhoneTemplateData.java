package com.cysano.framework.model;

/**
 * Template reply. It holds the template list plus the same colour, memory and network groups as
 * ThingDetailData.
 */
public class queryPhoneTemplateData {

	
	
	/**
	 * template info
	 */

	private queryPhoneTemplatetemplate template;



	/**
	 * @return the template
	 */
	public queryPhoneTemplatetemplate getTemplate() {
		return template;
	}


	/**
	 * @param template the template to set
	 */
	public void setTemplate(queryPhoneTemplatetemplate template) {
		this.template = template;
	}
	
	/**
 * 	"color":{"success":true,
				"array":[{"colorID":"1","colorName":"白色","colorImage":null},
 */
	private ThingDetailColor color;
	/**
	 * Any of these groups the reply leaves out stays null.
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
