/*
 * Shows a list of logistics company names loaded off the main thread and hands the tapped name
 * back to the calling screen. The loading dialog is shown and the background fetch is started
 * inside initHandler, after the handler exists, so the worker thread always has a handler to post
 * to. The worker stores the parsed reply in mqueryJson and posts 1 on success or 0 on a null
 * reply. The handler then binds the list or closes the page, and dismisses the dialog in both
 * cases. A row tap reads the same array the adapter was built from and returns its name with
 * result code 2.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.Adapter.CreateOrderByMyCarActivitySelectlogisticsPagerAdapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryJson;
import com.cysano.utils.PromptManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

/**
 * 物流地址
 * */
public class CreateOrderByMyCarActivitySelectlogisticsPager extends BaseActivity{
	@ViewInject(R.id.left_text)
	private TextView left_text;
	@ViewInject(R.id.left_image)
	private ImageView left_image;
	@ViewInject(R.id.center_text)
	private TextView center_text;
	@ViewInject(R.id.right_text)
	private TextView right_text;
	@ViewInject(R.id.createorderbycar_selectlogististics_lv)
	private ListView createorderbycar_selectlogististics_lv;
	private BaseAppEngine mBaseAppEngine;
	private Handler mHandler;
	/**
	 * Written by the worker thread and read on the main thread, by the handler and by the item
	 * click; it is null until the fetch returns.
	 */
	private queryJson mqueryJson;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.createorderbymycaractivityselectlogisticspager);
		ViewUtils.inject(this);
		// Records the page in the app-wide activity list kept by BaseApp.
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
	}

	
	@Override
	public void dealLogicBeforeInitView() {
		left_text.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		left_image.setImageResource(R.drawable.back);
		center_text.setVisibility(View.VISIBLE);
		center_text.setText("物流公司");
		center_text.setTextColor(Color.WHITE);
	}

	@Override
	public void initView() {
		left_image.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// initHandler must run first because it also opens the loading dialog and starts the fetch
		// whose reply the handler consumes.
		initHandler();
		createorderbycar_selectlogististics_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();
				// The adapter was given this same array, so the row position is also the array
				// index; tapping the third row (position 2) returns the third entry's name.
				intent.putExtra("address", mqueryJson.getData().getArray().get(position).getName());
				// The caller reads the name from the "address" extra when this result code is 2.
				setResult(2, intent);
				UIManager.FinishNowPager(CreateOrderByMyCarActivitySelectlogisticsPager.this);
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		default:
			break;
		}
	}

	/**
	 * hanler初始化
	 * */
	private void initHandler() {
		// A Handler built without a Looper binds to the creating thread's looper, so handleMessage
		// runs on the UI thread and may touch views.
		mHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// A null reply from query() is treated as a network failure: the page closes and a
				// toast explains why.
				case 0:
					UIManager.FinishNowPager(CreateOrderByMyCarActivitySelectlogisticsPager.this);
					PromptManager.showToast(CreateOrderByMyCarActivitySelectlogisticsPager.this, "网络异常");
					break;
				case 1:
					createorderbycar_selectlogististics_lv.setAdapter(new CreateOrderByMyCarActivitySelectlogisticsPagerAdapter(CreateOrderByMyCarActivitySelectlogisticsPager.this, mqueryJson.getData().getArray()));
					break;
				default:
					break;
				}
				// Runs after either case so the loading dialog opened in initHandler is always
				// dismissed.
				PromptManager.closeDialog();
			}
		};
		//loading框
		PromptManager.createLoadingDialog(this, "加载中...");
		//获取物流地址
		getWULIUAddress();
	}
	/**
	 * 获取物流地址
	 * */
	private void getWULIUAddress() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Network call kept off the main thread; the result is shared through the field
				// rather than passed in the message.
				mqueryJson=mBaseAppEngine.query();
				Message message=null;
				if (mqueryJson!=null) {
					message=mHandler.obtainMessage(1);
				}else {
					message=mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
				
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page analytics start here and end in onPause, using the same page name in both.
		MobclickAgent.onPageStart("CreateOrderByMyCarActivitySelectlogisticsPager"); //统计页面
		MobclickAgent.onResume(this);	
	}
	@Override
	public void onPause() {
		super.onPause();	
		MobclickAgent.onPageEnd("CreateOrderByMyCarActivitySelectlogisticsPager");
		MobclickAgent.onPause(this);
	}
}
