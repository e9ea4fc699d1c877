package com.cysano.framework.model;

/**
 * The redirect object of the queryUrl reply; no caller reads its fields.
 */
public class queryUrlObject {

}
