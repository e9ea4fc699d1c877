/*
 * First step of password recovery: the user types a phone number, asks for an SMS code, then
 * submits the code for checking. Both network calls run on new threads, which store the reply in
 * flag or isOK and then post message 1 or 3 to mHandler. The handler reads that field and updates
 * the UI. mHandler is built in dealLogicAfterInitView, so it must exist before either button can
 * start a thread. A check that returns the 200 code opens FoundPasswordSubmitActivity with the
 * phone number and code, then finishes this screen.
 */
package com.cysano.framework.ui.MineActivity;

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
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.utils.CountDownButtonHelper;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.cysano.utils.VerifyCheck;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码
 */
public class FoundPasswordActivity extends BaseActivity { // 找回密码首页
	@ViewInject(R.id.foundpassword_phone)
	private EditText foundpassword_phone; // 手机号码
	@ViewInject(R.id.foundpassword_yanzhengma)
	private EditText foundpassword_yanzhengma; // 验证码
	@ViewInject(R.id.foundpassword_send_yanzhengma)
	private TextView foundpassword_send_yanzhengma; // 发送验证码
	@ViewInject(R.id.foundpassword_submit)
	private Button foundpassword_submit; // 确认按钮
	/**
	 * Rebuilt on every CheckData call, so onClickEvent may read it only after CheckData has
	 * returned false.
	 */
	private StringBuffer strB;
	private View view;
	/**
	 * Written by the worker thread in doNetSendMessage and read when message 1 is handled; null
	 * there is shown as a network error.
	 */
	private String flag; // 获取验证码返回标志
	/**
	 * Written by the worker thread in doNetCheckVcode and read when message 3 is handled; null
	 * means a network error.
	 */
	private String isOK; // 验证码校验返回标志
	private Handler mHandler;
	private BaseAppEngine mBaseAppEngine;

	@Override
	public void setContentLayout() {
		// The inflated root is kept because initTitleInfo hands it to TitleManager to set up the
		// title bar.
		view = LayoutInflater.from(this).inflate(R.layout.foundpassword, null);
		setContentView(view);
		// Must come after setContentView, so that the @ViewInject fields can be found in the
		// layout just set.
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
	}

	@Override
	public void dealLogicBeforeInitView() {
		initTitleInfo();
	}

	@Override
	public void initView() {
		initListener();
		// Enables submit only when both fields are non-empty, checked on each change. For example,
		// a typed phone number with an empty code leaves the button disabled with the loginbtnlink
		// background.
		foundpassword_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String mobilePhoneNum = foundpassword_phone.getText().toString(); // 手机号码
				String yanzhengma = foundpassword_yanzhengma.getText().toString(); // 验证码
				if (!StringUtils.isNullOrEmpty(mobilePhoneNum) && !StringUtils.isNullOrEmpty(yanzhengma)) {
					foundpassword_submit.setEnabled(true);
					foundpassword_submit.setBackgroundResource(R.drawable.loginhover);
				} else {
					foundpassword_submit.setEnabled(false);
					foundpassword_submit.setBackgroundResource(R.drawable.loginbtnlink);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same check as the phone watcher, so typing in either field keeps the submit button in
		// step with both.
		foundpassword_yanzhengma.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String mobilePhoneNum = foundpassword_phone.getText().toString(); // 手机号码
				String yanzhengma = foundpassword_yanzhengma.getText().toString(); // 验证码
				if (!StringUtils.isNullOrEmpty(mobilePhoneNum) && !StringUtils.isNullOrEmpty(yanzhengma)) {
					foundpassword_submit.setEnabled(true);
					foundpassword_submit.setBackgroundResource(R.drawable.loginhover);
				} else {
					foundpassword_submit.setEnabled(false);
					foundpassword_submit.setBackgroundResource(R.drawable.loginbtnlink);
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

	@Override
	public void dealLogicAfterInitView() {
		initHandler();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image: // 返回
			UIManager.FinishNowPager(FoundPasswordActivity.this);
			break;
		case R.id.foundpassword_send_yanzhengma: // 发送验证码
			String mobilePhone = foundpassword_phone.getText().toString();
			// Empty input is rejected before the format check, so only a non-empty number that
			// passes VerifyCheck reaches the network.
			if (StringUtils.isNullOrEmpty(mobilePhone)) {
				PromptManager.showToast(FoundPasswordActivity.this, "手机号不能为空!");

			} else if (!VerifyCheck.isMobilePhoneVerify(mobilePhone)) {
				PromptManager.showToast(FoundPasswordActivity.this, "手机号格式不对!");

			} else {
				PromptManager.showToast(FoundPasswordActivity.this, "发送中...");
				doNetSendMessage(mobilePhone);
			}
			break;
		case R.id.foundpassword_submit: // 确认按钮
			InputMethodManagerWay.onClickhintInputSoftAlways(FoundPasswordActivity.this); // Activity按确认按钮，输入法隐藏
			boolean isSubmit = CheckData();
			if (isSubmit) { // 数据验证
				String mobilePhoneNum = foundpassword_phone.getText().toString(); // 手机号码
				String yanzhengma = foundpassword_yanzhengma.getText().toString(); // 验证码
				// This 验证中... dialog is closed by PromptManager.closeDialog in the handler once
				// message 3 arrives.
				PromptManager.createLoadingDialog(FoundPasswordActivity.this, "验证中...");
				doNetCheckVcode(mobilePhoneNum, yanzhengma);
			} else {
				PromptManager.showToast(FoundPasswordActivity.this, strB.toString());
			}
			break;
		default:
			break;
		}
	}

	private void doNetSendMessage(String mobilePhone) {
		// Network work runs off the UI thread; its result reaches the UI only through the handler
		// message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				flag = mBaseAppEngine.pass(mobilePhone);
				Message message = mHandler.obtainMessage(1);
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 数据验证
	 *
	 * @return 返回可否提交
	 */
	private boolean CheckData() { // 数据验证
		// Reports only the first failure, in this order: empty phone, bad phone format, empty
		// code. For example, a valid phone with an empty code makes strB hold 验证码为空, and the
		// method returns false.
		boolean isSubmit = false;
		strB = new StringBuffer();
		String mobilePhoneNum = foundpassword_phone.getText().toString(); // 手机号码
		String yanzhengma = foundpassword_yanzhengma.getText().toString(); // 验证码
		if (StringUtils.isNullOrEmpty(mobilePhoneNum)) {
			strB.append("手机号为空!");
		} else if (!VerifyCheck.isMobilePhoneVerify(mobilePhoneNum)) {
			strB.append("手机号格式不对");
		} else {
			if (StringUtils.isNullOrEmpty(yanzhengma)) {
				strB.append("验证码为空");
			} else {
				isSubmit = true;
			}
		}
		return isSubmit;
	}

	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRight(view, "找回密码", Color.WHITE, R.drawable.back);
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1: // 短信验证
					// A null reply is treated as a network error; any non-null code other than the
					// 200 and 404 codes shows nothing.
					if (flag != null) {
						if (flag.equals(BaseApp.code.is200)) { // 短信发送成功
							// Counts down on the send button with arguments 60 and 1, and relabels
							// the button 重新发送 when the countdown finishes.
							CountDownButtonHelper mCountDownHelper = new CountDownButtonHelper(
									foundpassword_send_yanzhengma, 60, 1);
							mCountDownHelper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
								@Override
								public void finish() {
									foundpassword_send_yanzhengma.setText("重新发送");
								}

							});
							mCountDownHelper.start();
						} else if (flag.equals(BaseApp.code.is404)) { // 找不到信息
							PromptManager.showToast(FoundPasswordActivity.this, "用户不存在");
						}
					} else {
						PromptManager.showToast(FoundPasswordActivity.this, "网络异常");
					}
					break;
				case 3: // 发送验证码验证
					if (isOK != null) {
						if (isOK.equals(BaseApp.code.is200)) { // 验证成功
							// The phone and code are read again from the fields at this point, not
							// taken from the values sent for checking. The next screen gets them
							// under the keys mobilePhoneNum and yanzhengma. finish() removes this
							// screen, so going back does not return to it.
							Intent mIntent = new Intent(FoundPasswordActivity.this, FoundPasswordSubmitActivity.class);
							String mobilePhoneNum = foundpassword_phone.getText().toString(); // 手机号码
							String yanzhengma = foundpassword_yanzhengma.getText().toString(); // 验证码
							mIntent.putExtra("mobilePhoneNum", mobilePhoneNum);
							mIntent.putExtra("yanzhengma", yanzhengma);
							startActivity(mIntent);
							finish();
							overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
						} else if (isOK.equals(BaseApp.code.is501)) {
							PromptManager.showToast(FoundPasswordActivity.this, "验证码输入错误");
						} else if (isOK.equals(BaseApp.code.is404)) {
							PromptManager.showToast(FoundPasswordActivity.this, "用户不存在");
						}
					} else {
						PromptManager.showToast(FoundPasswordActivity.this, "网络异常");
					}
					break;
				default:
					break;
				}
				// Runs after every message, so message 1 also calls closeDialog, although no
				// dialog was opened for sending.
				PromptManager.closeDialog();
			}
		};
	}

	private void initListener() {
		// onClickEvent tells these three views apart by their ids.
		TitleManager.getLeft_image().setOnClickListener(this);
		foundpassword_send_yanzhengma.setOnClickListener(this); // 发送验证码
		foundpassword_submit.setOnClickListener(this); // 确认按钮
	}

	private void doNetCheckVcode(String mobilePhone, String vcode) { // 查看验证码是否正确
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The result goes into isOK before message 3 is sent, so the handler always sees
				// the reply for this request.
				isOK = mBaseAppEngine.checkVCode(mobilePhone, vcode);
				Message message = mHandler.obtainMessage(3);
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void onResume() { // umeng监测
		super.onResume();
		// The page name here must match the one given to onPageEnd in onPause for the page
		// statistics to pair up.
		MobclickAgent.onPageStart("FoundPasswordActivity"); // 统计界面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() { // umeng监测
		super.onPause();
		MobclickAgent.onPageEnd("FoundPasswordActivity");
		MobclickAgent.onPause(this);
	}
}
