/*
 * Bank selection screen shown before online payment. dealLogicAfterInitView shows a loading dialog
 * and builds mHandler, whose setup then starts initSearchBanks; that method fetches the bank list
 * on a worker thread and posts message 1 or 0. On code 200, the list gets a SelectBankAdapter
 * whose callback stores the chosen bank and enables submit, while code 601 is passed to
 * ExitUtils.tokenHistory. Submit reuses the launching intent, retargets it and adds the chosen
 * bank, so the caller's extras carry on.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.Adapter.SelectBankAdapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.gridview.ImageListView;
import com.cysano.framework.model.searchBanksBanks;
import com.cysano.framework.model.searchBanksJson;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.PromptManager;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class PayOnLineSelectBankAndPayFirst extends BaseActivity{

	private Handler mHandler;
	private View view;
	/**
	 * The launching intent is kept so that its extras go on to the next payment screen.
	 */
	private Intent mIntent;
	private OrderAppEngine mOrderAppEngine;
	private searchBanksJson msearchBanksJson;
	/**
	 * Stays null until a bank is picked in the adapter callback; submit sends it as it stands.
	 */
	private searchBanksBanks msearchBanksBanks;
	@ViewInject(R.id.payonline_selectback_and_pay_first)
	private ImageListView payonline_selectback_and_pay_first;
	@ViewInject(R.id.payonline_selectback_and_pay_first_submit)
	private Button payonline_selectback_and_pay_first_submit;
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.payonlineselectbankandpayfirst, null);
		setContentView(view);
		ViewUtils.inject(this);

		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		mIntent = getIntent();
		
		
	}
	@Override
	public void dealLogicBeforeInitView() {
		initTitleInfo();
	}

	@Override
	public void initView() {
		initListener();
	}

	@Override
	public void dealLogicAfterInitView() {
		// The handler closes this dialog after whichever message the fetch posts.
		PromptManager.createLoadingDialog(this, "加载中...");
		initHandler();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.payonline_selectback_and_pay_first_submit:
			// setClass changes only the target, so extras already on the received intent go along
			// with "msearchBanksBanks".
			mIntent.setClass(this, PayOnLineSelectBankAndPaySecond.class);
			mIntent.putExtra("msearchBanksBanks", msearchBanksBanks);
			startActivity(mIntent);
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化标题栏相关信息
	 * 
	 */
	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRight(view, "选择银行", Color.WHITE, R.drawable.back);
	}

	/**
	 * 初始化视图相关事件监听
	 * 
	 */
	private void initListener() {
		TitleManager.getLeft_image().setOnClickListener(this);
		payonline_selectback_and_pay_first_submit.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PayOnLineSelectBankAndPay"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PayOnLineSelectBankAndPay"); // 保证 onPageEnd 在onPause
																// 之前调用,因为 onPause
																// 中会保存信息・
		MobclickAgent.onPause(this);
	}
	
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 网络错误
				case 0:
					PromptManager.showToast(PayOnLineSelectBankAndPayFirst.this, "网络异常");
					break;
				// Any non-null response arrives here; codes other than 200 and 601 only close the
				// dialog.
				case 1:
					if (msearchBanksJson.getCode().equals(BaseApp.code.is200)) {
						SelectBankAdapter adapter=new SelectBankAdapter(msearchBanksJson.getData().getBanks(), PayOnLineSelectBankAndPayFirst.this);
						payonline_selectback_and_pay_first.setAdapter(adapter);
						adapter.setMonSelect(new SelectBankAdapter.onSelect() {
							@Override
							public void OnClick(searchBanksBanks sbb) {
								msearchBanksBanks=sbb;
								// Picking a bank enables submit and switches its background, so
								// the next screen receives a selection.
								payonline_selectback_and_pay_first_submit.setEnabled(true);
								payonline_selectback_and_pay_first_submit.setBackgroundResource(R.drawable.loginhover);
							}
						});
					} else if (msearchBanksJson.getCode().equals(BaseApp.code.is601)) {
						ExitUtils.tokenHistory(PayOnLineSelectBankAndPayFirst.this);
					}
					break;
				default:
					break;
				}
				PromptManager.closeDialog();
			}
		};
		// The fetch starts only after mHandler is assigned, because the worker thread posts to it.
		initSearchBanks();
	}
	
	
	
	/**
	 * 初始化银行信息
	 */
	private void  initSearchBanks(){
		// The network call runs off the main thread; a null result posts 0 for the "网络异常" toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message;
				msearchBanksJson=mOrderAppEngine.searchBanks();
				if (msearchBanksJson != null) {
					message = mHandler.obtainMessage(1);
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}
}
