package com.cysano.utils;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

	/** Shows msg; a duration up to 2000 ms is a short toast, longer a long one. */
	public static void showToast(Context context, String msg, int duration) {
		// Toast takes only its two length constants, so the millisecond value just picks one of
		// them.
		Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
