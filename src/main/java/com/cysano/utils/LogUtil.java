/*
 * Routes app logging to android.util.Log behind the isLog switch. Because isLog is a constant
 * false, each method returns before writing anything. The two detailed overloads map an Android
 * priority constant to the matching Log call, and logNetSqeed writes the same way as log(String),
 * under the "callback" tag.
 */
package com.cysano.utils;

import android.util.Log;

import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;

/**
 * Log日志产生的控制器
 */
public class LogUtil {

	private static final String DEFAULT_TAG = "callback";// 输出的默认tag

	private final static boolean isLog = false;

	private static final BaseAppEngine mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);

	/**
	 * 详细的日志生成器
	 */
	public static void log(String tag, int type, String detalMsg, Throwable e) {
		if (!isLog)
			return;

		switch (type) {
		case Log.DEBUG:
			Log.d(tag, detalMsg, e);
			break;
		case Log.ERROR:
			Log.e(tag, detalMsg, e);
			break;
		case Log.INFO:
			Log.i(tag, detalMsg, e);
			break;
		case Log.VERBOSE:
			Log.v(tag, detalMsg, e);
			break;
		case Log.WARN:
			Log.w(tag, detalMsg, e);
			break;
		// An unknown type, e.g. 0, falls back to debug with the tag repeated in front of the
		// message.
		default:
			Log.d(tag, tag + "" + detalMsg, e);
			break;
		}

	}

	/**
	 * 自定义的日志生成器
	 */
	public static void log(String tag, int type, String detalMsg) {
		if (!isLog)
			return;

		switch (type) {
		case Log.DEBUG:
			Log.d(tag, detalMsg);
			break;
		case Log.ERROR:
			Log.e(tag, detalMsg);
			break;
		case Log.INFO:
			Log.i(tag, detalMsg);
			break;
		case Log.VERBOSE:
			Log.v(tag, detalMsg);
			break;
		case Log.WARN:
			Log.w(tag, detalMsg);
			break;
		default:
			Log.d(tag, tag + detalMsg);
			break;
		}

	}

	/**
	 * 默认的日志生成器
	 */
	public static void log(String msg) {
		if (!isLog)
			return;
		 Log.d(DEFAULT_TAG, msg);
	}

	/**
	 * 默认的日志生成器
	 */
	public static void logNetSqeed(String msg) {
		if (!isLog)
			return;
		 Log.d(DEFAULT_TAG, msg);
	}

}
