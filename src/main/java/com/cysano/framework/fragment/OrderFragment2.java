/*
 * Lists the user's unpaid orders page by page in a pull-to-refresh list and lets the user pay
 * several at once or open one. onResume and a pull call refresh(), which resets to page 1 and a
 * new list, and scrolling to the end calls loadMore(). Both go through doNet, whose worker thread
 * posts the reply to mHandler, the only place the list and its views change. mHandler joins
 * BaseApp.message.AllFragmentHandler in onActivityCreated and leaves it in onDestroyView. Ticks on
 * rows come back through the adapter's onSelect callback, which keeps alllist, the select-all box
 * and the pay button in step.
 */
package com.cysano.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.Adapter.OrderFragment2Adapter;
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
import com.cysano.framework.ui.XuanJiActivity.PayOnLineSelectBankAndPayFirst;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.LogUtil;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 未付款
 */
public class OrderFragment2 extends Fragment {

	/**
	 * The annotated views are filled by ViewUtils.inject in onCreateView and stay null until then.
	 */
	@ViewInject(R.id.orderfragmentAll_lv)
	private ZrcListView orderfragmentAll_lv;
	@ViewInject(R.id.orderfragment1_image_noorder)
	private ImageView orderfragment1_image_noorder;
	private boolean isFirstIn = true;
	private Context context;
	private OrderAppEngine mOrderAppEngine;
	private Activity activity;
	/**
	 * mHandler is built in initHandler and takes doNet's results; LastPager comes from the
	 * constructor and is only handed to the adapter and copied into BaseApp.message.ZONEHANDLER
	 * before a payment screen opens.
	 */
	private Handler mHandler, LastPager;
	@ViewInject(R.id.orderfragmentAll_Bottom_re)
	private LinearLayout orderfragmentAll_Bottom_re;
	@ViewInject(R.id.OrderFragment2_all_select)
	private CheckBox OrderFragment2_all_select;
	@ViewInject(R.id.orderfragment1_all_pay)
	private Button orderfragment1_all_pay;
	/**
	 * Orders loaded so far across pages; replaced by refresh(), by a page-1 reply and by the
	 * adapter's onSelect callback.
	 */
	private List<searchOrderListOrders> alllist;
	private OrderFragment2Adapter adapter;
	private View mview = null;
	/**
	 * Last page requested: set to 1 by refresh(), raised by loadMore() and compared with each
	 * reply's page in the handler.
	 */
	private int num = 1;
	private int pageNum = 0;

	/**
	 * The given handler is kept in LastPager for the adapter and the payment screens.
	 */
	public OrderFragment2(Handler mMHandler) {
		this.LastPager = mMHandler;
	}

	/**
	 * For the system, which re-creates a restored fragment without arguments. Such a copy has no
	 * LastPager; the order screen replaces it at once with a fragment holding its handler.
	 */
	public OrderFragment2() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orderfragment1, container, false);
		// Injection must come before any use of the annotated fields, and the engine is fetched
		// here so doNet has it before onResume's first refresh.
		ViewUtils.inject(this, view);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		// initHandler must run before mHandler is registered and before the adapter is built,
		// since both take it and would otherwise hold null.
		initHandler();
		BaseApp.message.AllFragmentHandler.add(mHandler);
		initRefreshListener();
		alllist = new ArrayList<searchOrderListOrders>();
		// The adapter starts empty; rows appear only when the handler hands it a list.
		adapter = new OrderFragment2Adapter(alllist, context, activity, LastPager, mHandler);
		orderfragmentAll_lv.setAdapter(adapter);
	}

	/**
	 * Fetches one page of unpaid orders ("1" as the last argument) on a new thread, then posts the
	 * outcome, with the reply and its page, to mHandler so all view work stays on the main thread.
	 * The handler appends the orders to alllist, so refresh() must replace the list before calling
	 * this.
	 */
	private void doNet(final int index) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.log("OrderFragment2");
				Message message;
				// The page index and BaseApp.pagerSize go to the engine as strings, with the
				// current user's id.
				searchOrderListJson msearchOrderListJson = mOrderAppEngine.searchOrderList(index + "", BaseApp.pagerSize + "", BaseApp.userId,
						"1");
				if (msearchOrderListJson != null) {
					// A 601 code sends what=-2, which hides the list and calls
					// ExitUtils.tokenHistory instead of showing orders.
					if (msearchOrderListJson.getCode().equals(BaseApp.code.is601)) {
						message = mHandler.obtainMessage(-2);
					} else {
						if (BaseApp.code.is200.equals(msearchOrderListJson.getCode())) {
							// arg1 carries the page asked for, so the handler can tell a stale
							// later page from the current one.
							message = mHandler.obtainMessage(1, index, 0, msearchOrderListJson);
						} else {
							// Non-200 replies still use what=1; the handler reads the reply's code
							// to tell 200 from 402, and any other code only gets the common reset
							// at the end.
							message = mHandler.obtainMessage(1, index, 0, msearchOrderListJson);
						}
					}
				} else {
					// A null reply, what=0, carries no object.
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.obj is null for what=0 and what=-2; only case 1 reads it.
				searchOrderListJson msearchOrderListJson = (searchOrderListJson) msg.obj;
				switch (msg.what) {
				case 1:
					// This reads the reply sent with the message. A later page asked for before
					// the last refresh belongs to the list that refresh replaced, so it is dropped.
					if (msg.arg1 > num) {
						break;
					}
					// Page 1 fills a fresh list even if a box ticked during the refresh handed
					// alllist back to the list shown.
					if (msg.arg1 == 1) {
						alllist = new ArrayList<searchOrderListOrders>();
					}
					// On 200 the page is appended: page 2 with 10 orders after a page 1 of 10
					// shows 20 rows. ininListener runs again so its listeners see this list.
					if (BaseApp.code.is200.equals(msearchOrderListJson.getCode())) {
						orderfragment1_image_noorder.setVisibility(View.GONE);
						// 在屏幕上滚动的组件
						orderfragmentAll_lv.setVisibility(View.VISIBLE);
						alllist.addAll(msearchOrderListJson.getData().getOrders());
						adapter.setItem(alllist);
						orderfragmentAll_lv.setRefreshSuccess("刷新成功");
						orderfragmentAll_lv.startLoadMore();
						orderfragmentAll_lv.setLoadMoreSuccess();
						ininListener();
					} else {
						// A 402 stops load-more; only when nothing is listed does the empty image
						// replace the list.
						if (BaseApp.code.is402.equals(msearchOrderListJson.getCode())) {
							orderfragmentAll_lv.stopLoadMore();
							orderfragmentAll_lv.setRefreshSuccess("刷新成功");
							orderfragmentAll_lv.setLoadMoreSuccess();
							if (alllist.size() == 0) {
								orderfragment1_image_noorder.setVisibility(View.VISIBLE);
								orderfragmentAll_lv.setVisibility(View.GONE);
							}
						}
					}
					break;
				case 0:
					// A null reply shows the empty image only if no orders are listed; paging
					// stops until a refresh.
					if (alllist.size() == 0) {
						orderfragment1_image_noorder.setVisibility(View.VISIBLE);
						// 在屏幕上滚动的组件
						orderfragmentAll_lv.setVisibility(View.GONE);
					}
					orderfragmentAll_lv.stopLoadMore();
					break;
				case -2:
					// Unlike case 0, this hides the list even when orders are already shown.
					orderfragment1_image_noorder.setVisibility(View.VISIBLE);
					// 在屏幕上滚动的组件
					orderfragmentAll_lv.setVisibility(View.GONE);
					ExitUtils.tokenHistory(context);
					break;
				}
				// Runs after every case, including a dropped stale page, closing onResume's
				// loading dialog and putting select-all and pay back to no selection.
				PromptManager.closeDialog();
				OrderFragment2_all_select.setChecked(false);
				orderfragment1_all_pay.setEnabled(false);
				orderfragment1_all_pay.setBackgroundColor(Color.parseColor("#d2d2d2"));
			}

		};
	}

	private void ininListener() {
		// shown pins the list as of this call, so item clicks index the rows last handed to the
		// adapter.
		final List<searchOrderListOrders> shown = alllist;
		adapter.setMonSelect(new OrderFragment2Adapter.onSelect() {
			@Override
			public void onSelectCb(List<searchOrderListOrders> listResult) {
				// The adapter's list becomes alllist, so select-all and pay act on the same
				// objects the rows show.
				alllist = listResult;
				// s ends true only if every order is ticked, s1 if any is: ticks [true, false,
				// true] give an unticked select-all box and an enabled pay button. An empty list
				// ticks the box and disables pay.
				boolean s = true;
				boolean s1 = false;
				for (int i = 0; i < listResult.size(); i++) {
					if (!listResult.get(i).isSelect()) {
						s = false;
					} else {
						s1 = true;
					}
				}
				if (s) {
					OrderFragment2_all_select.setChecked(true);
				} else {
					OrderFragment2_all_select.setChecked(false);
				}
				if (s1) {
					orderfragment1_all_pay.setEnabled(true);
					orderfragment1_all_pay.setBackgroundResource(R.drawable.carbotomback2);
				} else {
					orderfragment1_all_pay.setEnabled(false);
					orderfragment1_all_pay.setBackgroundColor(Color.parseColor("#d2d2d2"));
				}
			}
		});
		OrderFragment2_all_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isselect_item follows the box's state through the loop, so pay is enabled only
				// when the box is ticked and the list has at least one order.
				boolean isselect_item = false;
				if (alllist != null) {
					for (int i = 0; i < alllist.size(); i++) {
						if (OrderFragment2_all_select.isChecked()) {
							alllist.get(i).setSelect(true);
							isselect_item = true;
						} else {
							alllist.get(i).setSelect(false);
							isselect_item = false;
						}
					}
					if (isselect_item) {
						orderfragment1_all_pay.setEnabled(true);
						orderfragment1_all_pay.setBackgroundResource(R.drawable.carbotomback2);
					} else {
						orderfragment1_all_pay.setEnabled(false);
						orderfragment1_all_pay.setBackgroundColor(Color.parseColor("#d2d2d2"));
					}
					adapter.setItem(alllist);
				}
			}

		});
		orderfragment1_all_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each ticked order adds its order number as one entry, and its quantity and total
				// price to the sums after StringConvertUtil parses them.
				if (alllist != null) {
					boolean isselect = false;
					for (int i = 0; i < alllist.size(); i++) {
						if (alllist.get(i).isSelect()) {
							isselect = true;
						}
					}
					if (isselect) {
						// ZONEHANDLER is set before the payment screen starts so that screen can
						// reach the handler this fragment was built with.
						BaseApp.message.ZONEHANDLER = LastPager;
						Intent mIntent = new Intent(activity, PayOnLineSelectBankAndPayFirst.class);
						PayOrderArray mPayOrderArray = new PayOrderArray();
						List<CreateOrderBackJson> listc = new ArrayList<CreateOrderBackJson>();
						// This local num shadows the page-number field, so payment leaves paging
						// untouched. Orders with quantities "2" and "3" and prices "100" and "50"
						// give num 5 and numprice 150.
						int num = 0, numprice = 0;
						for (int i = 0; i < alllist.size(); i++) {
							if (alllist.get(i).isSelect()) {
								CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
								CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
								mCreateOrderBackData.setOrderNO(alllist.get(i).getOrderNO());
								mCreateOrderBackJson.setData(mCreateOrderBackData);
								listc.add(mCreateOrderBackJson);
								num += StringConvertUtil.parseStringToInteger(alllist.get(i).getQuantityAmount());
								numprice += StringConvertUtil.parseStringToInteger(alllist.get(i).getTotalPrice());
							}
						}
						mPayOrderArray.setJson(listc);
						mIntent.putExtra("mPayOrderArray", mPayOrderArray);
						mIntent.putExtra("num", num);
						mIntent.putExtra("numprice", numprice);
						startActivity(mIntent);
						activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
					} else {
						PromptManager.showToast(context, "请选择要付款商品");
					}
				}
			}
		});
		orderfragmentAll_lv.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				// This opens the detail screen for one order, using the same
				// PayOrderArray/num/numprice extras as the batch pay, but with a single entry. It
				// reads the list last handed to the adapter, which a refresh does not empty.
				Intent mIntent = new Intent(activity, MineWeiDianOrderByCarDetailActivity.class);
				// Set before the detail screen starts, as for the batch pay.
				BaseApp.message.ZONEHANDLER = LastPager;
				CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
				CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
				mCreateOrderBackData.setOrderNO(shown.get(position).getOrderNO());
				mCreateOrderBackJson.setData(mCreateOrderBackData);
				PayOrderArray mPayOrderArray = new PayOrderArray();
				List<CreateOrderBackJson> listb = new ArrayList<CreateOrderBackJson>();
				listb.add(mCreateOrderBackJson);
				mPayOrderArray.setJson(listb);
				mIntent.putExtra("mPayOrderArray", mPayOrderArray);
				mIntent.putExtra("num", StringConvertUtil.parseStringToInteger(shown.get(position).getQuantityAmount()));
				mIntent.putExtra("numprice", StringConvertUtil.parseStringToInteger(shown.get(position).getTotalPrice()));
				startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderFragment2");
		// The dialog opened here is closed by mHandler once the first reply arrives.
		PromptManager.createLoadingDialog(context, "加载中...");
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderFragment2");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the add in onActivityCreated, so messages sent through
		// BaseApp.message.AllFragmentHandler stop reaching this view's handler.
		BaseApp.message.AllFragmentHandler.remove(mHandler);
	}

	private void initRefreshListener() {
		SimpleHeader header = new SimpleHeader(context);
		// The colour is ARGB: alpha 0xf0, nearly opaque black, for the header text and spinner.
		header.setTextColor(0xf0000000);
		header.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(context);
		footer.setCircleColor(0xf0000000);
		orderfragmentAll_lv.setFootable(footer);
		// 下拉监听
		orderfragmentAll_lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		// 上滚动加载更多监听
		orderfragmentAll_lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});
	}

	private void refresh() {
		// Resetting num makes the handler drop any later page still in flight, since its arg1 is
		// now above num.
		num = 1;// 初始化页码
		// A fresh list is needed because the handler appends to alllist; without it, page 1 would
		// be added after the old rows.
		alllist = new ArrayList<searchOrderListOrders>();
		doNet(num);
	}

	private void loadMore() {
		// The page is raised before the request, so the reply's arg1 equals num and passes the
		// handler's stale check.
		num++;
		doNet(num);
	}
}
