// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): the update check always finds
// no update, so no dialog is shown and the dialog listener is never called.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}
}
