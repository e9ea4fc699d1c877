package com.cysano.framework.model;

/**
 * One order number, serialised as {"orderNO":...}.
 */
public class orderNOArr {

	/**
	 * Has the same single-field shape as OrderNOs.
	 */
	private String orderNO;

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
