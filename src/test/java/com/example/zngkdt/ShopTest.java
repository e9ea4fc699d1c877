package com.example.zngkdt;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.netapp.HttpClientUtil;
import com.cysano.stubserver.ShopServer;

/**
 * Base of the job tests: the server stand-in runs in this JVM and is reseeded before each test, the
 * app starts logged out, and helpers drive screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
	public static final String RETAILER = "13800000002", SUPPLIER = "13800000001", PASSWORD = "123456";
	protected ShopServer server;

	@Before
	public void startServerLoggedOut() {
		// Reseeded every time, so each test starts from the same orders and stock whatever earlier
		// tests wrote.
		server = ShopServer.start();
		server.reset();
		// BaseApp fields are static and outlive a test in this JVM, so without this a test would
		// inherit the previous login.
		forgetSession();
	}

	/** Clears the session the process holds, as a new start of the app finds it. */
	public static void forgetSession() {
		BaseApp.token = "";
		BaseApp.userId = "";
		BaseApp.roleName = "";
		BaseApp.loginJson = null;
		BaseApp.isPager = false;
		// handlers left by an earlier test's screens belong to destroyed activities
		BaseApp.message.ZONEHANDLER = null;
		BaseApp.message.RefreshCallHandler = null;
		// Runs last, after the session fields are cleared.
		HttpClientUtil.StartHeader();
	}

	/** Logs in by the calls LoginActivity makes on a 200 reply. */
	public static void signIn(String phone) {
		// The third argument is passed as an empty string.
		loginJson j = EngineFactory.getImpl(BaseAppEngine.class).login(phone, PASSWORD, "");
		BaseApp.token = j.getData().getToken();
		BaseApp.userId = j.getData().getObject().getUserid();
		BaseApp.loginJson = j;
		BaseApp.roleName = j.getData().getObject().getRoleid();
		BaseApp.weidianName = j.getData().getObject().getCompany();
		// Runs after token and userId are set.
		HttpClientUtil.StartHeader();
	}

	/** Runs the main looper until cond holds, letting the screens' worker threads finish (60 s at most). */
	public static void waitFor(Callable<Boolean> cond) {
		long end = System.currentTimeMillis() + 60000;
		try {
			while (true) {
				// Runs what the worker threads posted back to the main thread, so the condition
				// sees their results.
				shadowOf(Looper.getMainLooper()).idle();
				// Checked before the deadline, so a condition that holds on the last pass still
				// passes. It is always checked at least once.
				if (cond.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// Keeps an assertion failing inside cond as it is. Checked exceptions from cond are
			// wrapped.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T extends Activity> T start(Class<T> c) {
		return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	public static <T extends Activity> T start(Class<T> c, Intent intent) {
		// setup() runs create, start and resume. The idle then runs whatever those posted.
		T a = Robolectric.buildActivity(c, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** The activity that from started last, started for real. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Takes the intent off the queue, so each started activity is returned once and in order.
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + i);
		}
		// Built from the same intent, so its extras reach the new screen.
		return start(expected, i);
	}

	/** Waits for a toast with this text. */
	public static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast counts, and a matching toast already shown satisfies the
				// wait at once.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The idle runs only main-thread work. Results from worker threads need waitFor.
	 */
	public static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
