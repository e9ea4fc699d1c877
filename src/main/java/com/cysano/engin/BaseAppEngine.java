package com.cysano.engin;

import android.graphics.Bitmap;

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

import java.io.File;

/**
 * Network-backed operations for the shop app. Methods returning model objects give null when
 * nothing usable came back; callers must check.
 */
public interface BaseAppEngine {

  /**
   * 网络成功回调
   */
  void NetSuccess();

  /**
   * 网络失败回调
   */
  void outPutError(String error);

  /**
   * 加密密码
   */
  String pass(String password);

  /**
   * 绑定
   */
  boolean bind(String userID, String phone, String vcode, String password);

  /**
   * page and pageSize are passed as strings, so any numeric checks are left to the caller or the
   * server.
   */
  searchThingJson searchThing(String keyword, String page, String pageSize);

  showThingJson showThing(String thingType, String page, String pageSize);

  showOneKeyThingJson showOneKeyThing(String thingKind);


  void payThingkind(String phone, String descr);

  ThingDetailJson ThingDetail(String thingID);

  /**
   * Returns the verification-code image for the given phone; the same phone is then passed to
   * checkVCode.
   */
  Bitmap vcode(String phone, String mid);

  String checkVCode(String phone, String code);

  String findPass(String phone, String vcode, String password,
      String confirmPass);

  String updatePass(String userID, String oldPassword, String password,
      String confirmPass);

  HotPinpaiJson hotPinpai();

  PinpaiJson Pinpai();

  PinpaiSKUJson PinpaiSKU(String spid, String brands);

  loginJson login(String userID, String password, String action);

  /**
   * Two image files are uploaded along with the text fields; the argument order must match the
   * parameter order here, since every field is a String.
   */
  String registerMember(File imgData, File imgData1, String name,
      String account, String password, String oid, String title, String address, String license,String father,String city,String remarks
  , String voucher, String bank, String points5);


  /**
   * 修改地址
   */
  String updateAddress(String userID, String address);

  /**
   * 修改信息
   */
  boolean update(String userID, String voucher, String license, String title, String address, String bank);

  queryJson query();

  /**
   * 查询小屏模板信息
   */
  queryUrlJson queryUrl(String modelID);

  registerMessageJson registerMessage(String orderID);
}
