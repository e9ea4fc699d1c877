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
 * Order-related operations. Several search methods return void and drop their results.
 */
public interface OrderAppEngine {

  /**
   * spidArray is the only argument; the cart is not tied to a user through this signature.
   */
  carRefreshJson carRefresh(String spidArray);

  /**
   * 创建订单接口
   */
  CreateOrderBackJson CreateOrder(String orderData);

  /**
   * 创建支付接口
   */
  String createPayConfirm(String orderNOArr, String userid, String transferAmount, String accounts,
      String accountsName, String bank, String buyerPhone, String payBank);

  /**
   * 创建退款接口
   */
  String createRefund(String orderNO, String userid, String refundCause);

  /**
   * 取消订单
   */
  String cancelOrder(String orderNO, String userid);

  /**
   * status 1用户待付款订单,2用户代发货订单,3用户待收货订单+运费补偿,4用户待收货
   * +运费无补偿,5用户完成订单(包括退货中和信息异常订单)
   */
  searchOrderListJson searchOrderList(String page, String pageSize, String buyerID, String status);

  /**
   * 查询订单详细
   */
  searchOrderJson searchOrder(String orderNO);

  /**
   * 确认收货接口
   */
  String confirmTake(String orderNO, String buyerID);

  /**
   * 商家订单列表
   */ //status 1 待发货列表,2已发货列表,3退货列表,4异常列表
  void searchSupplierBuyOrderList(String page, String pageSize, String buyerID, String status);

  /**
   * 商家订单明细
   */
  void searchSupplierBuyOrder(String orderNO);

  /**
   * 供应商 订单列表
   */ //2 发货列表,4 退货列表,5 完成列表)
  void searchSupplierSellOrderList(String page, String pageSize, String sellerID, String status);

  /**
   * 供应商订单明细
   */
  void searchSupplierSellOrder(String orderNO);


  /**
   * 删除订单
   */
  String deleteOrder(String orderNO, String userid);

  /**
   * 查询业代是否送货
   */
  String searchIsDeliver(String salesmanID);

  /**
   * 确认退款接口
   */
  String confirmRefund(String orderNO, String buyerID);

  //运费提成查询
  searchFreightJson searchFreight(String total);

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
  String searchTimerByOrderNOs(String data);

  /**
   * 查询订单个数
   */
  searchOrderCountJson searchOrderCount(String buyerID);

  /**
   * 计算交易手续费
   */
  searchTransactionCostJson searchTransactionCost(String totalPrice);

}
