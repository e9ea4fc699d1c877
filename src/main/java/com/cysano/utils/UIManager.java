/*
 * Closes the given activity and swaps its default exit transition for the app's finishing slide
 * animations.
 */
package com.cysano.utils;

import android.app.Activity;

import com.example.zngkdt.R;

public class UIManager {
    public static void FinishNowPager(Activity context) {
        context.finish();
        context.overridePendingTransition(R.anim.finsh_out_to_right,R.anim.finsh_out_to_left);
    }
}
