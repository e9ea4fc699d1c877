/*
 * Shows an after-sales page with a title bar built by hand and a tappable text that dials a fixed
 * service number. The title views are injected and set directly in inititleInfo. Both clickable
 * views route through onClickEvent by view id.
 */
package com.cysano.framework.ui.MineActivity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 售后管理
 *
 */
public class MineWeiDianShouHouManager extends BaseActivity {
	@ViewInject(R.id.left_text)
	private TextView left_text;
	@ViewInject(R.id.left_image)
	private ImageView left_image;
	@ViewInject(R.id.center_text)
	private TextView center_text;
	@ViewInject(R.id.right_text)
	private TextView right_text;
	@ViewInject(R.id.mineweidianshouhoumanager_text)
	private TextView mineweidianshouhoumanager_text;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.mineweidianshouhoumanager);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
	}

	//设置标题栏
	@Override
	public void dealLogicBeforeInitView() {
		inititleInfo();
	}

	@Override
	public void initView() {
		initListener();
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image://返回
			UIManager.FinishNowPager(this);
			break;
		case R.id.mineweidianshouhoumanager_text:
			// ACTION_CALL places the call at once rather than opening the dialer, and on Android
			// it needs the CALL_PHONE permission. startActivity throws if no activity handles the
			// intent.
			Intent intent = new Intent(
					Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	//设置监听器
	private void initListener() {
		left_image.setOnClickListener(this);
		mineweidianshouhoumanager_text.setOnClickListener(this);
	}
	
	//设置标题栏信息
	private void inititleInfo() {
		// The left slot shows the back image instead of text, which matches the left_image case in
		// onClickEvent.
		left_text.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		left_image.setImageResource(R.drawable.back);
		center_text.setVisibility(View.VISIBLE);
		center_text.setText("售后管理");
		center_text.setTextColor(Color.WHITE);
	}
}
