/*
 * Shows the user's own shop as a read-only page. dealLogicBeforeInitView sets up the title bar and
 * fills the name and other-contact texts from the shared BaseApp.loginJson object. The back image
 * finishes the screen with a slide-out animation, and onResume and onPause report the page start
 * and end to MobclickAgent.
 */
package com.cysano.framework.ui.MineActivity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 自己店铺的详细页面
 * 
 */
public class MineWeiDianDetailActivity extends  BaseActivity{
	@ViewInject(R.id.left_image)
	private ImageView left_image;
	@ViewInject(R.id.left_text)
	private TextView left_text;
	@ViewInject(R.id.center_text)
	private TextView center_text;
	@ViewInject(R.id.right_text)
	private TextView right_text;
	@ViewInject(R.id.mineweidiandetail_name)
	private TextView mineweidiandetail_name;
	@ViewInject(R.id.mineweidiandetail_otherContent)
	private TextView mineweidiandetail_otherContent;
	@Override
	public void setContentLayout() {
		this.setContentView(R.layout.mineweidiandetail);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		left_text.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		left_image.setImageResource(R.drawable.back);
		center_text.setText("我的微店");
		center_text.setTextColor(Color.WHITE);
		// Values are copied once during setup and not in onResume, so later changes to the login
		// object appear only when this screen is created again.
		mineweidiandetail_name.setText(BaseApp.loginJson.getData().getObject().getCompany());
		mineweidiandetail_otherContent.setText(BaseApp.loginJson.getData().getObject().getOtherContact());
	}

	@Override
	public void initView() {
		left_image.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			this.finish();
			// Called right after finish so the closing transition uses these slide animations
			// instead of the default one.
			this.overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
			break;
		default:
			break;
			
		}
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineWeiDianDetailActivity"); 
		MobclickAgent.onPause(this);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineWeiDianDetailActivity");
		MobclickAgent.onResume(this);
	}

}
