/*
 * Clears the signed-in user's id, role and token from BaseApp and stores a not-remembered login
 * state. tokenHistory also shows a toast, calls BaseApp.quitAll and sets isPager, while exitLogin
 * drops loginJson instead.
 */
package com.cysano.utils;

import android.content.Context;

import com.cysano.BaseApp.BaseApp;

/**
 * 退出
 */
public class ExitUtils {

	public static void tokenHistory(Context context) {
		PromptManager.showToast(context, "账号过期或在其它地方登录，请重新登录");

		BaseApp.quitAll();

		BaseApp.userId = "";
		BaseApp.roleName = "";
		BaseApp.token = "";
		BaseApp.isPager = true;
		BaseApp.cacheRemeberLoginState(context, BaseApp.sureRemeberLoginState, false, "logined", "");
	}

	public static void exitLogin(Context context) {
		BaseApp.userId = "";
		BaseApp.roleName = "";
		BaseApp.token = "";
		BaseApp.loginJson = null;
		BaseApp.cacheRemeberLoginState(context, BaseApp.sureRemeberLoginState, false, "logined", "");
	}

}
