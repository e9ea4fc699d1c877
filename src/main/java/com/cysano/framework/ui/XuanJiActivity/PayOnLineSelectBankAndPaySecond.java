/*
 * Shows the bank-transfer payment step: it reads the shop count, amount, chosen bank account and
 * order list from the launching intent and displays them. It then asks the server, on a worker
 * thread, how long the orders have left to be paid. The reply comes back to the main thread
 * through mHandler. A 404 code closes the page with a network-error toast, and a 601 code goes to
 * ExitUtils.tokenHistory. Any other reply, taken as milliseconds, starts a per-second countdown
 * that returns to the cart pages at zero. Submit forwards the same intent to
 * PayOnLineSelectBankAndPayThird.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.OrderNOJson;
import com.cysano.framework.model.OrderNOs;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchBanksBanks;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.LogUtil;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.TimeTextView;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.cysano.utils.analyze;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PayOnLineSelectBankAndPaySecond extends BaseActivity {

	@ViewInject(R.id.payonlinfselectbank_and_pay_second_submit)
	private Button payonlinfselectbank_and_pay_second_submit;
	/** 支行名称 */
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_bankName)
	private TextView payonlinfselectbank_and_pay_second_bankName;
	/** 账号 */
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_account)
	private TextView payonlinfselectbank_and_pay_second_account;
	/** 开户名 */
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_accountName)
	private TextView payonlinfselectbank_and_pay_second_accountName;
	/** 倒计时 */
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_timer)
	private TextView payonlinfselectbank_and_pay_second_timer;
	/** 店铺数量 */
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_shop_num)
	private TextView payonlinfselectbank_and_pay_second_shop_num;
	/** 订单数量 */
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_order_num)
	private TextView payonlinfselectbank_and_pay_second_order_num;
	/** 支付金额 */
	@ViewInject(R.id.payonlinfselectbank_and_pay_second_order_numprice)
	private TextView payonlinfselectbank_and_pay_second_order_numprice;

	/**
	 * Kept after setContentLayout so that submit can reuse the same extras for the next step.
	 */
	private Intent mIntent;

	private View view;

	private searchBanksBanks msearchBanksBanks;

	private PayOrderArray mPayOrderArray;

	/**
	 * Shop count from the "num" extra, shown with the suffix 个.
	 */
	private int num;

	/**
	 * Amount from the "numprice" extra, shown as a whole number after the ￥ sign.
	 */
	private int numprice;

	private OrderAppEngine mOrderAppEngine;

	/**
	 * Written by the worker thread in doNetGetTimer and read on the main thread in mHandler. It
	 * holds either a BaseApp.code status or a millisecond count.
	 */
	private String TimerNum;

	/**
	 * Built in initHandlerGetTime before doNetGetTimer starts its thread, because that thread
	 * posts its result here.
	 */
	private Handler mHandler;

	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(
				R.layout.payonklineselectbankandpaysecond, null);
		setContentView(view);
		ViewUtils.inject(this);
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mIntent = getIntent();
		num = mIntent.getExtras().getInt("num");
		numprice = mIntent.getExtras().getInt("numprice");
		msearchBanksBanks = (searchBanksBanks) mIntent.getExtras()
				.getSerializable("msearchBanksBanks");
		mPayOrderArray = (PayOrderArray) mIntent.getExtras().getSerializable(
				"mPayOrderArray");
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
	}

	@Override
	public void dealLogicBeforeInitView() {
		initTitleInfo();
	}

	@Override
	public void initView() {
		initContent();
		initListener();
		initHandlerGetTime();
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(PayOnLineSelectBankAndPaySecond.this);
			break;
		case R.id.payonlinfselectbank_and_pay_second_submit:
			// Only the target class changes, so num, numprice, msearchBanksBanks and
			// mPayOrderArray reach the third step unchanged.
			mIntent.setClass(PayOnLineSelectBankAndPaySecond.this,
					PayOnLineSelectBankAndPayThird.class);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		}
	}

	private void initHandlerGetTime() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Sent when the server reply equals BaseApp.code.is404.
				case 0:
					UIManager
							.FinishNowPager(PayOnLineSelectBankAndPaySecond.this);
					PromptManager.showToast(PayOnLineSelectBankAndPaySecond.this, "网络异常");
					break;
				case 1:
					// Any reply other than the 601 code is parsed as milliseconds and cut to whole
					// seconds by integer division. For example, "90500" gives 90.
					if (!TimerNum.equals(BaseApp.code.is601)) {
						initTimer(StringConvertUtil.parseStringToInteger(TimerNum) / 1000);
					} else {
						ExitUtils.tokenHistory(PayOnLineSelectBankAndPaySecond.this);
					}
					break;
				}
				// Runs after either case, closing the loading dialog opened before the request.
				PromptManager.closeDialog();
			}
		};

		// Opened before the worker thread starts; only mHandler closes it.
		PromptManager.createLoadingDialog(PayOnLineSelectBankAndPaySecond.this,
				"");
		doNetGetTimer();
	}

	private void doNetGetTimer() {
		// The blocking server call runs off the main thread, and its result reaches the UI only
		// through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				OrderNOJson mOrderNOJson = new OrderNOJson();
				List<OrderNOs> mOrderNOss = new ArrayList<OrderNOs>();
				// Each element of getJson() must carry data with an order number.
				for (int i = 0; i < mPayOrderArray.getJson().size(); i++) {
					OrderNOs mOrderNOs = new OrderNOs();
					mOrderNOs.setOrderNO(mPayOrderArray
							.getJson().get(i).getData().getOrderNO());
					mOrderNOss.add(mOrderNOs);
				}
				mOrderNOJson.setOrderNOs(mOrderNOss);
				LogUtil.log("获取倒计时==="
						+ analyze.analyzeToJson(mOrderNOJson));
				// Sends the JSON list of order numbers and blocks until the server answers.
				TimerNum = mOrderAppEngine
						.searchTimerByOrderNOs(analyze
								.analyzeToJson(mOrderNOJson));
				Message msg;
				// Only the 404 code maps to what 0; every other reply, including the 601 code,
				// maps to what 1 and is sorted out in the handler.
				if (TimerNum.equals(BaseApp.code.is404)) {
					msg = mHandler.obtainMessage(0);
				} else {
					msg = mHandler.obtainMessage(1);
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRight(view, "付款", Color.WHITE, R.drawable.back);
	}

	private void initContent() {
		// Reads fields filled in setContentLayout, so that method must have run before initView.
		payonlinfselectbank_and_pay_second_shop_num.setText(num + "个");
		payonlinfselectbank_and_pay_second_order_numprice.setText("￥"
				+ numprice);
		// The order count is the size of mPayOrderArray's list, not a value from the extras.
		payonlinfselectbank_and_pay_second_order_num.setText(mPayOrderArray
				.getJson().size() + "个");
		payonlinfselectbank_and_pay_second_bankName.setText(msearchBanksBanks
				.getSubsidiaryBank());
		payonlinfselectbank_and_pay_second_account.setText(msearchBanksBanks
				.getAccount());
		payonlinfselectbank_and_pay_second_accountName
				.setText(msearchBanksBanks.getAccountName());
	}

	private void initTimer(int time) {
		// A remaining time of zero or below means the payment window has passed, so no countdown
		// starts and the user goes back to the cart pages.
		if (time > 0) {
			TimerToText(time, payonlinfselectbank_and_pay_second_timer);
		} else {
			PromptManager.showToast(PayOnLineSelectBankAndPaySecond.this, "订单取消");
			BaseApp.quitTToMyCarActivity();
			overridePendingTransition(R.anim.finsh_out_to_right,
					R.anim.finsh_out_to_left);
		}
	}

	private void initListener() {
		TitleManager.getLeft_image().setOnClickListener(this);
		payonlinfselectbank_and_pay_second_submit.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PayOnLineSelectBankAndPaySecond");
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PayOnLineSelectBankAndPaySecond");
		MobclickAgent.onPause(this);
	}

	/** 倒计时方法，每秒刷新剩余时间，到0时退出 */
	private void TimerToText(final int timeInt, final TextView textview) {
		// 更新界面
		final Handler textHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 3:
					// msg.obj is the boxed Integer from obtainMessage, turned back into an int
					// through its string form.
					int tim = StringConvertUtil.parseStringToInteger(msg.obj + "");
					textview.setText(TimeTextView.changeTimerFormat(tim * 1000));
					// The last message carries 0. For example, timeInt 3 posts 3, 2, 1 and 0, and
					// 0 triggers the return to the cart pages.
					if (tim == 0) {
						BaseApp.quitTToMyCarActivity();
						overridePendingTransition(R.anim.finsh_out_to_right,
								R.anim.finsh_out_to_left);
					}
					break;
				}
			}
		};
		// 开始倒计时
		new Thread(new Runnable() {
			@Override
			public void run() {
				int time = timeInt;
				// Sends one message per second from timeInt down to 0 inclusive, which is timeInt
				// + 1 messages. The thread stops once the activity finishes, so a page the user
				// has left no longer counts down or closes the cart pages at zero.
				while (time >= 0 && !isFinishing()) {
					// If sending or sleeping throws, the exception is dropped and time-- is
					// skipped, so the same value is posted again on the next pass.
					try {
						Message msg2 = textHandler.obtainMessage(3, time);
						textHandler.sendMessage(msg2);
						Thread.sleep(1000);
						time--;
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}

}
