package com.cysano.BaseApp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

/**
 * Base of every screen. onCreate runs setContentLayout, dealLogicBeforeInitView, initView and
 * dealLogicAfterInitView in that order; clicks on views that use this as listener go to
 * onClickEvent. Subclasses add themselves to the BaseApp activity lists.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected boolean isAllowFullScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentLayout, because Android rejects a window feature requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout();
		dealLogicBeforeInitView();
		initView();
		dealLogicAfterInitView();
	}

	@Override
	protected void onDestroy() {
		// Removes this screen from all four groups, including ones it never joined, so no later
		// finishAll call reaches a destroyed activity.
		BaseApp.AllActivity.remove(this);
		BaseApp.MyCarActivity.remove(this);
		BaseApp.MyCarGoPay.remove(this);
		BaseApp.PublishActivity.remove(this);
		super.onDestroy();
	}

	public abstract void setContentLayout();

	public abstract void dealLogicBeforeInitView();

	public abstract void initView();

	public abstract void dealLogicAfterInitView();

	public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}
}
