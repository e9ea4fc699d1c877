package com.cysano.engin;

import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.carRefreshJson;
import com.cysano.framework.model.searchBanksJson;
import com.cysano.framework.model.searchFreightJson;
import com.cysano.framework.model.searchOrderCountJson;
import com.cysano.framework.model.searchOrderJson;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.framework.model.searchTimerJson;
import com.cysano.framework.model.searchTransactionCostJson;

/**
 * Order-related operations. Several search methods return void and only show their results through
 * other callbacks.
 */
public interface OrderAppEngine {

  /**
   * page is the only argument; the cart is not tied to a user through this signature.
   */
  carRefreshJson carRefresh(String page);

  /**
   * 创建订单接口
   *
   * @param orderInfo 做订单的信息串，订单信息串以 "$"分割，相信叙述如下： / userID/sName/ sAddress/dName/ dAddress
   * /sDetailAddress/ dPhone/payType/sCellPhone / orderList：[{"productNO":"123",
   * "spid":"222","price" : "22.3","productType" : "1","amont" : "1"},
   * {"productNO":"123", "spid":"333","price" : "22.3","productType" : "1","amont":
   * "1"}] /
   */
  CreateOrderBackJson CreateOrder(String orderInfo);

  /**
   * 创建支付接口
   */
  String createPayConfirm(String phone, String phoneCode, String payInfo, String payDetail,
      String voucher, String bankID, String payType, String orderID);

  /**
   * 创建退款接口 retJSON 是退货的商品id 格式: [ { orderID:"111", //对应订单id orderDetailID:"111"
   * //订单中单个商品的id productNO:"111" // 数量} { orderID:"111", //对应订单id orderDetailID:"111"
   * // 订单中单个商品的id productNO:"111" // 数量} ]
   */
  String createRefund(String phone, String retJSON, String reason);

  /**
   * 取消订单
   */
  String cancelOrder(String phone, String orderID);

  /**
   * orderType 1用户待付款订单,2用户代发货订单,3用户待收货订单+运费补偿,4用户待收货
   * +运费无补偿,5用户完成订单(包括退货中和信息异常订单)
   */
  searchOrderListJson searchOrderList(String phone, String orderType, String page, String pageSize);

  /**
   * 查询订单详细
   */
  searchOrderJson searchOrder(String orderID);

  /**
   * 确认收货接口
   */
  String confirmTake(String phone, String orderID);

  /**
   * 商家订单列表
   */ //flag 1 待发货列表,2已发货列表,3退货列表,4异常列表
  void searchSupplierBuyOrderList(String userID, String orderType, String page, String pageSize);

  /**
   * 商家订单明细
   */
  void searchSupplierBuyOrder(String orderID);

  /**
   * 供应商 订单列表
   */ //2 发货列表,4 退货列表,5 完成列表)
  void searchSupplierSellOrderList(String userID, String orderType, String page, String pageSize);

  /**
   * 供应商订单明细
   */
  void searchSupplierSellOrder(String orderID);


  /**
   * 删除订单
   */
  String deleteOrder(String userID, String orderID);

  /**
   * 支付完成再确认订单号已经付款
   */
  String searchIsDeliver(String orderID);

  /**
   * 确认退款接口
   */
  String confirmRefund(String phone, String refundID);

  //运费提成查询
  searchFreightJson searchFreight(String yingyun);

  /**
   * 查询银行卡
   */
  searchBanksJson searchBanks();


  /**
   * Takes no arguments, unlike searchTimerByOrderNOs, which takes one string of order IDs.
   */
  searchTimerJson searchTimer();

  /**
   * 自动查询时间
   */
  String searchTimerByOrderNOs(String orderIDS);

  /**
   * 查询订单个数
   */
  searchOrderCountJson searchOrderCount(String userID);

  /**
   * 计算交易手续费
   */
  searchTransactionCostJson searchTransactionCost(String titlel);

}
