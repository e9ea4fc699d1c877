package com.cysano.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Order list reply. It is Serializable so the orders can be passed to a detail screen.
 */
public class searchOrderListData implements Serializable {

	
	/**
	 *    "success": true,
    "orders": [
        
        {
            "quantityAmount": "7", -总数
            "transactionCost": "3.5", -交易手续费
            "status": "-30",-订单状态（如: -1-未支付订单,-20-支付失败,-30-付款确认中,10-支付完成等待收货,40-交易完成,5-支付完成等待发货)
            "freight": "6", -运费
            "createTime": ..., 
            "timer": ...,-下单时间
            "orderItem": [ -订单list
                {
                    "quantity": "7", 
                    "spid": "01399589", -订单编号 
                    "productName": "华为（HUAWEI）荣耀畅玩4A 移动4G手机 电谍黑 ", 
                    "unitPrice": "494",-单件价格 
                    "spThumbpic": ...
                }
            ], 
            "orderNO": "11160108010008",
            "totalPrice": "3491",-总价
            "operateStatus": "0"-操作状态 (Json格式: {"orderStatusName":"订单状态","statusName":"操作描述","operationList":[{"opCode": "操作来源_操作码","opName": "出库","agentID": "专卖商ID"],"agentName": "XX专卖商名称"}])
        }
    ]
}
	 */
	
	private List<searchOrderListOrders> orders;

	/**
	 * @return the orders
	 */
	public List<searchOrderListOrders> getOrders() {
		return orders;
	}

	/**
	 * @param orders the orders to set
	 */
	public void setOrders(List<searchOrderListOrders> orders) {
		this.orders = orders;
	}

	
	
}
