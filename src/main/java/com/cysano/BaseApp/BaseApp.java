/*
 * Holds the app's session, server and screen-group state in static fields and restores a saved
 * login when the process starts. onCreate reads the cached loginJson through
 * getIsRemeberLoginState and copies token, userId, roleName and weidianName into the statics only
 * when the cache is complete, then calls HttpClientUtil.StartHeader. cacheRemeberLoginState writes
 * the flag and JSON that this read expects, so a save with logined false makes the next start stay
 * logged out. BaseActivity.onDestroy removes each activity from all four lists, and finishAll
 * closes one group at once.
 */
package com.cysano.BaseApp;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.model.searchOrderCountJson;
import com.cysano.framework.netapp.HttpClientUtil;
import com.cysano.utils.StringUtils;
import com.cysano.utils.analyze;

/**
 * The Application: global session state, server paths, reply codes, activity groups and the
 * SharedPreferences helpers. Everything is static.
 */
public class BaseApp extends Application {

	/**
	 * Session strings start as "" rather than null, so StringUtils.isNullOrEmpty checks work
	 * before login; onCreate fills token, userId, roleName and weidianName.
	 */
	public static String token = "";
	public static String userId = "";
	public static String roleName = "";
	public static String userName = "";
	public static String weidianName = "";
	/**
	 * Set only when onCreate accepts the cache and null otherwise, so readers must test it.
	 */
	public static loginJson loginJson;
	public static searchOrderCountJson msearchOrderCountJson;
	/** Which tab AppMain shows: true = "mine". */
	public static boolean isPager = false;
	public static String picPath = "";
	public static String businessLicense = "";
	public static String idcard = "";
	public static final int pagerSize = 10;
	public static final int pagerNum = 1;
	public static final String NotAll = "0";
	/** Name of the SharedPreferences file holding the cached login. */
	public static final String sureRemeberLoginState = "sureRemeberLoginState";

	/**
	 * An activity may sit in several lists at once, and BaseActivity.onDestroy removes it from
	 * each.
	 */
	public static List<Activity> AllActivity = new ArrayList<Activity>();
	public static List<Activity> MyCarActivity = new ArrayList<Activity>();
	public static List<Activity> MyCarGoPay = new ArrayList<Activity>();
	public static List<Activity> PublishActivity = new ArrayList<Activity>();

	/**
	 * STATE is the boolean logged-in key stored beside the login JSON; PUSH names a separate
	 * preference file and REG_ID is the push id's key inside it.
	 */
	private static final String STATE = "remeberLoginState";
	private static final String PUSH = "pushInfo";
	private static final String REG_ID = "regId";

	@Override
	public void onCreate() {
		super.onCreate();
		loginJson l = getIsRemeberLoginState(this, sureRemeberLoginState, "logined");
		// Every link down to getObject must be non-null and the token non-empty; a partial cache
		// leaves all session fields at their empty defaults.
		if (l != null && l.getData() != null && l.getData().getObject() != null
				&& !StringUtils.isNullOrEmpty(l.getData().getToken())) {
			token = l.getData().getToken();
			// nn turns missing user fields into "", so a cached user with no company gives
			// weidianName "" rather than null.
			userId = nn(l.getData().getObject().getUserid());
			roleName = nn(l.getData().getObject().getRoleid());
			weidianName = nn(l.getData().getObject().getCompany());
			loginJson = l;
			HttpClientUtil.StartHeader();
		}
	}

	private static String nn(String s) {
		return s == null ? "" : s;
	}

	/** Server paths: every URL is base + path. */
	public static class api {
		/**
		 * Read from the zngkdt.api.base system property when set, else a fixed local default; the
		 * paths below have no leading slash, so base must end with "/".
		 */
		public static final String base = System.getProperty("zngkdt.api.base", "http://127.0.0.1:18080/");
		public static final String registerMessage = "registerMessage";
		public static final String registerMember = "registerMember";
		public static final String login = "login";
		public static final String showThing = "showThing";
		public static final String showOneKeyThing = "showOneKeyThing";
		public static final String searchThing = "searchThing";
		public static final String ThingDetail = "ThingDetail";
		public static final String payThingkind = "payThingkind";
		public static final String hotPinpai = "hotPinpai";
		public static final String Pinpai = "Pinpai";
		public static final String PinpaiSKU = "PinpaiSKU";
		public static final String bind = "bind";
		public static final String update = "update";
		public static final String vcode = "vcode";
		public static final String pass = "pass";
		public static final String findPass = "findPass";
		public static final String outPutError = "outPutError";
		public static final String queryUrl = "queryUrl";
		public static final String checkVCode = "checkVCode";
		public static final String updatePass = "updatePass";
		public static final String updateAddress = "updateAddress";
		public static final String query = "query";
		public static final String createOrder = "createOrder";
		public static final String searchOrderList = "searchOrderList";
		public static final String searchOrder = "searchOrder";
		public static final String cancelOrder = "cancelOrder";
		public static final String createPayConfirm = "createPayConfirm";
		public static final String deleteOrder = "deleteOrder";
		public static final String searchSupplierSellOrderList = "searchSupplierSellOrderList";
		public static final String searchSupplierSellOrder = "searchSupplierSellOrder";
		public static final String searchSupplierBuyOrderList = "searchSupplierBuyOrderList";
		public static final String searchSupplierBuyOrder = "searchSupplierBuyOrder";
		public static final String createRefund = "createRefund";
		public static final String carRefresh = "carRefresh";
		public static final String searchFreight = "searchFreight";
		public static final String searchTransactionCost = "searchTransactionCost";
		public static final String searchTimer = "searchTimer";
		public static final String searchBanks = "searchBanks";
		public static final String searchOrderCount = "searchOrderCount";
		public static final String confirmTake = "confirmTake";
		public static final String confirmRefund = "confirmRefund";
		public static final String searchTimerByOrderNOs = "searchTimerByOrderNOs";
		public static final String searchIsDeliver = "searchIsDeliver";
		public static final String queryPhoneTemplate = "queryPhoneTemplate";
		public static final String publish = "publish";
		public static final String queryPublishList = "queryPublishList";
		public static final String updatePublishProduct = "updatePublishProduct";
		public static final String downShelf = "downShelf";
		public static final String queryBySellerID = "queryBySellerID";
	}

	/** Reply codes, compared as text with the reply's "code". */
	public static class code {
		public static final String is200 = "200";
		public static final String is300 = "300";
		public static final String is401 = "401";
		public static final String is402 = "402";
		public static final String is403 = "403";
		public static final String is404 = "404";
		public static final String is430 = "430";
		public static final String is440 = "440";
		public static final String is500 = "500";
		public static final String is501 = "501";
		public static final String is503 = "503";
		public static final String is505 = "505";
		public static final String is506 = "506";
		public static final String is507 = "507";
		public static final String is550 = "550";
		public static final String is601 = "601";
		public static final String is1001 = "1001";
		public static final String is1100 = "1100";
		public static final String is2001 = "2001";
		public static final String is2003 = "2003";
		public static final String is2004 = "2004";
		public static final String is3001 = "3001";
	}

	/** Handlers shared between screens. */
	public static class message {
		public static Handler ZONEHANDLER;
		public static Handler LoginCallBackHandler;
		public static Handler RefreshCallHandler;
		public static List<Handler> AllFragmentHandler = new ArrayList<Handler>();
		public static int timer;
	}

	/** Role ids, compared with roleName. */
	public static class pager {
		/**
		 * Compared as text with roleName, which onCreate fills from the cached user's roleid.
		 */
		public static final String isGongHuoShang = "1";
		public static final String isLingShouShang = "2";
	}

	/** Product shelf state. */
	public static class IsValid {
		/**
		 * Text values of queryPublishListArray isValid: "1" on shelf, "0" off shelf.
		 */
		public static final String SHANGJIA = "1";
		public static final String SIAJIA = "0";
	}

	private static void finishAll(List<Activity> list) {
		// Iterates a copy so the loop is not disturbed if an entry is removed from the list
		// meanwhile, for example by BaseActivity.onDestroy.
		for (Activity a : new ArrayList<Activity>(list)) {
			// Skips activities already finishing so finish is not requested twice.
			if (!a.isFinishing()) {
				a.finish();
			}
		}
		// Cleared at once, so later onDestroy removals find nothing here; the closed activities
		// stay in the other lists until their own onDestroy runs.
		list.clear();
	}

	/**
	 * Closes every activity registered in AllActivity; quit has the same effect.
	 */
	public static void quitAll() {
		finishAll(AllActivity);
	}

	public static void quit() {
		finishAll(AllActivity);
	}

	/**
	 * Closes only the MyCarGoPay group and leaves the other lists as they are.
	 */
	public static void quitToMAIN() {
		finishAll(MyCarGoPay);
	}

	public static void quitTToMyCarActivity() {
		finishAll(MyCarActivity);
	}

	public static void quitTToPublishActivity() {
		finishAll(PublishActivity);
	}

	/** Saves the login state flag and the value (the loginJson as JSON) under key. */
	public static void cacheRemeberLoginState(Context context, String store, boolean logined, String key,
			String value) {
		// Flag and value go into one editor and one commit, which writes synchronously, so both
		// land together; logined false keeps the JSON but makes getIsRemeberLoginState return
		// null.
		context.getSharedPreferences(store, Context.MODE_PRIVATE).edit().putBoolean(STATE, logined)
				.putString(key, value).commit();
	}

	/** The cached loginJson, or null when not logged in or nothing readable is cached. */
	public static loginJson getIsRemeberLoginState(Context context, String store, String key) {
		SharedPreferences sp = context.getSharedPreferences(store, Context.MODE_PRIVATE);
		String s = sp.getString(key, "");
		// Null unless the flag is true and the string non-empty; for example, flag true with the
		// key missing reads "" and returns null.
		if (!sp.getBoolean(STATE, false) || StringUtils.isNullOrEmpty(s)) {
			return null;
		}
		// If analyzeJson throws a RuntimeException on unreadable text, the result is null, so a
		// damaged cache reads as logged out instead of failing onCreate.
		try {
			return analyze.analyzeJson(s, loginJson.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static void cacheRemeberLoginInfo(Context context, String k1, String v1, String k2, String v2,
			String k3, String v3, String k4, String v4) {
		// Writes four pairs into the same file as the login JSON in one commit; if two keys are
		// equal, the later pair wins.
		context.getSharedPreferences(sureRemeberLoginState, Context.MODE_PRIVATE).edit().putString(k1, v1)
				.putString(k2, v2).putString(k3, v3).putString(k4, v4).commit();
	}

	/** Saves the push registration id. */
	public static void cachePushInfo(Context context, String regId) {
		context.getSharedPreferences(PUSH, Context.MODE_PRIVATE).edit().putString(REG_ID, regId).commit();
	}

	/** When logged in, binds the saved push registration id to the user on a worker thread. */
	public static void getPushRightSave(Context context) {
		// userId is copied into a final local, so the bind uses the id current at call time even
		// if userId changes before the thread runs.
		final String regId = context.getSharedPreferences(PUSH, Context.MODE_PRIVATE).getString(REG_ID, "");
		final String uid = userId;
		// Returns with no network call when either is empty, for example before login when userId
		// is still "".
		if (StringUtils.isNullOrEmpty(regId) || StringUtils.isNullOrEmpty(uid)) {
			return;
		}
		// The bind runs on a new thread and the caller returns at once; nothing from bind is
		// passed back.
		new Thread() {
			@Override
			public void run() {
				EngineFactory.getImpl(BaseAppEngine.class).bind(uid, regId, regId, "android");
			}
		}.start();
	}
}
