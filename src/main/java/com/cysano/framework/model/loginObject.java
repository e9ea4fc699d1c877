package com.cysano.framework.model;

/**
 * The logged-in user; salesManID is "" when the user has no sales rep.
 */
public class loginObject {

	/**
	 * BaseApp copies userid into userId, roleid into roleName and company into weidianName,
	 * reading null as "".
	 */
	private String userid;
	/**
	 * Held as text and compared with BaseApp.pager: "1" is isGongHuoShang and "2" is
	 * isLingShouShang.
	 */
	private String roleid;
	private String realname;
	private String mobilePhone;
	private String company;
	private String email;
	private String otherContact;
	private String address;
	private String salesManID;

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the roleid
	 */
	public String getRoleid() {
		return roleid;
	}

	/**
	 * @param roleid the roleid to set
	 */
	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	/**
	 * @return the realname
	 */
	public String getRealname() {
		return realname;
	}

	/**
	 * @param realname the realname to set
	 */
	public void setRealname(String realname) {
		this.realname = realname;
	}

	/**
	 * @return the mobilePhone
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * @param mobilePhone the mobilePhone to set
	 */
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * @param company the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the otherContact
	 */
	public String getOtherContact() {
		return otherContact;
	}

	/**
	 * @param otherContact the otherContact to set
	 */
	public void setOtherContact(String otherContact) {
		this.otherContact = otherContact;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the salesManID
	 */
	public String getSalesManID() {
		return salesManID;
	}

	/**
	 * @param salesManID the salesManID to set
	 */
	public void setSalesManID(String salesManID) {
		this.salesManID = salesManID;
	}
}
