package com.cysano.framework.model;

/**
 * One template row: product identity plus the selected colour, memory and network. The option IDs
 * do not appear in the sample, so they may stay null.
 */
public class queryPhoneTemplateArray  {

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
	private String brandID;
	/**
	 * Display name for brandID.
	 */
	private String brandName;
	private String name;
	private String productNO;
	private String typeID;
	/**
	 * Display name for typeID, for example 手机 in the sample.
	 */
	private String typeName;

	/**
	 * colorID and colorName form a pair, matching the entries in ThingDetailColor.
	 */
	private String colorID;	
	private String colorName;
	
	/**
	 * memoryID and memoryName form a pair, matching the entries in ThingDetailMemory.
	 */
	private String memoryID;
	private String memoryName;
	

	/**
	 * Pairs an ID with its display text, like the network entries in ThingDetailNetWork.
	 */
	private String networkStandardID;
	private String networkStandard;

	
	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * @param typeName the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * @return the brandID
	 */
	public String getBrandID() {
		return brandID;
	}

	/**
	 * @param brandID the brandID to set
	 */
	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	/**
	 * @return the colorID
	 */
	public String getColorID() {
		return colorID;
	}

	/**
	 * @param colorID the colorID to set
	 */
	public void setColorID(String colorID) {
		this.colorID = colorID;
	}

	/**
	 * @return the colorName
	 */
	public String getColorName() {
		return colorName;
	}

	/**
	 * @param colorName the colorName to set
	 */
	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	/**
	 * @return the memoryName
	 */
	public String getMemoryName() {
		return memoryName;
	}

	/**
	 * @param memoryName the memoryName to set
	 */
	public void setMemoryName(String memoryName) {
		this.memoryName = memoryName;
	}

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
	 * @return the networkStandardID
	 */
	public String getNetworkStandardID() {
		return networkStandardID;
	}

	/**
	 * @param networkStandardID the networkStandardID to set
	 */
	public void setNetworkStandardID(String networkStandardID) {
		this.networkStandardID = networkStandardID;
	}

	/**
	 * @return the memoryID
	 */
	public String getMemoryID() {
		return memoryID;
	}

	/**
	 * @param memoryID the memoryID to set
	 */
	public void setMemoryID(String memoryID) {
		this.memoryID = memoryID;
	}

	/**
	 * @return the networkStandard
	 */
	public String getNetworkStandard() {
		return networkStandard;
	}

	/**
	 * @param networkStandard the networkStandard to set
	 */
	public void setNetworkStandard(String networkStandard) {
		this.networkStandard = networkStandard;
	}

	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return brandName;
	}

	/**
	 * @param brandName the brandName to set
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * @return the productNO
	 */
	public String getProductNO() {
		return productNO;
	}

	/**
	 * @param productNO the productNO to set
	 */
	public void setProductNO(String productNO) {
		this.productNO = productNO;
	}

	/**
	 * @return the typeID
	 */
	public String getTypeID() {
		return typeID;
	}

	/**
	 * @param typeID the typeID to set
	 */
	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	
	
}
