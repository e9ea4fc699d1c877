/*
 * Tests for the retailer's order jobs: building an order from the cart, paying by transfer, and
 * working with orders on the "mine" screens. Each test drives the screens through ShopTest
 * helpers, then checks the UI, the stored cart read through DBdao, and what OrderAppEngine returns
 * from searchOrderList and searchOrder. The helpers at the bottom chain screens together.
 * addToCart and offer fill the cart, pickLogistics hands the picker's result back to the confirm
 * page itself, and chooseBank and submitTransfer step through the three pay screens. mine, orders
 * and detail open the order list or an order once its data has loaded. Timers and delayed work
 * advance only when a test idles the main looper with idle or idleFor, which is how countdowns are
 * checked.
 */
package com.example.zngkdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.fragment.OrderFragment1;
import com.cysano.framework.fragment.OrderFragment2;
import com.cysano.framework.fragment.OrderFragment3;
import com.cysano.framework.fragment.OrderFragment4;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.utils.CreateOrderStringToInputStream;
import com.cysano.framework.ui.MineActivity.MineWeiDianOrderByCarActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianOrderByCarDetailActivity;
import com.cysano.framework.ui.XuanJiActivity.AppMain;
import com.cysano.framework.ui.XuanJiActivity.CreateOrderByMyCarActivity;
import com.cysano.framework.ui.XuanJiActivity.CreateOrderByMyCarActivitySelectlogisticsPager;
import com.cysano.framework.ui.XuanJiActivity.LoginActivity;
import com.cysano.framework.ui.XuanJiActivity.MyCarActivity;
import com.cysano.framework.ui.XuanJiActivity.PayOnLineSelectBankAndPayFirst;
import com.cysano.framework.ui.XuanJiActivity.PayOnLineSelectBankAndPaySecond;
import com.cysano.framework.ui.XuanJiActivity.PayOnLineSelectBankAndPayThird;
import com.cysano.framework.ui.XuanJiActivity.PayOnLineTimerActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneDetailActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneResultActivity;

/** The retailer's order and pay jobs, each run from its first screen against the server stand-in. */
public class OrderJobsTest extends ShopTest {

	/** Cart (3 rows, 2 ticked) → log in → confirm page → new address, logistics, transfer → order; ticked rows leave the cart. */
	@Test
	public void createOrderFromCart() {
		// Quantities are 2, 1 and 1, so the three rows hold 4 units worth 8400 + 3200 + 1999.
		addToCart("101", 0, "2"); // offer 1, ￥4200
		addToCart("201", 0, "1"); // offer 7, ￥3200
		addToCart("301", 0, "1"); // offer 11, ￥1999
		final MyCarActivity car = start(MyCarActivity.class);
		final ListView rows = car.findViewById(R.id.mycar_lv);
		waitFor(() -> rows.getChildCount() == 3);
		// Unticking the third row leaves 2×4200 + 3200 = 11600, the total checked here and on the
		// confirm page.
		rows.getChildAt(2).findViewById(R.id.item_mycar_cb).performClick();
		assertEquals("￥11600", text(car, R.id.mycar_total_price));

		// Submitting while logged out opens LoginActivity. After logging in, Submit is tapped
		// again on the same cart screen.
		tap(car, R.id.mycar_create);
		LoginActivity login = next(car, LoginActivity.class);
		type(login, R.id.login_name, RETAILER);
		type(login, R.id.login_password, PASSWORD);
		tap(login, R.id.login_button);
		waitForToast("登录成功");
		tap(car, R.id.mycar_create);
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_mycar_alert_exit_ok).performClick();
		CreateOrderByMyCarActivity order = next(car, CreateOrderByMyCarActivity.class);
		assertEquals("李明", text(order, R.id.mycarcreateorder_name));
		assertEquals(RETAILER, text(order, R.id.mycarcreateorder_phoneName));
		// Three items are the 2 + 1 units of the two ticked rows.
		assertEquals("共3件商品", text(order, R.id.mycarcreateorder_total));
		assertEquals("￥11600", text(order, R.id.mycarcreateorder_totalprice));

		// The address dialog's field is filled directly. The page shows the new address only after
		// the success toast.
		tap(order, R.id.mycarcreateorder_updateAddress);
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.createorderupdatealert_address)).setText("北京市海淀区中关村1号");
		d.findViewById(R.id.createorderupdatealert_ok).performClick();
		waitForToast("修改成功");
		assertEquals("北京市海淀区中关村1号", text(order, R.id.mycarcreateorder_aDDress));

		// Submitting before a logistics company is chosen is refused with a toast, and no order is
		// created.
		tap(order, R.id.mycarcreateorder_submit);
		waitForToast("请选择物流信息");
		pickLogistics(order, 1);
		assertEquals("圆通速递", text(order, R.id.mycarcreateorder_wuliugongsiADDRESS));
		// This choice is stored as payment type "2", as the engine check below shows. The
		// cash-on-delivery test's radio1 gives "1".
		tap(order, R.id.mycarcreateorder_radio2);
		tap(order, R.id.mycarcreateorder_submit);
		waitForToast("下单成功");
		assertNotNull(next(order, PayOnLineTimerActivity.class));
		// Only the unticked row, id 11, is left in the stored cart.
		List<showOneKeyThingArray> left = new DBdao(order).select();
		assertEquals(1, left.size());
		assertEquals("11", left.get(0).getId());
		// The newest listed order must match the submitted one: payment type 2, 3 units, total
		// 11600 and one order item per ticked row.
		searchOrderListOrders o = engine().searchOrderList("1", "10", BaseApp.userId, "1").getData().getOrders().get(0);
		assertEquals(Arrays.asList("2", "3", "11600", "2"),
				Arrays.asList(o.getPaymentType(), o.getQuantityAmount(), o.getTotalPrice(), "" + o.getOrderItem().size()));
		assertEquals("北京市海淀区中关村1号", engine().searchOrder(o.getOrderNO()).getData().getConsigneeAddress());
	}

	/** By cash on delivery: the order is placed, its rows leave the cart and the confirm page closes. */
	@Test
	public void createOrderCashOnDelivery() {
		// Signing in first lets the confirm page be started directly, without going through the
		// cart.
		signIn(RETAILER);
		addToCart("201", 0, "1");
		CreateOrderByMyCarActivity order = start(CreateOrderByMyCarActivity.class);
		pickLogistics(order, 0);
		tap(order, R.id.mycarcreateorder_radio1);
		tap(order, R.id.mycarcreateorder_submit);
		waitForToast("下单成功");
		// Every cart row was ordered, so the stored cart is empty and the confirm page is
		// finishing.
		assertEquals(0, new DBdao(order).select().size());
		assertTrue(order.isFinishing());
		assertEquals("1", engine().searchOrderList("1", "10", BaseApp.userId, "2").getData().getOrders().get(0).getPaymentType());
	}

	/** Time left → bank → its account, total and time left → transfer form (checks) → 付款确认中. */
	@Test
	public void payByBankTransfer() throws InterruptedException {
		final PayOnLineTimerActivity timer = placeOrder();
		// The countdown text must read 14 or 15 minutes plus two-digit seconds, for example
		// 14分59秒.
		waitFor(() -> text(timer, R.id.payonlinetimer_text).matches("1[45]分\\d\\d秒"));
		tap(timer, R.id.payonlinetimer_gopay);
		final PayOnLineSelectBankAndPaySecond second = chooseBank(timer, 0);
		assertEquals(Arrays.asList("深圳华强北支行", "6222020000000000001", "深圳示例商贸有限公司", "1个", "￥11600"),
				texts(second, R.id.payonlinfselectbank_and_pay_second_bankName, R.id.payonlinfselectbank_and_pay_second_account,
						R.id.payonlinfselectbank_and_pay_second_accountName, R.id.payonlinfselectbank_and_pay_second_order_num,
						R.id.payonlinfselectbank_and_pay_second_order_numprice));
		waitFor(() -> text(second, R.id.payonlinfselectbank_and_pay_second_timer).startsWith("14分"));
		tap(second, R.id.payonlinfselectbank_and_pay_second_submit);
		PayOnLineSelectBankAndPayThird third = next(second, PayOnLineSelectBankAndPayThird.class);
		assertEquals(RETAILER, text(third, R.id.payonlineselectandpaythird_lianxidianhua));
		// A 6-digit card number is refused for length. The 16-digit number passes, and then the
		// 5-digit phone number is refused for format.
		type(third, R.id.payonlineselectandpaythird_kaihuren, "李明");
		type(third, R.id.payonlineselectandpaythird_shoukuanyinhang, "招商银行");
		type(third, R.id.payonlineselectandpaythird_yinhangkahao, "622588");
		tap(third, R.id.payonlineselectandpaythird_submit);
		waitForToast("付款账号长度不够");
		type(third, R.id.payonlineselectandpaythird_yinhangkahao, "6225880000000001");
		type(third, R.id.payonlineselectandpaythird_lianxidianhua, "12345");
		tap(third, R.id.payonlineselectandpaythird_submit);
		waitForToast("手机号格式不正确");
		submitTransfer(third);
		// the closed pay pages count down no more
		List<String> left = Arrays.asList(text(second, R.id.payonlinfselectbank_and_pay_second_timer),
				text(third, R.id.payonlineselectandpaythird_timer));
		// The sleep is longer than two one-second ticks. Equal texts after the looper is idled
		// mean neither closed screen went on updating.
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(left, Arrays.asList(text(second, R.id.payonlinfselectbank_and_pay_second_timer),
				text(third, R.id.payonlineselectandpaythird_timer)));
		// After the transfer, the order appears under the daifa entry with the
		// awaiting-confirmation status, and the engine reports its status as 2.
		ActivityController<AppMain> main = mine();
		MineWeiDianOrderByCarActivity orders = orders(main.get(), R.id.mineweidianfragment_daifa);
		assertEquals("付款确认中", status(orders, 0));
		assertEquals("2", engine().searchOrder(orderNO(timer)).getData().getStatus());
	}

	/** "mine" badges; each entry opens its tab with the stored orders, kept when that tab is tapped again or the phone turned; pull to refresh; load more. */
	@Test
	public void myOrdersByState() {
		signIn(RETAILER);
		// Six unpaid one-phone orders are added to the orders already listed, giving the badge
		// counts 6, 1 and 2.
		for (int i = 0; i < 6; i++) {
			createOrder("2", "9");
		}
		ActivityController<AppMain> main = mine();
		assertEquals(Arrays.asList("6", "1", "2"), texts(main.get(), R.id.mineweidianfragment_daifu_num,
				R.id.mineweidianfragment_daifa_num, R.id.mineweidianfragment_daishou_num));
		int[] entries = { R.id.mineweidian_all_order, R.id.mineweidianfragment_daifu, R.id.mineweidianfragment_daifa,
				R.id.mineweidianfragment_daishou };
		Class<?>[] tabs = { OrderFragment1.class, OrderFragment2.class, OrderFragment3.class, OrderFragment4.class };
		// Minimum row counts for each tab. The all-orders tab shows one full first page of 10.
		int[] counts = { 10, 6, 1, 2 };
		int[] shown = { R.id.mineweidianjinhuoorder_text1, R.id.mineweidianjinhuoorder_text2,
				R.id.mineweidianjinhuoorder_text3, R.id.mineweidianjinhuoorder_text4 };
		for (int i = 0; i < 4; i++) {
			MineWeiDianOrderByCarActivity orders = orders(main.get(), entries[i]);
			// Two passes per tab. Tapping the label of the tab already shown must keep both its
			// fragment and its rows.
			for (int taps = 0; taps < 2; taps++) {
				assertTrue(tabs[i].isInstance(orders.getSupportFragmentManager().findFragmentById(R.id.mineweijinhuoorderactivity_fragment)));
				assertTrue(list(orders).getAdapter().getCount() >= counts[i]);
				tap(orders, shown[i]); // the tab already shown keeps its orders
			}
			// the phone turned: the system brings back the tab shown, which the screen shows again
			MineWeiDianOrderByCarActivity turned = Robolectric.buildActivity(MineWeiDianOrderByCarActivity.class,
					orders.getIntent()).setup().recreate().get();
			assertTrue(tabs[i].isInstance(turned.getSupportFragmentManager().findFragmentById(R.id.mineweijinhuoorderactivity_fragment)));
		}
		final MineWeiDianOrderByCarActivity all = orders(main.get(), R.id.mineweidian_all_order);
		View unpaid = row(all, 0);
		// Unpaid rows put their countdown where shipped rows put the order number, with a
		// different tag. Shipped rows show the number in orderNOnottimer.
		assertEquals(Arrays.asList("待付款", "付款剩余时间：", "1台", "1800元"), texts(unpaid, R.id.item_all_orderfragment_status,
				R.id.item_all_orderfragment_orderNOTag, R.id.item_all_orderfragment_quantity, R.id.item_all_orderfragment_totalPrice));
		assertTrue(((TextView) unpaid.findViewById(R.id.item_all_orderfragment_orderNO)).getText().toString().startsWith("14分"));
		// After two minutes of looper time, the row view rebound to row 1 must show row 1's
		// countdown, which still starts at 14分.
		assertTrue(countdownOfRecycledRow(all, unpaid, 1).startsWith("14分"));
		View shipped = row(all, 9);
		assertEquals(Arrays.asList("已发货", "订单号：", "11160110000002", "3台", "11600元"), texts(shipped,
				R.id.item_all_orderfragment_status, R.id.item_all_orderfragment_orderNOTag,
				R.id.item_all_orderfragment_orderNOnottimer, R.id.item_all_orderfragment_quantity,
				R.id.item_all_orderfragment_totalPrice));
		// The shipped order's row nests its own list, with one entry per item.
		assertEquals(2, ((ListView) shipped.findViewById(R.id.item_all_orderfragment_lv)).getAdapter().getCount());
		final ListView lv = list(all);
		// Scrolling to row 9, the last of the first page, loads one more order: 10 rows become 11.
		lv.setSelection(9);
		waitFor(() -> lv.getAdapter().getCount() == 11);
		assertEquals("交易成功", status(all, 10));
		// A new order is created so the refresh result differs from the 11 rows on screen.
		createOrder("2", "9");
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// A drag from y=10 to y=1000 at the top of the list is the pull-to-refresh gesture.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
		detail(all, 10); // a row tapped while the refresh runs opens its order
		// The refresh replaces the 11 rows, so the count changes. Load-more then works again and
		// gives 12.
		waitFor(() -> lv.getAdapter().getCount() != 11);
		lv.setSelection(9);
		waitFor(() -> lv.getAdapter().getCount() == 12);
	}

	/** Cancel, pay and confirm receipt from rows; confirm a refund and cancel from the detail; the badges follow. */
	@Test
	public void actOnAnOrder() {
		signIn(RETAILER);
		// Two unpaid orders, so the unpaid badge reads 2.
		createOrder("2", "9");
		createOrder("2", "12");
		ActivityController<AppMain> main = mine();
		assertEquals("2", text(main.get(), R.id.mineweidianfragment_daifu_num));
		MineWeiDianOrderByCarActivity all = orders(main.get(), R.id.mineweidian_all_order);
		// rows: 0, 1 unpaid; 2 …05 COD 备货中; 3 …04 退款中; 4 …03 配送中; 5 …02 已发货; 6 …01 交易成功
		confirm(row(all, 1), R.id.item_all_orderfragment_cancel);
		waitForToast("取消订单成功！");
		assertEquals("交易取消", status(all, 1));
		confirm(row(all, 5), R.id.item_all_orderfragment_getGoodOk);
		waitForToast("确认成功！");
		assertEquals("交易成功", status(all, 5));
		row(all, 0).findViewById(R.id.item_all_orderfragment_goPay).performClick();
		PayOnLineSelectBankAndPayFirst pay = next(all, PayOnLineSelectBankAndPayFirst.class);
		// Paying from a row opens the first pay screen for that row's order, the newest one in the
		// engine's list.
		assertEquals(orderNO(pay), engine().searchOrderList("1", "10", BaseApp.userId, "1").getData().getOrders().get(0).getOrderNO());

		MineWeiDianOrderByCarDetailActivity refund = detail(all, 3);
		confirm(refund, R.id.mineweidianhuoorderdetail_cancel_pay);
		waitForToast("退款成功");
		waitFor(() -> "交易取消".equals(text(refund, R.id.mineweidianhuoorderdetail_wanchengstaues)));
		MineWeiDianOrderByCarDetailActivity cod = detail(all, 2);
		confirm(cod, R.id.mineweidianhuoorderdetail_cancel);
		waitForToast("取消成功");
		waitFor(() -> "交易取消".equals(text(cod, R.id.mineweidianhuoorderdetail_wanchengstaues)));
		// A cancelled order's detail hides its cancel button.
		assertEquals(View.GONE, cod.findViewById(R.id.mineweidianhuoorderdetail_cancel).getVisibility());

		// Pausing and resuming reloads the badges. Cancelling an unpaid order takes unpaid from 2
		// to 1, confirming receipt takes daishou from 2 to 1, and cancelling the COD order empties
		// daifa, which hides its badge.
		main.pause().resume();
		final TextView[] badges = { main.get().findViewById(R.id.mineweidianfragment_daifu_num),
				main.get().findViewById(R.id.mineweidianfragment_daifa_num),
				main.get().findViewById(R.id.mineweidianfragment_daishou_num) };
		waitFor(() -> badges[1].getVisibility() == View.GONE);
		assertEquals(Arrays.asList("1", "1"), Arrays.asList(badges[0].getText().toString(), badges[2].getText().toString()));
	}

	/** 待付款 tab (a box ticked during a pull-down refresh) → select all → 合并付款 → the pay screens for both orders → the list moves to 待发货. */
	@Test
	public void paySeveralOrdersTogether() {
		signIn(RETAILER);
		createOrder("2", "9");
		createOrder("2", "12");
		// Only the two orders made above are unpaid.
		final MineWeiDianOrderByCarActivity unpaid = orders(mine().get(), R.id.mineweidianfragment_daifu);
		assertEquals(2, list(unpaid).getAdapter().getCount());
		assertTrue(countdownOfRecycledRow(unpaid, row(unpaid, 0), 1).startsWith("14分"));
		// pulled down, and a box ticked while the refresh runs: the refresh still lists each order once
		long t = SystemClock.uptimeMillis();
		// The touch starts at y=5, above the row's checkbox, so the drag is taken as a pull rather
		// than a tick.
		list(unpaid).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0)); // above the row's box
		list(unpaid).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000, 0));
		list(unpaid).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
		row(unpaid, 0).findViewById(R.id.item_all_orderfragment_cb).performClick();
		// waitFor returns once the combined-pay button is disabled. The count that follows shows
		// that each order is listed only once.
		waitFor(() -> !unpaid.findViewById(R.id.orderfragment1_all_pay).isEnabled());
		assertEquals(2, list(unpaid).getAdapter().getCount());
		// Select-all ticks both orders. Combined pay then opens the pay screens for both, and
		// ￥2699 is their totals added together.
		tap(unpaid, R.id.OrderFragment2_all_select);
		tap(unpaid, R.id.orderfragment1_all_pay);
		PayOnLineSelectBankAndPaySecond second = chooseBank(unpaid, 1);
		assertEquals(Arrays.asList("深圳福田支行", "2个", "￥2699"), texts(second,
				R.id.payonlinfselectbank_and_pay_second_bankName, R.id.payonlinfselectbank_and_pay_second_order_num,
				R.id.payonlinfselectbank_and_pay_second_order_numprice));
		tap(second, R.id.payonlinfselectbank_and_pay_second_submit);
		submitTransfer(next(second, PayOnLineSelectBankAndPayThird.class));
		// After the transfer, the screen switches to the OrderFragment3 tab. It lists the two
		// orders now awaiting confirmation ahead of the existing 备货中 order.
		waitFor(() -> unpaid.getSupportFragmentManager().findFragmentById(R.id.mineweijinhuoorderactivity_fragment) instanceof OrderFragment3);
		waitFor(() -> list(unpaid).getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("付款确认中", "付款确认中", "备货中"), Arrays.asList(status(unpaid, 0), status(unpaid, 1), status(unpaid, 2)));
	}

	/** Tapping an order opens its detail from searchOrder; logistics only for statuses 4 to 6. */
	@Test
	public void orderDetail() {
		signIn(RETAILER);
		MineWeiDianOrderByCarActivity all = orders(mine().get(), R.id.mineweidian_all_order);
		// Row 3 is the shipped order, so the logistics block is shown.
		MineWeiDianOrderByCarDetailActivity shipped = detail(all, 3);
		assertEquals(Arrays.asList("订单号：11160110000002", "银行汇款或在线转账", "已发货", "圆通速递", "YT2000000002", "李明",
				"x3", "￥11600元", "已发货"), texts(shipped, R.id.mineweidianhuoorderdetail_orderNO,
						R.id.mineweidianhuoorderdetail_paymentType, R.id.mineweidianhuoorderdetail_wanchengstaues,
						R.id.mineweidianhuoorderdetail_logisticsName, R.id.mineweidianhuoorderdetail_logisticsNO,
						R.id.mineweijinhuoorderdetails_consigneeName, R.id.mineweidianhuoorderdetail_quantity,
						R.id.mineweidianhuoorderdetail_totalPrice, R.id.mineweidianhuoorderdetail_logisticsRemarks));
		assertEquals(View.VISIBLE, shipped.findViewById(R.id.mineweidianhuoorderdetail_wuluinfo).getVisibility());
		assertEquals(2, ((ListView) shipped.findViewById(R.id.mineweidianhuoorderdetail_lv)).getAdapter().getCount());
		// this one goes to the background and back while it loads: each resume opens a loading dialog
		list(all).performItemClick(null, 0, 0);
		// The started screen is built by hand so it can be paused and resumed while it loads. No
		// loading dialog may still be showing once its data is in.
		final MineWeiDianOrderByCarDetailActivity preparing = Robolectric.buildActivity(MineWeiDianOrderByCarDetailActivity.class,
				shadowOf(all).getNextStartedActivity()).create().start().resume().pause().resume().visible().get();
		waitFor(() -> text(preparing, R.id.mineweidianhuoorderdetail_orderNO).startsWith("订单号："));
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d.findViewById(R.id.loading_text) != null && d.isShowing());
		assertEquals(Arrays.asList("货到付款", "备货中"), texts(preparing, R.id.mineweidianhuoorderdetail_paymentType,
				R.id.mineweidianhuoorderdetail_wanchengstaues));
		// A 备货中 order has a status outside 4 to 6, so the logistics block is hidden.
		assertEquals(View.GONE, preparing.findViewById(R.id.mineweidianhuoorderdetail_wuluinfo).getVisibility());
	}

	// ---- helpers

	static OrderAppEngine engine() {
		// The same engine instance the app's screens get from EngineFactory, so calls here see the
		// orders the screens created.
		return EngineFactory.getImpl(OrderAppEngine.class);
	}

	/** Logged in, two cart rows (3 phones, ￥11600) ordered by bank transfer from the confirm page. */
	static PayOnLineTimerActivity placeOrder() {
		signIn(RETAILER);
		addToCart("101", 0, "2");
		addToCart("201", 0, "1");
		// No payment radio is tapped, so the confirm page's default choice is used. The pay-timer
		// screen that follows confirms it is an online payment.
		CreateOrderByMyCarActivity order = start(CreateOrderByMyCarActivity.class);
		pickLogistics(order, 0);
		tap(order, R.id.mycarcreateorder_submit);
		waitForToast("下单成功");
		return next(order, PayOnLineTimerActivity.class);
	}

	/** Creates an order of one phone of an offer by the call the confirm page makes; returns its number. */
	static String createOrder(String payType, String spid) {
		// The three lists run in parallel, one entry per order item, so each order here has a
		// single item.
		return engine().CreateOrder(CreateOrderStringToInputStream.Way(BaseApp.userId, "", "0", "0", payType, "顺丰速运",
				Arrays.asList(spid), Arrays.asList("65"), Arrays.asList("1"))).getData().getOrderNO();
	}

	/** The order number of the first order a pay or detail screen was opened for. */
	static String orderNO(Activity a) {
		// Reads the serializable extra the pay and detail screens are started with. Only the first
		// entry of its list is used.
		PayOrderArray p = (PayOrderArray) a.getIntent().getSerializableExtra("mPayOrderArray");
		return p.getJson().get(0).getData().getOrderNO();
	}

	/** From the screen that started PayOnLineSelectBankAndPayFirst: ticks a bank and goes on to the second pay screen. */
	static PayOnLineSelectBankAndPaySecond chooseBank(Activity from, int bank) {
		PayOnLineSelectBankAndPayFirst first = next(from, PayOnLineSelectBankAndPayFirst.class);
		final ListView banks = first.findViewById(R.id.payonline_selectback_and_pay_first);
		// The bank list loads asynchronously. Submit must stay disabled until a bank is ticked.
		waitFor(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > bank);
		assertTrue(!first.findViewById(R.id.payonline_selectback_and_pay_first_submit).isEnabled());
		// The click goes to a row view made by the adapter rather than to one of the list's
		// laid-out children.
		banks.getAdapter().getView(bank, null, banks).findViewById(R.id.item_select_bank_listview_select_lin).performClick();
		tap(first, R.id.payonline_selectback_and_pay_first_submit);
		return next(first, PayOnLineSelectBankAndPaySecond.class);
	}

	/** Fills the transfer form and submits it; taps the success notice away. */
	static void submitTransfer(PayOnLineSelectBankAndPayThird third) {
		type(third, R.id.payonlineselectandpaythird_kaihuren, "李明");
		type(third, R.id.payonlineselectandpaythird_shoukuanyinhang, "招商银行");
		type(third, R.id.payonlineselectandpaythird_yinhangkahao, "6225880000000001");
		type(third, R.id.payonlineselectandpaythird_lianxidianhua, RETAILER);
		tap(third, R.id.payonlineselectandpaythird_submit);
		// Waits for the success dialog. Tapping its text dismisses it, and idling lets the form
		// screen finish.
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.payoktishi_textview) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.payoktishi_textview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(third.isFinishing());
	}

	/** AppMain on the retailer's "mine" tab, its badges loaded. */
	static ActivityController<AppMain> mine() {
		// setup() takes AppMain through create, start, resume and visible. The daishou badge
		// becoming visible marks the badges as loaded.
		ActivityController<AppMain> c = Robolectric.buildActivity(AppMain.class).setup();
		tap(c.get(), R.id.selectphone_mine);
		final View badge = c.get().findViewById(R.id.mineweidianfragment_daishou_num);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		return c;
	}

	/** Taps a "mine" entry; the order screen it opens, once its tab has listed orders. */
	static MineWeiDianOrderByCarActivity orders(Activity main, int entry) {
		tap(main, entry);
		final MineWeiDianOrderByCarActivity o = next(main, MineWeiDianOrderByCarActivity.class);
		// Waits until the tab's list has an adapter with at least one row, so callers can read
		// rows at once.
		waitFor(() -> list(o).getAdapter() != null && list(o).getAdapter().getCount() > 0);
		return o;
	}

	static ListView list(Activity orders) {
		return orders.findViewById(R.id.orderfragmentAll_lv);
	}

	static View row(Activity orders, int position) {
		ListView lv = list(orders);
		// Passing no convertView makes the adapter build a fresh row bound to the position,
		// independent of which rows are laid out.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Lets the row view's countdown run 2 minutes, then rebinds the view to another order, as scrolling recycles it. */
	static String countdownOfRecycledRow(Activity orders, View row, int position) {
		// idleFor advances looper time by two minutes and runs the timer callbacks due in it.
		// Passing the old row as convertView then rebinds that same view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		ListView lv = list(orders);
		return text(lv.getAdapter().getView(position, row, lv), R.id.item_all_orderfragment_orderNO);
	}

	static String status(Activity orders, int position) {
		return ((TextView) row(orders, position).findViewById(R.id.item_all_orderfragment_status)).getText().toString();
	}

	/** Taps the order row and returns the detail screen, once loaded. */
	static MineWeiDianOrderByCarDetailActivity detail(Activity orders, int position) {
		// A null view with id 0 sends the position straight to the list's item-click listener.
		list(orders).performItemClick(null, position, 0);
		final MineWeiDianOrderByCarDetailActivity d = next(orders, MineWeiDianOrderByCarDetailActivity.class);
		// The order-number label gains its prefix only once the loaded order is bound.
		waitFor(() -> text(d, R.id.mineweidianhuoorderdetail_orderNO).startsWith("订单号："));
		return d;
	}

	/** Taps a button in a row or screen, then OK in the confirm dialog it opens. */
	static void confirm(Object in, int button) {
		// Works on either an Activity or a View. The button must be visible before it is clicked,
		// and OK is pressed on the newest dialog.
		View b = in instanceof Activity ? ((Activity) in).findViewById(button) : ((View) in).findViewById(button);
		assertEquals(View.VISIBLE, b.getVisibility());
		b.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_alert_exit_ok).performClick();
	}

	static List<String> texts(Object in, int... ids) {
		List<String> l = new java.util.ArrayList<String>();
		for (int id : ids) {
			// Each id must name a TextView in the given screen or view, otherwise the cast fails.
			View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
			l.add(((TextView) v).getText().toString());
		}
		return l;
	}

	/** Adds the row-th offer of a phone type to the cart, from its detail page. */
	static void addToCart(String typeId, int row, String quantity) {
		SelectPhoneDetailActivity detail = offer(typeId, row);
		// The typed quantity replaces the stepper value before joining. The success toast confirms
		// the row was stored.
		type(detail, R.id.onething_detail_num, quantity);
		tap(detail, R.id.onething_detail_joincar);
		waitForToast("加入购物车成功！");
	}

	/** The detail page of the row-th offer of a phone type, opened from the type's result list. */
	static SelectPhoneDetailActivity offer(String typeId, int row) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectPhoneResultActivity.class);
		// The typeId doubles as the "name" extra.
		SelectPhoneResultActivity result = start(SelectPhoneResultActivity.class,
				i.putExtra("typeId", typeId).putExtra("name", typeId));
		final ListView lv = result.findViewById(R.id.xuanjijieguo_lv);
		// Waits for enough offers to load that the requested row exists.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > row);
		lv.performItemClick(null, row, 0);
		return next(result, SelectPhoneDetailActivity.class);
	}

	/** Opens the logistics picker from the confirm page, taps a company and hands its result back. */
	static void pickLogistics(CreateOrderByMyCarActivity order, int row) {
		tap(order, R.id.mycarcreateorder_wuliugongsi);
		// The picker is started for a result. The test starts it with the same intent, taps a row,
		// and passes the picker's result code and intent back through receiveResult, as the system
		// would when the picker returns.
		Intent i = shadowOf(order).getNextStartedActivityForResult().intent;
		CreateOrderByMyCarActivitySelectlogisticsPager pager = start(CreateOrderByMyCarActivitySelectlogisticsPager.class, i);
		final ListView lv = pager.findViewById(R.id.createorderbycar_selectlogististics_lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > row);
		lv.performItemClick(null, row, 0);
		shadowOf(order).receiveResult(i, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
	}
}
