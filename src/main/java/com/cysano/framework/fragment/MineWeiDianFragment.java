/*
 * Shows the user's shop page: a login entry when signed out, and, when a token is present, the
 * shop name plus badge counts for orders awaiting payment, shipment and receipt. If BaseApp.token
 * is set, onResume starts a worker that stores the count result in the static
 * BaseApp.msearchOrderCountJson and posts message 3 to a main-thread handler. That handler updates
 * the badges, or on code is601 clears the login state. Clicks on the order tiles open one order
 * activity with an index extra, and every click except login first requires a non-empty token.
 * onActivityCreated builds the handler before onResume can start the worker.
 */
package com.cysano.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.ui.MineActivity.MineWeiDianMoreActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianOrderByCarActivity;
import com.cysano.framework.ui.MineActivity.MineWeiDianShouHouManager;
import com.cysano.framework.ui.XuanJiActivity.LoginActivity;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.TitleManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class MineWeiDianFragment extends Fragment implements OnClickListener {
	private Context context;
	private Activity activity;
	
	/**
	 * Clicking it opens LoginActivity; once onResume sees a token it disables the image, which
	 * then no longer delivers clicks.
	 */
	@ViewInject(R.id.mineweidianfragment_login)
	private ImageView mineweidianfragment_login;

	@ViewInject(R.id.mineweidianfragmentshouhou)
	private LinearLayout mineweidianfragmentshouhou;

	// 我的订单
	@ViewInject(R.id.mineweidian_all_order)
	private RelativeLayout mineweidian_all_order;

	@ViewInject(R.id.mineweidianfragment_more)
	private LinearLayout mineweidianfragment_more;

	// 待付款
	@ViewInject(R.id.mineweidianfragment_daifu)
	private RelativeLayout mineweidianfragment_daifu;

	// 待发货
	@ViewInject(R.id.mineweidianfragment_daifa)
	private RelativeLayout mineweidianfragment_daifa;

	// 待收货
	@ViewInject(R.id.mineweidianfragment_daishou)
	private RelativeLayout mineweidianfragment_daishou;

	// 数量标示
	@ViewInject(R.id.mineweidianfragment_daifu_num)
	private TextView mineweidianfragment_daifu_num;

	@ViewInject(R.id.mineweidianfragment_daifa_num)
	private TextView mineweidianfragment_daifa_num;

	@ViewInject(R.id.mineweidianfragment_daishou_num)
	private TextView mineweidianfragment_daishou_num;

	@ViewInject(R.id.mineweidianfragment_welcome)
	private TextView mineweidianfragment_welcome;
	@ViewInject(R.id.mineweidianfragment_company)
	private TextView mineweidianfragment_company;

	private OrderAppEngine mOrderAppEngine;
	private BaseAppEngine mBaseAppEngine;
	private Handler mHandler;

	
	private Handler mHandlerCallBack;
	
	
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mineweidianfragment, container, false);
		ViewUtils.inject(this, view);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		initHandler();
		initTitleInfo();
		doListener();
		
	}

	

	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread calling initHandler, the main
		// thread here, so badge and toast updates run on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Reads the static result rather than anything carried in the message, so it shows
				// whatever BaseApp.msearchOrderCountJson holds when the message is handled.
				case 3:
					if (BaseApp.msearchOrderCountJson != null) {
						if(BaseApp.msearchOrderCountJson.getCode().equals(BaseApp.code.is200)){
							
							// Each count string is parsed to an int only to test for zero;
							// otherwise the badge shows the raw string. For example, "0" hides the
							// badge, while "5" shows it with text 5.
							if (StringConvertUtil.parseStringToInteger(BaseApp.msearchOrderCountJson.getData()
									.getPayWaitCount())==0) {
								mineweidianfragment_daifu_num.setVisibility(View.GONE);
							} else {
								mineweidianfragment_daifu_num.setVisibility(View.VISIBLE);
								mineweidianfragment_daifu_num.setText(BaseApp.msearchOrderCountJson
										.getData().getPayWaitCount());
								
							}
							
							if (StringConvertUtil.parseStringToInteger(BaseApp.msearchOrderCountJson.getData()
									.getOutWaitCount())==0) {
								mineweidianfragment_daifa_num.setVisibility(View.GONE);
							} else {
								mineweidianfragment_daifa_num.setVisibility(View.VISIBLE);
								mineweidianfragment_daifa_num.setText(BaseApp.msearchOrderCountJson
										.getData().getOutWaitCount());
							}
							
							if (StringConvertUtil.parseStringToInteger(BaseApp.msearchOrderCountJson.getData()
									.getTakeWaitCount())==0) {
								mineweidianfragment_daishou_num.setVisibility(View.GONE);
							} else {
								mineweidianfragment_daishou_num.setVisibility(View.VISIBLE);
								mineweidianfragment_daishou_num.setText(BaseApp.msearchOrderCountJson
										.getData().getTakeWaitCount());
							}
						}else if(BaseApp.msearchOrderCountJson.getCode().equals(BaseApp.code.is601)){
							// On code is601 the session is treated as expired: the toast, quitAll,
							// clearing of user id, role name and token, message 11 to the login
							// callback handler and the remembered login state set to false all
							// follow. A code that is neither is200 nor is601 leaves the badges as
							// they were.
							PromptManager.showToast(context, "账号过期或在其它地方登录，请重新登录");
							BaseApp.quitAll();
							BaseApp.userId="";
							BaseApp.roleName="";
							BaseApp.token="";
							BaseApp.message.LoginCallBackHandler
							.sendMessage(BaseApp.message.LoginCallBackHandler
									.obtainMessage(11));
							BaseApp.cacheRemeberLoginState(context,
									BaseApp.sureRemeberLoginState, false,
									"logined", "");
						}
						
					} else {
						// The worker only posts when the result is non-null, so this branch runs
						// only if the shared static field is null when the message is handled.
						mineweidianfragment_daifu_num
								.setVisibility(View.GONE);
						mineweidianfragment_daifa_num
								.setVisibility(View.GONE);
						mineweidianfragment_daishou_num
								.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				// Runs after the switch for every message, including ones other than 3.
				PromptManager.closeDialog();
			}
		};
	}

	private void doListener() {
		mineweidianfragment_login.setOnClickListener(this);
		mineweidianfragment_more.setOnClickListener(this);
		mineweidian_all_order.setOnClickListener(this);
		mineweidianfragment_daifu.setOnClickListener(this);
		mineweidianfragment_daifa.setOnClickListener(this);
		mineweidianfragment_daishou.setOnClickListener(this);
		mineweidianfragmentshouhou.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mineweidianfragment_login:
			setIntent(LoginActivity.class);
			break;
		case R.id.mineweidian_all_order:
			// Each tile below except login repeats this token check; an empty token shows a login
			// prompt toast instead of navigating.
			if (!BaseApp.token.equals("")) {
				// The index extra is a string from "0" to "3" chosen per tile, matching all
				// orders, awaiting payment, awaiting shipment and awaiting receipt.
				setIntentPutValue(MineWeiDianOrderByCarActivity.class, "0");
			} else {
				PromptManager.showToast(context, "请点击登录");
			}
			break;
		case R.id.mineweidianfragment_daifu:
			if (!BaseApp.token.equals("")) {
				setIntentPutValue(MineWeiDianOrderByCarActivity.class, "1");
			} else {
				PromptManager.showToast(context, "请点击登录");
			}
			break;
		case R.id.mineweidianfragment_daifa:
			if (!BaseApp.token.equals("")) {
				setIntentPutValue(MineWeiDianOrderByCarActivity.class, "2");
			} else {
				PromptManager.showToast(context, "请点击登录");
			}
			break;
		case R.id.mineweidianfragment_daishou:
			if (!BaseApp.token.equals("")) {
				setIntentPutValue(MineWeiDianOrderByCarActivity.class, "3");
			} else {
				PromptManager.showToast(context, "请点击登录");
			}
			break;
		case R.id.mineweidianfragmentshouhou:
			if (!BaseApp.token.equals("")) {
				setIntent(MineWeiDianShouHouManager.class);
			} else {
				PromptManager.showToast(context, "请点击登录");
			}
			break;
		case R.id.mineweidianfragment_more:
			if (!BaseApp.token.equals("")) {
				setIntent(MineWeiDianMoreActivity.class);
			} else {
				PromptManager.showToast(context, "请点击登录");
			}
			break;
		default:
			break;
		}
	}

	
	
	private void initTitleInfo(){
		 TitleManager.setTitleHintLeftAndRight(view, "我的", Color.WHITE);
	 }

	/**
	 * overridePendingTransition is called right after startActivity so the transition applies to
	 * this launch; setIntentPutValue does the same with an added extra.
	 */
	private void setIntent(Class c) {
		Intent mIntent = new Intent(context, c);
		startActivity(mIntent);
		activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}
	private void setIntentPutValue(Class c,String Curritem) {
		Intent mIntent = new Intent(context, c);
		// Stored as a String under the key index, so the receiving activity gets a string extra,
		// not an int.
		mIntent.putExtra("index", Curritem);
		startActivity(mIntent);
		activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}

	@Override
	public void onResume() {
		super.onResume();
		InputMethodManagerWay.hintInputSoftAlways(activity);
		// Counts are refreshed on every resume while logged in, so returning from an order screen
		// updates the badges; with an empty token the views are left untouched.
		if (!BaseApp.token.equals("")) {
			mineweidianfragment_company.setVisibility(View.VISIBLE);
			mineweidianfragment_company.setText(BaseApp.weidianName);
			mineweidianfragment_welcome.setVisibility(View.GONE);
			mineweidianfragment_login.setImageResource(R.drawable.headimg);
			mineweidianfragment_login.setEnabled(false);
			initCount();
		}
		MobclickAgent.onPageStart("MineWeiDianFragment");
	}

	private void initCount() {
		
		 new Thread(new Runnable() {
		
		 @Override
		 public void run() {
		 // The result is kept in the static BaseApp field that the handler reads; a null result
		 // sends no message and leaves the badges as they were.
		 BaseApp.msearchOrderCountJson = mOrderAppEngine
		 .searchOrderCount(BaseApp.userId);
		 if (BaseApp.msearchOrderCountJson != null) {
		 mHandler.sendMessage(mHandler
		 .obtainMessage(3));
		 }
		 }
		 }).start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume under the same name.
		MobclickAgent.onPageEnd("MineWeiDianFragment");
	}
}
