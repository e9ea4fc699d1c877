/*
 * Hosts the main screen with two bottom tabs, a phone-selection tab and a "mine" tab, and swaps
 * fragments into selectphone_viewgroup_fragment. setContentLayout inflates the layout and injects
 * views, starts the push, statistics and update checks, and creates the two reused fragments.
 * Clicks, onResume and messages on mHandlerCallBack then pick the fragment to show from
 * BaseApp.token, BaseApp.roleName and BaseApp.isPager. Every tab change goes through
 * TrueToOnCilck, which re-registers the callback handler with BaseApp.message and disables the
 * button of the tab now shown. The back key needs two presses within two seconds to kill the
 * process.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.fragment.GonghuoShangFragment;
import com.cysano.framework.fragment.MineWeiDianFragment;
import com.cysano.framework.fragment.SelectPhoneFragment;
import com.cysano.framework.model.showThingJson;
import com.cysano.utils.LogUtil;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

public class AppMain extends BaseActivity {
    /**
     * Created once in initNewFragment and reused, so its isAdded state can be checked before it is
     * replaced into the container.
     */
    private SelectPhoneFragment MSelectPhoneFragment;
    @ViewInject(R.id.selectphone_lin)
    private LinearLayout selectphone_lin;
    @ViewInject(R.id.selectphone_mine)
    private LinearLayout selectphone_mine;
    @ViewInject(R.id.selectphone_lin_image)
    private ImageView selectphone_lin_image;
    @ViewInject(R.id.selectphone_mine_image)
    private ImageView selectphone_mine_image;
    /**
     * Static, so it is shared by every AppMain instance; it is true only during the two-second
     * window after a first back press.
     */
    private static boolean isExit = false;
    /**
     * Created while the activity is constructed on the main thread, so its delayed message runs
     * there; any message clears isExit and ends the double-back window.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    /**
     * Reused supplier fragment, shown for the supplier role; the retailer role and the empty-token
     * case get a fresh MineWeiDianFragment each time.
     */
    private GonghuoShangFragment mGonghuoShangFragment;
    private showThingJson mshowThingJson;
    /**
     * Reassigned before each change; each transaction is begun and committed within the same
     * method.
     */
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.selectphone);
        ViewUtils.inject(this);
        initJpush(); //初始化推送代码
        initTongji();
        initUM();//umeng update
        // Must run before initContent or any tab switch, because those replace the container with
        // these fragment fields.
        initNewFragment();
    }

    /***
     * 初始化极光推送代码
     */
    private void initJpush() {
        // The registration ID can be null or empty before the push service has registered; only a
        // non-empty ID is cached and followed by getPushRightSave.
        String RegID = JPushInterface.getRegistrationID(this);
        LogUtil.log("RegID===" + RegID);
        if (!StringUtils.isNullOrEmpty(RegID)) {
            BaseApp.cachePushInfo(this, RegID);
            BaseApp.getPushRightSave(this);
        }
    }

    /**
     * UM更新
     */
    private void initUM() {
        UmengUpdateAgent.setUpdateOnlyWifi(false); // 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
        UmengUpdateAgent.update(this);
        // Any button status finishes this activity, whether the user chose to update or not.
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

            @Override
            public void onClick(int status) {
                finish();
            }
        });
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        selectphone_lin.setOnClickListener(this);
        selectphone_mine.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.selectphone_lin:
                // An empty BaseApp.token blocks this tab and shows the 请登录 (please log in) toast
                // instead.
                if (!BaseApp.token.equals("")) {
                    // false marks the phone tab as active: its button is disabled and the mine
                    // button is enabled.
                    TrueToOnCilck(false);
                    selectphone_lin_image.setImageResource(R.drawable.xuanji1);
                    selectphone_mine_image.setImageResource(R.drawable.mine0);
                    // Records that the phone tab is current, so onResume calls initContent instead
                    // of showing the mine tab.
                    BaseApp.isPager = false;
                    mFragmentManager = getSupportFragmentManager();
                    mFragmentTransaction = mFragmentManager.beginTransaction();
                    mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment, MSelectPhoneFragment);
                    // commitAllowingStateLoss avoids the IllegalStateException that a plain commit
                    // throws after state is saved, at the cost of losing the change if the
                    // activity is restored.
                    mFragmentTransaction.commitAllowingStateLoss();
                } else {
                    PromptManager.showToast(this, "请登录");
                }
                break;
            case R.id.selectphone_mine:
                TrueToOnCilck(true);
                selectphone_lin_image.setImageResource(R.drawable.xuanji0);
                selectphone_mine_image.setImageResource(R.drawable.mine1);
                // isPager true makes onResume re-check the token and show MineWeiDianFragment once
                // it has become empty.
                BaseApp.isPager = true;
                mFragmentManager = getSupportFragmentManager();
                mFragmentTransaction = mFragmentManager.beginTransaction();
                // An empty token gets a new MineWeiDianFragment. Otherwise roleName decides, and a
                // role matching neither constant commits an empty transaction, which leaves the
                // current fragment.
                if (BaseApp.token.equals("")) {
                    mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment, new MineWeiDianFragment());
                } else {
                    if (BaseApp.roleName.equals(BaseApp.pager.isGongHuoShang)) {
                        mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment, mGonghuoShangFragment);
                    } else if (BaseApp.roleName.equals(BaseApp.pager.isLingShouShang)) {
                        mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment, new MineWeiDianFragment());
                    }
                }
                mFragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so session statistics cover the time this screen is
        // visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isAllowFullScreen = true;
        // Three cases: the mine tab with an empty token is rebuilt with MineWeiDianFragment; the
        // phone tab re-runs initContent; the mine tab with a token keeps whatever fragment is
        // shown.
        if (BaseApp.isPager && BaseApp.token.equals("")) {
            TrueToOnCilck(true);
            selectphone_lin_image.setImageResource(R.drawable.xuanji0);
            selectphone_mine_image.setImageResource(R.drawable.mine1);
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment, new MineWeiDianFragment());
            mFragmentTransaction.commitAllowingStateLoss();
        } else if (!BaseApp.isPager) {
            initContent();
        }
    }

    private void initContent() {
        // Leaves the tab icons untouched; only the enabled state of the buttons and the callback
        // registration change.
        TrueToOnCilck(false);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // A replace with the fragment already in the container would take it out of the window.
        if (!MSelectPhoneFragment.isAdded()) {
            mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment, MSelectPhoneFragment);
        }
        // Committed even when nothing was replaced, which leaves the container as it is.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 初始化Fragment
     */
    private void initNewFragment() {
        MSelectPhoneFragment = new SelectPhoneFragment();
        mGonghuoShangFragment = new GonghuoShangFragment();


    }

    /**
     * 统计
     */
    private void initTongji() {
        // Turns off automatic per-activity duration tracking; pages such as BrandActivity report
        // themselves with onPageStart and onPageEnd instead.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * 重写onKeyDown方法用back键控制两次退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back never reaches super.onKeyDown, so the default back handling is skipped and
                // exit decides what happens.
                exit();
                ret = false;
                break;

            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * 点back时提示，两秒内再按一次则退出
     */
    private void exit() {
        // The first press arms the flag and schedules its reset. For example, presses at 0 s and
        // 1.5 s kill the process, while presses at 0 s and 2.5 s show the toast twice.
        if (!isExit) {
            isExit = true;
            PromptManager.showToast(this, "再按一次退出");
            // mHandler clears isExit when this message arrives 2000 ms later.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            /**
             * 统计
             **/
            MobclickAgent.onKillProcess(this);
            // Kills this app's own process outright, after reporting it to statistics above,
            // instead of finishing activities.
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
    }

    /**
     * Registered in BaseApp.message.LoginCallBackHandler by TrueToOnCilck, so other code can
     * switch this screen to the mine tab: what 10 shows the supplier fragment and 11 a fresh
     * MineWeiDianFragment. The transaction is begun before the switch and committed after it, so
     * any other what commits an empty transaction.
     */
    private Handler mHandlerCallBack = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mFragmentManager = getSupportFragmentManager();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            switch (msg.what) {
                case 10:
                    TrueToOnCilck(true);
                    selectphone_lin_image.setImageResource(R.drawable.xuanji0);
                    selectphone_mine_image.setImageResource(R.drawable.mine1);
                    // Skips the replace when the supplier fragment is already in the container, as
                    // initContent does.
                    if (!mGonghuoShangFragment.isAdded()) {
                        mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment, mGonghuoShangFragment);
                    }
                    break;
                case 11:
                    TrueToOnCilck(true);
                    selectphone_lin_image.setImageResource(R.drawable.xuanji0);
                    selectphone_mine_image.setImageResource(R.drawable.mine1);
                    mFragmentTransaction.replace(R.id.selectphone_viewgroup_fragment, new MineWeiDianFragment());
                    break;
            }
            mFragmentTransaction.commitAllowingStateLoss();
        }
    };


    /**
     * flag true means the mine tab is shown and false the phone tab. The shown tab's button is
     * disabled so tapping it again does nothing, and the callback handler is re-registered on
     * every switch.
     */
    private void TrueToOnCilck(boolean flag) {
        BaseApp.message.LoginCallBackHandler = mHandlerCallBack;
        selectphone_lin.setEnabled(flag);
        selectphone_mine.setEnabled(!flag);
    }
}
