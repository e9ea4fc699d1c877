/*
 * Robolectric tests that sign in as the supplier, drive the publish screen, the supplier's own
 * offer list and the retailer search screen, and check the toasts, dialogs and rows these show.
 * Each test builds its intents by hand, starts the activities through start(...), and then waits
 * with waitFor or waitForToast, because the screens fill in only after their requests return. The
 * static helpers at the bottom wrap the repeated steps: opening the publish screen, reading the
 * confirm dialog's product name, editing the R9 offer, and reporting what a retailer keyword
 * search shows. An offer's state carries from one step to the next within a test, so each assert
 * depends on the steps above it.
 */
package com.example.zngkdt;

import static com.example.zngkdt.SupplierJobsTest.count;
import static com.example.zngkdt.SupplierJobsTest.dialog;
import static com.example.zngkdt.SupplierJobsTest.hasRows;
import static com.example.zngkdt.SupplierJobsTest.pick;
import static com.example.zngkdt.SupplierJobsTest.row;
import static com.example.zngkdt.SupplierJobsTest.rows;
import static com.example.zngkdt.SupplierJobsTest.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.ui.MineActivity.GongHuoShangPublishProductThing;
import com.cysano.framework.ui.MineActivity.GongHuoShangPublishThingAllInfo;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneSearchResultActivity;

/** The rules the supplier jobs rest on: template matching on publish, shelf states, a session ended elsewhere. */
public class SupplierRulesTest extends ShopTest {

	/**
	 * Publishing is refused while the price or quantity is blank, or while the chosen colour,
	 * memory and network match no template; matching combinations show their full name in the
	 * confirm dialog.
	 */
	@Test
	public void publishNeedsPriceQuantityAndATemplateForTheChosenOptions() {
		signIn(SUPPLIER);
		GongHuoShangPublishProductThing thing = thing("101", "iPhone 6");
		tap(thing, R.id.right_image);
		// Both fields are blank here, and only the price complaint is shown.
		assertEquals("价格为空！", ShadowToast.getTextOfLatestToast());
		type(thing, R.id.gonghuoshangpublishproductthing_price, "4000");
		tap(thing, R.id.right_image);
		// The expected quantity toast begins with a space, and the assert has to keep it.
		assertEquals(" 数量为空！", ShadowToast.getTextOfLatestToast());
		type(thing, R.id.gonghuoshangpublishproductthing_num, "3");
		// With only price and quantity set, the options already shown on the screen (white, 16G,
		// Unicom 4G) form a combination that has a template.
		assertEquals("苹果 iPhone 6 白色 16G 联通4G", confirmed(thing));
		pick(thing, R.id.gonghuoshangpublishproductthing_color, "金色");
		// Changing the colour alone to gold leaves a combination with no template, so publishing
		// stops at the "no template" toast instead of opening the dialog.
		tap(thing, R.id.right_image);
		assertEquals("暂无模板，不可发布！", ShadowToast.getTextOfLatestToast());
		pick(thing, R.id.gonghuoshangpublishproductthing_network, "移动4G");
		// Gold with China Mobile 4G has a template again, and the network change is what made it
		// match.
		assertEquals("苹果 iPhone 6 金色 16G 移动4G", confirmed(thing));
		pick(thing, R.id.gonghuoshangpublishproductthing_memory, "64G");
		assertEquals("苹果 iPhone 6 金色 64G 移动4G", confirmed(thing));
	}

	/**
	 * An offer taken off the shelf vanishes from retailer search, and relisting it with zero stock
	 * still keeps it hidden until its stock is raised.
	 */
	@Test
	public void offShelfOffersLeaveTheRetailersListsUntilPutBackWithStock() {
		signIn(SUPPLIER);
		GongHuoShangPublishThingAllInfo mine = start(GongHuoShangPublishThingAllInfo.class);
		ListView lv = (ListView) mine.findViewById(R.id.gonghuoshangpublishthingallinfo_listview);
		// The rows must be present before row() looks up R9 in them.
		waitFor(count(lv, 10));
		// On a listed offer, the details control takes it off the shelf.
		row(mine, lv, "R9").findViewById(R.id.item_gonghuoshangpublishthingallinfo_details).performClick();
		waitForToast("下架成功！");
		assertEquals("[]", retailerFinds("R9"));
		// On an off-shelf offer, the same control opens a dialog instead, and this step only
		// checks that the dialog can be closed.
		row(mine, lv, "R9").findViewById(R.id.item_gonghuoshangpublishthingallinfo_details).performClick();
		tapIn(dialog(), R.id.dialog_pre_entry_close);
		assertFalse(dialog().isShowing());
		relist(mine, lv, "", "9");
		waitForToast("失败！");
		// After the failed relist with a blank price, the row's update control stays disabled.
		assertFalse(row(mine, lv, "R9").findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).isEnabled());
		relist(mine, lv, "2399", "0");
		waitForToast("成功！");
		assertTrue(row(mine, lv, "R9").findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).isEnabled());
		// The offer is valid again, but with a stock of 0 the retailer search still finds nothing.
		assertEquals("[]", retailerFinds("R9"));
		row(mine, lv, "R9").findViewById(R.id.item_gonghuoshangpublishthingallinfo_update).performClick();
		((TextView) dialog().findViewById(R.id.update_dialog_storeAmount)).setText("9");
		tapIn(dialog(), R.id.update_submite);
		waitForToast("成功！");
		// The row lists brand, model, options, price and stock, in the order the search screen
		// shows them.
		assertEquals("[[OPPO, R9, 金色, 64G, 全网通, ￥2399, 库存：9台]]", retailerFinds("R9"));
	}

	/**
	 * Logging in again elsewhere makes the supplier's next request fail; the app then clears the
	 * stored token and closes the publish screen.
	 */
	@Test
	public void aLoginElsewhereEndsTheSupplierSession() {
		signIn(SUPPLIER);
		GongHuoShangPublishProductThing thing = thing("103", "iPhone 6s");
		type(thing, R.id.gonghuoshangpublishproductthing_price, "6000");
		type(thing, R.id.gonghuoshangpublishproductthing_num, "2");
		// The publish tap opens the confirm dialog, and the request is held until the dialog is
		// confirmed.
		tap(thing, R.id.right_image);
		// This second login for the same account goes straight through the engine, so the token
		// held by the open screen is no longer the latest one.
		EngineFactory.getImpl(BaseAppEngine.class).login(SUPPLIER, PASSWORD, "");
		tapIn(dialog(), R.id.publishdialog_publish_ok);
		waitForToast("账号过期或在其它地方登录，请重新登录");
		// The sign-out shows as an empty BaseApp.token, not a null one.
		assertEquals("", BaseApp.token);
		assertTrue(thing.isFinishing());
	}

	// ---- helpers

	/** The publish screen as the types list opens it, once its option grids show. */
	static GongHuoShangPublishProductThing thing(String typeId, String name) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GongHuoShangPublishProductThing.class);
		// The brand extra is always "Apple", whatever type id is passed in.
		i.putExtra("typeId", typeId).putExtra("name", name).putExtra("Brandname", "Apple");
		GongHuoShangPublishProductThing thing = start(GongHuoShangPublishProductThing.class, i);
		// The method returns only once the colour grid has rows, so callers can pick options and
		// tap publish straight away.
		waitFor(hasRows(thing, R.id.gonghuoshangpublishproductthing_color));
		return thing;
	}

	/** Taps publish, reads the product name the confirm dialog shows and goes back to edit. */
	static String confirmed(GongHuoShangPublishProductThing thing) {
		tap(thing, R.id.right_image);
		String name = ((TextView) dialog().findViewById(R.id.publishdialog_name)).getText().toString();
		// Going back to edit closes the dialog, so the next pick or tap acts on the publish screen
		// itself.
		tapIn(dialog(), R.id.publishdialog_backUpdate);
		return name;
	}

	/**
	 * Opens the R9 row's details, enters the given price and stock, and submits; the caller checks
	 * the toast. Because R9 is off the shelf at this point, the details control opens the edit
	 * dialog rather than delisting the offer.
	 */
	static void relist(GongHuoShangPublishThingAllInfo mine, ListView lv, String price, String stock) {
		row(mine, lv, "R9").findViewById(R.id.item_gonghuoshangpublishthingallinfo_details).performClick();
		((TextView) dialog().findViewById(R.id.update_dialog_unitPrice)).setText(price);
		((TextView) dialog().findViewById(R.id.update_dialog_storeAmount)).setText(stock);
		tapIn(dialog(), R.id.update_submite);
	}

	/** The rows the retailer's search screen shows for this keyword ("[]" with its nothing-found image). */
	static String retailerFinds(String keyword) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectPhoneSearchResultActivity.class);
		// The keyword travels as the "search" extra, which the search screen runs when it starts.
		final SelectPhoneSearchResultActivity found = start(SelectPhoneSearchResultActivity.class, i.putExtra("search", keyword));
		final View nothing = found.findViewById(R.id.selectphonesearch_result_image);
		// The wait ends on whichever result appears first, the nothing-found image or a first list
		// row, so the check below never reads a list that is still loading.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return nothing.getVisibility() == View.VISIBLE
						|| ((ListView) found.findViewById(R.id.selectphonesearch_result_lv)).getChildCount() > 0;
			}
		});
		// "[]" matches the toString of an empty row list, so callers can compare one string form
		// in both cases.
		return nothing.getVisibility() == View.VISIBLE ? "[]" : rows(found, R.id.selectphonesearch_result_lv).toString();
	}
}
