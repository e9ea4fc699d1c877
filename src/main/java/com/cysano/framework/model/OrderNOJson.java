package com.cysano.framework.model;

import java.util.List;

/**
 * Wraps a list of order numbers, one object per order, as in the sample.
 */
public class OrderNOJson {

	private List<OrderNOs> orderNOs;//	":	[	{	"orderNO":	"04151221001629"	},	

	/**
	 * @return the orderNOs
	 */
	public List<OrderNOs> getOrderNOs() {
		return orderNOs;
	}

	/**
	 * @param orderNOs the orderNOs to set
	 */
	public void setOrderNOs(List<OrderNOs> orderNOs) {
		this.orderNOs = orderNOs;
	}
}
