/*
 * Exercises the shopping screens: the home list with paging and pull to refresh, brands with the
 * side index, offers per phone type, search with its history, the detail screens adding to the
 * cart, and the cart's edits, totals and order submission. Tests first sign in or put offers into
 * the local cart. They then drive the screens and wait on list sizes or visibility with rows and
 * visible, because lists fill only after their data arrives. The static helpers read lists as a
 * user sees them, click rows or views inside them, scroll, and replay touch gestures.
 */
package com.example.zngkdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.sortlist.SideBar;
import com.cysano.framework.ui.XuanJiActivity.AppMain;
import com.cysano.framework.ui.XuanJiActivity.BrandActivity;
import com.cysano.framework.ui.XuanJiActivity.BrandSKUActivity;
import com.cysano.framework.ui.XuanJiActivity.CreateOrderByMyCarActivity;
import com.cysano.framework.ui.XuanJiActivity.LoginActivity;
import com.cysano.framework.ui.XuanJiActivity.MyCarActivity;
import com.cysano.framework.ui.XuanJiActivity.SearchActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneDetailActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneResultActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneSearchDetailActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneSearchResultActivity;
import com.cysano.utils.CreateOrderStringToInputStream;

/** The browsing, search, detail and cart jobs, each from its start. */
public class BrowseJobsTest extends ShopTest {

	@Test
	public void homeListLoadsPagesAndRefreshes() {
		ActivityController<AppMain> home = Robolectric.buildActivity(AppMain.class).setup();
		AppMain main = home.get();
		tap(main, R.id.selectphone_mine);
		tap(main, R.id.mineweidianfragment_login);
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.login_name, RETAILER);
		type(login, R.id.login_password, PASSWORD);
		tap(login, R.id.login_button);
		waitForToast("登录成功");
		assertTrue(login.isFinishing());
		tap(main, R.id.selectphone_lin);
		ListView lv = (ListView) main.findViewById(R.id.refresh_view);
		// The first page holds 10 rows. Scrolling to the end loads the rest, 12 in all, and a pull
		// goes back to the first 10.
		waitFor(rows(lv, 10));
		// The hot-brand grid shows 4 cells.
		assertEquals(4, ((AdapterView<?>) main.findViewById(R.id.pinpaimain_gv)).getAdapter().getCount());
		assertTrue(texts(lv).contains("iPhone 6"));
		scrollToEnd(lv);
		waitFor(rows(lv, 12));
		pull(lv);
		waitFor(rows(lv, 10));
		// another screen over the home tab, then back to it
		home.pause().stop().restart().resume();
		// Idling lets the resumed activity lay out before the list is fetched and checked again.
		shadowOf(Looper.getMainLooper()).idle();
		lv = (ListView) main.findViewById(R.id.refresh_view);
		assertTrue(lv.isAttachedToWindow() && lv.getChildCount() > 1);
		assertTrue(main.findViewById(R.id.pinpaimain_gv).isAttachedToWindow());
	}

	@Test
	public void browseByBrandShowsTheOffersInStock() {
		signIn(RETAILER);
		AppMain main = start(AppMain.class);
		waitFor(rows((ListView) main.findViewById(R.id.refresh_view), 10));
		tap(main, R.id.more_all);
		BrandActivity brands = next(main, BrandActivity.class);
		final ListView bl = (ListView) brands.findViewById(R.id.country_lvcountry);
		// Eleven brands, sorted by initial letter, each row showing its letter and name.
		waitFor(rows(bl, 11));
		assertEquals("A Apple, H 华为, J 金立, K 酷派, L 联想, M 魅族, O OPPO, S 三星, V vivo, X 小米, Z 中兴", names(bl));
		SideBar bar = (SideBar) brands.findViewById(R.id.sidrbar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// With the bar split into 11 equal slots, 4.5/11 of its height is the middle of slot 4,
		// which is L. The bubble shows L, and the list scrolls so row 4, 联想, is first.
		touch(bar, bar.getHeight() * 4.5f / 11);
		assertEquals("L", ((TextView) brands.findViewById(R.id.dialog)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bl.getFirstVisiblePosition() == 4;
			}
		});
		// Row 0 is Apple. Its first type lists 3 offers.
		clickRow(bl, 0);
		BrandSKUActivity types = next(brands, BrandSKUActivity.class);
		ListView tl = (ListView) types.findViewById(R.id.brandsku_lv);
		waitFor(rows(tl, 3));
		assertEquals("3个结果", text(types, R.id.brandsku_num));
		clickRow(tl, 0);
		SelectPhoneResultActivity offers = next(types, SelectPhoneResultActivity.class);
		waitFor(rows((ListView) offers.findViewById(R.id.xuanjijieguo_lv), 3));
		assertEquals("3", text(offers, R.id.xuanjijieguo_text));
		// a hot-brand cell: 华为's Mate 8 has one offer on the shelf and one off it
		clickRow((AdapterView<?>) main.findViewById(R.id.pinpaimain_gv), 1);
		types = next(main, BrandSKUActivity.class);
		tl = (ListView) types.findViewById(R.id.brandsku_lv);
		waitFor(rows(tl, 3));
		clickRow(tl, 0);
		offers = next(types, SelectPhoneResultActivity.class);
		// Only the offer on the shelf is listed, at 3200.
		waitFor(rows((ListView) offers.findViewById(R.id.xuanjijieguo_lv), 1));
		assertTrue(texts(offers.findViewById(R.id.xuanjijieguo_lv)).contains("3200"));
	}

	@Test
	public void searchWithHistory() {
		signIn(RETAILER);
		AppMain main = start(AppMain.class);
		SearchActivity search = openSearch(main);
		// A keyword made only of spaces is refused as empty.
		type(search, R.id.center_search_editText, "  ");
		tap(search, R.id.right_search_button);
		waitForToast("内容为空!");
		// Each search opens a fresh SearchActivity from the title bar.
		SelectPhoneSearchResultActivity result = search(main, "G");
		ListView lv = (ListView) result.findViewById(R.id.selectphonesearch_result_lv);
		waitFor(rows(lv, 10));
		scrollToEnd(lv);
		// G finds 15 offers, 10 of them on the first page.
		waitFor(rows(lv, 15));
		result = search(main, "诺基亚");
		// A keyword with no match shows the empty image.
		waitFor(visible(result, R.id.selectphonesearch_result_image));
		search = openSearch(main);
		ListView history = (ListView) search.findViewById(R.id.search_pager_history_gv);
		// The history lists keywords in the order searched. The blank keyword was not kept.
		assertEquals("G, 诺基亚", names(history));
		// A history row runs its keyword, G, again.
		clickRow(history, 0);
		result = next(search, SelectPhoneSearchResultActivity.class);
		waitFor(rows((ListView) result.findViewById(R.id.selectphonesearch_result_lv), 10));
		search = openSearch(main);
		tap(search, R.id.delete_all);
		// delete_all empties the history and hides itself.
		assertEquals(0, ((ListView) search.findViewById(R.id.search_pager_history_gv)).getAdapter().getCount());
		assertEquals(View.GONE, search.findViewById(R.id.delete_all).getVisibility());
		// the one offer found sells out; a pull to refresh empties the list
		result = search(main, "Mate 8");
		lv = (ListView) result.findViewById(R.id.selectphonesearch_result_lv);
		waitFor(rows(lv, 1));
		// The order goes through the engine instead of the screens, so only the pull can show its
		// effect on the list.
		OrderJobsTest.engine().CreateOrder(CreateOrderStringToInputStream.Way(BaseApp.userId, "", "0", "0", "2", "顺丰速运",
				Arrays.asList("7"), Arrays.asList("65"), Arrays.asList("15")));
		pull(lv);
		waitFor(visible(result, R.id.selectphonesearch_result_image));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void detailAddsToCartFromBothLists() {
		signIn(RETAILER);
		AppMain main = start(AppMain.class);
		waitFor(rows((ListView) main.findViewById(R.id.refresh_view), 10));
		clickRow((AdapterView<?>) main.findViewById(R.id.pinpaimain_gv), 0);
		BrandSKUActivity types = next(main, BrandSKUActivity.class);
		waitFor(rows((ListView) types.findViewById(R.id.brandsku_lv), 3));
		clickRow((ListView) types.findViewById(R.id.brandsku_lv), 0);
		SelectPhoneResultActivity offers = next(types, SelectPhoneResultActivity.class);
		ListView ol = (ListView) offers.findViewById(R.id.xuanjijieguo_lv);
		waitFor(rows(ol, 3));
		// Row 1 of Apple's first type is the offer at 4150.
		clickRow(ol, 1);
		SelectPhoneDetailActivity detail = next(offers, SelectPhoneDetailActivity.class);
		assertEquals("4150", text(detail, R.id.onething_details_unitPrice));
		tap(detail, R.id.onething_detail_jiahao);
		tap(detail, R.id.onething_detail_jiahao);
		tap(detail, R.id.onething_detail_jianhao);
		// Plus twice and minus once leaves 2.
		assertEquals("2", text(detail, R.id.onething_detail_num));
		tap(detail, R.id.onething_detail_joincar);
		waitForToast("加入购物车成功！");
		// The cart badge then counts 2.
		assertEquals("2", text(detail, R.id.onething_detail_tishi_num));

		SelectPhoneSearchResultActivity result = search(main, "Mate 8");
		ListView rl = (ListView) result.findViewById(R.id.selectphonesearch_result_lv);
		waitFor(rows(rl, 1));
		clickRow(rl, 0);
		SelectPhoneSearchDetailActivity sdetail = next(result, SelectPhoneSearchDetailActivity.class);
		// The search detail reads the same cart, so it shows 2 before adding.
		assertEquals("2", text(sdetail, R.id.onething_detail_tishi_num));
		tap(sdetail, R.id.onething_detail_jiahao);
		tap(sdetail, R.id.onething_detail_joincar);
		waitForToast("加入购物车成功！");
		assertEquals("4", text(sdetail, R.id.onething_detail_tishi_num));
		tap(sdetail, R.id.mycar_lin);
		MyCarActivity car = next(sdetail, MyCarActivity.class);
		waitFor(rows((ListView) car.findViewById(R.id.mycar_lv), 2));
		// 2 × 4150 = 8300 plus 2 of the Mate 8 offer at 3200 = 6400 make ￥14700.
		assertEquals("￥14700", text(car, R.id.mycar_total_price));
	}

	@Test
	public void cartRefreshesEditsAndSubmits() {
		putInCart("101", "1", 2);
		putInCart("201", "7", 1);
		putInCart("301", "11", 1);
		AppMain main = start(AppMain.class);
		waitFor(rows((ListView) main.findViewById(R.id.refresh_view), 10));
		// The badge counts pieces: 2 + 1 + 1 = 4.
		assertEquals("4", text(main, R.id.main_mycar_num));
		tap(main, R.id.main_mycar);
		MyCarActivity car = next(main, MyCarActivity.class);
		ListView lv = (ListView) car.findViewById(R.id.mycar_lv);
		waitFor(rows(lv, 3));
		assertEquals("￥13599", text(car, R.id.mycar_total_price));
		tapIn(lv, 1, R.id.item_mycar_cb);
		// Unchecking row 1 drops its one piece at 3200: 13599 − 3200 = 10399. That leaves 3 pieces
		// from the other two rows.
		assertEquals("￥10399", text(car, R.id.mycar_total_price));
		assertEquals("共3件", text(car, R.id.mycar_numjian));
		tap(car, R.id.mycar_allselect);
		assertEquals("￥13599", text(car, R.id.mycar_total_price));
		tapIn(lv, 0, R.id.item_mycar_jiahao);
		// Plus on row 0 adds one piece at 4200, giving 17799. The minus undoes it.
		assertEquals("￥17799", text(car, R.id.mycar_total_price));
		tapIn(lv, 0, R.id.item_mycar_jianhao);
		assertEquals("￥13599", text(car, R.id.mycar_total_price));
		tapIn(lv, 2, R.id.item_mycar_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_alert_exit_ok).performClick();
		waitFor(rows(lv, 2));
		// Deleting row 2 removes its one piece at 1999, leaving 11600. That is still 3 pieces,
		// because all-select rechecked row 1.
		assertEquals("￥11600", text(car, R.id.mycar_total_price));
		assertEquals("共3件", text(car, R.id.mycar_numjian));

		// Without a login, create opens the login screen. A supplier is refused. A retailer gets a
		// confirm dialog and then the order screen.
		tap(car, R.id.mycar_create);
		next(car, LoginActivity.class);
		signIn(SUPPLIER);
		tap(car, R.id.mycar_create);
		waitForToast("您当前处于供应商,请登录你的零售商账号");
		signIn(RETAILER);
		tap(car, R.id.mycar_create);
		ShadowDialog.getLatestDialog().findViewById(R.id.submit_mycar_alert_exit_ok).performClick();
		next(car, CreateOrderByMyCarActivity.class);

		// right_text clears the cart after confirmation: no rows, ￥0, the empty icon shown and
		// create disabled.
		tap(car, R.id.right_text);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_alert_exit_ok).performClick();
		waitFor(rows(lv, 0));
		assertEquals("￥0", text(car, R.id.mycar_total_price));
		assertEquals(View.VISIBLE, car.findViewById(R.id.nocaricon_noshop).getVisibility());
		assertTrue(!car.findViewById(R.id.mycar_create).isEnabled());
	}

	// ---- helpers shared with BrowseRulesTest

	/** Puts an offer of the server, as showOneKeyThing lists it, into the cart as the detail screen does. */
	static showOneKeyThingArray putInCart(String typeId, String spid, int num) {
		List<showOneKeyThingArray> offers = EngineFactory.getImpl(BaseAppEngine.class).showOneKeyThing(typeId)
				.getData().getArray();
		// The matching offer gets the wanted count and flag true and is stored through DBdao. A
		// missing spid fails the test.
		for (showOneKeyThingArray o : offers) {
			if (o.getId().equals(spid)) {
				o.setNeednum("" + num);
				o.setFlag(true);
				new DBdao(RuntimeEnvironment.getApplication()).insert(o);
				return o;
			}
		}
		throw new AssertionError("no offer " + spid);
	}

	static SearchActivity openSearch(AppMain main) {
		// Clicking the title bar's edit text opens search.
		main.findViewById(R.id.titlemanage_edittext).performClick();
		return next(main, SearchActivity.class);
	}

	static SelectPhoneSearchResultActivity search(AppMain main, String keyword) {
		SearchActivity search = openSearch(main);
		type(search, R.id.center_search_editText, keyword);
		tap(search, R.id.right_search_button);
		// Submitting finishes SearchActivity, which then starts the result screen.
		assertTrue(search.isFinishing());
		return next(search, SelectPhoneSearchResultActivity.class);
	}

	static Callable<Boolean> rows(final ListView lv, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Counts adapter rows minus header views, so headers are not counted. A null
				// adapter means the list has not loaded yet.
				return lv.getAdapter() != null && lv.getCount() - lv.getHeaderViewsCount() == n;
			}
		};
	}

	static Callable<Boolean> visible(final Activity a, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(id).getVisibility() == View.VISIBLE;
			}
		};
	}

	static void clickRow(AdapterView<?> lv, int position) {
		// The row view comes fresh from the adapter instead of the screen, so rows off screen can
		// be clicked too. Idling then runs what the click posts.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view id inside the row at position, as laid out on screen. */
	static void tapIn(ListView lv, int position, int id) {
		// Uses the laid-out child, offset by the first visible position, so the tap reaches the
		// view on screen with its own enabled state.
		View v = lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(id);
		assertTrue("disabled", v.isEnabled());
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of each row, rows joined by ", ". */
	static String names(ListView lv) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row is built anew from the adapter, off-screen rows included, and its trailing
			// space is trimmed. For example, "A " + "Apple " gives "A Apple".
			b.append(i == 0 ? "" : ", ").append(texts(lv.getAdapter().getView(i, null, lv)).trim());
		}
		return b.toString();
	}

	/** The visible texts in v, each followed by a space. */
	static String texts(View v) {
		// Hidden views add nothing, and neither do their children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	static void scrollToEnd(ListView lv) {
		// Selecting the last row scrolls the list to its end. In the tests above, that loads the
		// next page.
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list down from its top by a screen and lets go. */
	static void pull(ListView lv) {
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 20 and moves to 220 and then 420 over 150 ms. That is 400 px
		// down from the top before it lifts.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 220, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 420, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 420, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v, float y) {
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at x 5. The side bar reacts to the press alone.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
