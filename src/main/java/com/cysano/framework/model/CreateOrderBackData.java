package com.cysano.framework.model;

import java.io.Serializable;

/**
 * Holds the creation time and order number returned after an order is created. It is Serializable
 * so it can be put into an Intent or Bundle.
 */
public class CreateOrderBackData implements Serializable {

	private String createTime;
	private String orderNO;
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * @return the orderNO
	 */
	public String getOrderNO() {
		return orderNO;
	}
	/**
	 * @param orderNO the orderNO to set
	 */
	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}
}
