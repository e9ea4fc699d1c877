/*
 * Shows a pull-to-refresh list of phone rows under a header grid of hot brands. Both are fetched
 * on worker threads, and the results come back as messages to one main-thread Handler. A full load
 * (first show or pull-down) posts 2 or -1 and rebuilds listArray. Each load-more bumps the page
 * counter num and posts 1 with that page in arg1, or 0 when there is no response; the handler
 * compares arg1 with num to drop pages asked for before a refresh. Taps open other screens, and
 * each resume recounts the main_mycar badge from the local database.
 */
package com.cysano.framework.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.Adapter.HotPinpaiAdapter;
import com.cysano.framework.Adapter.SelectPhoneAdapter;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.gridview.ImageGridView;
import com.cysano.framework.model.HotPinpaiArray;
import com.cysano.framework.model.HotPinpaiJson;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.model.showThingArray;
import com.cysano.framework.model.showThingJson;
import com.cysano.framework.refresh.SimpleFooter;
import com.cysano.framework.refresh.SimpleHeader;
import com.cysano.framework.refresh.ZrcAbsListView;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.ui.XuanJiActivity.BrandSKUActivity;
import com.cysano.framework.ui.XuanJiActivity.SearchActivity;
import com.cysano.framework.ui.XuanJiActivity.SelectPhoneResultActivity;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.UIIntentUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectPhoneFragment extends Fragment implements View.OnClickListener{
	@ViewInject(R.id.main_mycar_num)
	private TextView main_mycar_num;
	@ViewInject(R.id.title_manager_stuter)
	private RelativeLayout title_manager_stuter;
	@ViewInject(R.id.main_mycar)
	private RelativeLayout main_mycar;
	@ViewInject(R.id.top_btn)
	private Button top_btn;
	@ViewInject(R.id.titlemanage_edittext)
	private EditText titlemanage_edittext;
	@ViewInject(R.id.refresh_view)
	private ZrcListView lv;
	@ViewInject(R.id.selectphone_re)
	private RelativeLayout selectphone_re;
	/**
	 * These header views are looked up by hand in initHeaderContext because they live in a
	 * separately inflated layout, not in the injected fragment view.
	 */
	private TextView more_top;
	private LinearLayout more_all;
	private ImageGridView pinpaimain_gv;
	private Context context;
	private Handler mhandler;
	/**
	 * Written by the doNet worker before it posts message 2, which is the only place it is read to
	 * fill the grid.
	 */
	private HotPinpaiJson mHotPinpaiJson;
	private SelectPhoneAdapter adapter;
	/**
	 * Rows shown by the adapter; refresh swaps in a new list and the handler appends each page's
	 * rows to it.
	 */
	private List<showThingArray> listArray;
	private Activity activity;
	private View view;
	private boolean scrollFlag = false;// 标记是否滑动
	private int lastVisibleItemPosition = 0;// 标记上次滑动位置
	private BaseAppEngine mBaseAppEngine;
	/**
	 * Number of the last page asked for: 1 after a full load, incremented before each load-more.
	 */
	private int num = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.selectphonefragment, container, false);
		// Fills every @ViewInject field from the inflated view, so none of them may be used before
		// this call.
		ViewUtils.inject(this, view);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		// 隐藏键盘
		InputMethodManagerWay.hintInputSoft(activity);
		// With focus disabled the box cannot be typed into; a tap reaches its click listener and
		// opens SearchActivity instead.
		titlemanage_edittext.setFocusable(false);
		titlemanage_edittext.setFocusableInTouchMode(false);
		initHeaderContext();
		initAdapter();
		// Must run before doNet, whose worker thread posts through mhandler.
		initHandler();
		// Closed by the handler after whichever message arrives first.
		PromptManager.createLoadingDialog(context, "加载中...", false);
		num = 1;
		doNet();
		doListener();
		initRefreshListener();
		initLVListener();
	}

	private void initHandler() {
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Null for messages 0 and -1, which are posted without an object; only cases 1 and
				// 2 read it.
				showThingJson mshowThingJson = (showThingJson) msg.obj;
				switch (msg.what) {
				case 0:
					// A failed next page keeps the rows shown; paging stops until a refresh.
					lv.stopLoadMore();
					lv.setRefreshFail("加载失败");
					break;
				case 1:
					// A page asked for before the last refresh belongs to the list it replaced;
					// it only ends its load-more.
					if (msg.arg1 > num) {
						lv.setLoadMoreSuccess();
						break;
					}
					lv.setVisibility(View.VISIBLE);
					// is200 appends the page and lets paging go on, and is402 stops it; any other
					// code changes neither, and only the dialog is closed.
					if(mshowThingJson.getCode().equals(BaseApp.code.is200)){
						listArray.addAll(mshowThingJson.getShowThingData().getArray());
						adapter.setItem(listArray);
						lv.setLoadMoreSuccess();
					}else if(mshowThingJson.getCode().equals(BaseApp.code.is402)){
						lv.stopLoadMore();
					}
					break;
				case 2:
					lv.setVisibility(View.VISIBLE);
					more_top.setVisibility(View.VISIBLE);
					more_all.setVisibility(View.VISIBLE);
					// The brand grid gets its adapter only here, from the same array the brand
					// click listener indexes.
					pinpaimain_gv
							.setAdapter(new HotPinpaiAdapter(context,
									mHotPinpaiJson.getData().getArray()));
					listArray.addAll(mshowThingJson.getShowThingData().getArray());
					adapter.setItem(listArray);
					lv.setRefreshSuccess("刷新成功");
					// Re-enables load-more, which case 0 and is402 switch off.
					lv.startLoadMore();
					break;
				case -1:
					// The list is hidden on a failed full load, whether it is the first load or a
					// pull-down.
					lv.setVisibility(View.GONE);
					lv.setRefreshFail("刷新失败");
					break;
				}
				// Runs for every message, so the loading dialog closes on success and on failure
				// alike.
				PromptManager.closeDialog();
			}
		};
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_btn:
			top_btn.setVisibility(View.GONE);
			// Setting the same adapter again is what the button uses to bring the list back to the
			// top.
			lv.setAdapter(adapter);
			break;
		case R.id.more_all:
			UIIntentUtils.setIntent(R.id.more_all, activity);
			break;
		case R.id.main_mycar:
			UIIntentUtils.setIntent(R.id.main_mycar, activity);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts with an empty list so the adapter has rows to point at before the first response
	 * arrives.
	 */
	private void initAdapter() {
		listArray = new ArrayList<showThingArray>();
		adapter = new SelectPhoneAdapter(context);
		adapter.setItem(listArray);
		lv.setAdapter(adapter);
	}

	private void initHeaderContext() {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.selectphonefragment_top, null);
		more_top = (TextView) mView.findViewById(R.id.more_top);
		more_all = (LinearLayout) mView.findViewById(R.id.more_all);
		pinpaimain_gv = (ImageGridView) mView.findViewById(R.id.pinpaimain_gv);
		// The brand header becomes list position 0, which is why row clicks at that position get
		// no item.
		lv.addHeaderView(mView);
	}

	private void doNet() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Brands are fetched before the first page; the full load counts as good only if
				// both responses exist and the page code is is200, otherwise -1 is posted.
				mHotPinpaiJson = mBaseAppEngine.hotPinpai();
				showThingJson mshowThingJson = mBaseAppEngine.showThing("" + BaseApp.pagerNum,
						"" + BaseApp.pagerSize, "" + BaseApp.NotAll);
				Message message;
				if (mHotPinpaiJson != null && mshowThingJson != null
						&& mshowThingJson.getCode().equals(BaseApp.code.is200)) {
					message = mhandler.obtainMessage(2, mshowThingJson);
				} else {
					message = mhandler.obtainMessage(-1);
				}
				mhandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Fetches page index; the handler appends its rows to listArray. Any non-null response posts 1
	 * with the response and its page, even
	 * one whose code is not is200; the handler then tells is200 (rows added) apart from is402
	 * (loading stops). Only a null response posts 0.
	 */
	private void doLoadMore(final int index) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				showThingJson mshowThingJson = mBaseAppEngine.showThing("" + index,
						""+BaseApp.pagerSize, "" + BaseApp.NotAll);
				Message message;
				if (mshowThingJson != null){
					message = mhandler.obtainMessage(1, index, 0, mshowThingJson);
				} else {
					message = mhandler.obtainMessage(0);
				}
				mhandler.sendMessage(message);
			}
		}).start();
	}

	private void doListener() {
		more_all.setOnClickListener(this);
		main_mycar.setOnClickListener(this);
		top_btn.setOnClickListener(this);
		lv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view,
					int position, long id) {
				Intent mIntent;
				// The row as the adapter shows it; a refresh under way has emptied listArray.
				showThingArray row = (showThingArray) parent.getItemAtPosition(position);
				if (row == null) {
					return; // position 0 is the header view
				}
				mIntent = new Intent(activity, SelectPhoneResultActivity.class);
				 mIntent.putExtra("typeId",
				 row.getTypeID());
				 mIntent.putExtra("name",
				 row.getTypeName());
				 startActivity(mIntent);
				 activity.overridePendingTransition(R.anim.out_to_right,
				 R.anim.out_to_left);
			}
		});
		pinpaimain_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent;
				mIntent = new Intent(activity, BrandSKUActivity.class);
				// The grid position indexes the same array that case 2 handed to HotPinpaiAdapter.
				mIntent.putExtra("brandID", mHotPinpaiJson.getData().getArray()
						.get(position).getBrandID());
				mIntent.putExtra("name", mHotPinpaiJson.getData().getArray()
						.get(position).getName());
				startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});
		titlemanage_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent;
				mIntent = new Intent(activity, SearchActivity.class);
				startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectPhoneFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		initMyCarNumListener();
		MobclickAgent.onPageStart("SelectPhoneFragment");
	}

	private void initMyCarNumListener() {
		int Carnum = 0;
		// Re-read on every resume, so counts changed on other screens show when returning here.
		List<showOneKeyThingArray> list = new DBdao(context).select();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Each stored row adds its parsed need count to the badge total.
				Carnum = Carnum
						+ StringConvertUtil.parseStringToInteger(list.get(i)
								.getNeednum());
			}
			if (Carnum == 0) {
				main_mycar_num.setVisibility(View.GONE);
			} else {
				main_mycar_num.setVisibility(View.VISIBLE);
				// Totals above 99 are capped, e.g. rows of 60 and 50 give 110 and show "99+".
				if (Carnum <= 99) {
					main_mycar_num.setText(Carnum + "");
				} else {
					main_mycar_num.setText("99+");
				}
			}
		} else {
			main_mycar_num.setVisibility(View.GONE);
		}
	}

	/*
	 * 刷新重用
	 */
	private void initRefreshListener() {
		SimpleHeader header = new SimpleHeader(context);
		// The header and footer share one indicator color.
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		lv.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xf0000000);
		lv.setFootable(footer);
		// 下拉刷新事件回调（必须处理）
		lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
	}

	/**
	 * listArray is replaced with a new list rather than cleared; the adapter is handed the new
	 * list only when message 2 arrives.
	 */
	private void refresh() {
		num = 1;
		listArray = new ArrayList<showThingArray>();
		doNet();
	}

	private void loadMore() {
		// num is incremented before the request, so it already holds the page being fetched when
		// its reply is compared in case 1.
		num++;
		doLoadMore(num);
	}

	private void initLVListener() {
		lv.setOnScrollListener(new ZrcListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(ZrcAbsListView view,
					int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					scrollFlag = false;
					// Both checks can hold when the whole list fits on screen; the second one runs
					// last, so the button stays hidden then.
					if ((lv.getLastVisiblePosition() == lv.getCount() - 1)) {
						top_btn.setVisibility(View.VISIBLE);
					}
					if ((lv.getFirstVisiblePosition() == 0)) {
						top_btn.setVisibility(View.GONE);
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(ZrcAbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// scrollFlag is set only by a touch scroll and cleared at idle, so these checks
				// run during drags and the flings that follow them.
				if (scrollFlag) {
					// For example, with 30 items and 8 visible, direction is judged only while the
					// last position is below 22: moving down shows the button and moving up hides
					// it.
					if (lastVisibleItemPosition < totalItemCount
							- visibleItemCount) {
						if (firstVisibleItem > lastVisibleItemPosition) {
							top_btn.setVisibility(View.VISIBLE);
						} else if (firstVisibleItem < lastVisibleItemPosition) {
							top_btn.setVisibility(View.GONE);
						}
					}
					// Stored on each scroll event so the next event compares against the newest
					// first position.
					lastVisibleItemPosition = firstVisibleItem;
				}
			}
		});
	}
}
