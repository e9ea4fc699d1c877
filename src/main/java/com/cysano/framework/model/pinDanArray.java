package com.cysano.framework.model;

/**
 * One item of the pinDan reply; no caller reads its fields.
 */
public class pinDanArray {

}
