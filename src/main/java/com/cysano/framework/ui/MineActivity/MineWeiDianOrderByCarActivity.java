/*
 * Shows order management as four tabs, each a text label with an underline view and a fragment
 * swapped into one container. The starting tab comes from the "index" extra of the launching
 * Intent. initFragment builds the fragments, highlights that tab and shows its fragment. A tab
 * click calls ChangeTextColor and initPagerContext with the same index. mHandler is passed to each
 * fragment and lets a fragment move the page to the third tab by sending message 6.
 */
package com.cysano.framework.ui.MineActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.fragment.OrderFragment1;
import com.cysano.framework.fragment.OrderFragment2;
import com.cysano.framework.fragment.OrderFragment3;
import com.cysano.framework.fragment.OrderFragment4;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.TitleManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class MineWeiDianOrderByCarActivity extends BaseActivity {

	private View mView;
	// 存放Text的List
	private List<TextView> listTextView = new ArrayList<TextView>();
	// 存放textline
	private List<TextView> listTextViewLine = new ArrayList<TextView>();
	/**
	 * listTextView and listTextViewLine are parallel lists: position i in both belongs to tab i,
	 * in the order text1 to text4.
	 */
	@ViewInject(R.id.mineweidianjinhuoorder_text1)
	private TextView text1;
	@ViewInject(R.id.mineweidianjinhuoorder_text2)
	private TextView text2;
	@ViewInject(R.id.mineweidianjinhuoorder_text3)
	private TextView text3;
	@ViewInject(R.id.mineweidianjinhuoorder_text4)
	private TextView text4;
	// 线
	@ViewInject(R.id.mineweidianjinhuoorder_text1_line)
	private TextView text1_line;
	@ViewInject(R.id.mineweidianjinhuoorder_text2_line)
	private TextView text2_line;
	@ViewInject(R.id.mineweidianjinhuoorder_text3_line)
	private TextView text3_line;
	@ViewInject(R.id.mineweidianjinhuoorder_text4_line)
	private TextView text4_line;
	/**
	 * Positions 0 to 3 match the tabs in listTextView. The list is filled in initFragment.
	 */
	private List<Fragment> list_Fragment;
	// ===============Fragment=============
	FragmentManager mFragmentManager;
	FragmentTransaction mFragmentTransaction;

	// ==============数据请求引擎===============
	private OrderAppEngine mOrderAppEngine;
	private searchOrderListJson msearchOrderListJson;

	// ===============Handler交互部分===========
	private Handler mHandler;
	private Intent mIntent;

	// ================存放工作中的index============
	// 指定由哪个Fragment 开始
	private String indexSTR;

	// 载入View
	@Override
	public void setContentLayout() {
		mView = LayoutInflater.from(this).inflate(
				R.layout.mineweidianjinhuoorderactivity, null);
		setContentView(mView);
		ViewUtils.inject(this);
		BaseApp.AllActivity.add(this);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		// 把Text存放进list里面
		initTextViewToList();
		// 初始化handler对象
		initHandlerChangerFragment();
		mIntent = getIntent();
		// The starting Intent must carry extras holding an "index" string. getExtras() returns
		// null when no extras were put, and the call on it would then throw.
		indexSTR = mIntent.getExtras().getString("index");
	}

	// 设置标题栏
	@Override
	public void dealLogicBeforeInitView() {
		initTileInfo();
	}

	// 设置监听器
	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		// Every label shares this activity as its listener, and onClickEvent tells them apart by
		// view id.
		for (int i = 0; i < listTextView.size(); i++) {
			listTextView.get(i).setOnClickListener(this);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		initFragment();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			// Back finishes this screen with an explicit slide animation pair.
			finish();
			overridePendingTransition(R.anim.finsh_out_to_right,
					R.anim.finsh_out_to_left);
			break;
		case R.id.mineweidianjinhuoorder_text1:
			// Each tab case pairs the highlight and the fragment swap with the same index; for
			// example, text3 maps to index 2.
			ChangeTextColor(0);
			initPagerContext(0);
			break;
		case R.id.mineweidianjinhuoorder_text2:
			ChangeTextColor(1);
			initPagerContext(1);
			break;
		case R.id.mineweidianjinhuoorder_text3:
			ChangeTextColor(2);
			initPagerContext(2);
			break;
		case R.id.mineweidianjinhuoorder_text4:
			ChangeTextColor(3);
			initPagerContext(3);
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/*
	 * 初始化Fragment
	 */
	private void initFragment() {
		list_Fragment = new ArrayList<Fragment>();
		// mHandler was already created in setContentLayout by initHandlerChangerFragment, and each
		// fragment keeps the instance passed here.
		list_Fragment.add(new OrderFragment1(mHandler));
		list_Fragment.add(new OrderFragment2(mHandler));
		list_Fragment.add(new OrderFragment3(mHandler));
		list_Fragment.add(new OrderFragment4(mHandler));
		// 讲数组开始从Index开始
		ChangeTextColor(StringConvertUtil.parseStringToInteger(indexSTR));
		initPagerContext(StringConvertUtil.parseStringToInteger(indexSTR));
	}

	/*
	 * 载入上下文
	 */
	private void initPagerContext(int index) {
		// 这顶Fragment的时候一定要导入的是support.v4.app.fragment
		mFragmentManager = getSupportFragmentManager();
		// A new transaction is begun on every call, even when nothing is replaced, so the commit
		// may carry no change. commitAllowingStateLoss lets the swap go through even after the
		// activity's state has been saved, though such a change is not kept if that state is
		// restored.
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// A replace with the fragment already in the container would take it out of the window.
		if (!list_Fragment.get(index).isAdded()) {
			// The index must be 0 to 3, or list_Fragment.get throws IndexOutOfBoundsException.
			// Replacing removes whichever fragment held the container.
			mFragmentTransaction.replace(
					R.id.mineweijinhuoorderactivity_fragment,
					list_Fragment.get(index));
		}
		// 执行提交
		mFragmentTransaction.commitAllowingStateLoss();
	}

	// 把四组Text加入List中
	private void initTextViewToList() {
		listTextView.add(text1);
		listTextView.add(text2);
		listTextView.add(text3);
		listTextView.add(text4);
		listTextViewLine.add(text1_line);
		listTextViewLine.add(text2_line);
		listTextViewLine.add(text3_line);
		listTextViewLine.add(text4_line);
	}

	// 高亮。并且改变线条的颜色
	private void ChangeTextColor(int index) {
		// Walks both parallel lists together. The selected tab gets red #f44336 text and
		// underline, and the others get #333333 text and a #d2d2d2 line. An index outside 0 to 3
		// leaves every tab grey.
		for (int i = 0; i < listTextView.size(); i++) {
			if (i == index) {
				listTextView.get(i).setTextColor(Color.parseColor("#f44336"));
				listTextViewLine.get(i).setBackgroundColor(
						Color.parseColor("#f44336"));

			} else {
				listTextView.get(i).setTextColor(Color.parseColor("#333333"));
				listTextViewLine.get(i).setBackgroundColor(
						Color.parseColor("#d2d2d2"));
			}
		}
	}

	// 设置标题信息
	private void initTileInfo() {
		TitleManager.setTitleHintLeftTextAndRight(mView, "订单管理", Color.WHITE,
				R.drawable.back);
	}

	// 收到消息6时切换到第三个片段
	private void initHandlerChangerFragment() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 6:
					// Here the fragment is shown before the recolouring, the reverse of the click
					// path; both reach the same state for index 2.
					initPagerContext(2);
					// 改变color
					ChangeTextColor(2);
					break;
				default:
					break;
				}
			};
		};
	}
}
