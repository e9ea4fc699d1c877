/*
 * Runs the more menu: rows open the password reset, contact-us and help screens with a slide
 * animation, the back image closes the page, and the exit button opens a confirm dialog. The
 * dialog is created once in setContentLayout and reused. Each time it opens, its layout is
 * inflated again and its cancel and ok texts get this activity as listener, so their clicks arrive
 * in the same onClickEvent as the page's own views. Choosing ok finishes the page and logs out
 * through ExitUtils.
 */
package com.cysano.framework.ui.MineActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 更多 页面
 * 
 */
public class MineWeiDianMoreActivity extends BaseActivity {
	private View view;
	/**
	 * The single exit dialog, created in setContentLayout and reused on each exit tap.
	 */
	private AlertDialog dia;
	@ViewInject(R.id.minewindian_exit)
	private Button minewindian_exit;
	@ViewInject(R.id.mineweidian_more_xiugaimima)
	private LinearLayout mineweidian_more_xiugaimima;
	/**
	 * These point to the views of the most recently inflated dialog layout and are replaced on
	 * each exit tap.
	 */
	private TextView cancel;
	private TextView ok;
	// 联系我们
	@ViewInject(R.id.minewindian_more_lianxiour)
	private LinearLayout minewindian_more_lianxiour;
	@ViewInject(R.id.minewindian_more_help)
	private LinearLayout minewindian_more_help;

	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this)
				.inflate(R.layout.minewindian_more, null);
		this.setContentView(view);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		dia = new AlertDialog.Builder(this).create();
	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "更多", Color.WHITE,
				R.drawable.back);
	}

	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		minewindian_exit.setOnClickListener(this);
		mineweidian_more_xiugaimima.setOnClickListener(this);
		minewindian_more_lianxiour.setOnClickListener(this);
		minewindian_more_help.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(MineWeiDianMoreActivity.this);
			break;
		// Cancel closes only the dialog; the page stays open.
		case R.id.mineweidianaore_alert_exit_cancel:
			dia.cancel();
			break;
		case R.id.mineweidianaore_alert_exit_ok:
			// This screen closes its dialog and finishes before ExitUtils.exitLogin runs, with
			// itself passed as context.
			dia.dismiss();
			MineWeiDianMoreActivity.this.finish();
			ExitUtils.exitLogin(MineWeiDianMoreActivity.this);
			break;
		// 修改密码
		case R.id.mineweidian_more_xiugaimima:
			Intent mIntent = new Intent(this,
					MineWeiDianMoreResetPasswordActivity.class);
			this.startActivity(mIntent);
			this.overridePendingTransition(R.anim.out_to_right,
					R.anim.out_to_left);
			break;
		// 联系我们
		case R.id.minewindian_more_lianxiour:
			Intent mIntent1 = new Intent(this, MineWeiDianLianXiWoMen.class);
			this.startActivity(mIntent1);
			this.overridePendingTransition(R.anim.out_to_right,
					R.anim.out_to_left);
			break;
		case R.id.minewindian_more_help:
			this.startActivity(new Intent(this, MineWeiDianUserHelp.class));
			this.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			break;
		// A fresh layout is inflated per tap, so the listeners are set on new views each time the
		// dialog opens.
		case R.id.minewindian_exit:
			LinearLayout mView = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.mineweidianmore_alert_exit, null);
			cancel = (TextView) mView
					.findViewById(R.id.mineweidianaore_alert_exit_cancel);
			ok = (TextView) mView
					.findViewById(R.id.mineweidianaore_alert_exit_ok);
			cancel.setOnClickListener(this);
			ok.setOnClickListener(this);
			// Touches outside the dialog do not close it.
			dia.setCanceledOnTouchOutside(false);
			dia.show();
			// Set after show, because the AlertDialog builds its own window content when first
			// shown and would replace a view set earlier.
			dia.getWindow().setContentView(mView);
			break;

		default:
			break;
		}
	}

	/**
	 * Ends the analytics page begun in onResume under the same name.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineWeiDianMoreActivity");
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineWeiDianMoreActivity");
		MobclickAgent.onResume(this);
	}
}
