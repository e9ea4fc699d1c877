/*
 * Client side of a set of server endpoints. Each method builds a form parameter map and joins
 * BaseApp.api.base with an endpoint path. It sends the request through a new HttpClientUtil, logs
 * the raw reply and parses it as JSON. The checkJsonResponse singleton then classifies the reply,
 * and the first check that matches in each method's chain picks the result: a model filled by
 * analyze.analyzeJson, a model or string carrying a BaseApp.code value, or a boolean. The class
 * keeps no fields, so calls share no state here and need no fixed order; exceptions are caught and
 * printed, and most methods then return null or false.
 */
package com.cysano.engine.impl;

import android.graphics.Bitmap;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.model.HotPinpaiJson;
import com.cysano.framework.model.PinpaiJson;
import com.cysano.framework.model.PinpaiSKUJson;
import com.cysano.framework.model.ThingDetailJson;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.model.queryJson;
import com.cysano.framework.model.queryUrlJson;
import com.cysano.framework.model.registerMessageJson;
import com.cysano.framework.model.searchThingJson;
import com.cysano.framework.model.showOneKeyThingJson;
import com.cysano.framework.model.showThingJson;
import com.cysano.framework.netapp.HttpClientUtil;
import com.cysano.utils.LogUtil;
import com.cysano.utils.analyze;
import com.cysano.utils.checkJsonResponse;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no fields; every method makes its own HttpClientUtil and request map, so nothing carries
 * over from one call to the next.
 */
public class BaseAppEngineImpl implements BaseAppEngine {
	// 判断网络通讯是否成功
	@Override
	public void NetSuccess() {
		new HashMap<String, String>();
		// The GET goes to the base URL alone, with no endpoint path added.
		String urlPath = BaseApp.api.base;
		HttpClientUtil client = new HttpClientUtil();
		// 使用发送get方式，，发送请求到服务器
		String str = client.sendGet(urlPath);
		try {
			LogUtil.log(" 判断是否通讯成功=====" + str + " ==接口==" + urlPath);
			// A null body is skipped without parsing. The boolean from checkResponse is thrown
			// away and the method returns nothing, so any effect comes only from inside
			// checkJsonResponse.
			if (str != null) {
				JSONObject json = new JSONObject(str);
				// 调用单例模式里面的检查json处理
				checkJsonResponse.getInstance().checkResponse(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 商户注册短信验证接口
	@Override
	public registerMessageJson registerMessage(String mobilePhone) {
		// The phone number is the only form parameter sent for the SMS check.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobilePhone", mobilePhone);
		String urlPath = BaseApp.api.base + BaseApp.api.registerMessage;
		HttpClientUtil client = new HttpClientUtil();
		// sendPost hands back the reply body as a String, which is tested for null before it is
		// parsed.
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log(" 商户注册短信验证接口=====" + str + " ==接口==" + urlPath);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				registerMessageJson mregisterMessageJson = null;
				// Nothing is read from the body into the model; only its code is set. The checks
				// run in the order checkResponse, Is300, Is503, Is1001, and the first match
				// decides. For example, a reply that fails the first two but passes
				// checkResponseIs503 yields a model whose code is BaseApp.code.is503.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					mregisterMessageJson = new registerMessageJson();
					mregisterMessageJson.setCode(BaseApp.code.is200);
					return mregisterMessageJson;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIs300(json)) {
					mregisterMessageJson = new registerMessageJson();
					mregisterMessageJson.setCode(BaseApp.code.is300);
					return mregisterMessageJson;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIs503(json)) {
					mregisterMessageJson = new registerMessageJson();
					mregisterMessageJson.setCode(BaseApp.code.is503);
					return mregisterMessageJson;
				} else if (checkJsonResponse.getInstance().checkResponseIs1001(
						json)) {
					mregisterMessageJson = new registerMessageJson();
					mregisterMessageJson.setCode(BaseApp.code.is1001);
					return mregisterMessageJson;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached on a null body, on a reply that matches none of the four checks, or on any
		// exception, so callers must expect null.
		return null;
	}

	// 注册
	@Override
	public String registerMember(File file1, File file2, String mobilePhone,
			String vcode, String otherContact, String realName,
			String companyName, String businessLicenseNO, String idcardNO,
			String province, String city, String county, String address,
			String referrer, String referrerPhone) {
		// Text fields travel as form parameters, while the image files go as multipart parts
		// through uploadSubmit.
		String urlPath = BaseApp.api.base + BaseApp.api.registerMember;
		HttpClientUtil client = new HttpClientUtil();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobilePhone", mobilePhone);
		params.put("vcode", vcode);
		params.put("otherContact", otherContact);
		params.put("realName", realName);
		params.put("companyName", companyName);

		params.put("businessLicenseNO", businessLicenseNO);
		params.put("idcardNO", idcardNO);
		params.put("province", province);
		params.put("city", city);
		params.put("county", county);

		params.put("address", address);
		params.put("referrer", referrer);
		params.put("referrerPhone", referrerPhone);
		String str;
		try {
			// files and filenames are parallel arrays, so filenames[i] names the part for
			// files[i]. With file2 null only the businessLicense part is sent; file1 is put into
			// both arrays with no null test here.
			if (file2 == null) {
				LogUtil.log("file2===null");
				File[] files = { file1 };
				String[] filenames = { "businessLicense" };
				str = client.uploadSubmit(urlPath, params, files, filenames);
			} else {
				File[] files = { file1, file2 };
				String[] filenames = { "businessLicense", "idcard" };
				str = client.uploadSubmit(urlPath, params, files, filenames);
			}
			LogUtil.log("   注册=====" + str + " ==接口==" + urlPath);
			if (str != null) {
				JSONObject json = new JSONObject(str);
				// Unlike registerMessage, this returns a bare BaseApp.code string. The order is
				// checkResponse, Is2001, Is501, Is2003, Is2004, Is300, and the first match wins.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					return BaseApp.code.is200;
				} else if (checkJsonResponse.getInstance().checkResponseIs2001(
						json)) {
					return BaseApp.code.is2001;
				} else if (checkJsonResponse.getInstance().checkResponseIs501(
						json)) {
					return BaseApp.code.is501;
				} else if (checkJsonResponse.getInstance().checkResponseIs2003(
						json)) {
					return BaseApp.code.is2003;
				} else if (checkJsonResponse.getInstance().checkResponseIs2004(
						json)) {
					return BaseApp.code.is2004;
				} else if (checkJsonResponse.getInstance()
						.checkResponseIs300(json)) {
					return BaseApp.code.is300;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null means no body, a reply none of the six checks accepted, or an exception during
		// upload or parsing.
		return null;
	}

	// 登录
	@Override
	public loginJson login(String mobilePhone, String password, String vcode) {
		// The password and the image code from vcode are sent together with the phone number in
		// one POST.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobilePhone", mobilePhone);
		params.put("password", password);
		params.put("vcode", vcode);
		String urlPath = BaseApp.api.base + BaseApp.api.login;
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   商户登录=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			loginJson mloginJson = null;
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				// 解析的对象
				mloginJson = analyze.analyzeJson(str, loginJson.class);
				return mloginJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs440(
					jsonObject)) {
				mloginJson = new loginJson();
				mloginJson.setCode(BaseApp.code.is440);
				return mloginJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs403(
					jsonObject)) {
				mloginJson = new loginJson();
				mloginJson.setCode(BaseApp.code.is403);
				return mloginJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs550(
					jsonObject)) {
				mloginJson = new loginJson();
				mloginJson.setCode(BaseApp.code.is550);
				return mloginJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs501(
					jsonObject)) {
				mloginJson = new loginJson();
				mloginJson.setCode(BaseApp.code.is501);
				return mloginJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs1100(
					jsonObject)) {
				mloginJson = new loginJson();
				mloginJson.setCode(BaseApp.code.is1100);
				return mloginJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs404(
					jsonObject)) {
				mloginJson = new loginJson();
				mloginJson.setCode(BaseApp.code.is404);
				return mloginJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also covers a parsed reply that none of the seven checks accepted.
		return null;

	}

	// 显示商品
	@Override
	public showThingJson showThing(String page, String pageSize, String isAll) {
		// Paging values are passed through as strings exactly as given; no range or format check
		// happens on this side.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("isAll", isAll);

		String urlPath = BaseApp.api.base + BaseApp.api.showThing;
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   显示产品=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			showThingJson mshowThingJson = null;
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				// 解析的对象
				mshowThingJson = analyze.analyzeJson(str, showThingJson.class);
				return mshowThingJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs402(
					jsonObject)) {
				// The Is402 outcome is reported as a model holding only BaseApp.code.is402 and no
				// item data.
				mshowThingJson = new showThingJson();
				mshowThingJson.setCode(BaseApp.code.is402);
				return mshowThingJson;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 商品清单
	@Override
	public showOneKeyThingJson showOneKeyThing(String typeID) {
		// Success is the only branch. A rejected reply, a null body and an exception all give
		// null, so callers cannot tell them apart.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("typeID", typeID);

		String urlPath = BaseApp.api.base + BaseApp.api.showOneKeyThing;
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   商品清单=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);

			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				// 解析的对象
				return analyze.analyzeJson(str, showOneKeyThingJson.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 商品搜索
	@Override
	public searchThingJson searchThing(String keyword, String page,
			String pageSize) {
		// The keyword is sent as given, so an empty or null keyword is left to the server.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		params.put("page", page);
		params.put("pageSize", pageSize);
		String urlPath = BaseApp.api.base + BaseApp.api.searchThing;
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   商品搜索=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);

			searchThingJson msearchThingJson = null;
			// Success maps the full body, while Is402 and Is503 return empty models that hold only
			// their code, in that check order.
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				// 解析的对象
				msearchThingJson = analyze.analyzeJson(str,
						searchThingJson.class);
				return msearchThingJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs402(
					jsonObject)) {
				msearchThingJson = new searchThingJson();
				msearchThingJson.setCode(BaseApp.code.is402);
				return msearchThingJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs503(
					jsonObject)) {
				msearchThingJson = new searchThingJson();
				msearchThingJson.setCode(BaseApp.code.is503);
				return msearchThingJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	// 商品详情
	@Override
	public ThingDetailJson ThingDetail(String typeID) {
		// The key is named typeID, the same parameter name that showOneKeyThing sends.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("typeID", typeID);

		String urlPath = BaseApp.api.base + BaseApp.api.ThingDetail;
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   商品详情=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);

			ThingDetailJson mThingDetailJson = null;
			// Two outcomes are told apart: a parsed ThingDetailJson on success, or an empty one
			// holding BaseApp.code.is503.
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				// 解析的对象
				mThingDetailJson = analyze.analyzeJson(str,
						ThingDetailJson.class);
				return mThingDetailJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs503(
					jsonObject)) {
				mThingDetailJson = new ThingDetailJson();
				mThingDetailJson.setCode(BaseApp.code.is503);
				return mThingDetailJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 零售商支付方式获取
	@Override
	public void payThingkind(String spid, String typeID) {
		// Returns nothing. The reply is parsed and checked, but the check's result is not kept, so
		// the caller learns neither success nor data.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("spid", spid);
		params.put("typeID", typeID);

		String urlPath = BaseApp.api.base + BaseApp.api.payThingkind;
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   零售商支付方式获取=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			checkJsonResponse.getInstance().checkResponse(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 商户 查询热门品牌
	@Override
	public HotPinpaiJson hotPinpai() {
		// An empty parameter map is still sent, so this is a POST with no form fields.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.hotPinpai;
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   热门品牌查询接口=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				// 解析的对象
				return analyze.analyzeJson(str, HotPinpaiJson.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 品牌接口 全部品牌
	@Override
	public PinpaiJson Pinpai() {
		// Same flow as hotPinpai: an empty POST, and a parsed model only on success, otherwise
		// null.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.Pinpai;
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   品牌查询接口=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				// 解析的对象
				return analyze.analyzeJson(str, PinpaiJson.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 品牌下属型号查询接口
	@Override
	public PinpaiSKUJson PinpaiSKU(String brandID, String isSupplier) {
		// urlPath is built before the parameters are added; the order does not matter because the
		// map is read only when sendPost runs.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.PinpaiSKU;
		params.put("brandID", brandID);
		params.put("isSupplier", isSupplier);
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   型号查询接口=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			PinpaiSKUJson mPinpaiSKUJson = null;
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				// 解析的对象
				mPinpaiSKUJson = analyze.analyzeJson(str, PinpaiSKUJson.class);
				return mPinpaiSKUJson;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				mPinpaiSKUJson = new PinpaiSKUJson();
				mPinpaiSKUJson.setCode(BaseApp.code.is601);
				return mPinpaiSKUJson;
			} else if (checkJsonResponse.getInstance().checkResponseIs402(
					jsonObject)) {
				mPinpaiSKUJson = new PinpaiSKUJson();
				mPinpaiSKUJson.setCode(BaseApp.code.is402);
				return mPinpaiSKUJson;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Registers push identifiers for a user with the server. It returns true only when
	 * checkResponse accepts the reply; a rejected reply, a null body or an exception gives false.
	 * The log line also records all four identifiers sent.
	 */
	@Override
	public boolean bind(String userID, String channelID, String pushUserID,
			String nativeType) {
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.bind;
		params.put("userID", userID);
		params.put("channelID", channelID);
		params.put("pushUserID", pushUserID);
		params.put("nativeType", nativeType);
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   push绑定=====" + str + " ==接口==" + urlPath + "   userID====="
					+ userID + "     channelID====" + channelID
					+ "      pushUserID====" + pushUserID + "     nativeType==="
					+ nativeType);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends the buyer's profile fields in one POST. It returns true only on a reply accepted by
	 * checkResponse and false in every other case, with no code to tell why it failed.
	 */
	@Override
	public boolean update(String buyerID, String company, String weixin,
			String contactTel, String shopNotices, String address) {
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.update;
		params.put("buyerID", buyerID);
		params.put("company", company);
		params.put("weixin", weixin);
		params.put("contactTel", contactTel);
		params.put("shopNotices", shopNotices);
		params.put("address", address);

		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   修改=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Fetches an image code for the given phone number. No JSON parsing or response check happens
	 * here: the Bitmap from sendPostGetInputStream is returned exactly as that call produced it,
	 * and nothing is caught.
	 */
	@Override
	public Bitmap vcode(String mobilePhone, String isBusiness) {
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.vcode;
		params.put("mobilePhone", mobilePhone);
		params.put("isBusiness", isBusiness);

		HttpClientUtil client = new HttpClientUtil();
		Bitmap bitmap = client.sendPostGetInputStream(urlPath, params);
		LogUtil.log("获取图片验证码");
		return bitmap;
	}

	// 找回密码验证接口
	@Override
	public String pass(String mobilePhone) {
		// Only the phone number is sent to start password recovery.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.pass;
		params.put("mobilePhone", mobilePhone);
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   找回密码验证接口=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			// checkResponseIs404 runs before checkResponse. A reply that satisfies both is
			// therefore reported as BaseApp.code.is404.
			if (checkJsonResponse.getInstance().checkResponseIs404(jsonObject)) {
				return BaseApp.code.is404;
			} else if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return BaseApp.code.is200;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 找回密码操作
	@Override
	public String findPass(String mobilePhone, String vcode, String password,
			String passwordRepeat) {
		// Both password fields are sent as typed; any check that they match is left to the server.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.findPass;
		params.put("mobilePhone", mobilePhone);
		params.put("vcode", vcode);
		params.put("password", password);
		params.put("passwordRepeat", passwordRepeat);
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   找回密码接口=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			// The order is checkResponse, Is2001, Is501, Is430, Is404; a reply matching none of
			// them gives null.
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return BaseApp.code.is200;
			} else if (checkJsonResponse.getInstance()
					.checkResponseIs2001(jsonObject)) {
				return BaseApp.code.is2001;
			} else if (checkJsonResponse.getInstance().checkResponseIs501(
					jsonObject)) {
				return BaseApp.code.is501;
			} else if (checkJsonResponse.getInstance().checkResponseIs430(
					jsonObject)) {
				return BaseApp.code.is430;
			} else if (checkJsonResponse.getInstance().checkResponseIs404(
					jsonObject)) {
				return BaseApp.code.is404;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 输出错误日志
	@Override
	public void outPutError(String errorStr) {
		// The reply from the server is neither logged nor parsed, and the method returns no
		// status.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.outPutError;
		params.put("errorStr", errorStr);
		HttpClientUtil client = new HttpClientUtil();
		client.sendPost(urlPath, params);

	}

	// 获取 全体推送 打开的URL
	@Override
	public queryUrlJson queryUrl(String appid) {
		// appid is the only parameter sent.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.queryUrl;
		params.put("appid", appid);
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   获取 全体推送 打开的URL=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			// On success the body is mapped to queryUrlJson; a reply that fails checkResponse
			// gives null through the ternary, the same result as an exception.
			return checkJsonResponse.getInstance().checkResponse(jsonObject) ? analyze
					.analyzeJson(str, queryUrlJson.class) : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 找回密码---验证码核对接口
	@Override
	public String checkVCode(String mobilePhone, String vcode) {
		// This checks the SMS code before findPass is called; the same phone and vcode pair goes
		// to both endpoints.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.checkVCode;
		params.put("mobilePhone", mobilePhone);
		params.put("vcode", vcode);
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   找回密码- 验证码 核对 接口=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			// Three codes are mapped: checkResponse to is200, Is404 to is404 and Is501 to is501;
			// anything else gives null.
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return BaseApp.code.is200;
			} else if (checkJsonResponse.getInstance().checkResponseIs404(
					jsonObject)) {
				return BaseApp.code.is404;
			} else if (checkJsonResponse.getInstance().checkResponseIs501(
					jsonObject)) {
				return BaseApp.code.is501;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 修改密码---商户(B和b)
	@Override
	public String updatePass(String userID, String oldPass, String newPass,
			String repeatPass) {
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.updatePass;
		params.put("userID", userID);
		params.put("oldPass", oldPass);
		params.put("newPass", newPass);
		params.put("repeatPass", repeatPass);
		// Only userID is logged before the request; the password values stay out of this log line.
		LogUtil.log("userID==" + userID);
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   修改密码--商户(B和b)=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			// Is440 and Is430 are tested before checkResponse, so either of those wins over a
			// plain success if the reply satisfies both; checkResponseIsHistory is tested last and
			// maps to is601.
			if (checkJsonResponse.getInstance().checkResponseIs440(jsonObject)) {
				return BaseApp.code.is440;
			} else if (checkJsonResponse.getInstance().checkResponseIs430(
					jsonObject)) {
				return BaseApp.code.is430;
			} else if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return BaseApp.code.is200;
			} else if (checkJsonResponse.getInstance().checkResponseIsHistory(
					jsonObject)) {
				return BaseApp.code.is601;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// 小b修改地址接口(没有业务代表的)
	@Override
	public String updateAddress(String buyerID, String address) {
		// Sends only the buyer's id and the new address to the address endpoint.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.updateAddress;
		params.put("buyerID", buyerID);
		params.put("address", address);
		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   小b修改地址接口(没有业务代表的)=====" + str + " ==接口==" + urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			if (jsonObject != null) {
				// checkResponseIsHistory comes before checkResponse, so a reply passing both
				// returns is601.
				if (checkJsonResponse.getInstance().checkResponseIsHistory(
						jsonObject)) {
					return BaseApp.code.is601;
				} else if (checkJsonResponse.getInstance().checkResponse(
						jsonObject)) {
					return BaseApp.code.is200;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the other methods, the fallback is BaseApp.code.is404 rather than null. An
		// unmatched reply, a null body and an exception all return this same code.
		return BaseApp.code.is404;
	}

	// 物流公司查询接口（没有业务代表的）
	@Override
	public queryJson query() {
		// An empty POST, like hotPinpai and Pinpai.
		HashMap<String, String> params = new HashMap<String, String>();
		String urlPath = BaseApp.api.base + BaseApp.api.query;

		HttpClientUtil client = new HttpClientUtil();
		String str = client.sendPost(urlPath, params);
		try {
			LogUtil.log("   物流公司查询接口（没有业务代表的）=====" + str + " ==接口=="
					+ urlPath);
			// 解析json
			JSONObject jsonObject = new JSONObject(str);
			// A parsed queryJson is returned only when checkResponse accepts the reply; any other
			// reply or an exception gives null.
			if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
				return analyze.analyzeJson(str, queryJson.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
