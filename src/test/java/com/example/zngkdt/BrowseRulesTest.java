/*
 * Robolectric tests check the limits the browsing screens enforce: paging that stops and restarts,
 * quantity steppers capped by stock on the detail and cart screens, cart totals over ticked rows,
 * and the size and de-duplication of the search-history table. Screens are opened and driven with
 * helpers inherited from ShopTest (start, next, tap, type, waitFor, waitForToast). Row, scroll,
 * pull and cart-filling helpers are statically imported from BrowseJobsTest. Results that arrive
 * asynchronously are polled through Callables such as rows and padding, so each step waits until
 * the screen has settled before the next action.
 */
package com.example.zngkdt;

import static com.example.zngkdt.BrowseJobsTest.clickRow;
import static com.example.zngkdt.BrowseJobsTest.names;
import static com.example.zngkdt.BrowseJobsTest.putInCart;
import static com.example.zngkdt.BrowseJobsTest.rows;
import static com.example.zngkdt.BrowseJobsTest.scrollToEnd;
import static com.example.zngkdt.BrowseJobsTest.pull;
import static com.example.zngkdt.BrowseJobsTest.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.Callable;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.ui.XuanJiActivity.AppMain;
import com.cysano.framework.ui.XuanJiActivity.MyCarActivity;
import com.cysano.framework.ui.XuanJiActivity.SearchActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneDetailActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneResultActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneSearchDetailActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneSearchResultActivity;

/** The rules the browsing jobs rest on. */
public class BrowseRulesTest extends ShopTest {
	/**
	 * Expected stock notice for an offer with 8 units in stock; detailStockLimits shows the
	 * stepper stopping at 8. Both detail screens show this text as a label and as the toast that
	 * refuses an over-stock cart add.
	 */
	private static final String LIMIT8 = "当前报价下库存仅剩8台，请尽快下单";

	/** Load-more stops when the server answers 402 (home list and search results); a pull turns it on again. */
	@Test
	public void pagingStopsAt402() {
		signIn(RETAILER);
		AppMain main = start(AppMain.class);
		ListView lv = (ListView) main.findViewById(R.id.refresh_view);
		waitFor(rows(lv, 10));
		// Bottom padding while load-more is still on. When paging stops, the padding shrinks by
		// footer(), so padding(lv, on - footer()) is the signal that the 402 answer was handled.
		int on = lv.getPaddingBottom();
		// The first scroll to the end loads a second page, taking the list from 10 to 12 rows.
		scrollToEnd(lv);
		waitFor(rows(lv, 12));
		// The next scroll gets the 402 answer. Nothing new is added, and the footer's space is
		// taken out of the padding.
		scrollToEnd(lv);
		waitFor(padding(lv, on - footer()));
		// With paging off, another scroll must not fetch anything, so the count is still 12.
		scrollToEnd(lv);
		waitFor(rows(lv, 12));
		// A pull reloads only the first page, back to 10 rows, and restores the full padding,
		// which turns load-more on again.
		pull(lv);
		waitFor(padding(lv, on));
		waitFor(rows(lv, 10));

		// The search results page the same way: 10 rows, then 15 after one scroll, then the 402
		// stop.
		SelectPhoneSearchResultActivity result = BrowseJobsTest.search(main, "G");
		lv = (ListView) result.findViewById(R.id.selectphonesearch_result_lv);
		waitFor(rows(lv, 10));
		on = lv.getPaddingBottom();
		scrollToEnd(lv);
		waitFor(rows(lv, 15));
		scrollToEnd(lv);
		waitFor(padding(lv, on - footer()));
		assertEquals(15, lv.getCount());
		// Because the list already holds rows, the empty-result image stays hidden after paging
		// stops.
		assertEquals(View.GONE, result.findViewById(R.id.selectphonesearch_result_image).getVisibility());
	}

	/** Both detail screens: the stepper stays within 1..stock, and the cart may not hold more than the stock. */
	@Test
	public void detailStockLimits() {
		// Six units of this offer are already in the stored cart. Against a stock of 8, adding 3
		// (6+3=9) is refused below and adding 2 (6+2=8) is accepted.
		putInCart("101", "2", 6);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectPhoneResultActivity.class);
		SelectPhoneResultActivity offers = start(SelectPhoneResultActivity.class,
				i.putExtra("typeId", "101").putExtra("name", "iPhone 6"));
		ListView ol = (ListView) offers.findViewById(R.id.xuanjijieguo_lv);
		waitFor(rows(ol, 3));
		clickRow(ol, 1);
		SelectPhoneDetailActivity detail = next(offers, SelectPhoneDetailActivity.class);
		// Minus at quantity 1 does nothing, so the lower bound holds.
		tap(detail, R.id.onething_detail_jianhao);
		assertEquals("1", text(detail, R.id.onething_detail_num));
		// Eight taps from 1 would reach 9, but the stepper stops at the stock of 8 and shows the
		// notice.
		for (int n = 0; n < 8; n++) {
			tap(detail, R.id.onething_detail_jiahao);
		}
		assertEquals("8", text(detail, R.id.onething_detail_num));
		assertEquals(LIMIT8, text(detail, R.id.onething_detail_tishikucun));
		// Typing 3 (below the stock) hides the notice. Typing 9 (above it) shows the notice again,
		// so typed values are checked as well as taps.
		type(detail, R.id.onething_detail_num, "3");
		assertEquals(View.GONE, detail.findViewById(R.id.onething_detail_tishikucun).getVisibility());
		type(detail, R.id.onething_detail_num, "9");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.onething_detail_tishikucun).getVisibility());
		// A quantity of 0 is rejected only when joining the cart, with a toast asking for a
		// quantity.
		type(detail, R.id.onething_detail_num, "0");
		tap(detail, R.id.onething_detail_joincar);
		waitForToast("请输入需要数量");
		type(detail, R.id.onething_detail_num, "3");
		tap(detail, R.id.onething_detail_joincar);
		waitForToast(LIMIT8);
		// The refused add leaves the shown cart count at 6.
		assertEquals("6", text(detail, R.id.onething_detail_tishi_num));
		type(detail, R.id.onething_detail_num, "2");
		tap(detail, R.id.onething_detail_joincar);
		waitForToast("加入购物车成功！");
		assertEquals("8", text(detail, R.id.onething_detail_tishi_num));

		i = new Intent(RuntimeEnvironment.getApplication(), SelectPhoneSearchResultActivity.class);
		SelectPhoneSearchResultActivity result = start(SelectPhoneSearchResultActivity.class,
				i.putExtra("search", "iPhone 6 白色 16G"));
		ListView rl = (ListView) result.findViewById(R.id.selectphonesearch_result_lv);
		waitFor(rows(rl, 2));
		clickRow(rl, 1);
		SelectPhoneSearchDetailActivity sdetail = next(result, SelectPhoneSearchDetailActivity.class);
		// The cart now holds all 8 units, so any add from the search detail is refused and the
		// cart count it shows stays 8.
		tap(sdetail, R.id.onething_detail_joincar);
		waitForToast(LIMIT8);
		assertEquals("8", text(sdetail, R.id.onething_detail_tishi_num));
	}

	/** In the cart, plus stops at the stock and minus at 1; a stock the server lowered blocks Submit. */
	@Test
	public void cartStockLimits() {
		// Row 0 holds 3 units and row 1 holds 1. Row 0's stock is 4, as the plus tap below shows.
		putInCart("402", "14", 3);
		putInCart("401", "13", 1);
		MyCarActivity car = start(MyCarActivity.class);
		ListView lv = (ListView) car.findViewById(R.id.mycar_lv);
		waitFor(rows(lv, 2));
		// Minus is disabled on a row whose quantity is already 1.
		assertFalse(lv.getChildAt(1).findViewById(R.id.item_mycar_jianhao).isEnabled());
		// Plus takes row 0 from 3 to its stock of 4, after which plus on that row is disabled.
		tapIn(lv, 0, R.id.item_mycar_jiahao);
		assertEquals("共4件", text(lv.getChildAt(0), R.id.item_mycar_total_num));
		assertFalse(lv.getChildAt(0).findViewById(R.id.item_mycar_jiahao).isEnabled());
		assertFalse(lv.getChildAt(1).findViewById(R.id.item_mycar_jianhao).isEnabled());
		assertEquals(true, car.findViewById(R.id.mycar_create).isEnabled());

		// The stored row is written again. The reopened cart then flags it against the 4 units
		// left and disables Submit until the quantity fits.
		putInCart("402", "14", 2);
		car = start(MyCarActivity.class);
		lv = (ListView) car.findViewById(R.id.mycar_lv);
		waitFor(rows(lv, 2));
		assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.item_mycar_tishikucun_lin).getVisibility());
		assertEquals("当前报价下库存仅剩4台，请尽快下单", text(lv.getChildAt(0), R.id.item_mycar_tishikucun));
		assertFalse(car.findViewById(R.id.mycar_create).isEnabled());
	}

	/** Totals count the selected rows only, at the prices carRefresh brings from the server. */
	@Test
	public void cartTotals() {
		// The stored unit price of this 2-unit row is overwritten with 1. A total of ￥11097 only
		// comes out if the cart uses the prices it fetches, not the stored ones.
		showOneKeyThingArray stale = putInCart("101", "1", 2);
		stale.setUnitPrice("1");
		new DBdao(RuntimeEnvironment.getApplication()).update(stale);
		putInCart("302", "12", 3);
		final MyCarActivity car = start(MyCarActivity.class);
		ListView lv = (ListView) car.findViewById(R.id.mycar_lv);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(car, R.id.mycar_total_price).equals("￥11097");
			}
		});
		// Five units in total: 2 in row 0 and 3 in row 1.
		assertEquals("共5件", text(car, R.id.mycar_numjian));
		// Unticking row 0 leaves row 1's ￥2697 for 3 units. Row 0 therefore counted 11097 − 2697 =
		// 8400 for its 2 units, not 2 × 1.
		tapIn(lv, 0, R.id.item_mycar_cb);
		assertEquals("￥2697", text(car, R.id.mycar_total_price));
		assertEquals("共3件", text(car, R.id.mycar_numjian));
		// Two taps on select-all end with no row ticked. The total becomes ￥0 and Submit is
		// disabled.
		tap(car, R.id.mycar_allselect);
		tap(car, R.id.mycar_allselect);
		assertEquals("￥0", text(car, R.id.mycar_total_price));
		assertFalse(car.findViewById(R.id.mycar_create).isEnabled());
	}

	/** The history keeps a keyword once and at most 8 rows, dropping the oldest; clear empties it. */
	@Test
	public void searchHistoryTable() {
		// Ten distinct keywords, with "a" entered twice. The table holds one row per keyword and
		// keeps only the 8 newest, c to j.
		searchEach("a", "b", "a", "c", "d", "e", "f", "g", "h", "i", "j");
		SearchActivity s = start(SearchActivity.class);
		assertEquals("c, d, e, f, g, h, i, j", names((ListView) s.findViewById(R.id.search_pager_history_gv)));
		tap(s, R.id.delete_all);
		s = start(SearchActivity.class);
		// After clearing, the history list is given no adapter at all rather than an empty one.
		assertEquals(null, ((ListView) s.findViewById(R.id.search_pager_history_gv)).getAdapter());
		// Nine new keywords exceed the limit by one, so k, the oldest, is dropped.
		searchEach("k", "l", "m", "n", "o", "p", "q", "r", "s");
		s = start(SearchActivity.class);
		assertEquals("l, m, n, o, p, q, r, s", names((ListView) s.findViewById(R.id.search_pager_history_gv)));
	}

	/**
	 * Each keyword is submitted from a fresh SearchActivity, so every search goes through the
	 * screen's own submit path.
	 */
	private static void searchEach(String... keywords) {
		for (String k : keywords) {
			SearchActivity s = start(SearchActivity.class);
			type(s, R.id.center_search_editText, k);
			tap(s, R.id.right_search_button);
		}
	}

	/**
	 * Footer height in pixels: 30 dp scaled by the screen density and rounded half up. For
	 * example, density 1.5 gives 45 + 0.5 = 45.5, which truncates to 45.
	 */
	private static int footer() {
		return (int) (30 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * A condition for waitFor that holds once the list's bottom padding equals the given pixel
	 * value.
	 */
	private static Callable<Boolean> padding(final ListView lv, final int bottom) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return lv.getPaddingBottom() == bottom;
			}
		};
	}
}
