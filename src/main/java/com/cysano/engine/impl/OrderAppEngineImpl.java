/*
 * Wraps the order-related server calls, one method per endpoint. Each method joins
 * BaseApp.api.base with an endpoint path and sends the arguments through a new HttpClientUtil:
 * order creation sends its raw body through UpdateInputStream, and the other methods send form
 * fields through sendPost. Each reply is logged, parsed as a JSONObject and classified through the
 * checkJsonResponse singleton. A success becomes a model built by analyze.analyzeJson, a field
 * read from "data", or the is200 code. Chosen failure kinds become a code, and anything else ends
 * at a default return. No fields are kept, so calls are independent and may come in any order.
 */
package com.cysano.engine.impl;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.carRefreshJson;
import com.cysano.framework.model.searchBanksJson;
import com.cysano.framework.model.searchFreightJson;
import com.cysano.framework.model.searchOrderCountJson;
import com.cysano.framework.model.searchOrderJson;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.framework.model.searchTimerJson;
import com.cysano.framework.model.searchTransactionCostJson;
import com.cysano.framework.netapp.HttpClientUtil;
import com.cysano.utils.LogUtil;
import com.cysano.utils.analyze;
import com.cysano.utils.checkJsonResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Has no state: every method builds its own parameter map and HttpClientUtil, so calls share
 * nothing but the static BaseApp configuration and the checkJsonResponse singleton.
 */
public class OrderAppEngineImpl implements OrderAppEngine {

	@Override
	public CreateOrderBackJson CreateOrder(String orderData) {
		// The caller must pass orderData already serialized. It goes out unchanged as the request
		// body, not as form fields.
		String httpUrl = BaseApp.api.base + BaseApp.api.createOrder;
		// Logs the outgoing payload and URL before the request, so a failed call can still be
		// matched to what was sent.
		LogUtil.log("创建订单===" + orderData + " ==接口==" + httpUrl);
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.UpdateInputStream(httpUrl, orderData);
		try {
			LogUtil.log("创建订单返回数据===" + result + " ==接口==" + httpUrl);
			// A null reply skips parsing, and the method falls through to return null.
			if (result != null) {
				// Malformed reply text makes this constructor throw. The catch below swallows it,
				// and the caller gets null.
				JSONObject json = new JSONObject(result);
				// Checks run in a fixed order: success, then the history check (code is601), then
				// the 507 check. A reply matching none of them returns null, so callers must
				// handle null as well as code-only objects.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					CreateOrderBackJson mCreateOrderBackJson = analyze
							.analyzeJson(result, CreateOrderBackJson.class);
					return mCreateOrderBackJson;
				} else {
					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						// Only the code is set on this object and its other fields keep their
						// defaults, so callers must test the code before reading order data.
						CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
						mCreateOrderBackJson.setCode(BaseApp.code.is601);
						return mCreateOrderBackJson;
					} else {
						if (checkJsonResponse.getInstance()
								.checkResponseIs507(json)) {
							CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
							mCreateOrderBackJson.setCode(BaseApp.code.is507);
							return mCreateOrderBackJson;
						}
					}

				}
			}

		} catch (Exception e) {
			// Exceptions are printed, not rethrown; the failure reaches the caller only as the
			// null below.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public searchOrderListJson searchOrderList(String page, String pageSize,
			String buyerID, String status) {
		// The four arguments are posted as form fields under the keys shown. A HashMap gives no
		// field order.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("buyerID", buyerID);
		params.put("status", status);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchOrderList;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log("查询订单列表 1.2===" + result + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					searchOrderListJson m = analyze.analyzeJson(result,
							searchOrderListJson.class);
					return m;
				} else {
					// After success, the history check maps to is601 and the 402 check to is402.
					// Any other reply falls to null.
					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						searchOrderListJson mm = new searchOrderListJson();
						mm.setCode(BaseApp.code.is601);
						return mm;
					} else {
						if (checkJsonResponse.getInstance()
								.checkResponseIs402(json)) {
							searchOrderListJson mm = new searchOrderListJson();
							mm.setCode(BaseApp.code.is402);
							return mm;
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public searchOrderJson searchOrder(String orderNO) {
		// Posts the order number as the only form field.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchOrder;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log("查询订单 1.3===" + result + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// This chain differs from the others: after success it tries the 402, 500 and 503
				// checks in that order. The history check is never called here, so a reply matched
				// only by it returns null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					searchOrderJson m = analyze.analyzeJson(result,
							searchOrderJson.class);
					return m;
				} else {
					if (checkJsonResponse.getInstance()
							.checkResponseIs402(json)) {
						// Each failure branch builds a fresh, empty searchOrderJson whose only set
						// field is the code.
						searchOrderJson mm = new searchOrderJson();
						mm.setCode(BaseApp.code.is402);
						return mm;
					} else {

						if (checkJsonResponse.getInstance().checkResponseIs500(
								json)) {
							searchOrderJson mm = new searchOrderJson();
							mm.setCode(BaseApp.code.is500);
							return mm;
						} else {
							if (checkJsonResponse.getInstance()
									.checkResponseIs503(json)) {
								searchOrderJson mm = new searchOrderJson();
								mm.setCode(BaseApp.code.is503);
								return mm;
							}
						}

					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String cancelOrder(String orderNO, String userid) {
		// Returns a code string, not a model: is200, is506 or is601, otherwise null.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		params.put("userid", userid);
		String httpUrl = BaseApp.api.base + BaseApp.api.cancelOrder;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log("取消订单 1.4===" + result + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					return BaseApp.code.is200;

				} else {
					// The 506 check runs before the history check, so a reply matching both
					// returns is506.
					if (checkJsonResponse.getInstance().checkResponseIs506(
							json)) {
						return BaseApp.code.is506;
					} else {
						if (checkJsonResponse.getInstance()
								.checkResponseIsHistory(json)) {
							return BaseApp.code.is601;
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String createPayConfirm(String orderNOArr, String userid,
			String transferAmount, String accounts, String accountsName,
			String bank, String buyerPhone, String payBank) {
		// Eight form fields are posted. The bank argument goes under the key "bankID", not "bank".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNOArr", orderNOArr);
		params.put("userid", userid);
		params.put("transferAmount", transferAmount);
		params.put("accounts", accounts);
		params.put("accountsName", accountsName);
		params.put("bankID", bank);

		params.put("buyerPhone", buyerPhone);
		params.put("payBank", payBank);
		String httpUrl = BaseApp.api.base + BaseApp.api.createPayConfirm;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			// Besides the reply and URL, this logs the order list and user id so a transfer record
			// can be traced.
			LogUtil.log(result + "========转账确认单录入 1.5" + " ==接口==" + httpUrl + "======orderNOArr"
					+ orderNOArr + "====userid" + userid);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// The codes come back in this order: is200 on success, then is601 from the history
				// check, then is505.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					return BaseApp.code.is200;

				} else {

					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						return BaseApp.code.is601;
					} else {
						if (checkJsonResponse.getInstance()
								.checkResponseIs505(json)) {
							return BaseApp.code.is505;
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The default is is404 rather than null. A null reply, a parse failure and an unmatched
		// reply all give is404, and callers cannot tell them apart.
		return BaseApp.code.is404;
	}

	@Override
	public String deleteOrder(String orderNO, String userid) {
		// Posts the order number and user id. The result is a code string or null, as the mapping
		// below shows.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		params.put("userid", userid);
		String httpUrl = BaseApp.api.base + BaseApp.api.deleteOrder;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========删除订单 1.6" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// Same mapping as confirmRefund: 200, then 601, otherwise null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					return BaseApp.code.is200;
				} else if (checkJsonResponse.getInstance().checkResponseIsHistory(json)) {
					return BaseApp.code.is601;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void searchSupplierSellOrderList(String page, String pageSize,
			String sellerID, String status) {
		// Posts the seller's paging query. The method returns nothing, so the reply is only logged
		// and checked, and no data reaches the caller.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("sellerID", sellerID);
		params.put("status", status);
		String httpUrl = BaseApp.api.base
				+ BaseApp.api.searchSupplierSellOrderList;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========商家查询卖出订单列表 1.7" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// The boolean from checkResponse is discarded, so success and failure are handled
				// the same here.
				checkJsonResponse.getInstance().checkResponse(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void searchSupplierSellOrder(String orderNO) {
		// Same pattern as the seller list above, for a single order number. The reply goes no
		// further than this method.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchSupplierSellOrder;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========商家查询卖出订单 1.8" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				checkJsonResponse.getInstance().checkResponse(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void searchSupplierBuyOrderList(String page, String pageSize,
			String buyerID, String Status) {
		// Posts the buyer's paging query. Nothing is returned to the caller.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("pageSize", pageSize);
		params.put("buyerID", buyerID);
		// Unlike searchOrderList, this key is spelled "Status" with a capital S, and it is sent
		// exactly as spelled.
		params.put("Status", Status);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchSupplierBuyOrderList;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========查询商家买入订单列表 1.9" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				checkJsonResponse.getInstance().checkResponse(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void searchSupplierBuyOrder(String orderNO) {
		// Single-order form of the buyer query. The reply is logged and checked, then dropped.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchSupplierBuyOrder;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========查询商家买入订单 2.0" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				checkJsonResponse.getInstance().checkResponse(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String createRefund(String orderNO, String userid, String refundCause) {
		// The refund reason is posted with the order number and user id as plain form fields.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNO", orderNO);
		params.put("userid", userid);
		params.put("refundCause", refundCause);
		String httpUrl = BaseApp.api.base + BaseApp.api.createRefund;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========发起退款" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// Same mapping as confirmRefund: 200, then 601, otherwise null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					return BaseApp.code.is200;
				} else if (checkJsonResponse.getInstance().checkResponseIsHistory(json)) {
					return BaseApp.code.is601;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public carRefreshJson carRefresh(String spidArray) {
		// spidArray is sent as one string field. Building and formatting it is the caller's job.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("spidArray", spidArray);
		String httpUrl = BaseApp.api.base + BaseApp.api.carRefresh;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========刷新购物车" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// After success, this chain tries the 402 check and then the 503 check. No history
				// check is made, so a reply matched only by that check gives null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					carRefreshJson mcarRefreshJson = analyze.analyzeJson(
							result, carRefreshJson.class);
					return mcarRefreshJson;
				} else {
					if (checkJsonResponse.getInstance()
							.checkResponseIs402(json)) {
						carRefreshJson mcarRefreshJson = new carRefreshJson();
						mcarRefreshJson.setCode(BaseApp.code.is402);
						return mcarRefreshJson;
					} else {
						if (checkJsonResponse.getInstance().checkResponseIs503(
								json)) {
							carRefreshJson mcarRefreshJson = new carRefreshJson();
							mcarRefreshJson.setCode(BaseApp.code.is503);
							return mcarRefreshJson;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public searchFreightJson searchFreight(String total) {
		// The total is posted as given, with no parsing or range check here.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("total", total);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchFreight;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========查询运费" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// Maps success to a parsed model and the history check to a code-only model with
				// is601. Anything else gives null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					searchFreightJson m = analyze.analyzeJson(result,
							searchFreightJson.class);
					return m;
				} else {
					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						searchFreightJson mm = new searchFreightJson();
						mm.setCode(BaseApp.code.is601);
						return mm;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public searchTransactionCostJson searchTransactionCost(String totalPrice) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Same pattern as searchFreight, with totalPrice as the only field.
		params.put("totalPrice", totalPrice);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchTransactionCost;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========查询交易费" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// Success gives the parsed cost model, and the history check gives is601. Any
				// other reply returns null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					searchTransactionCostJson m = analyze.analyzeJson(result,
							searchTransactionCostJson.class);
					return m;
				} else {
					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						searchTransactionCostJson mm = new searchTransactionCostJson();
						mm.setCode(BaseApp.code.is601);
						return mm;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public searchTimerJson searchTimer() {
		// The map stays empty, so the post carries no form fields.
		HashMap<String, String> params = new HashMap<String, String>();
		String httpUrl = BaseApp.api.base + BaseApp.api.searchTimer;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========查询倒计时" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// Only success is handled, with no code-only object for failures. Every
				// non-success reply, like a null reply or a parse error, returns null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					searchTimerJson m = analyze.analyzeJson(result,
							searchTimerJson.class);
					return m;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public searchBanksJson searchBanks() {
		// Posts with no form fields.
		HashMap<String, String> params = new HashMap<String, String>();
		String httpUrl = BaseApp.api.base + BaseApp.api.searchBanks;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========查询转入行" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// Success gives the parsed bank list, and the history check gives a code-only
				// model with is601. Otherwise the result is null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					searchBanksJson m = analyze.analyzeJson(result,
							searchBanksJson.class);
					return m;
				} else {
					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						searchBanksJson mm = new searchBanksJson();
						mm.setCode(BaseApp.code.is601);
						return mm;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public searchOrderCountJson searchOrderCount(String buyerID) {
		// Posts only the buyer id, and returns the parsed count model, an is601 code-only model,
		// or null.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("buyerID", buyerID);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchOrderCount;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========查询未支付订单数量" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					searchOrderCountJson m = analyze.analyzeJson(result,
							searchOrderCountJson.class);
					return m;
				} else {
					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						searchOrderCountJson mm = new searchOrderCountJson();
						mm.setCode(BaseApp.code.is601);
						return mm;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String confirmTake(String orderNO, String buyerID) {
		// The numbered log lines trace progress up to the request. If the log shows 4 but not 5,
		// sendPost did not return.
		LogUtil.log("1");
		HashMap<String, String> params = new HashMap<String, String>();
		LogUtil.log("2");
		params.put("buyerID", buyerID);
		params.put("orderNO", orderNO);
		LogUtil.log("3");
		String httpUrl = BaseApp.api.base + BaseApp.api.confirmTake;
		HttpClientUtil hcu = new HttpClientUtil();
		LogUtil.log("4");
		String result = hcu.sendPost(httpUrl, params);
		LogUtil.log("5");
		try {
			LogUtil.log(result + "========确认收货" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// Maps success to is200 and the history check to is601. Any other reply returns
				// null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					return BaseApp.code.is200;
				} else {

					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						return BaseApp.code.is601;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String confirmRefund(String orderNO, String buyerID) {
		// Sends the same two fields as confirmTake, to the refund-confirmation endpoint, and uses
		// the same result mapping.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("buyerID", buyerID);
		params.put("orderNO", orderNO);
		String httpUrl = BaseApp.api.base + BaseApp.api.confirmRefund;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========确认退款" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				// is200 on success, is601 from the history check, and otherwise null.
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					return BaseApp.code.is200;
				} else {

					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						return BaseApp.code.is601;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String searchTimerByOrderNOs(String data) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The whole query travels as one string under the key "data". Building that string is the
		// caller's job.
		params.put("data", data);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchTimerByOrderNOs;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========查询订单倒计时" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					// On success the caller gets the server's "timer" text itself, sharing one
					// String return with the code values. If "data" or "timer" is missing, the
					// call throws, the catch swallows it and the result is is404.
					return json.getJSONObject("data").getString("timer");
				} else {
					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						return BaseApp.code.is601;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// As in createPayConfirm, the default is is404, not null.
		return BaseApp.code.is404;
	}

	@Override
	public String searchIsDeliver(String salesmanID) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Posts the salesman id as the only field.
		params.put("salesmanID", salesmanID);
		String httpUrl = BaseApp.api.base + BaseApp.api.searchIsDeliver;
		HttpClientUtil hcu = new HttpClientUtil();
		String result = hcu.sendPost(httpUrl, params);
		try {
			LogUtil.log(result + "========查询业代是否送货" + " ==接口==" + httpUrl);
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if (checkJsonResponse.getInstance().checkResponse(json)) {
					// Returns the raw "isDeliver" string from the "data" object. A missing key
					// throws, is caught, and ends as null.
					return json.getJSONObject("data").getString("isDeliver");
				} else {
					if (checkJsonResponse.getInstance().checkResponseIsHistory(
							json)) {
						return BaseApp.code.is601;
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike searchTimerByOrderNOs, the default here is null. Callers of the two
		// string-returning lookups must check for different fallback values.
		return null;
	}


}
