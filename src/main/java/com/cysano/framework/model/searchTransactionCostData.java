package com.cysano.framework.model;

/**
 * The reply key begins with a capital T, so the field name keeps that spelling even though the
 * accessors use lower camel case.
 */
public class searchTransactionCostData    {

		/**
		 * "success": true,    "TransactionCost": 
		 */
	private String TransactionCost;

	/**
	 * @return the transactionCost
	 */
	public String getTransactionCost() {
		return TransactionCost;
	}

	/**
	 * @param transactionCost the transactionCost to set
	 */
	public void setTransactionCost(String transactionCost) {
		this.TransactionCost = transactionCost;
	}

	
}
