/*
 * Implements the supplier operations by sending form POST requests to the server and turning the
 * replies into model objects or status-code strings. Each method puts its arguments into a
 * HashMap, posts it to BaseApp.api.base plus the endpoint path through a new HttpClientUtil, and
 * logs the raw reply with the URL. The reply is parsed into a JSONObject and run through the
 * checkJsonResponse singleton's checks in a fixed order. The success check leads to
 * analyze.analyzeJson or is200, and other recognised outcomes map to BaseApp.code values.
 * Exceptions inside each try are printed and swallowed, so failures surface as null or is404
 * rather than as thrown errors.
 */
package com.cysano.engine.impl;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.GongHuoShangAppEngine;
import com.cysano.framework.model.queryPhoneTemplateJson;
import com.cysano.framework.model.queryPublishListJson;
import com.cysano.framework.model.searchSupplierSellOrderListJson;
import com.cysano.framework.netapp.HttpClientUtil;
import com.cysano.utils.LogUtil;
import com.cysano.utils.analyze;
import com.cysano.utils.checkJsonResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no fields, and each call creates its own params map and HttpClientUtil, so calls share no
 * state within this class.
 */
public class GongHuoShangAppEngineImpl implements GongHuoShangAppEngine {

  /**
   * Returns the parsed template model on success, or a bare model whose code is is601 when the
   * history check matches. It returns null when the reply is null, matches neither check, or fails
   * to parse.
   */
  @Override
  public queryPhoneTemplateJson queryPhoneTemplate(String typeID) {
    Map<String, String> params = null;
    JSONObject jsonObject = null;
    queryPhoneTemplateJson mqueryPhoneTemplateJson = null;

    params = new HashMap<String, String>();
    params.put("typeID", typeID);
    String url = BaseApp.api.base + BaseApp.api.queryPhoneTemplate;
    HttpClientUtil httpClientUtil = new HttpClientUtil();
    // The request is sent before the try, so an exception thrown by sendPost itself is not caught
    // in this method.
    String json = httpClientUtil.sendPost(url, params);
    try {
      LogUtil.log(
          json + "=======供应商后台模板查询接口" + " ==接口==" + url);

      // A null body skips parsing and leaves the result null.
      if (json != null) {
        jsonObject = new JSONObject(json);
        // checkResponse is tried first, and the branches below run only if it fails, so the first
        // check that matches decides the result.
        if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
          mqueryPhoneTemplateJson = analyze.analyzeJson(json, queryPhoneTemplateJson.class);

        } else if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
          // The fresh model carries only the code, which lets a caller tell this case apart from
          // the null that means failure.
          mqueryPhoneTemplateJson = new queryPhoneTemplateJson();
          mqueryPhoneTemplateJson.setCode(BaseApp.code.is601);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mqueryPhoneTemplateJson;
  }

  /**
   * Maps the reply to a code string, testing success (is200), then is601, is300 and is3001 in that
   * order. For example, a body rejected by checkResponse and the history check but accepted by
   * checkResponseIs300 returns is300.
   */
  @Override
  public String publish(String sellerID, String productNO, String amount, String price,
      String typeID) {
    Map<String, String> params = null;
    JSONObject jsonObject = null;

    params = new HashMap<String, String>();
    params.put("sellerID", sellerID);
    params.put("productNO", productNO);
    params.put("amount", amount);
    params.put("price", price);

    params.put("typeID", typeID);

    String url = BaseApp.api.base + BaseApp.api.publish;
    HttpClientUtil httpClientUtil = new HttpClientUtil();
    String json = httpClientUtil.sendPost(url, params);
    try {
      LogUtil.log("  =-=供应商后台商品发布接口==="
          + json + " ==接口==" + url);
      if (json != null) {
        jsonObject = new JSONObject(json);
        if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
          return BaseApp.code.is200;

        } else if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
          return BaseApp.code.is601;
        } else if (checkJsonResponse.getInstance().checkResponseIs300(jsonObject)) {
          return BaseApp.code.is300;
        } else if (checkJsonResponse.getInstance().checkResponseIs3001(jsonObject)) {
          return BaseApp.code.is3001;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached on a null reply, a reply that matches no check, or a caught exception.
    return BaseApp.code.is404;
  }

  /**
   * Follows the same flow as queryPhoneTemplate, with an extra is402 branch that also produces a
   * code-only model.
   */
  @Override
  public queryPublishListJson queryPublishList(String page, String pageSize, String sellerID) {
    Map<String, String> params = null;
    JSONObject jsonObject = null;
    queryPublishListJson mqueryPublishListJson = null;

    params = new HashMap<String, String>();
    params.put("page", page);
    params.put("pageSize", pageSize);
    params.put("sellerID", sellerID);
    String url = BaseApp.api.base + BaseApp.api.queryPublishList;
    HttpClientUtil httpClientUtil = new HttpClientUtil();
    String json = httpClientUtil.sendPost(url, params);
    try {
      LogUtil.log(
          json + "=======查询供应商发布商品接口" + " ==接口==" + url);
      if (json != null) {
        jsonObject = new JSONObject(json);
        if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
          mqueryPublishListJson = analyze.analyzeJson(json, queryPublishListJson.class);

        } else if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
          mqueryPublishListJson = new queryPublishListJson();
          mqueryPublishListJson.setCode(BaseApp.code.is601);
        } else if (checkJsonResponse.getInstance().checkResponseIs402(jsonObject)) {
          mqueryPublishListJson = new queryPublishListJson();
          mqueryPublishListJson.setCode(BaseApp.code.is402);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mqueryPublishListJson;
  }

  /**
   * Returns is200 or is601, otherwise null; unlike publish it has no is404 fallback, so callers
   * must handle null.
   */
  @Override
  public String updatePublishProduct(String id, String sellerID, String typeID, String price,
      String amount, String productNO, String isValid, String brandID) {
    Map<String, String> params = null;
    JSONObject jsonObject = null;

    params = new HashMap<String, String>();
    params.put("id", id);
    params.put("sellerID", sellerID);
    params.put("price", price);
    params.put("amount", amount);
    params.put("productNO", productNO);
    params.put("typeID", typeID);
    params.put("isValid", isValid);
    params.put("brandID", brandID);
    String url = BaseApp.api.base + BaseApp.api.updatePublishProduct;
    HttpClientUtil httpClientUtil = new HttpClientUtil();
    String json = httpClientUtil.sendPost(url, params);
    try {
      LogUtil.log(
          json + "=======修改供应商发布的产品 价格和" + " ==接口==" + url);

      // There is no null check on json here, so any exception raised while building the JSONObject
      // is caught below and the method returns null.
      jsonObject = new JSONObject(json);
      if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
        return BaseApp.code.is200;
      } else if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
        return BaseApp.code.is601;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Handles the reply the same way as updatePublishProduct: is200, is601 or null.
   */
  @Override
  public String downShelf(String spid, String sellerID, String typeID, String brandID) {
    Map<String, String> params = null;
    JSONObject jsonObject = null;

    params = new HashMap<String, String>();
    params.put("spid", spid);
    params.put("sellerID", sellerID);
    params.put("typeID", typeID);
    params.put("brandID", brandID);

    String url = BaseApp.api.base + BaseApp.api.downShelf;
    HttpClientUtil httpClientUtil = new HttpClientUtil();
    String json = httpClientUtil.sendPost(url, params);
    try {
      LogUtil.log(
          json + "=======供应商发布的产品下架接口" + " ==接口==" + url);

      jsonObject = new JSONObject(json);
      if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
        return BaseApp.code.is200;
      } else if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
        return BaseApp.code.is601;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Makes only the success check, so every other reply, including those that queryPublishList maps
   * to is601 or is402, yields null.
   */
  @Override
  public searchSupplierSellOrderListJson searchSupplierSellOrderList(String page, String pageSize,
      String sellerID, String status) {
    Map<String, String> params = null;
    JSONObject jsonObject = null;
    searchSupplierSellOrderListJson mSearchSupplierSellOrderList = null;

    params = new HashMap<String, String>();
    params.put("page", page);
    params.put("pageSize", pageSize);
    params.put("sellerID", sellerID);
    params.put("status", status);
    String url = BaseApp.api.base + BaseApp.api.searchSupplierSellOrderList;
    HttpClientUtil httpClientUtil = new HttpClientUtil();
    String json = httpClientUtil.sendPost(url, params);
    try {
      LogUtil.log(
          json + "=======商家查询卖出订单列表" + " ==接口==" + url);
      if (json != null) {
        jsonObject = new JSONObject(json);
        if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
          // analyze.analyzeJson builds the model from the raw json string, while jsonObject serves
          // only for the checks.
          mSearchSupplierSellOrderList = analyze.analyzeJson(json,
              searchSupplierSellOrderListJson.class);

        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return mSearchSupplierSellOrderList;
  }

  /**
   * Sends keyword together with sellerID and the paging values, and handles the same cases as
   * queryPublishList plus is503, each as a code-only model.
   */
  @Override
  public queryPublishListJson queryBySellerID(String keyword, String sellerID, String page,
      String pageSize) {
    Map<String, String> params = null;
    JSONObject jsonObject = null;
    queryPublishListJson mqueryPublishListJson = null;

    params = new HashMap<String, String>();
    params.put("keyword", keyword);
    params.put("sellerID", sellerID);
    params.put("page", page);
    params.put("pageSize", pageSize);
    String url = BaseApp.api.base + BaseApp.api.queryBySellerID;
    HttpClientUtil httpClientUtil = new HttpClientUtil();
    String json = httpClientUtil.sendPost(url, params);
    try {
      LogUtil.log(
          json + "=======搜索 供应商发布的产品 接口" + " ==接口==" + url);
      if (json != null) {
        jsonObject = new JSONObject(json);
        if (checkJsonResponse.getInstance().checkResponse(jsonObject)) {
          mqueryPublishListJson = analyze.analyzeJson(json, queryPublishListJson.class);

        } else if (checkJsonResponse.getInstance().checkResponseIsHistory(jsonObject)) {
          mqueryPublishListJson = new queryPublishListJson();
          mqueryPublishListJson.setCode(BaseApp.code.is601);
        } else if (checkJsonResponse.getInstance().checkResponseIs402(jsonObject)) {
          mqueryPublishListJson = new queryPublishListJson();
          mqueryPublishListJson.setCode(BaseApp.code.is402);
        } else if (checkJsonResponse.getInstance().checkResponseIs503(jsonObject)) {
          mqueryPublishListJson = new queryPublishListJson();
          mqueryPublishListJson.setCode(BaseApp.code.is503);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Null here means the reply was null, failed to parse, or matched none of the four checks.
    return mqueryPublishListJson;
  }
}
