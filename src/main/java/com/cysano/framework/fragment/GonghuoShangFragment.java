/*
 * Shows a menu page with a titled header and three clickable tiles; each tile hands its own view
 * id and the host activity to UIIntentUtils.setIntent for navigation. The view is inflated and its
 * annotated fields injected in onCreateView. onActivityCreated captures the activity and then
 * wires the title and listeners, which needs both the stored view and the injected tiles. onResume
 * and onPause bracket the page for Umeng analytics under one fixed page name.
 */
package com.cysano.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.zngkdt.R;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryPublishListJson;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class GonghuoShangFragment extends Fragment implements OnClickListener {
	private Context context;
	private Activity activity;
	@ViewInject(R.id.gonghuoshang_publish_price)
	private LinearLayout gonghuoshang_publish_price;
	@ViewInject(R.id.gonghuoshang_publish_ordermanager)
	private LinearLayout gonghuoshang_publish_ordermanager;
	@ViewInject(R.id.gonghuoshang_more)
	private LinearLayout more;
	private queryPublishListJson mqueryPublishListJson;
	private BaseAppEngine mBaseAppEngine;
	private Handler mHandler;
	private boolean isLoading = false;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.gonghuoshang, container, false);
		ViewUtils.inject(this, view);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		initcontainer();
	}

	@Override
	public void onClick(View v) {
		// Each case forwards the clicked tile's own id, so adding a tile needs a matching case
		// here and a listener in initcontainer.
		switch (v.getId()) {
		case R.id.gonghuoshang_publish_price:
			UIIntentUtils.setIntent(R.id.gonghuoshang_publish_price, activity);
			break;
		case R.id.gonghuoshang_publish_ordermanager:
			UIIntentUtils.setIntent(R.id.gonghuoshang_publish_ordermanager,
					activity);
			break;
		case R.id.gonghuoshang_more:
			UIIntentUtils.setIntent(R.id.gonghuoshang_more, activity);
			break;
		default:
			break;
		}
	}

	/**
	 * Must run after onCreateView, since it reads the stored root view for the title and the tile
	 * fields filled by ViewUtils.inject.
	 */
	private void initcontainer() {
		TitleManager.setTitleHintLeftAndRight(view, "大B-我的",
				Color.WHITE);
		gonghuoshang_publish_price.setOnClickListener(this);
		gonghuoshang_publish_ordermanager.setOnClickListener(this);
		more.setOnClickListener(this);
	}

	

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one in onResume so the analytics start and end calls pair
		// up.
		MobclickAgent.onPageEnd("GonghuoShangFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GonghuoShangFragment");
	}

}
