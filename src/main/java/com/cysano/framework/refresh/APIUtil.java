package com.cysano.framework.refresh;

import android.os.Build;

/**
 * APIUtil,判断系统API级别的工具
 *
 * */
public class APIUtil {
	/**
	 * 判断当前手机API是否支持输入的API。
	 * 
	 * @param apiNo
	 *            要求的API级别
	 * @return 如果支持（return true），否则（return false）
	 * */
	public static boolean isSupport(int apiNo) {
		// Compares against the running device's API level, so a value of 0 or below always returns
		// true.
		return Build.VERSION.SDK_INT >= apiNo;
	}
}
