/*
 * Edits one text field of the shop profile held in BaseApp.loginJson and sends the profile to the
 * server. The caller passes a title (name), the starting text (mingcheng) and a sign from 1 to 5
 * that picks the field. Tapping the right title text with non-empty input opens a progress dialog
 * and builds a Handler. doUpdate then writes the field and calls BaseAppEngine.update on a worker
 * thread, posting message 1 or 0 back. On 1 the screen toasts and finishes; the dialog closes in
 * both cases.
 */
package com.cysano.framework.ui.MineActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.sortlist.ClearEditText;
import com.cysano.utils.PromptManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 店铺编辑页面
 * 
 */
public class MineWeiDianBianJiPagerActivity extends BaseActivity {
	@ViewInject(R.id.left_image)
	private ImageView left_image;
	@ViewInject(R.id.left_text)
	private TextView left_text;
	@ViewInject(R.id.center_text)
	private TextView center_text;
	@ViewInject(R.id.right_text)
	private TextView right_text;
	@ViewInject(R.id.bianjiedittext_name)
	private ClearEditText bianjiedittext_name;
	private Intent mIntent;
	private String name;
	private String value;
	private Handler mHandler;
	private boolean flag = false;
	private BaseAppEngine mBaseAppEngine;
	private String sign;
	@Override
	public void setContentLayout() {
		this.setContentView(R.layout.bianjiedittext);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		mIntent = getIntent();
		// All three extras are read through getExtras, so the caller must supply a bundle, and
		// sign in particular must be set because doUpdate calls sign.equals on it.
		name = mIntent.getExtras().getString("name");
		value = mIntent.getExtras().getString("mingcheng");
		sign = mIntent.getExtras().getString("sign");
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
	}

	@Override
	public void dealLogicBeforeInitView() {
		left_text.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		left_image.setImageResource(R.drawable.back);
		center_text.setText(name);
		center_text.setTextColor(Color.WHITE);
		right_text.setText("完成");
		right_text.setTextColor(Color.WHITE);
		bianjiedittext_name.setText(value);
	}

	@Override
	public void initView() {
		left_image.setOnClickListener(this);
		right_text.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			this.finish();
			this.overridePendingTransition(R.anim.finsh_out_to_right,
					R.anim.finsh_out_to_left);
			break;
		case R.id.right_text:
			// Only an exactly empty string is rejected; text made only of spaces passes and is
			// sent.
			if (!bianjiedittext_name.getText().toString().equals("")) {
				PromptManager
						.showProgressDialog(MineWeiDianBianJiPagerActivity.this,
								"修改中...");
				initHandlerNet();
			} else {
				PromptManager.showToast(MineWeiDianBianJiPagerActivity.this,name+"不能为空！");
			}
			break;
		default:
			break;

		}
	}
	private void doUpdate() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// sign picks the field to overwrite; for example, "3" stores the text as the
				// mobile phone. Any other value changes nothing, and the current values are still
				// sent.
				if(sign.equals("1")){
					BaseApp.loginJson.getData().getObject().setCompany(bianjiedittext_name.getText().toString());
				}else if(sign.equals("2")){
					BaseApp.loginJson.getData().getObject().setEmail(bianjiedittext_name.getText().toString());
				}else if(sign.equals("3")){
					BaseApp.loginJson.getData().getObject().setMobilePhone(bianjiedittext_name.getText().toString());
				}else if(sign.equals("4")){
					BaseApp.loginJson.getData().getObject().setAddress(bianjiedittext_name.getText().toString());
				}else if(sign.equals("5")){
					BaseApp.loginJson.getData().getObject().setOtherContact(bianjiedittext_name.getText().toString());
				}
				// All five fields go to update, so fields not edited are resent with their current
				// values; the local object already holds the new text whichever way update
				// returns.
				flag = mBaseAppEngine.update(BaseApp.userId, 
						BaseApp.loginJson.getData().getObject().getCompany(),
						BaseApp.loginJson.getData().getObject().getEmail(), 
						BaseApp.loginJson.getData().getObject().getMobilePhone(), 
						BaseApp.loginJson.getData().getObject().getOtherContact(), 
						BaseApp.loginJson.getData().getObject().getAddress());
				Message msg = null;
				if (flag) {
					msg = mHandler.obtainMessage(1);
				} else {
					msg = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(msg);
			}
		}).start();
		

	}
	private void initHandlerNet() {
		// Created on the UI thread that handled the click, so handleMessage runs there while
		// doUpdate posts from its worker thread; it must exist before that thread starts, which is
		// why doUpdate is called only after this assignment.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					break;
				case 1:
					PromptManager.showToast(MineWeiDianBianJiPagerActivity.this,"修改成功！");
					// Finishing returns to the calling screen; MineWeiDianEditActivity, for one,
					// reads the shared login object again in its onResume and so shows the new
					// value.
					MineWeiDianBianJiPagerActivity.this.finish();
					break;
				}
				// Runs for both codes, closing the dialog opened in onClickEvent; code 0 shows
				// nothing else.
				PromptManager.closeProgressDialog();
			};
		};
		doUpdate();
	}
	/**
	 * The page name must match the one passed in onResume so MobclickAgent can pair the start and
	 * end of this page.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineWeiDianBianJiPagerActivity"); 
		MobclickAgent.onPause(this);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineWeiDianBianJiPagerActivity");
		MobclickAgent.onResume(this);
	}

}
