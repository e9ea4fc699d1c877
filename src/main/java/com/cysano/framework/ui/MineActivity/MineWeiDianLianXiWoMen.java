/*
 * Shows a static contact-us page. The layout is inflated by hand so the root view can be handed to
 * TitleManager to set the title, colour and back icon. Tapping the back image closes the page
 * through UIManager.FinishNowPager.
 */
package com.cysano.framework.ui.MineActivity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;

/**
 * @Description: 我的微店 联系我们
 * 
 */
public class MineWeiDianLianXiWoMen extends BaseActivity {
	private View view;

	@Override
	public void setContentLayout() {
		// Kept in a field because TitleManager needs the root view in dealLogicBeforeInitView.
		view = LayoutInflater.from(this).inflate(
				R.layout.mineweidianlianxiwomen, null);
		this.setContentView(view);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "联系我们", Color.WHITE,
				R.drawable.back);
	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(MineWeiDianLianXiWoMen.this);
			break;
		default:
			break;
		}
	}
}
