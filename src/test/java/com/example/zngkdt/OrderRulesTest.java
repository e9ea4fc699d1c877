package com.example.zngkdt;

import static com.example.zngkdt.OrderJobsTest.addToCart;
import static com.example.zngkdt.OrderJobsTest.chooseBank;
import static com.example.zngkdt.OrderJobsTest.createOrder;
import static com.example.zngkdt.OrderJobsTest.detail;
import static com.example.zngkdt.OrderJobsTest.engine;
import static com.example.zngkdt.OrderJobsTest.mine;
import static com.example.zngkdt.OrderJobsTest.offer;
import static com.example.zngkdt.OrderJobsTest.orders;
import static com.example.zngkdt.OrderJobsTest.pickLogistics;
import static com.example.zngkdt.OrderJobsTest.row;
import static com.example.zngkdt.OrderJobsTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.model.orderNOArr;
import com.cysano.framework.ui.MineActivity.MineWeiDianOrderByCarActivity;
import com.cysano.framework.ui.XuanJiActivity.CreateOrderByMyCarActivity;
import com.cysano.framework.ui.XuanJiActivity.MyCarActivity;
import com.cysano.framework.ui.XuanJiActivity.PayOnLineSelectBankAndPaySecond;
import com.cysano.framework.ui.XuanJiActivity.PayOnLineSelectBankAndPayThird;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneDetailActivity;
import com.cysano.utils.analyze;

/** The rules the order and pay jobs rest on: stock, the payment deadline, the actions per status, the 506 reply. */
public class OrderRulesTest extends ShopTest {

	/** Stock: the detail page refuses more than stock; stock sold meanwhile answers 507 库存不足 and keeps the cart; the cart then blocks Submit. */
	@Test
	public void stockCheck() {
		// Every later step uses the retailer's cart and orders, so no screen here reaches the
		// login page.
		signIn(RETAILER);
		addToCart("301", 1, "3"); // offer 18, stock 3
		// A second cart row, so the count of 2 checked after the refusal covers the whole cart.
		addToCart("101", 0, "1");
		SelectPhoneDetailActivity more = offer("301", 1);
		// The cart already holds all 3 in stock, so adding 1 more is refused and the toast names
		// the 3 left.
		type(more, R.id.onething_detail_num, "1");
		tap(more, R.id.onething_detail_joincar);
		waitForToast("当前报价下库存仅剩3台，请尽快下单");

		CreateOrderByMyCarActivity order = start(CreateOrderByMyCarActivity.class);
		// Stock on the server drops to 2 while the cart still asks for 3.
		createOrder("1", "18"); // one of the three is sold elsewhere
		pickLogistics(order, 0);
		// Counted after the outside order exists, so an unchanged count shows the refused submit
		// created nothing.
		int before = engine().searchOrderList("1", "10", BaseApp.userId, "").getData().getOrders().size();
		tap(order, R.id.mycarcreateorder_submit);
		waitForToast("库存不足");
		// The screen stays open with Submit enabled, so the user can change the cart and retry.
		assertTrue(!order.isFinishing() && order.findViewById(R.id.mycarcreateorder_submit).isEnabled());
		assertEquals(2, new DBdao(order).select().size());
		assertEquals(before, engine().searchOrderList("1", "10", BaseApp.userId, "").getData().getOrders().size());

		final MyCarActivity car = start(MyCarActivity.class);
		// Opening the cart refreshes the stored stock to 3 minus the 1 sold elsewhere, and Create
		// stays disabled while the cart asks for more.
		waitFor(() -> "2".equals(new DBdao(car).select().get(0).getStoreAmount()) && !car.findViewById(R.id.mycar_create).isEnabled());
	}

	/** Deadline: a transfer sent after it answers 505 订单支付超时; a pay screen opened after it says 订单取消; the order is then cancelled. */
	@Test
	public void paymentDeadline() {
		signIn(RETAILER);
		// a is created before b. The unpaid list shows b at row 0 and a at row 1.
		String a = createOrder("2", "9");
		String b = createOrder("2", "12");
		MineWeiDianOrderByCarActivity unpaid = orders(mine().get(), R.id.mineweidianfragment_daifu);
		row(unpaid, 0).findViewById(R.id.item_all_orderfragment_goPay).performClick(); // b
		PayOnLineSelectBankAndPaySecond second = chooseBank(unpaid, 0);
		tap(second, R.id.payonlinfselectbank_and_pay_second_submit);
		PayOnLineSelectBankAndPayThird third = next(second, PayOnLineSelectBankAndPayThird.class);
		type(third, R.id.payonlineselectandpaythird_kaihuren, "李明");
		type(third, R.id.payonlineselectandpaythird_shoukuanyinhang, "招商银行");
		type(third, R.id.payonlineselectandpaythird_yinhangkahao, "6225880000000001");
		// Expired only after the form is filled, so the 505 comes from the submit and not from
		// opening the screen.
		assertTrue(server.expireOrder(b));
		tap(third, R.id.payonlineselectandpaythird_submit);
		waitForToast("订单支付超时");
		assertTrue(third.isFinishing());
		// Status "0": a timed-out order is cancelled on the server, not just refused.
		assertEquals("0", engine().searchOrder(b).getData().getStatus());

		assertTrue(server.expireOrder(a));
		// The list was not refreshed, so a still shows as payable although it has expired.
		row(unpaid, 1).findViewById(R.id.item_all_orderfragment_goPay).performClick(); // a, still listed
		final PayOnLineSelectBankAndPaySecond late = chooseBank(unpaid, 0);
		// This time the refusal comes as soon as the pay screen opens, before any form is shown.
		waitForToast("订单取消");
		assertTrue(late.isFinishing());
		MineWeiDianOrderByCarActivity all = orders(mine().get(), R.id.mineweidian_all_order);
		assertEquals(Arrays.asList("交易取消", "交易取消"), Arrays.asList(status(all, 0), status(all, 1)));
		// Only row 0 is checked: a cancelled row hides both pay and cancel.
		assertEquals(Arrays.asList(View.GONE, View.GONE),
				Arrays.asList(row(all, 0).findViewById(R.id.item_all_orderfragment_goPay).getVisibility(),
						row(all, 0).findViewById(R.id.item_all_orderfragment_cancel).getVisibility()));
	}

	/** Actions per status, the same on the row and on the detail: pay, cancel, confirm receipt, confirm refund. */
	@Test
	public void actionsEachStatusOffers() {
		signIn(RETAILER);
		// Two new orders come first in the list. The other five rows come from the data the server
		// is reseeded with before each test.
		createOrder("1", "9"); // cash on delivery: 备货中, operateStatus 1
		createOrder("2", "12"); // bank transfer: 待付款
		MineWeiDianOrderByCarActivity all = orders(mine().get(), R.id.mineweidian_all_order);
		List<String> expected = Arrays.asList("待付款 pay cancel", "备货中 cancel", "备货中 cancel", "退款中 refund",
				"配送中 receipt", "已发货 receipt", "交易成功");
		// Order must match the names in offers(): pay, cancel, receipt, refund.
		int[] rowIds = { R.id.item_all_orderfragment_goPay, R.id.item_all_orderfragment_cancel,
				R.id.item_all_orderfragment_getGoodOk, R.id.item_all_orderfragment_cancel_pay };
		int[] detailIds = { R.id.mineweidianhuoorderdetail_goPay, R.id.mineweidianhuoorderdetail_cancel,
				R.id.mineweidianhuoorderdetail_getGoodOk, R.id.mineweidianhuoorderdetail_cancel_pay };
		List<String> rows = new ArrayList<String>(), details = new ArrayList<String>();
		for (int i = 0; i < expected.size(); i++) {
			rows.add(offers(status(all, i), row(all, i), rowIds));
			// One detail screen per row, so a row and its detail must offer the same actions for
			// the two lists to match.
			Activity d = detail(all, i);
			details.add(offers(text(d, R.id.mineweidianhuoorderdetail_wanchengstaues), d.getWindow().getDecorView(), detailIds));
		}
		assertEquals(expected, rows);
		assertEquals(expected, details);
	}

	/** 506: an order that moved on after it was listed cannot be cancelled, from the row or the detail; a shipped order answers 506. */
	@Test
	public void cancelRefused506() {
		signIn(RETAILER);
		String a = createOrder("2", "9");
		String b = createOrder("2", "12");
		MineWeiDianOrderByCarActivity unpaid = orders(mine().get(), R.id.mineweidianfragment_daifu);
		// Opened before the payments, so this detail still offers cancel.
		Activity d = detail(unpaid, 1); // a
		// Both orders move on from outside, so the open screens are out of date.
		payElsewhere(a);
		payElsewhere(b);
		// Row 0 is b.
		OrderJobsTest.confirm(row(unpaid, 0), R.id.item_all_orderfragment_cancel);
		waitForToast("订单已出库，无法取消");
		// The refusal does not refresh the list, so the row keeps its old status.
		assertEquals("待付款", status(unpaid, 0));
		// Without this, the identical toast from the row would satisfy the next wait at once.
		ShadowToast.reset();
		OrderJobsTest.confirm(d, R.id.mineweidianhuoorderdetail_cancel);
		waitForToast("订单已出库，无法取消");
		assertEquals(Arrays.asList("2", "2"), Arrays.asList(engine().searchOrder(a).getData().getStatus(),
				engine().searchOrder(b).getData().getStatus()));
		// A seeded order that has shipped. The direct call answers 506 with no screen involved.
		assertEquals(BaseApp.code.is506, engine().cancelOrder("11160110000002", BaseApp.userId));
	}

	// ---- helpers

	/** "status action…" for the action buttons shown among ids (pay, cancel, receipt, refund). */
	static String offers(String status, View in, int[] ids) {
		// Matched to ids by index, so ids may hold at most four entries. Example: status 待付款 with
		// pay and cancel visible gives "待付款 pay cancel".
		String[] names = { " pay", " cancel", " receipt", " refund" };
		StringBuilder b = new StringBuilder(status);
		for (int i = 0; i < ids.length; i++) {
			// INVISIBLE and GONE both count as not offered.
			if (in.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
				b.append(names[i]);
			}
		}
		return b.toString();
	}

	/** The order is paid from another device by the call the transfer form makes. */
	static void payElsewhere(String orderNO) {
		orderNOArr o = new orderNOArr();
		o.setOrderNO(orderNO);
		// Asserting 200 stops the test here if the outside payment is refused, so later checks
		// never run on an unpaid order.
		assertEquals(BaseApp.code.is200, engine().createPayConfirm(analyze.analyzeToJson(Arrays.asList(o)), BaseApp.userId,
				"1", "6225880000000001", "李明", "1", RETAILER, "招商银行"));
	}
}
