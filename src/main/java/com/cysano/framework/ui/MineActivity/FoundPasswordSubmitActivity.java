/*
 * Second step of password recovery. It takes the phone number and code from the launching Intent,
 * lets the user type a new password twice, and submits them to the engine's findPass. The submit
 * button is enabled only while both fields hold text. A tap runs checkData; if that passes, it
 * opens a loading dialog and calls findPass on a new thread. The thread stores the result string
 * in isOk and posts message 1 to mHandler. On the main thread, mHandler turns the code into a
 * toast, closes the dialog and finishes the screen on success. mHandler is created in
 * dealLogicAfterInitView, so it must exist before any submit reaches the worker thread.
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

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码提交密码
 */
public class FoundPasswordSubmitActivity extends BaseActivity {
	@ViewInject(R.id.foundpasswordsubmit_pass1)
	private EditText foundpasswordsubmit_pass1;
	@ViewInject(R.id.foundpasswordsubmit_pass2)
	private EditText foundpasswordsubmit_pass2;

	@ViewInject(R.id.foundpasswordsubmit_submit)
	private Button foundpasswordsubmit_submit;

	/**
	 * Holds the error text from the latest checkData run. It is rebuilt on every call and shown as
	 * a toast when validation fails.
	 */
	private StringBuffer strB;

	private Intent mIntent;

	private Handler mHandler;
	/**
	 * Result code returned by findPass. It is written on the worker thread and read in
	 * handleMessage after message 1 arrives; null is treated as a network failure.
	 */
	private String isOk;
	private BaseAppEngine mBaseAppEngine;
	/**
	 * These two values come from the launching Intent and are sent with the new password on every
	 * submit.
	 */
	private String mobilePhoneNum;
	private String yanzhengma;

	private View view;

	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.foundpasswordsubmit,
				null);
		setContentView(view);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);

		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);

		mIntent = getIntent();
		// getExtras() returns null when the Intent carries no extras, so this screen must be
		// started with a bundle holding mobilePhoneNum and yanzhengma.
		mobilePhoneNum = mIntent.getExtras().getString("mobilePhoneNum");
		yanzhengma = mIntent.getExtras().getString("yanzhengma");

	}

	@Override
	public void dealLogicBeforeInitView() {
		initTitleInfo();
	}

	@Override
	public void initView() {
		initListener();

		// Both fields get the same watcher, so the button state is recomputed from both texts
		// whichever one changes. The button is enabled with the loginhover background only when
		// neither field is empty; otherwise it is disabled with loginbtnlink.
		foundpasswordsubmit_pass1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String pass1 = foundpasswordsubmit_pass1.getText().toString();
				String pass2 = foundpasswordsubmit_pass2.getText().toString();
				if (StringUtils.isNullOrEmpty(pass1)
						|| StringUtils.isNullOrEmpty(pass2)) {
					foundpasswordsubmit_submit.setEnabled(false);
					foundpasswordsubmit_submit
							.setBackgroundResource(R.drawable.loginbtnlink);
				} else {
					foundpasswordsubmit_submit.setEnabled(true);
					foundpasswordsubmit_submit
							.setBackgroundResource(R.drawable.loginhover);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		foundpasswordsubmit_pass2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String pass1 = foundpasswordsubmit_pass1.getText().toString();
				String pass2 = foundpasswordsubmit_pass2.getText().toString();
				if (StringUtils.isNullOrEmpty(pass1)
						|| StringUtils.isNullOrEmpty(pass2)) {
					foundpasswordsubmit_submit.setEnabled(false);
					foundpasswordsubmit_submit
							.setBackgroundResource(R.drawable.loginbtnlink);
				} else {
					foundpasswordsubmit_submit.setEnabled(true);
					foundpasswordsubmit_submit
							.setBackgroundResource(R.drawable.loginhover);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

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
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.foundpasswordsubmit_submit:
			// Validation runs again on click because an enabled button only proves that both
			// fields are non-empty, not that they match.
			boolean flag = checkData();
			if (flag) {
				String pass1 = foundpasswordsubmit_pass1.getText().toString();
				String pass2 = foundpasswordsubmit_pass2.getText().toString();
				PromptManager.createLoadingDialog(this, "修改中...");
				// The loading dialog opened above is closed by handleMessage once the worker
				// thread reports back.
				doReSetPass(pass1, pass2);
			} else {
				PromptManager.showToast(this, strB.toString());
			}

			break;
		default:
			break;
		}

	}

	private boolean checkData() {
		boolean flag = false;
		strB = new StringBuffer();
		String pass1 = foundpasswordsubmit_pass1.getText().toString();
		String pass2 = foundpasswordsubmit_pass2.getText().toString();

		// Checks stop at the first failure, so only one message is appended. For example, pass1
		// "abc" and pass2 "abd" pass both empty checks, then produce the mismatch message and
		// return false.
		if (StringUtils.isNullOrEmpty(pass1)) {
			strB.append("密码为空!");
		} else if (StringUtils.isNullOrEmpty(pass2)) {
			strB.append("密码为空!");
		} else if (!pass1.equals(pass2)) {
			strB.append("两次密码输入不一致!");
		} else {
			flag = true;
		}

		return flag;
	}

	// 重设密码
	private void doReSetPass(final String password, final String passwordRepeat) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocking network call kept off the main thread; both entries are sent, so the
				// engine also receives the repeat.
				isOk = mBaseAppEngine.findPass(mobilePhoneNum, yanzhengma,
						password, passwordRepeat);
				Message message = mHandler.obtainMessage(1);
				mHandler.sendMessage(message);
			}
		}).start();
	}

	private void initTitleInfo() {
		TitleManager.setTitleHintLeftTextAndRight(view, "重置登录密码", Color.WHITE,
				R.drawable.back);

	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Each known code shows its own toast, and is200 also closes the screen. Any
					// other non-null code shows nothing before the dialog is closed.
					if (isOk != null) {
						if (isOk.equals(BaseApp.code.is2001)) {
							PromptManager
									.showToast(FoundPasswordSubmitActivity.this,
											"手机号码错误");
						} else if (isOk.equals(BaseApp.code.is501)) {
							PromptManager
									.showToast(FoundPasswordSubmitActivity.this,
											"验证码输入错误");
						} else if (isOk.equals(BaseApp.code.is430)) {
							PromptManager
									.showToast(FoundPasswordSubmitActivity.this,
											"两次密码不匹配");
						} else if (isOk.equals(BaseApp.code.is404)) {
							PromptManager
									.showToast(FoundPasswordSubmitActivity.this,
											"用户不存在");
						} else if (isOk.equals(BaseApp.code.is200)) {
							PromptManager
									.showToast(FoundPasswordSubmitActivity.this,
											"修改成功");
							UIManager.FinishNowPager(FoundPasswordSubmitActivity.this);
						}
					} else {
						PromptManager.showToast(
								FoundPasswordSubmitActivity.this, "网络异常");
					}
					break;

				default:
					break;
				}
				// Runs for every message, including unknown what values, so the loading dialog is
				// closed after each reply.
				PromptManager.closeDialog();
			}
		};
	}

	private void initListener() {
		TitleManager.getLeft_image().setOnClickListener(this);
		foundpasswordsubmit_submit.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page and duration tracking started here is ended by the matching MobclickAgent calls in
		// onPause.
		MobclickAgent.onPageStart("FoundPasswordSubmitActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FoundPasswordSubmitActivity");// 统计页面
		MobclickAgent.onPause(this);
	}

}
