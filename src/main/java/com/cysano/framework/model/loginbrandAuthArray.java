package com.cysano.framework.model;

/**
 * One authorised brand of the login reply; no caller reads its fields.
 */
public class loginbrandAuthArray {

}
