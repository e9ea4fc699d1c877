/*
 * Declares the supplier-side server operations: looking up a template, listing sold orders,
 * publishing items, listing and keyword-searching published items, editing a published item and
 * taking items off the shelf. GongHuoShangAppEngineImpl implements each of them over HTTP POST.
 */
package com.cysano.engin;

import com.cysano.framework.model.queryPhoneTemplateJson;
import com.cysano.framework.model.queryPublishListJson;
import com.cysano.framework.model.searchSupplierSellOrderListJson;

/**
 * The list and search methods take page and pageSize as strings, and the implementation passes
 * them through unchanged.
 */
public interface GongHuoShangAppEngine {


  /**
   * 查询供应商后台模板
   */
  queryPhoneTemplateJson queryPhoneTemplate(String typeID);

  /**
   * 商家查询卖出订单列表
   */
  searchSupplierSellOrderListJson searchSupplierSellOrderList(String page, String pageSize,
      String sellerID,
      String status);

  /**
   * 商家发布物品 方法
   */
  String publish(String sellerID, String productNO, String amount, String price, String typeID);

  /**
   * 商家查看自己铺货的物品 方法
   */
  queryPublishListJson queryPublishList(String page, String pageSize, String sellerID);

  /**
   * 修改供应商发布的产品 价格和数量
   */
  String updatePublishProduct(String id, String sellerID, String typeID,
      String price, String amount, String productNO, String isValid, String brandID);

  /**
   * 供应商发布的产品下架接口
   */
  String downShelf(String spid, String sellerID, String typeID, String brandID);

  /**
   * 根据用户信息查询发布中的商品方法
   */
  queryPublishListJson queryBySellerID(String keyword, String sellerID, String page, String pageSize);

}
