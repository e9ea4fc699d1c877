package com.cysano.framework.model;

/**
 * One refreshed stock and price row. Every value is a string, and the sample shows isValid
 * arriving as the literal text "NULL" rather than a JSON null.
 */
public class carRefreshArray {
/**
 * "unitPrice":2,"isValid":"NULL"}]
 */
	private String isValid;// = 1;
	private String soldAmount;// : 4,
	private String storeAmount;// : 0
	private String updateTime;
	/**
	 * The server sends a number here, as in the sample; it is stored as a string.
	 */
	private String unitPrice;//: 2,
	/**
	 * @return the storeAmount
	 */
	public String getStoreAmount() {
		return storeAmount;
	}
	/**
	 * @param storeAmount the storeAmount to set
	 */
	public void setStoreAmount(String storeAmount) {
		this.storeAmount = storeAmount;
	}
	/**
	 * @return the soldAmount
	 */
	public String getSoldAmount() {
		return soldAmount;
	}
	/**
	 * @param soldAmount the soldAmount to set
	 */
	public void setSoldAmount(String soldAmount) {
		this.soldAmount = soldAmount;
	}
	/**
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * @return the unitPrice
	 */
	public String getUnitPrice() {
		return unitPrice;
	}
	/**
	 * @param unitPrice the unitPrice to set
	 */
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	/**
	 * @return the isValid
	 */
	public String getIsValid() {
		return isValid;
	}
	/**
	 * @param isValid the isValid to set
	 */
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	
}
