/*
 * Shows the static user agreement page. Its only behaviour is the title bar setup and a back
 * button that closes the page through UIManager.
 */
package com.cysano.framework.ui.MineActivity;

import android.graphics.Color;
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
 * 用户/商家协议 
 */
public class MineWeiDianUserHelp extends BaseActivity {
	@ViewInject(R.id.left_text)
	private TextView left_text;
	@ViewInject(R.id.left_image)
	private ImageView left_image;
	@ViewInject(R.id.center_text)
	private TextView center_text;
	@ViewInject(R.id.right_text)
	private TextView right_text;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.mineweidianuserhelp);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
	}

	//设置信息
	@Override
	public void dealLogicBeforeInitView() {
		// These fields are filled by ViewUtils.inject in setContentLayout and stay null until that
		// has run.
		left_text.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		left_image.setImageResource(R.drawable.back);
		center_text.setText("用户协议");
		center_text.setTextColor(Color.WHITE);
	}
	
	//设置监听器
	@Override
	public void initView() {
		left_image.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	/**
	 * Only left_image is registered, so the back case is the single id that arrives here.
	 */
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;

		default:
			break;
		}
	}

}
