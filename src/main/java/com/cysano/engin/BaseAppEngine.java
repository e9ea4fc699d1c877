/*
 * Declares the app's general server operations: searching, listing and showing items, brand and
 * brand-SKU lookups, login, member registration with two files, verification codes, password
 * recovery and change, address and profile updates, push binding, and the broadcast URL lookup.
 * Results come back as model objects, strings, booleans or a Bitmap. Callers depend only on these
 * signatures, and how each call reaches the server is left to the implementing class.
 */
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

public interface BaseAppEngine {

  /**
   * 判断网络通讯是否成功
   */
  void NetSuccess();

  /**
   * 输出错误日志
   */
  void outPutError(String errorStr);

  /**
   * 找回密码验证接口
   */
  String pass(String mobilePhone);

  /**
   * 绑定
   */
  boolean bind(String userID, String channelID, String pushUserID, String nativeType);

  /**
   * page and pageSize are strings rather than numbers, like most parameters declared here.
   */
  searchThingJson searchThing(String keyword, String page, String pageSize);

  showThingJson showThing(String page, String pageSize, String isAll);

  showOneKeyThingJson showOneKeyThing(String typeID);


  void payThingkind(String spid, String typeID);

  ThingDetailJson ThingDetail(String typeID);

  /**
   * Returns the verification-code image for the given phone.
   */
  Bitmap vcode(String mobilePhone, String isBusiness);

  String checkVCode(String mobilePhone, String vcode);

  String findPass(String mobilePhone, String vcode, String password,
      String passwordRepeat);

  String updatePass(String userID, String oldPass, String newPass,
      String repeatPass);

  HotPinpaiJson hotPinpai();

  PinpaiJson Pinpai();

  PinpaiSKUJson PinpaiSKU(String brandID, String isSupplier);

  loginJson login(String mobilePhone, String password, String vcode);

  /**
   * Takes two File uploads plus the member's contact, company, licence, ID-card, region and
   * referrer fields, and returns the outcome as a String.
   */
  String registerMember(File file1, File file2, String mobilePhone,
      String vcode, String otherContact, String realName, String companyName, String businessLicenseNO, String idcardNO,String province,String city,String county
  , String address, String referrer, String referrerPhone);


  /**
   * 修改地址
   */
  String updateAddress(String buyerID, String address);

  /**
   * 修改信息
   */
  boolean update(String buyerID, String company, String weixin, String contactTel, String shopNotices, String address);

  queryJson query();

  /**
   * 获取 全体推送 打开的URL
   */
  queryUrlJson queryUrl(String appid);

  /**
   * Needs only a phone number, unlike vcode, which also takes isBusiness.
   */
  registerMessageJson registerMessage(String mobilePhone);
}
