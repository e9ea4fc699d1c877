/*
 * Login screen that checks the phone and password fields, sends the login request on a worker
 * thread and reacts to the server's result code. Worker threads store their results in mloginJson
 * or mBitMap and post a message code to mHandler: 1 or 0 for a login reply or a null one, 2 or -1
 * for a captcha image or its failure. On code 200 the token and user details go into BaseApp's
 * static fields and the login state is cached. The page then either notifies
 * BaseApp.message.LoginCallBackHandler and closes, or opens AppMain when the "loginok" extra is
 * non-empty. Codes 403 and 501 trigger a captcha fetch, which reveals the captcha row, and later
 * logins then require a captcha value.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.netapp.HttpClientUtil;
import com.cysano.framework.sortlist.ClearEditText;
import com.cysano.framework.ui.MineActivity.FoundPasswordActivity;
import com.cysano.framework.ui.MineActivity.RegistImageActivity;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.cysano.utils.VerifyCheck;
import com.cysano.utils.analyze;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.login_name)
	private ClearEditText login_name;
	@ViewInject(R.id.login_password)
	private ClearEditText login_password;
	@ViewInject(R.id.login_button)
	private Button login_button;
	@ViewInject(R.id.go_register)
	private TextView go_register;
	@ViewInject(R.id.login_yanzheng_re)
	private RelativeLayout login_yanzheng_re;
	@ViewInject(R.id.login_yanzhengma)
	private ImageView login_yanzhengma;
	@ViewInject(R.id.login_edit_yanzhengma)
	private EditText login_edit_yanzhengma;
	@ViewInject(R.id.login_text)
	private TextView login_text;
	@ViewInject(R.id.login_forget)
	private TextView login_forget;
	private Intent mIntent;
	private BaseAppEngine mBaseAppEngine;
	/**
	 * Last login reply; it stays null until the first request returns, and loginWay uses its code
	 * to decide whether a captcha is required.
	 */
	private loginJson mloginJson;
	private Bitmap mBitMap;
	private Handler mHandler;
	private OrderAppEngine mOrderAppEngine;
	/**
	 * Taken from the launching intent's extras; when it is non-empty, a successful login opens
	 * AppMain instead of using the callback handler.
	 */
	private String loginok;
	/**
	 * Rebuilt by each CheckData call; it holds the message shown when validation fails.
	 */
	private StringBuffer mTishi = null;
	private View view;

	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.login, null);
		setContentView(view);
		ViewUtils.inject(this);
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		mIntent = getIntent();
		// Extras can be absent when the page is opened without a bundle, so loginok stays null.
		if (mIntent.getExtras() != null) {
			loginok = mIntent.getExtras().getString("loginok");
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
		initTitleContent();
	}

	@Override
	public void initView() {
		initHandler();
	}

	@Override
	public void dealLogicAfterInitView() {
		initEditListener();
		initListener();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.login_yanzhengma:
			String cellPhone = login_name.getText().toString();
			// A tap on the captcha image requests a fresh image, but only when the name field
			// holds a valid mobile number.
			doGetPhoneYZM(cellPhone);
			break;
		case R.id.login_button:// login登录
			// 隐藏软键盘
			InputMethodManagerWay.onClickhintInputSoftAlways(LoginActivity.this);
			loginWay();
			break;
		case R.id.go_register:
			setIntent(RegistImageActivity.class);
			break;
		case R.id.login_forget:
			setIntent(FoundPasswordActivity.class);
			break;
		case R.id.login_text:
			// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	private void doGetPhoneYZM(String cellPhone) {
		boolean isMobile = VerifyCheck.isMobilePhoneVerify(cellPhone);
		if (isMobile)
			doGetYanZhengMa();
		else
			PromptManager.showToast(LoginActivity.this, "请输入手机号或手机号格式不对！");
	}

	private void loginWay() {
		// soft键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		boolean isCheckRight = CheckData();
		// Before any reply exists, the request goes out with the current field values. After a
		// reply, a 403 code adds the rule that the captcha field must be non-empty.
		if (mloginJson != null) {
			if (isCheckRight&& !mloginJson.getCode().equals(BaseApp.code.is403)) {
				String cellPhone = login_name.getText().toString();
				String password = login_password.getText().toString();
				String verificationCode = login_edit_yanzhengma.getText().toString();
				PromptManager.createLoadingDialog(this,"请稍后，登陆中...");
				initLogin(cellPhone, password, verificationCode);
			} else if (!isCheckRight) {
				// CheckData failed, so its message is shown and no request is sent.
				PromptManager.showToastTest(this, mTishi.toString());
			} else {
				// Previous reply was 403 (repeated failures), so an empty captcha blocks the
				// request with a prompt.
				if (isCheckRight && mloginJson.getCode().equals(BaseApp.code.is403)) {
					String cellPhone = login_name.getText().toString();
					String password = login_password.getText().toString();
					String verificationCode = login_edit_yanzhengma.getText().toString();
					if (!StringUtils.isNullOrEmpty(verificationCode)) {
						PromptManager.createLoadingDialog(this,"请稍后，登陆中...");
						initLogin(cellPhone, password, verificationCode);
					} else
						PromptManager.showToast(LoginActivity.this, "请输入验证码！");
				}
			}
		} else {
			String verificationCode = login_edit_yanzhengma.getText().toString();
			String cellPhone = login_name.getText().toString();
			String password = login_password.getText().toString();
			PromptManager.createLoadingDialog(this, "请稍后，登陆中...");
			initLogin(cellPhone, password, verificationCode);

		}
	}

	/**
	 * 获取验证码
	 * */
	private void doGetYanZhengMa() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Requests the captcha image for the number typed in the name field; a null bitmap
				// is reported as code -1.
				mBitMap = mBaseAppEngine.vcode(login_name.getText().toString(), "1");
				Message message = null;
				if (mBitMap != null) {
					message = mHandler.obtainMessage(2);
				} else {
					message = mHandler.obtainMessage(-1);
				}
				mHandler.sendMessage(message);
			}
		}).start();

	}

	/**
	 * cellPhone姓名 password密码
	 * */
	private boolean CheckData() {
		// The name is tested before the password, so when both are blank only the name message is
		// produced. Values made only of spaces count as blank.
		boolean bool = false;
		mTishi = new StringBuffer();
		if (org.apache.commons.lang3.StringUtils.isBlank(login_name.getText().toString().trim())) {
			mTishi.append("姓名为空！");
		} else if (org.apache.commons.lang3.StringUtils.isBlank(login_password.getText().toString().trim())) {
			mTishi.append(" 密码为空！");
		} else
			bool = true;
		return bool;
	}

	/**
	 * 登录
	 * */
	private void initLogin(final String cellPhone, final String password,
			final String verificationCode) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The reply is stored in the shared field before the message is posted, so the
				// handler reads it after this write.
				mloginJson = mBaseAppEngine.login(cellPhone, password,
						verificationCode);
				Message message = null;
				if (mloginJson != null) {
					message = mHandler.obtainMessage(1);
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	private void setIntent(Class c) {
		// Local intent shadows the mIntent field; it only starts the chosen page with the slide
		// animation.
		Intent mIntent = new Intent(LoginActivity.this, c);
		startActivity(mIntent);
		overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}

	/**
	 * 输入框监听实现登录按钮
	 * */
	private void initEditListener() {
		// Both watchers apply the same rule: the button is enabled and highlighted only when both
		// fields are non-empty. For example, a number with an empty password leaves it disabled.
		login_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String cellPhone = LoginActivity.this.login_name.getText()
						.toString();
				String password = LoginActivity.this.login_password.getText()
						.toString();
				if (!StringUtils.isNullOrEmpty(cellPhone)
						&& !StringUtils.isNullOrEmpty(password)) {
					LoginActivity.this.login_button
							.setBackgroundResource(R.drawable.loginhover);
					LoginActivity.this.login_button.setEnabled(true);
				} else {
					LoginActivity.this.login_button
							.setBackgroundResource(R.drawable.loginbtnlink);
					LoginActivity.this.login_button.setEnabled(false);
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

		login_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String cellPhone = LoginActivity.this.login_name.getText()
						.toString();
				String password = LoginActivity.this.login_password.getText()
						.toString();
				if (!StringUtils.isNullOrEmpty(cellPhone)
						&& !StringUtils.isNullOrEmpty(password)) {
					LoginActivity.this.login_button
							.setBackgroundResource(R.drawable.loginhover);
					LoginActivity.this.login_button.setEnabled(true);
				} else {
					LoginActivity.this.login_button
							.setBackgroundResource(R.drawable.loginbtnlink);
					LoginActivity.this.login_button.setEnabled(false);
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

	private void initTitleContent() {
		TitleManager.setTitleHintLeftTextAndRight(view, "登录", Color.WHITE,
				R.drawable.back);
	}

	private void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Both closeProgressDialog and closeDialog run for every message, so whichever
				// loading dialog is open gets dismissed.
				PromptManager.closeProgressDialog();
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					PromptManager.showToast(LoginActivity.this, "验证码获取失败");
					break;
				case 0:
					PromptManager.showToast(LoginActivity.this, "网络异常");
					break;
				case 1:
					// mloginJson is non-null here because code 1 is only posted after a non-null
					// reply.
					if (BaseApp.code.is200.equals(mloginJson.getCode())) {
						BaseApp.token = mloginJson.getData().getToken();
						BaseApp.userId = mloginJson.getData().getObject()
								.getUserid();
						BaseApp.loginJson = mloginJson;
						BaseApp.roleName = mloginJson.getData().getObject()
								.getRoleid();
						BaseApp.weidianName = mloginJson.getData().getObject()
								.getCompany();
						// Called after the token is stored into BaseApp.
						HttpClientUtil.StartHeader();
						// 调用缓存
						BaseApp.cacheRemeberLoginState(LoginActivity.this,
								BaseApp.sureRemeberLoginState, true, "logined",
								(analyze.analyzeToJson(mloginJson)));
						PromptManager.showToast(LoginActivity.this, "登录成功");
						// 登录成功 回调 对其界面UI进行更新
						if (StringUtils.isNullOrEmpty(loginok)) {
							if (BaseApp.message.LoginCallBackHandler != null) {
								// The role decides which message reaches the callback handler: 10
								// for one role and 11 for the other. Other roles send nothing but
								// still close the page.
								if (BaseApp.roleName.equals(BaseApp.pager.isGongHuoShang)) {
									// 改变购物车
									BaseApp.message.LoginCallBackHandler
											.sendMessage(BaseApp.message.LoginCallBackHandler
													.obtainMessage(10));
								} else if (BaseApp.roleName.equals(BaseApp.pager.isLingShouShang)) {
									// 更新我的微店
									BaseApp.message.LoginCallBackHandler
											.sendMessage(BaseApp.message.LoginCallBackHandler
													.obtainMessage(11));
								}
							}
							finish();
						} else {
							Intent intent = new Intent();
							intent.setClass(LoginActivity.this,
									AppMain.class);
							startActivity(intent);
							finish();
							LoginActivity.this
									.overridePendingTransition(
											R.anim.out_to_right,
											R.anim.out_to_left);
						}
					} else if (BaseApp.code.is440.equals(mloginJson.getCode())) {
						PromptManager.showToast(LoginActivity.this,
								"登录失败,账号或密码不正确");
					} else if (BaseApp.code.is403.equals(mloginJson.getCode())) {
						PromptManager.showToast(LoginActivity.this,
								"3次登陆失败,账号和密码错误！");
						// After the 403 toast a captcha image is fetched, and loginWay then
						// requires a captcha value.
						doGetYanZhengMa();
					} else if (BaseApp.code.is550.equals(mloginJson.getCode())) {
						PromptManager.showToast(LoginActivity.this,
								"您的账户被冻结,如有疑问请联系客服");
					} else if (BaseApp.code.is501.equals(mloginJson.getCode())) {
						PromptManager.showToast(LoginActivity.this,
								"验证码输入错误");
						// A wrong captcha fetches a new image, because the old one is not reused.
						doGetYanZhengMa();
					} else if (BaseApp.code.is1100.equals(mloginJson.getCode())) {
						PromptManager.showToast(LoginActivity.this,
								"连续输入错误100次.....账号被冻结");
					} else if (BaseApp.code.is404.equals(mloginJson.getCode())) {
						PromptManager.showToast(LoginActivity.this, "账号不存在");
					}
					break;
				case 2:
					LoginActivity.this.login_yanzheng_re
							.setVisibility(View.VISIBLE);
					LoginActivity.this.login_yanzhengma.setImageBitmap(mBitMap);

					break;
				}
				PromptManager.closeDialog();
			}
		};
	}

	private void initListener() {
		this.login_button.setOnClickListener(this);
		// The back arrow comes from the title bar that TitleManager set up in initTitleContent, so
		// that must run before this.
		TitleManager.getLeft_image().setOnClickListener(this);
		go_register.setOnClickListener(this);
		login_yanzhengma.setOnClickListener(this);
		login_forget.setOnClickListener(this);
		login_text.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page analytics start here and end in onPause, under the same page name.
		MobclickAgent.onPageStart("LoginActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}
}
