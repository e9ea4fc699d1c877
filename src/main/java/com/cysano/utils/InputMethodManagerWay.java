/*
 * Controls an activity's soft keyboard. Three methods set the window's soft input mode, which the
 * system applies when the window comes into focus. onClickhintInputSoftAlways closes a keyboard
 * that is already on screen.
 */
package com.cysano.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏
 * 隐藏软键盘的方法: 先得到InputMethodManager,调用其hideSoftInputFromWindow
 */
public class InputMethodManagerWay {
	/**
	 * 当启动Activity时，默认弹出软键盘
	 */
	public static void showInputSoft(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/**
	 * 当启动Activity时，隐藏键盘。当用户点击的时候有焦点产生时弹出键盘
	 */
	public static void hintInputSoft(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * 当启动Activity时，始终隐藏键盘
	 */
	public static void hintInputSoftAlways(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public static void onClickhintInputSoftAlways(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to pass, so nothing is hidden.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
			imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
