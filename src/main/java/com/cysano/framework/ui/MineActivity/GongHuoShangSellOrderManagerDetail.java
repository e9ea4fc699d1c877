/*
 * Shows a supplier sales-order detail screen: setContentLayout inflates the detail layout, binds
 * the four title-bar views through xUtils annotation injection and adds the activity to the shared
 * BaseApp.AllActivity collection. Every other hook is empty, so nothing is loaded, filled in or
 * made clickable yet.
 */
package com.cysano.framework.ui.MineActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @Description: 供货商 销售订单 详情
 * 
 */
public class GongHuoShangSellOrderManagerDetail extends BaseActivity {

	@ViewInject(R.id.left_image)
	private ImageView left_image;
	@ViewInject(R.id.left_text)
	private TextView left_text;
	@ViewInject(R.id.center_text)
	private TextView center_text;
	@ViewInject(R.id.right_text)
	private TextView right_text;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.gonghuoshang_ordermanage_order_detail);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}

}
