package com.cysano.utils;

import com.google.gson.Gson;

/**
 * JSON to model and back with Gson: the models' field names are the JSON keys.
 */
public class analyze {

	/**
	 * One shared instance serves all callers; Gson instances are thread-safe.
	 */
	private static final Gson gson = new Gson();

	/** Parses json into cls; throws an unchecked exception on bad JSON. */
	public static <T> T analyzeJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static String analyzeToJson(Object o) {
		return gson.toJson(o);
	}
}
