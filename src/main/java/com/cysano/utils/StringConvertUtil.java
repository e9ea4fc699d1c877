package com.cysano.utils;

/**
 * Number parsing that never throws: null, empty or invalid input gives 0.
 */
public class StringConvertUtil {

	public static int parseStringToInteger(String s) {
		try {
			// A null s throws on trim, and the catch turns that into 0 like any bad number.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long parseStringToLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
