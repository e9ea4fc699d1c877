/*
 * Lets a signed-in user change their password. On submit, three fields are checked locally and the
 * request then runs on a background thread. The worker stores the server's code in code_2 and
 * sends message 1 to mHandler. The handler reads code_2 and shows the matching toast. On success
 * it re-caches the login info with the new password and closes the page. A loading dialog opens
 * before the request, and the handler closes it after the reply.
 */
package com.cysano.framework.ui.MineActivity;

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
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 */
public class MineWeiDianMoreResetPasswordActivity extends BaseActivity {
	// 得到当前视图
	private View view;
	@ViewInject(R.id.mineweidianmore_xiugaipassword_pass1)
	private TextView mineweidianmore_xiugaipassword_pass1;
	@ViewInject(R.id.mineweidianmore_xiugaipassword_pass2)
	private TextView mineweidianmore_xiugaipassword_pass2;
	@ViewInject(R.id.mineweidianmore_xiugaipassword_pass3)
	private TextView mineweidianmore_xiugaipassword_pass3;
	@ViewInject(R.id.mineweidianmore_xiugaipassword_submit)
	private Button mineweidianmore_xiugaipassword_submit;
	// 缓存文本信息
	private StringBuffer strB;
	// ==============数据请求引擎====================
	private BaseAppEngine mBaseAppEngine;
	// 修改密码请求返回的状态码
	private String code_2;
	// ==============Handler部分===========
	private Handler mHandler;


	// 加入Activity 设置view
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(
				R.layout.mineweidianmore_xiugaimima, null);
		setContentView(view);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
	}

	// 设置标题部分
	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "修改密码", Color.WHITE,
				R.drawable.back);
	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		mineweidianmore_xiugaipassword_submit.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// updatePass sends to mHandler, so this call must have run before the first submit reaches
		// updatePass.
		initHandler();
	}

	@Override
	public void onClickEvent(View v) {
		boolean flag;
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(MineWeiDianMoreResetPasswordActivity.this);
			break;
		case R.id.mineweidianmore_xiugaipassword_submit:
			// checkData rebuilds strB on every call, so the toast in the else branch shows only
			// the message from this attempt.
			flag = checkData();
			if (flag) {
				// The dialog opened here is closed inside the handler once the background request
				// reports back.
				PromptManager.createLoadingDialog(this, "修改中...");
				updatePass();
			} else {
				PromptManager.showToast(this, strB.toString());
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 判断是否符合条件
	 */
	private boolean checkData() {
		boolean passed = false;
		// Only the first failing check is recorded. For example, with pass1 filled and pass2
		// empty, the message is just "新密码为空!" even if pass3 is also empty.
		strB = new StringBuffer();
		// 取出所有的输入框中的值
		String pass1 = mineweidianmore_xiugaipassword_pass1.getText()
				.toString();
		String pass2 = mineweidianmore_xiugaipassword_pass2.getText()
				.toString();
		String pass3 = mineweidianmore_xiugaipassword_pass3.getText()
				.toString();
		if (StringUtils.isNullOrEmpty(pass1)) {
			strB.append("原密码为空!");
		} else if (StringUtils.isNullOrEmpty(pass2)) {
			strB.append("新密码为空!");
		} else if (StringUtils.isNullOrEmpty(pass3)) {
			strB.append("请再次输入密码!");
		} else if (!pass2.equals(pass3)) {
			strB.append("两次密码输入不一致!");
		} else {
			passed = true;
		}
		return passed;
	}

	/*
	 * 修改密码
	 */
	private void updatePass() {
		// The values are copied into final locals so the worker thread never reads the views. All
		// three, including the confirmation, go to the engine.
		final String pass1 = mineweidianmore_xiugaipassword_pass1.getText()
				.toString();
		final String pass2 = mineweidianmore_xiugaipassword_pass2.getText()
				.toString();
		final String pass3 = mineweidianmore_xiugaipassword_pass3.getText()
				.toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This runs off the UI thread, and a null result is treated by the handler as a
				// network failure. code_2 is written before the message is sent, so the handler
				// reads this call's result.
				code_2 = mBaseAppEngine.updatePass(BaseApp.userId, pass1,
						pass2, pass3);
				// 发出消息
				Message message = mHandler.obtainMessage(1);
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 初始化handler进行界面刷新工作 处理后台数据命令
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// Message 1 is the only kind sent, and it comes from updatePass.
				switch (msg.what) {
				case 1:
					if (code_2 == null) {
						PromptManager.showToast(
								MineWeiDianMoreResetPasswordActivity.this,
								"网络异常");
					} else {
						// A code other than 200, 440, 430 or 601 gets no toast; only the dialog is
						// closed.
						if (code_2.equals(BaseApp.code.is200)) {
							// 取得新密码
							String pass2 = mineweidianmore_xiugaipassword_pass2
									.getText().toString();
							// The new password is read again from the field rather than taken from
							// the worker's copy. It is then stored with the user name, company and
							// role from the cached login response, so the remembered login carries
							// the new password.
							PromptManager.showToast(
									MineWeiDianMoreResetPasswordActivity.this,
									"修改成功!");
							// 重新缓存新密码
							BaseApp.cacheRemeberLoginInfo(
									MineWeiDianMoreResetPasswordActivity.this,
									"name", BaseApp.userName, "pass", pass2,
									"weidianName",
									BaseApp.loginJson.getData().getObject()
											.getCompany(), "roleName",
									BaseApp.loginJson.getData().getObject()
											.getRoleid());
							UIManager
									.FinishNowPager(MineWeiDianMoreResetPasswordActivity.this);
						} else if (code_2.equals(BaseApp.code.is440)) {
							PromptManager.showToast(
									MineWeiDianMoreResetPasswordActivity.this,
									"用户名和密码错误,请重新登录再试");
						} else if (code_2.equals(BaseApp.code.is430)) {
							PromptManager.showToast(
									MineWeiDianMoreResetPasswordActivity.this,
									"两次密码输入不匹配");
						} else if (code_2.equals(BaseApp.code.is601)) {
							ExitUtils
									.tokenHistory(MineWeiDianMoreResetPasswordActivity.this);
						}
					}
					break;

				default:
					break;
				}
				// This runs for every message whatever the result, so the loading dialog from
				// onClickEvent is dismissed once a reply arrives.
				PromptManager.closeDialog();
			}
		};
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page and session tracking are paired here. The page end and pause match the page
		// start and resume in onResume, keyed by the same class-name string.
		MobclickAgent.onPageEnd("MineWeiDianMoreResetPasswordActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineWeiDianMoreResetPasswordActivity");
		MobclickAgent.onResume(this);
	}
}
