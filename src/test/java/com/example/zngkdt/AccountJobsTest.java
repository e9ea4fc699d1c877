/*
 * Drives the account flows end to end through real activities under Robolectric. It covers
 * switching tabs and the two-press exit, logging in and keeping the session across an app restart,
 * registering with a licence from the gallery and an ID card from the camera, recovering and
 * changing the password, the screens under "more", the hotline calls, and logging out or being
 * logged out. Most tests start an activity with start, then move on with tap, type and next
 * inherited from ShopTest. Results that come back later are awaited on the main looper with
 * waitFor or waitForToast. The static helpers login, assertLoggedOutPage and picture are also used
 * by AccountRulesTest.
 */
package com.example.zngkdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.concurrent.Callable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.fragment.GonghuoShangFragment;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.ui.MineActivity.FoundPasswordActivity;
import com.cysano.framework.ui.MineActivity.FoundPasswordSubmitActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianLianXiWoMen;
import com.cysano.framework.ui.MineActivity.MineWeiDianMoreActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianMoreResetPasswordActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianUserHelp;
import com.cysano.framework.ui.MineActivity.MineWeiDianShouHouManager;
import com.cysano.framework.ui.MineActivity.RegistImageActivity;
import com.cysano.framework.fragment.MineWeiDianFragment;
import com.cysano.framework.fragment.SelectPhoneFragment;
import com.cysano.framework.ui.XuanJiActivity.AppMain;
import com.cysano.framework.ui.XuanJiActivity.LoginActivity;

/** The account jobs, each from where the user starts, through the screens as the app joins them. */
public class AccountJobsTest extends ShopTest {

	@Test
	public void startTabsAndBackTwiceExits() {
		AppMain main = start(AppMain.class);
		assertTrue(shown(main) instanceof SelectPhoneFragment);
		tap(main, R.id.selectphone_mine);
		assertTrue(shown(main) instanceof MineWeiDianFragment);
		// While logged out, the selectphone_lin tab is refused: a toast asks for a login and the
		// mine fragment stays shown.
		tap(main, R.id.selectphone_lin);
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(main) instanceof MineWeiDianFragment);
		login(main, SUPPLIER);
		// For a supplier, the mine tab shows GonghuoShangFragment instead of MineWeiDianFragment,
		// and it still does after switching tabs.
		assertTrue(shown(main) instanceof GonghuoShangFragment);
		tap(main, R.id.selectphone_lin);
		assertTrue(shown(main) instanceof SelectPhoneFragment);
		tap(main, R.id.selectphone_mine);
		assertTrue(shown(main) instanceof GonghuoShangFragment);
		// Clears Robolectric's record of killed processes, so the wasKilled checks below only see
		// a kill from this test.
		ShadowProcess.clearKilledProcesses();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		// Idling three seconds lets the first press expire, so the next press only warns again.
		// The press right after that one falls inside the window and kills the process.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse("a late second press only warns again", ShadowProcess.wasKilled(Process.myPid()));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Lets any delayed main-looper messages left by the presses run before the test ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void loginAsRetailerKeepsTheSession() {
		AppMain main = start(AppMain.class);
		tap(main, R.id.selectphone_mine);
		login(main, RETAILER);
		waitForToast("登录成功");
		// The retailer seed account is user 64 and gets the retailer role name.
		assertEquals("64", BaseApp.userId);
		assertEquals(BaseApp.pager.isLingShouShang, BaseApp.roleName);
		// The login cached under "logined" carries the same token as the live session in BaseApp.
		assertTrue(BaseApp.getIsRemeberLoginState(main, BaseApp.sureRemeberLoginState, "logined").getData()
				.getToken().equals(BaseApp.token));
		assertTrue(shown(main) instanceof MineWeiDianFragment);
		// A disabled login avatar marks the logged-in mine page.
		assertFalse(main.findViewById(R.id.mineweidianfragment_login).isEnabled());
		// a new start of the app: the process' session is gone, the cached login is not
		forgetSession();
		((BaseApp) RuntimeEnvironment.getApplication()).onCreate();
		// Once the application's onCreate has run again, opening the mine tab shows user 64 and a
		// disabled avatar without a new login.
		main = start(AppMain.class);
		tap(main, R.id.selectphone_mine);
		assertEquals("64", BaseApp.userId);
		assertFalse(main.findViewById(R.id.mineweidianfragment_login).isEnabled());
	}

	@Test
	public void registerMerchantWithLicenceAndIdCard() throws Exception {
		// A number that is not registered yet, so sending the code succeeds, unlike for an
		// existing account.
		String phone = "13900000009";
		LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.go_register);
		final RegistImageActivity reg = next(login, RegistImageActivity.class);
		type(reg, R.id.register_phone_number, phone);
		final TextView send = (TextView) reg.findViewById(R.id.register_getPhone_Send_Yanzhengma);
		tap(reg, R.id.register_getPhone_Send_Yanzhengma);
		waitForToast("验证码发送成功！");
		// After a successful send, the button counts down from 60 seconds while disabled. Idling
		// 61 seconds runs the countdown out and it offers 重新发送.
		assertEquals("60秒", send.getText().toString());
		assertFalse(send.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新发送", send.getText().toString());
		// server.lastSmsCode reads the code that was sent to this phone.
		type(reg, R.id.register_Yanzhengma, server.lastSmsCode(phone));
		type(reg, R.id.register_faren, "张三");
		type(reg, R.id.register_gongsimingcheng, "三星通讯");
		tap(reg, R.id.select_address);
		// The region picker is a PopupWindow. Confirming without scrolling keeps its initial
		// choice, closes it and leaves a non-empty region text.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.pop_region_ok).performClick();
		assertFalse(pop.isShowing());
		String region = ((TextView) reg.findViewById(R.id.select_addressed)).getText().toString();
		assertFalse(region.isEmpty());
		type(reg, R.id.register_address_detail, "人民路1号");
		// licence from the gallery: the host answers the pick with a media row and its bytes
		File licence = picture("licence.png");
		tap(reg, R.id.register_businessLicense);
		// Item 1 of the source dialog opens the gallery and item 0 the camera, as the intent
		// actions checked below show.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult pick = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri media = Uri.parse("content://gallery/images/7");
		// The content resolver answers the picked Uri with the file's bytes and with a MediaRow
		// cursor naming the file's path.
		shadowOf(reg.getContentResolver()).registerInputStream(media, new FileInputStream(licence));
		shadowOf(reg.getContentResolver()).setCursor(media, new MediaRow(licence.getPath()));
		// receiveResult hands RESULT_OK and the Uri as data to the activity's onActivityResult for
		// the pick request.
		shadowOf(reg).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(media));
		// ID card from the camera: the host writes the photo where EXTRA_OUTPUT points
		tap(reg, R.id.register_update_shenfenzheng);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult shot = shadowOf(reg).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The camera intent carries the output Uri in EXTRA_OUTPUT. Copying the PNG to its path
		// puts the photo there, and the result is then delivered with null data.
		Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(picture("card.png").toPath(), new File(out.getPath()).toPath());
		shadowOf(reg).receiveResult(shot.intent, Activity.RESULT_OK, null);
		// the camera opened again and cancelled, then a gallery entry without a file: the card taken stays
		ImageView card = (ImageView) reg.findViewById(R.id.register_update_shenfenzheng);
		// Keeps the drawable of the accepted photo, so the test can show that the next two results
		// leave it untouched.
		Drawable taken = card.getDrawable();
		tap(reg, R.id.register_update_shenfenzheng);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// A cancelled camera result must not replace the card.
		shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		tap(reg, R.id.register_update_shenfenzheng);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Uri cloud = Uri.parse("content://gallery/images/8");
		shadowOf(reg.getContentResolver()).registerInputStream(cloud, new FileInputStream(licence));
		// A gallery row whose DATA path is null even though the stream exists.
		shadowOf(reg.getContentResolver()).setCursor(cloud, new MediaRow(null));
		shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(cloud));
		assertSame(taken, card.getDrawable());
		tap(reg, R.id.register_submit);
		// Submitting shows an AlertDialog once the upload is answered. Clicking its text closes
		// the registration screen.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.registimageokalert_text).performClick();
		assertTrue(reg.isFinishing());
		// Through the engine, the new account logs in with the SMS code in the password position
		// and answers with the company that was typed.
		loginJson first = EngineFactory.getImpl(BaseAppEngine.class).login(phone, server.lastSmsCode(phone), "");
		assertEquals(BaseApp.code.is200, first.getCode());
		assertEquals("三星通讯", first.getData().getObject().getCompany());
	}

	@Test
	public void recoverPasswordThenLogInWithIt() {
		final LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.login_forget);
		final FoundPasswordActivity found = next(login, FoundPasswordActivity.class);
		type(found, R.id.foundpassword_phone, RETAILER);
		tap(found, R.id.foundpassword_send_yanzhengma);
		// Waiting for the 60秒 label shows the send went through before the code is read from the
		// server.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "60秒".equals(((TextView) found.findViewById(R.id.foundpassword_send_yanzhengma)).getText());
			}
		});
		type(found, R.id.foundpassword_yanzhengma, server.lastSmsCode(RETAILER));
		tap(found, R.id.foundpassword_submit);
		// A correct code finishes FoundPasswordActivity and opens the screen for the new password.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return found.isFinishing();
			}
		});
		final FoundPasswordSubmitActivity submit = next(found, FoundPasswordSubmitActivity.class);
		type(submit, R.id.foundpasswordsubmit_pass1, "654321");
		type(submit, R.id.foundpasswordsubmit_pass2, "654321");
		tap(submit, R.id.foundpasswordsubmit_submit);
		waitForToast("修改成功");
		assertTrue(submit.isFinishing());
		// The original login screen stayed under the recovery screens, and the new password works
		// on it.
		type(login, R.id.login_name, RETAILER);
		type(login, R.id.login_password, "654321");
		tap(login, R.id.login_button);
		waitForToast("登录成功");
	}

	@Test
	public void changePasswordFromMore() {
		AppMain main = start(AppMain.class);
		login(main, RETAILER);
		tap(main, R.id.mineweidianfragment_more);
		MineWeiDianMoreActivity more = next(main, MineWeiDianMoreActivity.class);
		tap(more, R.id.mineweidian_more_xiugaimima);
		MineWeiDianMoreResetPasswordActivity reset = next(more, MineWeiDianMoreResetPasswordActivity.class);
		// pass1 takes the old password, pass2 and pass3 the new one twice.
		type(reset, R.id.mineweidianmore_xiugaipassword_pass1, PASSWORD);
		type(reset, R.id.mineweidianmore_xiugaipassword_pass2, "654321");
		type(reset, R.id.mineweidianmore_xiugaipassword_pass3, "654321");
		tap(reset, R.id.mineweidianmore_xiugaipassword_submit);
		waitForToast("修改成功!");
		assertTrue(reset.isFinishing());
		// Checks through the engine that the server now accepts the new password.
		assertEquals(BaseApp.code.is200, EngineFactory.getImpl(BaseAppEngine.class).login(RETAILER, "654321", "").getCode());
	}

	@Test
	public void contactAndHelpFromMore() {
		AppMain main = start(AppMain.class);
		login(main, SUPPLIER);
		// The supplier page has its own more button, gonghuoshang_more, which leads to the same
		// more screen.
		tap(main, R.id.gonghuoshang_more);
		MineWeiDianMoreActivity more = next(main, MineWeiDianMoreActivity.class);
		tap(more, R.id.minewindian_more_lianxiour);
		next(more, MineWeiDianLianXiWoMen.class);
		// The more screen is tapped again after the contact screen opened. The help entry is
		// checked the same way.
		tap(more, R.id.minewindian_more_help);
		next(more, MineWeiDianUserHelp.class);
	}

	@Test
	public void afterSalesAndHotlineDialThroughTheHost() {
		AppMain main = start(AppMain.class);
		login(main, RETAILER);
		tap(main, R.id.mineweidianfragmentshouhou);
		MineWeiDianShouHouManager after = next(main, MineWeiDianShouHouManager.class);
		tap(after, R.id.mineweidianshouhoumanager_text);
		// Both the after-sales text and the login screen's hotline text start a call, checked by
		// assertDial.
		assertDial(shadowOf(after).getNextStartedActivity());
		LoginActivity login = start(LoginActivity.class);
		tap(login, R.id.login_text);
		assertDial(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void logoutFromMoreShowsTheLoggedOutPage() {
		// Built with a controller instead of start, so AppMain can be stopped while more is on
		// top. It is later brought back with restart, start and resume, which redraws the page it
		// returns to.
		ActivityController<AppMain> ctl = Robolectric.buildActivity(AppMain.class).setup();
		AppMain main = ctl.get();
		login(main, RETAILER);
		tap(main, R.id.mineweidianfragment_more);
		ctl.pause().stop();
		MineWeiDianMoreActivity more = next(main, MineWeiDianMoreActivity.class);
		tap(more, R.id.minewindian_exit);
		// Confirming the exit dialog finishes the more screen, empties the token and removes the
		// cached login.
		ShadowDialog.getLatestDialog().findViewById(R.id.mineweidianaore_alert_exit_ok).performClick();
		assertTrue(more.isFinishing());
		assertEquals("", BaseApp.token);
		assertEquals(null, BaseApp.getIsRemeberLoginState(main, BaseApp.sureRemeberLoginState, "logined"));
		ctl.restart().start().resume();
		assertLoggedOutPage(main);
	}

	@Test
	public void loginElsewhereForcesReLogin() {
		ActivityController<AppMain> ctl = Robolectric.buildActivity(AppMain.class).setup();
		AppMain main = ctl.get();
		login(main, RETAILER);
		tap(main, R.id.mineweidianfragment_more);
		ctl.pause().stop();
		MineWeiDianMoreActivity more = next(main, MineWeiDianMoreActivity.class);
		tap(more, R.id.mineweidian_more_xiugaimima);
		MineWeiDianMoreResetPasswordActivity reset = next(more, MineWeiDianMoreResetPasswordActivity.class);
		// A second login of the same account through the engine. After it, the app's next request
		// gets the other-login answer.
		assertEquals(BaseApp.code.is200, EngineFactory.getImpl(BaseAppEngine.class).login(RETAILER, PASSWORD, "").getCode());
		type(reset, R.id.mineweidianmore_xiugaipassword_pass1, PASSWORD);
		type(reset, R.id.mineweidianmore_xiugaipassword_pass2, "654321");
		type(reset, R.id.mineweidianmore_xiugaipassword_pass3, "654321");
		tap(reset, R.id.mineweidianmore_xiugaipassword_submit);
		waitForToast("账号过期或在其它地方登录，请重新登录");
		// That answer closes both the reset and more screens and clears the token and the cached
		// login. AppMain then shows the logged-out page on return.
		assertTrue(reset.isFinishing() && more.isFinishing());
		assertEquals("", BaseApp.token);
		assertEquals(null, BaseApp.getIsRemeberLoginState(main, BaseApp.sureRemeberLoginState, "logined"));
		ctl.restart().start().resume();
		assertLoggedOutPage(main);
	}

	// ---- helpers

	static void assertDial(Intent i) {
		// Expects a direct ACTION_CALL, not ACTION_DIAL, to tel:4000000000.
		assertEquals(Intent.ACTION_CALL, i.getAction());
		assertEquals("tel:4000000000", i.getDataString());
	}

	/**
	 * The logged-out mine page: avatar enabled, welcome text visible, and the more button refused
	 * with 请点击登录.
	 */
	static void assertLoggedOutPage(AppMain main) {
		assertTrue(shown(main) instanceof MineWeiDianFragment);
		assertTrue(main.findViewById(R.id.mineweidianfragment_login).isEnabled());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mineweidianfragment_welcome).getVisibility());
		tap(main, R.id.mineweidianfragment_more);
		assertEquals("请点击登录", ShadowToast.getTextOfLatestToast());
	}

	/** A 200x100 PNG written by the test, as a gallery or camera would leave it. */
	static File picture(String name) throws Exception {
		BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		// The file goes into the application's cache directory. ImageIO.write replaces an earlier
		// file with the same name.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		ImageIO.write(img, "png", f);
		return f;
	}

	/** The gallery's media row: its DATA column holds the picture's path. */
	static class MediaRow extends BaseCursor {
		private final String path;

		MediaRow(String path) {
			this.path = path;
		}

		@Override
		public int getColumnIndexOrThrow(String column) {
			// Every column name maps to index 0, and getString ignores the index, so any lookup,
			// DATA included, yields path.
			return 0;
		}

		@Override
		public boolean moveToFirst() {
			// Always reports a first row, even when path is null.
			return true;
		}

		@Override
		public String getString(int column) {
			return path;
		}

		/**
		 * close and deactivate do nothing, so the activity can close the cursor without effect on
		 * the test.
		 */
		@Override
		public void close() {
		}

		@Override
		public void deactivate() {
		}
	}

	static Fragment shown(AppMain main) {
		// Idles the main looper first, so pending fragment transactions are done before the tab
		// container is read.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.selectphone_viewgroup_fragment);
	}

	/** From the "mine" tab: taps the avatar, logs in with the seed password and returns to AppMain. */
	static void login(final AppMain main, String phone) {
		// Taps the mine tab unless MineWeiDianFragment already shows.
		if (!(shown(main) instanceof MineWeiDianFragment)) {
			tap(main, R.id.selectphone_mine);
		}
		tap(main, R.id.mineweidianfragment_login);
		final LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.login_name, phone);
		type(login, R.id.login_password, PASSWORD);
		tap(login, R.id.login_button);
		// Returns once LoginActivity finishes after the login is accepted. No toast is awaited
		// here, so callers that need it must wait for it themselves.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}
}
