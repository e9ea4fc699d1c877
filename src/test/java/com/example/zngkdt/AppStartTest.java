/*
 * Starts AppMain, checks that its two tabs exist and that the tab container holds
 * SelectPhoneFragment, then prints the visible view tree.
 */
package com.example.zngkdt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import com.cysano.framework.fragment.SelectPhoneFragment;
import com.cysano.framework.ui.XuanJiActivity.AppMain;

/** The README's start command: AppMain, the launcher, starts against the server stand-in and shows its first screen. */
public class AppStartTest extends ShopTest {

	@Test
	public void appMainShowsItsFirstScreen() {
		AppMain main = start(AppMain.class);
		assertNotNull(main.findViewById(R.id.selectphone_lin));
		assertNotNull(main.findViewById(R.id.selectphone_mine));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.selectphone_viewgroup_fragment) instanceof SelectPhoneFragment);
		print(main.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		// Walks depth first, two spaces deeper per level, printing each view's class and, for a
		// TextView, its quoted text. A view that is not VISIBLE is skipped together with all its
		// children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + text);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
