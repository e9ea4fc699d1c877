/*
 * Covers the failure paths of login, registration, password recovery, password change and the mine
 * page, asserting the exact message each check shows and the order in which the form checks fire.
 * Checks made on the device are read at once from ShadowToast.getTextOfLatestToast. Answers from
 * the server are awaited with waitForToast or waitFor. AccountJobsTest's login, picture and
 * assertLoggedOutPage are reused here, and the two local helpers tap 提交 and 登录 the way a user can.
 */
package com.example.zngkdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.ui.MineActivity.FoundPasswordActivity;
import com.cysano.framework.ui.MineActivity.FoundPasswordSubmitActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianMoreActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianMoreResetPasswordActivity;
import com.cysano.framework.ui.MineActivity.RegistImageActivity;
import com.cysano.framework.ui.XuanJiActivity.AppMain;
import com.cysano.framework.ui.XuanJiActivity.LoginActivity;

/** The rules and error paths the account jobs rest on: login lockout and captcha, code and form checks. */
public class AccountRulesTest extends ShopTest {

	@Test
	public void loginWrongPasswordThenCaptchaAfterThreeFailures() {
		final LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_name, RETAILER);
		type(login, R.id.login_password, "000000");
		tapLogin(login);
		waitForToast("登录失败,账号或密码不正确");
		// Clears the recorded toasts, so the next wait needs a new toast with the same text rather
		// than finding the first one.
		ShadowToast.reset();
		tapLogin(login);
		waitForToast("登录失败,账号或密码不正确");
		tapLogin(login);
		// The third failure shows a different message and reveals the captcha row.
		waitForToast("3次登陆失败,账号和密码错误！");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.findViewById(R.id.login_yanzheng_re).getVisibility() == View.VISIBLE;
			}
		});
		// With the captcha row shown, an empty captcha is refused before any request, so the toast
		// is read at once.
		tapLogin(login);
		assertEquals("a blank captcha is refused locally", "请输入验证码！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password, PASSWORD);
		type(login, R.id.login_edit_yanzhengma, "x");
		tapLogin(login);
		// A wrong captcha is refused even with the right password.
		waitForToast("验证码输入错误");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the server holds a captcha for this account before typing it.
				return server.captcha(RETAILER) != null;
			}
		});
		type(login, R.id.login_edit_yanzhengma, server.captcha(RETAILER));
		tapLogin(login);
		waitForToast("登录成功");
		assertEquals("64", BaseApp.userId);
	}

	@Test
	public void loginBlankFieldAndUnknownAccount() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_name, "13899999999");
		type(login, R.id.login_password, PASSWORD);
		tapLogin(login);
		// An unknown number is refused by the server whatever the password.
		waitForToast("账号不存在");
		// A password of spaces counts as blank. The expected message starts with a space.
		type(login, R.id.login_password, "  ");
		tapLogin(login);
		assertEquals(" 密码为空！", ShadowToast.getTextOfLatestToast());
		// With both fields blank, the name message wins, so the name is checked before the
		// password.
		type(login, R.id.login_name, " ");
		tapLogin(login);
		assertEquals("姓名为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerFormChecksInOrderThenWrongSmsCode() throws Exception {
		// Empties the picture paths kept in BaseApp's static fields, so values left by an earlier
		// test cannot pass the licence and ID checks.
		BaseApp.businessLicense = "";
		BaseApp.idcard = "";
		RegistImageActivity reg = start(RegistImageActivity.class);
		// Sending the code checks first for an empty number, then for the mobile format, then asks
		// the server, which refuses an existing account.
		tap(reg, R.id.register_getPhone_Send_Yanzhengma);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.register_phone_number, "1380000");
		tap(reg, R.id.register_getPhone_Send_Yanzhengma);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.register_phone_number, RETAILER);
		tap(reg, R.id.register_getPhone_Send_Yanzhengma);
		waitForToast("该用户已存在");
		// From here, each submit stops at the first failing check. The checks run in form order:
		// phone empty, phone format, code, legal person, company, region, detail address, licence
		// picture, then the terms box.
		type(reg, R.id.register_phone_number, "");
		submitShows(reg, "手机号为空！");
		type(reg, R.id.register_phone_number, "1390000");
		submitShows(reg, "手机号格式不对！");
		type(reg, R.id.register_phone_number, "13900000009");
		submitShows(reg, "验证码为空！");
		type(reg, R.id.register_Yanzhengma, "000000");
		submitShows(reg, "法人为空！");
		type(reg, R.id.register_faren, "张三");
		submitShows(reg, "公司名为空！");
		type(reg, R.id.register_gongsimingcheng, "三星通讯");
		submitShows(reg, "地址为空！");
		// Confirming the region picker fills the region, so the next check is the detail address.
		tap(reg, R.id.select_address);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_region_ok).performClick();
		submitShows(reg, "详细地址为空！");
		type(reg, R.id.register_address_detail, "人民路1号");
		// a cancelled camera gives no licence
		tap(reg, R.id.register_businessLicense);
		// Item 0 of the source dialog opens the camera.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		submitShows(reg, "请上传营业执照图片！");
		tap(reg, R.id.register_businessLicense);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult shot = shadowOf(reg).getNextStartedActivityForResult();
		// The camera request uses request code 1.
		assertEquals(1, shot.requestCode);
		Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(AccountJobsTest.picture("licence.png").toPath(), new File(out.getPath()).toPath());
		shadowOf(reg).receiveResult(shot.intent, Activity.RESULT_OK, null);
		// register_cb starts checked. One tap unchecks it to raise the terms message, and a second
		// tap checks it again.
		tap(reg, R.id.register_cb);
		submitShows(reg, "请勾选同意条款！");
		tap(reg, R.id.register_cb);
		tap(reg, R.id.register_submit);
		// With every local check passed, the server judges the typed code 000000 and refuses it.
		waitForToast("验证码输入错误！");
	}

	@Test
	public void recoverPasswordUnknownUserWrongCodeAndMismatch() {
		final FoundPasswordActivity found = start(FoundPasswordActivity.class);
		type(found, R.id.foundpassword_phone, "13899999999");
		tap(found, R.id.foundpassword_send_yanzhengma);
		// Recovery refuses an unknown number when sending the code.
		waitForToast("用户不存在");
		type(found, R.id.foundpassword_phone, RETAILER);
		tap(found, R.id.foundpassword_send_yanzhengma);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.lastSmsCode(RETAILER) != null;
			}
		});
		type(found, R.id.foundpassword_yanzhengma, "000000");
		tap(found, R.id.foundpassword_submit);
		waitForToast("验证码输入错误");
		type(found, R.id.foundpassword_yanzhengma, server.lastSmsCode(RETAILER));
		tap(found, R.id.foundpassword_submit);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return found.isFinishing();
			}
		});
		FoundPasswordSubmitActivity submit = next(found, FoundPasswordSubmitActivity.class);
		type(submit, R.id.foundpasswordsubmit_pass1, "654321");
		type(submit, R.id.foundpasswordsubmit_pass2, "654320");
		tap(submit, R.id.foundpasswordsubmit_submit);
		// The mismatch is caught on the device, so the toast is read at once.
		assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePasswordChecksAndWrongOldPassword() {
		AppMain main = start(AppMain.class);
		AccountJobsTest.login(main, RETAILER);
		tap(main, R.id.mineweidianfragment_more);
		MineWeiDianMoreActivity more = next(main, MineWeiDianMoreActivity.class);
		tap(more, R.id.mineweidian_more_xiugaimima);
		MineWeiDianMoreResetPasswordActivity reset = next(more, MineWeiDianMoreResetPasswordActivity.class);
		tap(reset, R.id.mineweidianmore_xiugaipassword_submit);
		// With every field empty, the old password is checked first.
		assertEquals("原密码为空!", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.mineweidianmore_xiugaipassword_pass1, "000000");
		type(reset, R.id.mineweidianmore_xiugaipassword_pass2, "654321");
		type(reset, R.id.mineweidianmore_xiugaipassword_pass3, "654320");
		tap(reset, R.id.mineweidianmore_xiugaipassword_submit);
		// The new password and its repeat differ, which is caught before the old password is sent.
		assertEquals("两次密码输入不一致!", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.mineweidianmore_xiugaipassword_pass3, "654321");
		tap(reset, R.id.mineweidianmore_xiugaipassword_submit);
		// Only the server finds the old password wrong. The screen stays open for another try.
		waitForToast("用户名和密码错误,请重新登录再试");
		assertFalse(reset.isFinishing());
	}

	@Test
	public void minePageCountAnswering601LogsOut() {
		AppMain main = start(AppMain.class);
		AccountJobsTest.login(main, RETAILER);
		// A second login of the same account through the engine. After it, the app's session gets
		// the other-login answer.
		EngineFactory.getImpl(BaseAppEngine.class).login(RETAILER, PASSWORD, "");
		tap(main, R.id.selectphone_lin);
		// Leaving the mine tab and coming back makes it load again and receive that answer.
		tap(main, R.id.selectphone_mine);
		waitForToast("账号过期或在其它地方登录，请重新登录");
		assertEquals("", BaseApp.token);
		AccountJobsTest.assertLoggedOutPage(main);
	}

	/** Taps 提交 on the registration form and expects this check's message. */
	static void submitShows(RegistImageActivity reg, String message) {
		tap(reg, R.id.register_submit);
		// The toast is read at once, so this only fits checks made before any request.
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** Taps 登录 as a user can: only while the button is enabled. */
	static void tapLogin(LoginActivity login) {
		// Asserting the button is enabled first means a tap never lands where a user could not
		// press.
		assertTrue(login.findViewById(R.id.login_button).isEnabled());
		tap(login, R.id.login_button);
	}
}
