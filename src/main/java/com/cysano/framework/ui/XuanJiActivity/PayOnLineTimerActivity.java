/*
 * Shows an online-payment countdown for an order. Once the views are ready, initHandler creates
 * mHandler and only then starts doNetGetTimer, whose background thread fetches the timer through
 * OrderAppEngine and posts what 1 on success or what 0 on a null result. On what 1, TimerToText
 * starts a second thread that decrements the shared field time once a second, copies it into
 * BaseApp.message.timer and posts each value to a local handler that redraws the label and closes
 * the page at zero. The back key and the three leave buttons set time to 0 so that loop stops.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchTimerJson;
import com.cysano.framework.ui.MineActivity.MineWeiDianOrderByCarActivity;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.TimeTextView;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class PayOnLineTimerActivity extends BaseActivity{
	
	private View  view;
	/**
	 * Launching intent; it is later retargeted, so its incoming extras travel on to the payment or
	 * order-list page.
	 */
	private Intent mIntent;
	private Handler mHandler;
	private OrderAppEngine	mOrderAppEngine;
	@ViewInject(R.id.payonlinetimer_gopay)
	private Button payonlinetimer_gopay;
	@ViewInject(R.id.payonlinetimer_goMyCar)
	private Button payonlinetimer_goMyCar;
	@ViewInject(R.id.payonlinetimer_text)
	private TextView payonlinetimer_text;
	private searchTimerJson msearchTimerJson;
	private int timernum ;
	/**
	 * Remaining seconds, decremented by the countdown thread and zeroed from the UI thread to stop
	 * it.
	 */
	private int time ;
	
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(
				R.layout.payonlinetimer, null);
		setContentView(view);
		ViewUtils.inject(this);
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mIntent = getIntent();
		mOrderAppEngine =EngineFactory.getImpl(OrderAppEngine.class);
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRightImage(view, "订单", Color.WHITE, R.drawable.back, "查看订单", Color.WHITE);
	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		payonlinetimer_gopay.setOnClickListener(this);
		payonlinetimer_goMyCar.setOnClickListener(this);
		TitleManager.getRight().setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		initHandler();
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.payonlinetimer_gopay:
			// The same launching intent is reused, so every extra this page received also reaches
			// the bank-selection page.
			mIntent.setClass(PayOnLineTimerActivity.this, PayOnLineSelectBankAndPayFirst.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		case R.id.left_image:
			// Zeroing time ends the countdown loop at its next check before the page is left.
			time = 0;
			BaseApp.quitTToMyCarActivity();
			break;	
		case R.id.right_text:
			time = 0;
			BaseApp.quitTToMyCarActivity();
            mIntent.setClass(PayOnLineTimerActivity.this, MineWeiDianOrderByCarActivity.class);
            // The order list gets index "1" as a string extra, on the intent that still carries
            // this page's extras.
            mIntent.putExtra("index", "1");
            startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		case R.id.payonlinetimer_goMyCar:
			time = 0;
			BaseApp.quitTToMyCarActivity();
			break;
		}
	}
	
	/**
	 * The handler must exist before doNetGetTimer runs, because the fetch thread posts straight to
	 * mHandler.
	 */
	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// A null fetch result lands here: leave to the car page and show the network-error
				// toast.
				case 0:
					BaseApp.quitTToMyCarActivity();
					PromptManager.showToast(PayOnLineTimerActivity.this, "网络异常");
					break;
				// msearchTimerJson is assigned before the message is sent, so it is non-null when
				// read here.
				case 1:
					TimerToText(msearchTimerJson.getData().getTimer(), payonlinetimer_text);
					break;
				}
			}
		};
		doNetGetTimer();
	}

	private void doNetGetTimer() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The network call runs off the UI thread; the result goes into the field the
				// handler reads for what 1.
				msearchTimerJson = mOrderAppEngine.searchTimer();
				Message msg = null;
				if (msearchTimerJson != null) {
					msg = mHandler.obtainMessage(1);
				} else {
					msg = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * timer is a count of seconds as a string. The label first shows whole minutes only, so "900"
	 * gives 15分00秒 and "90" gives 1分00秒, with the remainder dropped; the first tick a second later
	 * replaces it.
	 */
	private void TimerToText(String timer,final TextView textview) {
		final int timeInt = StringConvertUtil.parseStringToInteger(timer);
		textview.setText((timeInt/60) + "分00秒");
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 3:
					// The tick value arrives boxed in msg.obj and is turned back into an int
					// through its string form, then scaled to milliseconds, so 59 is formatted as
					// 59000.
					final int tim =StringConvertUtil.parseStringToInteger(msg.obj + "");
					
		   			textview.setText(TimeTextView.changeTimerFormat(tim*1000));
		   			// Reaching zero closes the page through UIManager.
		   			if(tim==0){
							UIManager.FinishNowPager(PayOnLineTimerActivity.this);
		   			}
					break;
				}
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// The shared field time drives the loop, so the exit paths can stop it by setting
				// it to 0; as an exit before the fetch returns is overwritten here, the loop also
				// stops once the page finishes. If the parsed value is 0 or negative, no tick is
				// ever sent.
				time = timeInt;	//计时总时间

				while (time > 0 && !isFinishing()) {

					try {
						Thread.sleep(1000);
						time--;
						BaseApp.message.timer = time;
						// Ticks go to the local handler with what 3 so the label is updated on the
						// thread that created that handler.
						Message msg = handler.obtainMessage(3, time);
						handler.sendMessage(msg);

					}  catch (Exception e) {

					}

				}
			}
		}).start();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PayOnLineTimerActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PayOnLineTimerActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 监听返回键，返回键时触发
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back works like the leave buttons: stop the countdown, quit to the car page and report
		// the key as not consumed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			time = 0;
			BaseApp.quitTToMyCarActivity();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return false;
	}
	
}
