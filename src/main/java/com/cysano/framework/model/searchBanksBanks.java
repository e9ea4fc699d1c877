package com.cysano.framework.model;

import java.io.Serializable;

/**
 * One bank account to pay into; isSelect is the local selection state, not sent by the server.
 */
public class searchBanksBanks implements Serializable {

	/**
	 * Serializable, so any field added here must be serializable too.
	 */
	private String bankID;
	private String bank;
	private String imgUrl;
	private String subsidiaryBank;
	private String account;
	private String accountName;
	/**
	 * Local flag only; it is false on every new instance.
	 */
	private boolean isSelect;

	/**
	 * @return the bankID
	 */
	public String getBankID() {
		return bankID;
	}

	/**
	 * @param bankID the bankID to set
	 */
	public void setBankID(String bankID) {
		this.bankID = bankID;
	}

	/**
	 * @return the bank
	 */
	public String getBank() {
		return bank;
	}

	/**
	 * @param bank the bank to set
	 */
	public void setBank(String bank) {
		this.bank = bank;
	}

	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @param imgUrl the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * @return the subsidiaryBank
	 */
	public String getSubsidiaryBank() {
		return subsidiaryBank;
	}

	/**
	 * @param subsidiaryBank the subsidiaryBank to set
	 */
	public void setSubsidiaryBank(String subsidiaryBank) {
		this.subsidiaryBank = subsidiaryBank;
	}

	/**
	 * @return the account
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * @param account the account to set
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * @return the accountName
	 */
	public String getAccountName() {
		return accountName;
	}

	/**
	 * @param accountName the accountName to set
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * @return the isSelect
	 */
	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * @param isSelect the isSelect to set
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
