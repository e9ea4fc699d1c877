/*
 * Collects bank transfer details for the orders passed in the Intent: card number, account holder,
 * phone and receiving bank. It shows a countdown of the time left to pay and submits the transfer
 * confirmation. On start, the order numbers in mPayOrderArray go to searchTimerByOrderNOs on a
 * worker thread, and TimerHandler turns the reply into a one-second countdown that leaves the page
 * at zero. Four TextWatchers enable the submit button while every field is non-empty; a click then
 * checks the phone and card length and calls createPayConfirm on another worker thread. The result
 * code in flag is read by mHandler on the main thread, and on success a dialog leads to
 * quitTToMyCarActivity, on tap or after 2000 ms.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.OrderNOJson;
import com.cysano.framework.model.OrderNOs;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.orderNOArr;
import com.cysano.framework.model.searchBanksBanks;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.StringUtils;
import com.cysano.utils.TimeTextView;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.cysano.utils.VerifyCheck;
import com.cysano.utils.analyze;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PayOnLineSelectBankAndPayThird extends BaseActivity {
	private Intent mIntent;
	private OrderAppEngine mOrderAppEngine;
	private Handler mHandler;
	/**
	 * Main-thread handler for the remaining-time result from doNetGetTimer: what 1 starts the
	 * countdown, -1 leaves with a network toast, -2 goes to ExitUtils.tokenHistory.
	 */
	private Handler TimerHandler;
	private searchBanksBanks msearchBanksBanks;
	private PayOrderArray mPayOrderArray;
	/**
	 * Result code written by the createPayConfirm worker thread and read by mHandler only after
	 * the message that follows the write arrives.
	 */
	private String flag;
	private View view;
	private int num;
	private int numprice;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	@ViewInject(R.id.payonlineselectandpaythird_submit)
	private Button payonlineselectandpaythird_submit;
	@ViewInject(R.id.payonlineselectandpaythird_yinhangkahao)
	private EditText payonlineselectandpaythird_yinhangkahao;
	@ViewInject(R.id.payonlineselectandpaythird_kaihuren)
	private EditText payonlineselectandpaythird_kaihuren;
	@ViewInject(R.id.payonlineselectandpaythird_lianxidianhua)
	private EditText payonlineselectandpaythird_lianxidianhua;
	@ViewInject(R.id.payonlineselectandpaythird_shoukuanyinhang)
	private EditText payonlineselectandpaythird_shoukuanyinhang;
	@ViewInject(R.id.payonlineselectandpaythird_timer)
	private TextView payonlineselectandpaythird_timer;
	/**
	 * Created only in showDialog, so the runnable and the payoktishi_textview click that cancel it
	 * rely on the is200 path having run.
	 */
	private AlertDialog dia;
	private TextView payoktishi_textview;
	/**
	 * Raw reply of searchTimerByOrderNOs, compared against the 404 and 601 codes and otherwise
	 * divided by 1000 in TimerHandler.
	 */
	private String TimerNum;
/**
 * Created with the activity on the main thread; it runs the delayed exit runnable.
 */
Handler  handler = new Handler();  
	  
	/**
	 * Exit sequence after a successful payment: sends what 6 to ZONEHANDLER when it is set, closes
	 * the dialog and leaves through quitTToMyCarActivity, the same steps as tapping the dialog
	 * text.
	 */
	Runnable runnable = new Runnable() {  
	    @Override  
	    public void run() {  
	        if(BaseApp.message.ZONEHANDLER != null){
				BaseApp.message.ZONEHANDLER.sendMessage(BaseApp.message.ZONEHANDLER.obtainMessage(6));
			}
	    	 dia.cancel();	
			 BaseApp.quitTToMyCarActivity();
			 overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
	    	// Drops any further queued copy of this runnable so the exit steps do not run a second
	    	// time.
	    	handler.removeCallbacks(runnable);
	    }  
	};
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(
				R.layout.payonlineselectbankandpaythird, null);
		setContentView(view);
		ViewUtils.inject(this);
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		mIntent = getIntent();
		msearchBanksBanks = (searchBanksBanks) mIntent.getExtras()
				.getSerializable("msearchBanksBanks");
		mPayOrderArray = (PayOrderArray) mIntent.getExtras().getSerializable(
				"mPayOrderArray");
		num=mIntent.getExtras().getInt("num");
		// Amount sent to createPayConfirm as a decimal string, e.g. 150 becomes "150".
		numprice=mIntent.getExtras().getInt("numprice");
		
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
	public void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.left_image:
				UIManager.FinishNowPager(this);
				break;
			// Tap on the success dialog text: removing the pending runnable first keeps the 2000
			// ms automatic exit from repeating this exit.
			case R.id.payoktishi_textview:
				handler.removeCallbacks(runnable);
				if(BaseApp.message.ZONEHANDLER != null){
					BaseApp.message.ZONEHANDLER.sendMessage(BaseApp.message.ZONEHANDLER.obtainMessage(6));
				}
		    	 dia.cancel();	
				 BaseApp.quitTToMyCarActivity();
				 overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
				break;
			case R.id.payonlineselectandpaythird_submit:
				// Hides the soft keyboard so the validation toasts below are not covered.
				InputMethodManagerWay.onClickhintInputSoftAlways(this);
				String lianxidianhua = this.payonlineselectandpaythird_lianxidianhua.getText().toString();
				String yinhangkahao = this.payonlineselectandpaythird_yinhangkahao.getText().toString();
				if(VerifyCheck.isMobilePhoneVerify(lianxidianhua)){
					// More than 12 characters are required: a 12-digit number is rejected, a
					// 13-digit one passes, and only the length is checked.
					if(yinhangkahao.length()>12){
						// Stays disabled until mHandler handles the reply, so a second tap cannot
						// start a second request while one is running.
						payonlineselectandpaythird_submit.setEnabled(false);
						initHandler();
					}else{
						PromptManager.showToast(PayOnLineSelectBankAndPayThird.this,"付款账号长度不够");
					}
				}else{
					PromptManager.showToast(PayOnLineSelectBankAndPayThird.this,"手机号格式不正确");
				}
				break;
		}
	}

	/**
	 * mHandler is created on the main thread before the worker starts, because the worker posts to
	 * it and handleMessage must update views.
	 */
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// A code matching none of 200, 505 or 404 shows nothing and only re-enables
					// the button below.
					if (flag.equals(BaseApp.code.is200)) {
						showDialog();
						// The same exit as tapping payoktishi_textview, scheduled automatically
						// after 2000 ms. If the user taps first, the tap removes it.
						handler.postDelayed(runnable, 2000);
					} else if (flag.equals(BaseApp.code.is505)) {
						BaseApp. quitTToMyCarActivity();
						overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
						PromptManager.showToast(PayOnLineSelectBankAndPayThird.this,"订单支付超时");
					} else if (flag.equals(BaseApp.code.is404)) {
						PromptManager.showToast(PayOnLineSelectBankAndPayThird.this,"网络异常");
					}
					break;
				case -2:
					ExitUtils.tokenHistory(PayOnLineSelectBankAndPayThird.this);
					break;
				}
				// Runs for both what 1 and -2, so the button returns and the loading dialog from
				// initHandler closes whatever the outcome.
				payonlineselectandpaythird_submit.setEnabled(true);
				PromptManager.closeDialog();
			}
		};
		PromptManager.createLoadingDialog(this, "提交中...");
		inincreatePayConfirm();
	}

	/**
	 * Reads the four fields, builds a bare JSON list with one order number per order and calls
	 * createPayConfirm, blocking this thread. Code is601 maps to what -2 for token handling; every
	 * other code maps to 1 so mHandler inspects flag.
	 */
	private void inincreatePayConfirm() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = null;
				String yinhangkahao = payonlineselectandpaythird_yinhangkahao
						.getText().toString();
				String kaihuren = payonlineselectandpaythird_kaihuren.getText()
						.toString();
				String lianxidianhua = payonlineselectandpaythird_lianxidianhua
						.getText().toString();
				String shoukuanyinhang = payonlineselectandpaythird_shoukuanyinhang
						.getText().toString();
				List<orderNOArr> list = new ArrayList<orderNOArr>();
				// One orderNOArr is built per order, in the same order as mPayOrderArray.
				for (int i = 0; i < mPayOrderArray.getJson().size(); i++) {
					orderNOArr order = new orderNOArr();
					order.setOrderNO(mPayOrderArray.getJson().get(i).getData()
							.getOrderNO());
					list.add(order);
				}
				// The bank ID comes from the msearchBanksBanks extra; card number, holder, phone
				// and receiving bank come straight from the fields.
				flag = mOrderAppEngine.createPayConfirm(
						analyze.analyzeToJson(list), BaseApp.userId,
						numprice + "", yinhangkahao, kaihuren,
						msearchBanksBanks.getBankID(), lianxidianhua,
						shoukuanyinhang);
				if(flag.equals(BaseApp.code.is601)){
					message = mHandler.obtainMessage(-2);
				}else{
					message = mHandler.obtainMessage(1);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Builds the success dialog from the payoktishi layout, routing taps on its text to this
	 * activity's onClickEvent.
	 */
	private void showDialog() {
		dia = new AlertDialog.Builder(PayOnLineSelectBankAndPayThird.this)
		.create();
		RelativeLayout mView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.payoktishi, null);
		payoktishi_textview = (TextView) mView
				.findViewById(R.id.payoktishi_textview);
		payoktishi_textview.setOnClickListener(this);
		dia.setCanceledOnTouchOutside(false); //设置为false点击外部也不关闭
		dia.show();
		// Done after show(), because the AlertDialog installs its own layout when first shown and
		// would otherwise replace mView.
		dia.getWindow().setContentView(mView);
	}

	@Override
	public void onResume() { // 友盟统计
		super.onResume();
		MobclickAgent.onPageStart("PayOnLineSelectBankAndPayThird");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() { // 友盟统计
		super.onPause();
		MobclickAgent.onPageEnd("PayOnLineSelectBankAndPayThird");
		MobclickAgent.onPause(this);
	}

	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRight(view,
				"提交转账信息", Color.WHITE, R.drawable.back);
	}

	/**
	 * All four watchers run the same check in onTextChanged: if any field is null or empty the
	 * button is disabled with the loginbtnlink background, otherwise enabled with loginhover.
	 */
	private void initListener() {
		TitleManager.getLeft_image().setOnClickListener(this);
		payonlineselectandpaythird_submit.setOnClickListener(this);
		payonlineselectandpaythird_lianxidianhua.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { 
				String yinhangkahao = payonlineselectandpaythird_yinhangkahao.getText()
						.toString();
				String kaihuren = payonlineselectandpaythird_kaihuren.getText()
						.toString();
				String lianxidianhua = payonlineselectandpaythird_lianxidianhua
						.getText().toString();
				String shoukuanyinhang = payonlineselectandpaythird_shoukuanyinhang
						.getText().toString();
				if(StringUtils.isNullOrEmpty(yinhangkahao)||StringUtils.isNullOrEmpty(kaihuren)||StringUtils.isNullOrEmpty(lianxidianhua)||StringUtils.isNullOrEmpty(shoukuanyinhang)){
					payonlineselectandpaythird_submit.setEnabled(false);
					payonlineselectandpaythird_submit.setBackgroundResource(R.drawable.loginbtnlink);
				}else{
					payonlineselectandpaythird_submit.setEnabled(true);   
					payonlineselectandpaythird_submit.setBackgroundResource(R.drawable.loginhover);		
                     
				}		
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			    } 
					
			@Override
			public void afterTextChanged(Editable s) { 
			    } 
			});
		
		payonlineselectandpaythird_yinhangkahao.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { 
			    
				String yinhangkahao = payonlineselectandpaythird_yinhangkahao.getText()
						.toString();
				String kaihuren = payonlineselectandpaythird_kaihuren.getText()
						.toString();
				String lianxidianhua = payonlineselectandpaythird_lianxidianhua
						.getText().toString();
				String shoukuanyinhang = payonlineselectandpaythird_shoukuanyinhang
						.getText().toString();
				if(StringUtils.isNullOrEmpty(yinhangkahao)||StringUtils.isNullOrEmpty(kaihuren)||StringUtils.isNullOrEmpty(lianxidianhua)||StringUtils.isNullOrEmpty(shoukuanyinhang)){
					payonlineselectandpaythird_submit.setEnabled(false);
					payonlineselectandpaythird_submit.setBackgroundResource(R.drawable.loginbtnlink);
				}else{
					payonlineselectandpaythird_submit.setEnabled(true);   
					payonlineselectandpaythird_submit.setBackgroundResource(R.drawable.loginhover);		
                     
				}		
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			    } 
					
			@Override
			public void afterTextChanged(Editable s) { 
			    } 
			});
		payonlineselectandpaythird_kaihuren.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { 
			    
				String yinhangkahao = payonlineselectandpaythird_yinhangkahao.getText()
						.toString();
				String kaihuren = payonlineselectandpaythird_kaihuren.getText()
						.toString();
				String lianxidianhua = payonlineselectandpaythird_lianxidianhua
						.getText().toString();
				String shoukuanyinhang = payonlineselectandpaythird_shoukuanyinhang
						.getText().toString();
				if(StringUtils.isNullOrEmpty(yinhangkahao)||StringUtils.isNullOrEmpty(kaihuren)||StringUtils.isNullOrEmpty(lianxidianhua)||StringUtils.isNullOrEmpty(shoukuanyinhang)){
					payonlineselectandpaythird_submit.setEnabled(false);
					payonlineselectandpaythird_submit.setBackgroundResource(R.drawable.loginbtnlink);
				}else{
					payonlineselectandpaythird_submit.setEnabled(true);   
					payonlineselectandpaythird_submit.setBackgroundResource(R.drawable.loginhover);		
                     
				}		
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			    } 
					
			@Override
			public void afterTextChanged(Editable s) { 
			    } 
			});
		payonlineselectandpaythird_shoukuanyinhang.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { 
			    
				String yinhangkahao = payonlineselectandpaythird_yinhangkahao.getText()
						.toString();
				String kaihuren = payonlineselectandpaythird_kaihuren.getText()
						.toString();
				String lianxidianhua = payonlineselectandpaythird_lianxidianhua
						.getText().toString();
				String shoukuanyinhang = payonlineselectandpaythird_shoukuanyinhang
						.getText().toString();
				if(StringUtils.isNullOrEmpty(yinhangkahao)||StringUtils.isNullOrEmpty(kaihuren)||StringUtils.isNullOrEmpty(lianxidianhua)||StringUtils.isNullOrEmpty(shoukuanyinhang)){
					payonlineselectandpaythird_submit.setEnabled(false);
					payonlineselectandpaythird_submit.setBackgroundResource(R.drawable.loginbtnlink);
				}else{
					payonlineselectandpaythird_submit.setEnabled(true);   
					payonlineselectandpaythird_submit.setBackgroundResource(R.drawable.loginhover);		
                     
				}		
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			    } 
					
			@Override
			public void afterTextChanged(Editable s) { 
			    } 
			});
	}

	private void initContent() {
		// Prefills the logged-in user's mobile number from BaseApp.loginJson; the field stays
		// editable.
		payonlineselectandpaythird_lianxidianhua.setText(BaseApp.loginJson.getData().getObject().getMobilePhone());	
	}
	/**
	 * handler2 is created on the main thread, so label updates run there; the worker sends the
	 * remaining seconds as obj and sleeps 1000 ms between ticks. E.g. timeInt 3 sends 3, 2, 1, 0,
	 * and the 0 tick both shows the formatted zero and leaves the page.
	 */
	private void TimerToText(final  int timeInt, final TextView textview) {
		Handler handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 3:
					// obj is an Integer, so it is turned into a string and parsed back to an int.
					int tim = StringConvertUtil.parseStringToInteger(msg.obj
							+ "");
					// Seconds go back to milliseconds for changeTimerFormat: 90 becomes 90000.
					textview.setText(TimeTextView.changeTimerFormat(tim * 1000));
					if (tim == 0) {
						BaseApp.quitTToMyCarActivity();
						overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
					}
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				int time = timeInt;
				// counts down to and including 0 so the page closes when time is up; stops once
				// the page finishes (back, or paid), so a left page closes nothing later
				while (time >= 0 && !isFinishing()) {
					try {
						Message message = handler2.obtainMessage(3, time);
						handler2.sendMessage(message);
						Thread.sleep(1000);
						time--;
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}
	/**
	 * TimerHandler is created before doNetGetTimer starts its worker, which posts to it; every
	 * result closes the loading dialog opened just below.
	 */
	private void initHandlerGetTime() {
		TimerHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Integer division by 1000: "90500" gives 90 seconds, and any value under 1000
					// gives 0, which initTimer handles as a cancelled order.
					initTimer(StringConvertUtil.parseStringToInteger(TimerNum)/1000);
					break;
				case -1:
					UIManager.FinishNowPager(PayOnLineSelectBankAndPayThird.this);
					PromptManager.showToast(PayOnLineSelectBankAndPayThird.this, "网络异常");
					break;
				case -2:
					ExitUtils.tokenHistory(PayOnLineSelectBankAndPayThird.this);
					break;
				}
				PromptManager.closeDialog();
			}
		};
		PromptManager.createLoadingDialog(this, "");
		doNetGetTimer();
	}
	/**
	 * Positive seconds start the countdown; zero or negative means no time is left, so it shows
	 * the cancelled toast and leaves the page.
	 */
	private void initTimer(int timer) {
		if(timer>0){
			TimerToText(timer, payonlineselectandpaythird_timer);
		}else{
			PromptManager.showToast(PayOnLineSelectBankAndPayThird.this, "订单取消");
			BaseApp. quitTToMyCarActivity();
			overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
		}
	}
	/**
	 * Wraps the order numbers in an OrderNOJson holding an orderNOs list, so this request sends an
	 * object, unlike the bare list that createPayConfirm receives.
	 */
	private void doNetGetTimer() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = null;
				OrderNOJson mOrderNOJson=new OrderNOJson();
				List<OrderNOs> orderNOs=new ArrayList<OrderNOs>();
				for (int i = 0; i < mPayOrderArray.getJson().size(); i++) {
					OrderNOs mOrderNOs=new OrderNOs();
					mOrderNOs.setOrderNO(mPayOrderArray.getJson().get(i).getData().getOrderNO());
					orderNOs.add(mOrderNOs);
				}
				mOrderNOJson.setOrderNOs(orderNOs);
				TimerNum = mOrderAppEngine
						.searchTimerByOrderNOs(analyze.analyzeToJson(mOrderNOJson));
				// Checked with the constant first; 601 maps to token handling, and any other reply
				// is treated as a time value.
				if(BaseApp.code.is404.equals(TimerNum)){
					message = TimerHandler.obtainMessage(-1);
				}else if(TimerNum.equals(BaseApp.code.is601)){
					message = TimerHandler.obtainMessage(-2);
				}else{
					message = TimerHandler.obtainMessage(1);
				}
				TimerHandler.sendMessage(message);
			}
		}).start();
	}
}
