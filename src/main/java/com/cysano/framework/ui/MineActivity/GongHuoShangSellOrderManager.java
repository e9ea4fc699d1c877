/*
 * Seller-side sales management screen with three tab labels above a fragment container. Tapping a
 * tab paints it red, paints the other two black and replaces the container with a new
 * GongHuoShangSellOrderManagerFragment01, the same fragment type loaded for tab 0 on start.
 * initTextViewToList must fill list before initChangeColor runs, since the colouring loop only
 * covers the labels already in the list.
 */
package com.cysano.framework.ui.MineActivity;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.framework.fragment.GongHuoShangSellOrderManagerFragment01;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GongHuoShangSellOrderManager extends BaseActivity{

	@ViewInject(R.id.left_image)private ImageView left_image;
	@ViewInject(R.id.left_text)private TextView left_text;
	@ViewInject(R.id.right_text)private TextView right_text;
	@ViewInject(R.id.center_text)private TextView center_text;
	
	@ViewInject(R.id.gonghuoshangsellorderManager_daiqueren)private TextView gonghuoshangsellorderManager_daiqueren;
	@ViewInject(R.id.gonghuoshangsellorderManager_yichuhuo)private TextView gonghuoshangsellorderManager_yichuhuo;
	@ViewInject(R.id.gonghuoshangsellorderManager_yiwencheng)private TextView gonghuoshangsellorderManager_yiwencheng;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	
	/**
	 * Tab labels in tab order, indexed 0 to 2, which is the index initChangeColor takes.
	 */
	private List<TextView> list;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.gonghuoshangsellordermanager);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		list=new ArrayList<TextView>();
	}

	@Override
	public void dealLogicBeforeInitView() {
		left_text.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		left_image.setImageResource(R.drawable.back);
		center_text.setText("大B-卖出管理");
		center_text.setTextColor(Color.WHITE);
	}

	@Override
	public void initView() {
		left_image.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Fills the list and attaches the tab listeners before selecting tab 0.
		initTextViewToList();
		initChangeColor(0);
		
		mFragmentManager=getSupportFragmentManager();
		mFragmentTransaction=mFragmentManager.beginTransaction();
		mFragmentTransaction.replace(R.id.gonghuoshangsellordermanager_lin, new GongHuoShangSellOrderManagerFragment01());
		// commitAllowingStateLoss commits even after the state has been saved, at the cost of
		// losing this change if the activity is restored.
		mFragmentTransaction.commitAllowingStateLoss();
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
			break;
		case R.id.gonghuoshangsellorderManager_daiqueren:
			initChangeColor(0);
			mFragmentManager=getSupportFragmentManager();
			mFragmentTransaction=mFragmentManager.beginTransaction();
			// Each tap builds a new fragment and transaction, even on the tab already selected.
			mFragmentTransaction.replace(R.id.gonghuoshangsellordermanager_lin, new GongHuoShangSellOrderManagerFragment01());
			mFragmentTransaction.commitAllowingStateLoss();
			break;
		case R.id.gonghuoshangsellorderManager_yichuhuo:
			initChangeColor(1);
			mFragmentManager=getSupportFragmentManager();
			mFragmentTransaction=mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.gonghuoshangsellordermanager_lin, new GongHuoShangSellOrderManagerFragment01());
			mFragmentTransaction.commitAllowingStateLoss();
			break;
		case R.id.gonghuoshangsellorderManager_yiwencheng:
			initChangeColor(2);
			mFragmentManager=getSupportFragmentManager();
			mFragmentTransaction=mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.gonghuoshangsellordermanager_lin, new GongHuoShangSellOrderManagerFragment01());
			mFragmentTransaction.commitAllowingStateLoss();
			break;
		default:
			break;
		}
	}
	/**
	 * Tab click listeners are set here, not in initView, so the tabs respond only once
	 * dealLogicAfterInitView has run.
	 */
	private void initTextViewToList()	{
		list.add(gonghuoshangsellorderManager_daiqueren);
		list.add(gonghuoshangsellorderManager_yichuhuo);
		list.add(gonghuoshangsellorderManager_yiwencheng);
		
		gonghuoshangsellorderManager_daiqueren.setOnClickListener(this);
		gonghuoshangsellorderManager_yichuhuo.setOnClickListener(this);
		gonghuoshangsellorderManager_yiwencheng.setOnClickListener(this);
	}
	/**
	 * Example: num 1 paints index 0 black, 1 red and 2 black; a num outside 0 to 2, such as 3,
	 * paints all three black.
	 */
	private void initChangeColor(int num)
	{
		for(int i=0;i<list.size();i++)
		{
			if(num==i)
			{
				list.get(i).setTextColor(Color.RED);
			}
			else
			{
				list.get(i).setTextColor(Color.BLACK);
			}
		}
	}
}
