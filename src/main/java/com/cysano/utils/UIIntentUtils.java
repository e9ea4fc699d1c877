/*
 * Maps a clicked view id to the screen it opens, then starts that screen from the given activity
 * with a slide transition instead of the default one.
 */
package com.cysano.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.zngkdt.R;
import com.cysano.framework.ui.MineActivity.GongHuoShangPublishProduct;
import com.cysano.framework.ui.MineActivity.GongHuoShangPublishThingAllInfo;
import com.cysano.framework.ui.MineActivity.MineWeiDianMoreActivity;
import com.cysano.framework.ui.XuanJiActivity.BrandActivity;
import com.cysano.framework.ui.XuanJiActivity.MyCarActivity;

public class UIIntentUtils {
    /**
     * Each case builds an explicit Intent for one screen. Only the five ids listed set mIntent, so
     * the id passed in must be one of them.
     */
    public static void setIntent(int id, Activity activity) {
        Intent mIntent = null;
        switch (id) {
            case R.id.gonghuoshang_publish_price:
                mIntent = new Intent(activity, GongHuoShangPublishProduct.class);
                break;
            case R.id.gonghuoshang_publish_ordermanager:
                mIntent = new Intent(activity, GongHuoShangPublishThingAllInfo.class);
                break;
            case R.id.gonghuoshang_more:
                mIntent = new Intent(activity, MineWeiDianMoreActivity.class);
                break;
            case R.id.more_all:
                mIntent = new Intent(activity, BrandActivity.class);
                break;
            case R.id.main_mycar:
                mIntent = new Intent(activity, MyCarActivity.class);
                break;
        }
        activity.startActivity(mIntent);
        // This is called right after startActivity so that the given enter and exit animations
        // replace the default transition for this launch.
        activity.overridePendingTransition(R.anim.out_to_right,R.anim.out_to_left);
    }
}
