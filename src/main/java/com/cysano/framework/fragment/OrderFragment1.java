/*
 * Shows the user's orders as a paged, pull-to-refresh list and opens an order's detail screen on
 * tap. Each resume or pull calls refresh, which resets to page 1 with a new list, and each
 * load-more raises num and asks for the next page. doNet fetches a page on a worker thread and
 * posts the result to mHandler. mHandler updates the list, the empty image and the paging state on
 * the main thread, then closes the loading dialog. num and Alllist are shared by these steps, and
 * the item listener is bound again to the current list after every page.
 */
package com.cysano.framework.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.Adapter.OrderFragment1Adapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.CreateOrderBackData;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchOrderListJson;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.refresh.SimpleFooter;
import com.cysano.framework.refresh.SimpleHeader;
import com.cysano.framework.refresh.ZrcListView;
import com.cysano.framework.ui.MineActivity.MineWeiDianOrderByCarDetailActivity;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.LogUtil;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment1 extends Fragment {
	private Handler mHandler;
	private OrderFragment1Adapter adapter;
	@ViewInject(R.id.orderfragment1_image_noorder)
	private ImageView orderfragment1_image_noorder;
	@ViewInject(R.id.orderfragmentAll_lv)
	private ZrcListView orderfragmentAll_lv;
	/**
	 * Orders shown since the last refresh, in page order. refresh swaps in a new list rather than
	 * clearing this one, so anything still holding the old list keeps it.
	 */
	List<searchOrderListOrders> Alllist;
	private Context context;
	private Activity activity;
	private OrderAppEngine mOrderAppEngine;
	@ViewInject(R.id.orderfragmentAll_Bottom_re)
	private LinearLayout orderfragmentAll_Bottom_re;
	private boolean isFirstIn = true;
	/**
	 * Page last requested: set to 1 by refresh and raised by loadMore. The handler compares it
	 * with each reply's page so that stale pages are dropped.
	 */
	private int num = 1;
	/**
	 * Handler passed in by the creator. The fragment only hands it on, to the adapter and as
	 * BaseApp.message.ZONEHANDLER when a detail screen opens.
	 */
	private Handler LastPager;

	public OrderFragment1(Handler handler) {
		this.LastPager = handler;
	}

	/**
	 * For the system, which re-creates a restored fragment without arguments. Such a copy has no
	 * LastPager; the order screen replaces it at once with a fragment holding its handler.
	 */
	public OrderFragment1() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orderfragment1, container, false);
		// Fills the @ViewInject fields from the inflated view; they stay null until this runs.
		ViewUtils.inject(this, view);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		orderfragmentAll_Bottom_re.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		initHandler();
		// The handler is registered globally so other screens can message this list, until
		// onDestroyView removes it.
		BaseApp.message.AllFragmentHandler.add(mHandler);
		initRefreshListener();
		// Starts empty and is filled only by page replies in the handler.
		Alllist = new ArrayList<searchOrderListOrders>();
		adapter = new OrderFragment1Adapter(Alllist, context, activity,
				LastPager, mHandler);
		orderfragmentAll_lv.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderFragment1");
		// mHandler closes this dialog after it handles any reply, including one it drops.
		PromptManager.createLoadingDialog(context, "加载中...");
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderFragment1");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the add in onActivityCreated, so the global handler list does not keep this
		// view's handler after the view is gone.
		BaseApp.message.AllFragmentHandler.remove(mHandler);
	}

	/*
	 * 网络请求
	 */

	private void doNet(final int index) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				LogUtil.log("OrderFragment1");
				// Asks for page index with BaseApp.pagerSize orders per page for BaseApp.userId;
				// both numbers are sent as strings.
				searchOrderListJson msearchOrderListJson = mOrderAppEngine.searchOrderList(index
						+ "", BaseApp.pagerSize + "", BaseApp.userId, "");
				Message message = null;

				if (msearchOrderListJson != null) {

					// Code 601 is sent as -2 with no reply attached.
					if (msearchOrderListJson.getCode().equals(BaseApp.code.is601)) {
						message = mHandler.obtainMessage(-2);

					} else if (BaseApp.code.is200.equals(msearchOrderListJson
							.getCode())) {
						// The reply and its page go with the message; the handler appends the
						// orders on the main thread.
						message = mHandler
								.obtainMessage(1, index, 0, msearchOrderListJson);

					} else {
						// Any other code is also sent as message 1. The handler acts on 200 and
						// 402, and for other codes it only closes the dialog.
						message = mHandler
								.obtainMessage(1, index, 0, msearchOrderListJson);

					}
				} else {
					message = mHandler
							.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/*
	 * 各种接口请求成功后的数据处理
	 */
	private void initHandler() {
		// Created on the main thread in onActivityCreated, so messages that doNet posts from
		// worker threads are handled there.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// obj is null for messages -2 and 0; only case 1 reads it.
				searchOrderListJson msearchOrderListJson = (searchOrderListJson) msg.obj;
				switch (msg.what) {
				case -2:
					orderfragment1_image_noorder.setVisibility(View.VISIBLE);
					orderfragmentAll_lv.setVisibility(View.GONE);
					ExitUtils.tokenHistory(context);
					break;

				case 1:
					// Message 1 carries its own reply. A later page asked for before the last
					// refresh belongs to the list that refresh replaced, so it is dropped.
					if (msg.arg1 > num) {
						// For example, page 3 requested before a refresh reset num to 1 arrives
						// with arg1 3 and stops here, though the dialog below is still closed.
						break;
					}
					if (msearchOrderListJson.getCode()
							.equals(BaseApp.code.is200)) {
						orderfragment1_image_noorder.setVisibility(View.GONE);
						orderfragmentAll_lv.setVisibility(View.VISIBLE);
						Alllist.addAll(msearchOrderListJson.getData().getOrders());
						adapter.setItem(Alllist);
						orderfragmentAll_lv.setRefreshSuccess("刷新成功");
						orderfragmentAll_lv.startLoadMore();
						orderfragmentAll_lv.setLoadMoreSuccess();

						// The click listener is set again after every successful page. It reads
						// the list just handed to the adapter, which a refresh does not empty.
						initListener();
					} else if (BaseApp.code.is402.equals(msearchOrderListJson
							.getCode())) {
						// 402 stops further loading. The empty image appears only when no orders
						// have been listed since the last refresh.
						orderfragmentAll_lv.stopLoadMore();
						orderfragmentAll_lv.setRefreshSuccess("刷新成功");
						orderfragmentAll_lv.setLoadMoreSuccess();
						if (Alllist.size() == 0) {
							orderfragment1_image_noorder
									.setVisibility(View.VISIBLE);
							orderfragmentAll_lv.setVisibility(View.GONE);
						}
					}
					break;
				case 0:
					// Message 0 means the engine returned null, such as on a failed request. The
					// empty image is shown only if no orders are listed; paging stops until a
					// refresh.
					if (Alllist.size() == 0) {
						orderfragment1_image_noorder.setVisibility(View.VISIBLE);
						orderfragmentAll_lv.setVisibility(View.GONE);
					}
					orderfragmentAll_lv.stopLoadMore();
					break;
				default:
					break;
				}
				// Runs for every message, including dropped pages and codes that are not handled.
				PromptManager.closeDialog();
			}

		};
	}

	/*
	 * 单条订单点击跳转事件
	 */
	private void initListener() {
		// Captures the current list, so a later refresh that swaps Alllist does not change which
		// order a clicked position maps to.
		final List<searchOrderListOrders> shown = Alllist;
		orderfragmentAll_lv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(activity,
						MineWeiDianOrderByCarDetailActivity.class);
				// Set before the detail screen starts, so that screen can reach the creator's
				// handler.
				BaseApp.message.ZONEHANDLER = LastPager;
				CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
				CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
				// The detail screen gets a PayOrderArray with one CreateOrderBackJson, whose data
				// carries only this order's number.
				mCreateOrderBackData.setOrderNO(shown.get(position)
						.getOrderNO());
				mCreateOrderBackJson.setData(mCreateOrderBackData);
				PayOrderArray mPayOrderArray = new PayOrderArray();
				List<CreateOrderBackJson> list = new ArrayList<CreateOrderBackJson>();
				list.add(mCreateOrderBackJson);
				mPayOrderArray.setJson(list);
				mIntent.putExtra("mPayOrderArray", mPayOrderArray);
				// Quantity and total price are sent as integers that StringConvertUtil parses from
				// the order's string fields.
				mIntent.putExtra(
						"num",
						StringConvertUtil.parseStringToInteger(shown.get(position)
								.getQuantityAmount()));
				mIntent.putExtra(
						"numprice",
						StringConvertUtil.parseStringToInteger(shown.get(position)
								.getTotalPrice()));
				startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});

	}

	/*
	 * 分页
	 */
	private void initRefreshListener() {

		SimpleHeader header = new SimpleHeader(context);
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setFootable(footer);

		// Pulling down restarts from page 1; reaching the footer asks for the next page.
		orderfragmentAll_lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		orderfragmentAll_lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
	}

	/**
	 * A new list rather than a cleared one: the adapter and item listener keep the old orders
	 * until page 1 arrives and is handed over.
	 */
	private void refresh() {
		Alllist = new ArrayList<searchOrderListOrders>();
		num = 1;
		doNet(num);
	}

	private void loadMore() {
		// num is raised before the request, so the reply's page equals num and passes the
		// stale-page check.
		num++;
		doNet(num);
	}
}
