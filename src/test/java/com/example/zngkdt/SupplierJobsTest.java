/*
 * Drives the supplier screens, and the retailer's shop-info screens, through Robolectric as a user
 * would: logging in, publishing products by picking brand, type and spec, taking products off and
 * back on sale, editing price and stock, listing sales orders, editing shop info and opening a
 * pushed web page. Each test starts from ShopTest's reseeded server and logged-out session, and
 * reaches a screen opened by a tap through next, which starts the activity from the recorded
 * intent. The helpers read only what is visible, and return Callables that waitFor polls while
 * idling the main looper. retailerSeesIPhone6 signs in as the retailer, which replaces the session
 * in BaseApp for the rest of that test.
 */
package com.example.zngkdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.ui.MineActivity.GongHuoShangPublishProduct;
import com.cysano.framework.ui.MineActivity.GongHuoShangPublishProductThSliding;
import com.cysano.framework.ui.MineActivity.GongHuoShangPublishProductThing;
import com.cysano.framework.ui.MineActivity.GongHuoShangPublishThingAllInfo;
import com.cysano.framework.ui.MineActivity.GongHuoShangSellOrderManager;
import com.cysano.framework.ui.MineActivity.MineWeiDianBianJiPagerActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianDetailActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianEditActivity;
import com.cysano.framework.ui.XuanJiActivity.AppMain;
import com.cysano.framework.ui.XuanJiActivity.LoginActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneResultActivity;
import com.cysano.framework.webview.PushWebView;

/** The supplier jobs (and the retailer's shop info), each from where it starts. */
public class SupplierJobsTest extends ShopTest {

	@Test
	public void publishAProduct() {
		AppMain main = start(AppMain.class);
		tap(main, R.id.selectphone_mine);
		tap(main, R.id.mineweidianfragment_login);
		// next throws unless the last activity main started is the login screen, so the tap on the
		// login entry must open it directly.
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.login_name, SUPPLIER);
		type(login, R.id.login_password, PASSWORD);
		tap(login, R.id.login_button);
		// The login reply arrives on a worker thread, so its toast is awaited before main is
		// tapped again.
		waitForToast("登录成功");
		tap(main, R.id.gonghuoshang_publish_price);
		GongHuoShangPublishProduct brands = next(main, GongHuoShangPublishProduct.class);
		pick(brands, R.id.gonghuoshangpublishproduct_lv, "Apple");
		GongHuoShangPublishProductThSliding types = next(brands, GongHuoShangPublishProductThSliding.class);
		pick(types, R.id.brandsku_lv, "iPhone 6");
		GongHuoShangPublishProductThing thing = next(types, GongHuoShangPublishProductThing.class);
		pick(thing, R.id.gonghuoshangpublishproductthing_color, "金色");
		pick(thing, R.id.gonghuoshangpublishproductthing_network, "移动4G");
		type(thing, R.id.gonghuoshangpublishproductthing_num, "10");
		tap(thing, R.id.right_image);
		// The toast is read right after the tap, with no wait, so the empty-price check has to run
		// within the click itself.
		assertEquals("价格为空！", ShadowToast.getTextOfLatestToast());
		type(thing, R.id.gonghuoshangpublishproductthing_price, "4300");
		tap(thing, R.id.right_image);
		// The confirm dialog lists, in screen order, the title, the product line, the amount, the
		// price and its two buttons.
		assertEquals("[确认发布以下商品？, 苹果 iPhone 6 金色 16G 移动4G, 10, ￥4300, 返回修改, 确认发布]",
				texts(dialog()).toString());
		tapIn(dialog(), R.id.publishdialog_publish_ok);
		// A dialog holding the back-to-edit button appears only once the publish reply has come
		// back; tapping it keeps the spec screen open.
		waitFor(dialogWith(R.id.publishokgoon_backUpdate));
		tapIn(dialog(), R.id.publishokgoon_backUpdate);
		tap(thing, R.id.right_image);
		tapIn(dialog(), R.id.publishdialog_publish_ok);
		// Publishing the same spec a second time is refused with the already-published toast.
		waitForToast("您已经发布！");
		// The left button closes the spec screen, and the type list stays alive, so pick can use
		// it again.
		tap(thing, R.id.left_image);
		pick(types, R.id.brandsku_lv, "iPhone 6s");
		thing = next(types, GongHuoShangPublishProductThing.class);
		// Specs load asynchronously; no colour or network is picked here, so the row asserted
		// below shows the options the screen selects by itself.
		waitFor(hasRows(thing, R.id.gonghuoshangpublishproductthing_color));
		type(thing, R.id.gonghuoshangpublishproductthing_num, "5");
		type(thing, R.id.gonghuoshangpublishproductthing_price, "6000");
		tap(thing, R.id.right_image);
		tapIn(dialog(), R.id.publishdialog_publish_ok);
		waitFor(dialogWith(R.id.publishokgoon_publish_ok));
		tapIn(dialog(), R.id.publishokgoon_publish_ok);
		// The continue button closes the whole brand, type and spec chain and opens the product
		// list.
		assertTrue(brands.isFinishing() && types.isFinishing() && thing.isFinishing());
		GongHuoShangPublishThingAllInfo mine = next(thing, GongHuoShangPublishThingAllInfo.class);
		waitFor(hasRows(mine, R.id.gonghuoshangpublishthingallinfo_listview));
		String rows = rows(mine, R.id.gonghuoshangpublishthingallinfo_listview).toString();
		// The newest product is listed first, and only the prefix is checked because the seeded
		// products follow it.
		assertTrue(rows, rows.startsWith("[[Apple, iPhone 6s, 玫瑰金, 64G, 全网通, ￥6000, 库存:5], [Apple, iPhone 6, 金色, 16G, 移动4G, ￥4300, 库存:10], "));
		rows = retailerSeesIPhone6();
		assertTrue(rows, rows.contains("金色, 16G, 移动4G, ￥4300"));
	}

	@Test
	public void manageProducts() {
		signIn(SUPPLIER);
		AppMain main = start(AppMain.class);
		tap(main, R.id.selectphone_mine);
		tap(main, R.id.gonghuoshang_publish_ordermanager);
		GongHuoShangPublishThingAllInfo mine = next(main, GongHuoShangPublishThingAllInfo.class);
		ListView lv = (ListView) mine.findViewById(R.id.gonghuoshangpublishthingallinfo_listview);
		// The first page holds 10 rows; selecting index 9 scrolls to the end, which loads the next
		// page and brings the count to 11.
		waitFor(count(lv, 10));
		lv.setSelection(9);
		waitFor(count(lv, 11));
		assertEquals("[Apple, iPhone 6, 白色, 16G, 联通4G, ￥4200, 库存:20]", rows(mine, lv.getId()).get(10));
		type(mine, R.id.gonghuoshangpublishthingallinfo_search, "华为");
		tap(mine, R.id.publishsearchBtn);
		waitFor(count(lv, 2));
		type(mine, R.id.gonghuoshangpublishthingallinfo_search, "iphone 6");
		tap(mine, R.id.publishsearchBtn);
		waitFor(count(lv, 4));
		AutoCompleteTextView search = (AutoCompleteTextView) mine.findViewById(R.id.gonghuoshangpublishthingallinfo_search);
		// The search field's suggestions keep earlier searches in the order they were entered.
		assertEquals("华为", search.getAdapter().getItem(0));
		assertEquals("iphone 6", search.getAdapter().getItem(1));
		// On a product on sale the details button takes it off sale, and its update button is then
		// disabled.
		row(mine, lv, "移动4G").findViewById(R.id.item_gonghuoshangpublishthingallinfo_details).performClick();
		waitForToast("下架成功！");
		assertFalse(row(mine, lv, "移动4G").findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).isEnabled());
		row(mine, lv, "移动4G").findViewById(R.id.item_gonghuoshangpublishthingallinfo_details).performClick();
		// Tapping the same button on a product off sale opens a dialog with its price, its stock
		// and a put-on-sale button.
		assertTrue(texts(dialog()).toString().endsWith("4900, 12, 上架]"));
		((TextView) dialog().findViewById(R.id.update_dialog_unitPrice)).setText("4700");
		((TextView) dialog().findViewById(R.id.update_dialog_storeAmount)).setText("15");
		tapIn(dialog(), R.id.update_submite);
		waitForToast("成功！");
		row(mine, lv, "4200").findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).performClick();
		((TextView) dialog().findViewById(R.id.update_dialog_unitPrice)).setText("4100");
		((TextView) dialog().findViewById(R.id.update_dialog_storeAmount)).setText("25");
		tapIn(dialog(), R.id.update_submite);
		waitForToast("成功！");
		// Submitting that dialog puts the product back on sale, which enables its update button
		// again.
		assertTrue(row(mine, lv, "移动4G").findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).isEnabled());
		assertTrue(texts(row(mine, lv, "移动4G")).contains("￥4700"));
		String rows = retailerSeesIPhone6();
		// The retailer's offer list shows the new prices and stock, so the edits reached the
		// server.
		assertTrue(rows, rows.contains("金色, 64G, 移动4G, ￥4700,   库存：15台") && rows.contains("白色, 16G, 联通4G, ￥4100,   库存：25台"));
	}

	@Test
	public void salesOrders() {
		signIn(SUPPLIER);
		GongHuoShangSellOrderManager orders = start(GongHuoShangSellOrderManager.class);
		ListView lv = (ListView) orders.findViewById(R.id.orderfragmentAll_lv);
		waitFor(count(lv, 6));
		// Orders are listed newest first; row 0 and row 5 are the two ends of the six.
		assertEquals("[订单号:11160118000005, 2016-01-18 11:30:00, 买家明明手机店, 3200, x2]", rows(orders, lv.getId()).get(0));
		assertEquals("[订单号:11160106000001, 2016-01-06 10:22:33, 买家明明手机店, 4200, x1]", rows(orders, lv.getId()).get(5));
		tap(orders, R.id.gonghuoshangsellorderManager_yichuhuo);
		// The list is looked up again after the tab tap, in case the tab puts a new list view in
		// place.
		lv = (ListView) orders.findViewById(R.id.orderfragmentAll_lv);
		waitFor(count(lv, 6));
	}

	@Test
	public void editAndViewShopInfo() {
		signIn(RETAILER);
		// The controller is kept so that pause and resume can be driven later, making the edit
		// screen show the saved values.
		ActivityController<MineWeiDianEditActivity> c = Robolectric.buildActivity(MineWeiDianEditActivity.class).setup();
		MineWeiDianEditActivity edit = c.get();
		assertEquals("[编辑店铺信息, 店铺名称, 明明手机店, 微信号, mingming_wx, 联系电话, 13800000002, 地址, 北京市朝阳区建国路88号, 其他联系方式, 13900000002]",
				texts(edit.getWindow().getDecorView()).toString());
		tap(edit, R.id.bianjidianpu_dianpumingcheng);
		MineWeiDianBianJiPagerActivity field = next(edit, MineWeiDianBianJiPagerActivity.class);
		assertEquals("[店铺名称, 完成, 明明手机店]", texts(field.getWindow().getDecorView()).toString());
		type(field, R.id.bianjiedittext_name, "");
		tap(field, R.id.right_text);
		// An empty name is refused within the click, so the toast is read without waiting.
		assertEquals("店铺名称不能为空！", ShadowToast.getTextOfLatestToast());
		type(field, R.id.bianjiedittext_name, "明明数码");
		tap(field, R.id.right_text);
		waitForToast("修改成功！");
		assertTrue(field.isFinishing());
		// Resuming the edit screen after the field editor closes refreshes the name it shows.
		c.pause().resume();
		tap(edit, R.id.bianjidianpu_dianpumingcheng_otherContact_lin);
		field = next(edit, MineWeiDianBianJiPagerActivity.class);
		type(field, R.id.bianjiedittext_name, "010-88886666");
		tap(field, R.id.right_text);
		waitForToast("修改成功！");
		c.pause().resume();
		assertEquals("[编辑店铺信息, 店铺名称, 明明数码, 微信号, mingming_wx, 联系电话, 13800000002, 地址, 北京市朝阳区建国路88号, 其他联系方式, 010-88886666]",
				texts(edit.getWindow().getDecorView()).toString());
		MineWeiDianDetailActivity shop = start(MineWeiDianDetailActivity.class);
		assertEquals("[我的微店, 店铺名称：, 明明数码, 其他联系方式：, 010-88886666]", texts(shop.getWindow().getDecorView()).toString());
		// Signing in again re-reads the login reply, which shows the server stored both changed
		// fields.
		signIn(RETAILER);
		assertEquals("明明数码", BaseApp.loginJson.getData().getObject().getCompany());
		assertEquals("010-88886666", BaseApp.loginJson.getData().getObject().getOtherContact());
	}

	@Test
	public void pushedPage() {
		String page = BaseApp.api.base, link = BaseApp.api.base + "pic/type101.png";
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PushWebView.class).putExtra("url", page);
		PushWebView push = start(PushWebView.class, i);
		WebView web = (WebView) push.findViewById(R.id.webview);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// For a link the page loads, the client returns true and loads the link in the same
		// WebView, as the last loaded URL shows.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
	}

	// ---- helpers

	/** The offers the retailer sees for iPhone 6, on the screen its model list opens (logged in as the retailer). */
	static String retailerSeesIPhone6() {
		// This replaces the supplier's session with the retailer's, so later steps in the calling
		// test act as the retailer.
		signIn(RETAILER);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectPhoneResultActivity.class);
		SelectPhoneResultActivity offers = start(SelectPhoneResultActivity.class,
				i.putExtra("typeId", "101").putExtra("name", "iPhone 6"));
		waitFor(hasRows(offers, R.id.xuanjijieguo_lv));
		return rows(offers, R.id.xuanjijieguo_lv).toString();
	}

	static Dialog dialog() {
		// This is the most recently created dialog, or null if none was shown; it may already be
		// dismissed.
		return ShadowDialog.getLatestDialog();
	}

	static void tapIn(Dialog d, int id) {
		d.findViewById(id).performClick();
		// Idling lets the work the click posted to the main looper run before the caller reads the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Callable<Boolean> dialogWith(final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Requiring isShowing keeps a dismissed earlier dialog from satisfying the wait.
				return dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null;
			}
		};
	}

	static Callable<Boolean> hasRows(final Activity a, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// getChildCount counts row views laid out on screen, not adapter items, so this
				// waits until rows are drawn.
				return ((AdapterView<?>) a.findViewById(id)).getChildCount() > 0;
			}
		};
	}

	/** Waits for the list or grid to show a row with this text, then taps it as a user would. */
	static void pick(Activity a, int id, String text) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		waitFor(hasRows(a, id));
		for (int i = 0; i < v.getChildCount(); i++) {
			TextView t = find(v.getChildAt(i), text);
			// A matching text with its own click listener takes the tap itself; otherwise the row
			// is item-clicked at adapter position first visible plus i.
			if (t != null && t.hasOnClickListeners()) {
				t.performClick();
			} else if (t != null) {
				v.performItemClick(v.getChildAt(i), v.getFirstVisiblePosition() + i, 0);
			}
			if (t != null) {
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// The message lists the visible texts, so a failed pick shows what the list held instead.
		throw new AssertionError(text + " not in " + texts(v));
	}

	static TextView find(View v, String text) {
		// Depth-first search that returns the first TextView whose whole text equals text.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static Callable<Boolean> count(final ListView lv, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// This counts adapter items, so rows not laid out count too; a null adapter means
				// the list has not loaded yet.
				return lv.getAdapter() != null && lv.getAdapter().getCount() == n;
			}
		};
	}

	/** Scrolls the list to the first row showing this text and returns that row's view. */
	static View row(Activity a, ListView lv, String text) {
		List<String> rows = rows(a, lv.getId());
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				lv.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				// setSelection lays the row out, and its child index is its position minus the
				// first visible one; for example, row 10 with row 8 first visible is child 2.
				return lv.getChildAt(i - lv.getFirstVisiblePosition());
			}
		}
		throw new AssertionError(text + " not in " + rows);
	}

	/** The texts of each row of the list's adapter, scrolled into view or not. */
	static List<String> rows(Activity a, int id) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < v.getAdapter().getCount(); i++) {
			// getView with no view to reuse builds a fresh row view for each item, so rows off
			// screen are included.
			l.add(texts(v.getAdapter().getView(i, null, v)).toString());
		}
		return l;
	}

	/** The texts a user sees in v, in order. */
	static List<String> texts(Object o) {
		List<String> l = new ArrayList<String>();
		// A Dialog is read through its window's decor view; any other argument must be a View.
		collect(o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView() : (View) o, l);
		return l;
	}

	private static void collect(View v, List<String> l) {
		// A view that is not visible is skipped along with everything inside it.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so blank fields add no entries.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			l.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), l);
			}
		}
	}
}
