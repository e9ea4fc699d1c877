package com.cysano.utils;

public class StringUtils {

	/** True for null or "". */
	public static boolean isNullOrEmpty(String s) {
		// A string of blanks counts as non-empty; trim first where blanks should count.
		return s == null || s.length() == 0;
	}
}
