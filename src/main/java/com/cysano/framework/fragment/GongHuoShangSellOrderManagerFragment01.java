/*
 * Loads a supplier's sell-order list on a background thread and shows its orders in a ListView.
 * onCreateView inflates the layout, injects the annotated views, hides the bottom bar and obtains
 * the engine. onActivityCreated then builds a main-thread Handler, and only after that starts the
 * worker, because the worker posts to mHandler. The fetched result is shared through a field: the
 * worker writes it before sending its message, and the handler reads it.
 */
package com.cysano.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.LinearLayout;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.GongHuoShangAppEngine;
import com.cysano.framework.Adapter.GongHuoShangSellOrderManagerAdapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.searchSupplierSellOrderListJson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GongHuoShangSellOrderManagerFragment01 extends Fragment {
	@ViewInject(R.id.orderfragmentAll_lv)
	private ListView orderfragmentAll_lv;

	@ViewInject(R.id.orderfragmentAll_Bottom_re)
	private LinearLayout orderfragmentAll_Bottom_re;
	private Context context;
	private Activity activity;
	private searchSupplierSellOrderListJson msearchSupplierSellOrderListJson;
	private Handler mHandler;
	private GongHuoShangAppEngine mGongHuoShangAppEngine;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orderfragment1, container, false);
		ViewUtils.inject(this, view);
		mGongHuoShangAppEngine = EngineFactory
				.getImpl(GongHuoShangAppEngine.class);
		orderfragmentAll_Bottom_re.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		initHandler();
	}

	private void initHandler() {
		// Created in onActivityCreated, so the no-argument Handler binds to the main looper, and
		// the adapter change runs on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Only a non-null result produces what 1. A null result sends 0, which falls to
				// default and leaves the list without an adapter.
				case 1:
					orderfragmentAll_lv
							.setAdapter(new GongHuoShangSellOrderManagerAdapter(
									context, msearchSupplierSellOrderListJson
											.getData().getOrders()));
					break;
				default:
					break;
				}
			}
		};
		initNetWork();
	}

	private void initNetWork() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This blocking call runs on the worker thread, not the UI thread, with the
				// literal arguments "1" and "100", the logged-in user id and an empty string.
				msearchSupplierSellOrderListJson = mGongHuoShangAppEngine
						.searchSupplierSellOrderList("1", "100",
								BaseApp.userId, "");
				Message message;
				if (msearchSupplierSellOrderListJson != null) {
					message = mHandler.obtainMessage(1);
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}
}
