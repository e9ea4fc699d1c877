package com.cysano.framework.model;

/**
 * Login reply. It holds the user object, the session token and the brands this user is allowed to
 * use.
 */
public class loginData {
/**
 * "success":true,
	"object":{"lastLoginTime":...,"openID":...,"name":...,"id":...,"phone":...},
	"token":...,
	"brandAuth":
	{"array":[{"brandID":"1","brandName":"LG","logoUrl":"1"},{"brandID":"2","brandName":"XXX","logoUrl":"2"}],
 */

private loginObject object;

/**
 * Brand permissions. Each item has brandID, brandName and logoUrl.
 */
private loginbrandAuth brandAuth;

/**
 * Session token from login. It is kept only in this object; storing it for later requests is up to
 * the caller.
 */
private String token;


/**
 * @return the brandAuth
 */
public loginbrandAuth getBrandAuth() {
	return brandAuth;
}

/**
 * @param brandAuth the brandAuth to set
 */
public void setBrandAuth(loginbrandAuth brandAuth) {
	this.brandAuth = brandAuth;
}

/**
 * @return the token
 */
public String getToken() {
	return token;
}

/**
 * @param token the token to set
 */
public void setToken(String token) {
	this.token = token;
}

/**
 * @return the object
 */
public loginObject getObject() {
	return object;
}

/**
 * @param object the object to set
 */
public void setObject(loginObject object) {
	this.object = object;
}

	
}
