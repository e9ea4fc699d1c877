/*
 * Packs the order fields and the parallel item lists into a CreateOrderJson. It returns the string
 * that analyze.analyzeToJson produces for that object and also logs it.
 */
package com.cysano.utils;

import com.cysano.framework.model.CreateOrderJson;
import com.cysano.framework.model.CreateOrderitem;

import java.util.ArrayList;
import java.util.List;

/**
 * 格式化订单创建时的数据
 */
public class CreateOrderStringToInputStream {

	public static String Way(String buyerID, String buyerRemark, String freight, String transactionCost,
			String paymentType, String logisticsName, List<String> spid, List<String> sellerID, List<String> quantity) {
		CreateOrderJson mCreateOrderJson = new CreateOrderJson();
		mCreateOrderJson.setBuyerID(buyerID);
		mCreateOrderJson.setBuyerRemark(buyerRemark);
		mCreateOrderJson.setFreight(freight);
		mCreateOrderJson.setPaymentType(paymentType);
		mCreateOrderJson.setTransactionCost(transactionCost);
		mCreateOrderJson.setLogisticsName(logisticsName);

		List<CreateOrderitem> order_item = new ArrayList<CreateOrderitem>();
		// Item i joins spid[i], sellerID[i] and quantity[i]. The count comes from spid, so the
		// other two lists need at least as many entries, or get() throws
		// IndexOutOfBoundsException. An empty spid gives an empty item list.
		for (int i = 0; i < spid.size(); i++) {
			order_item.add(new CreateOrderitem(spid.get(i), sellerID.get(i), quantity.get(i)));
		}
		mCreateOrderJson.setOrderItem(order_item);
		LogUtil.log(analyze.analyzeToJson(mCreateOrderJson));
		return analyze.analyzeToJson(mCreateOrderJson);
	}

}
