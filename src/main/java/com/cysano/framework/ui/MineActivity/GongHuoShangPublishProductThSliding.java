/*
 * Shows the SKU list for one brand and opens the product screen for the chosen item. The brandID
 * and title come from the launching Intent. dealLogicAfterInitView creates mHandler, opens a
 * loading dialog and starts a thread that calls PinpaiSKU, then posts message 1 with a result or 0
 * for null. Depending on the result code, the handler fills the list and result count, calls
 * ExitUtils.tokenHistory, or shows a zero count, and then closes the dialog. mPinpaiSKUJson is
 * shared by the thread, the handler and the item click listener.
 */
package com.cysano.framework.ui.MineActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.framework.Adapter.BrandSKUAdapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.PinpaiSKUJson;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.PromptManager;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 供货商商品管理 发布商品下的品牌点击后（SKU）
 */
public class GongHuoShangPublishProductThSliding extends BaseActivity {

	private Handler mHandler;
	private BaseAppEngine mBaseAppEngine;
	private Intent mIntent;
	private String brandID;
	private String name;

	private View view;

	@ViewInject(R.id.brandsku_num)
	private TextView brandsku_num;
	@ViewInject(R.id.brandsku_lin_tishi)
	private LinearLayout brandsku_lin_tishi;
	@ViewInject(R.id.brandsku_lv)
	private ListView brandsku_lv;

	/**
	 * Written by the worker thread before its message is sent, then read on the main thread by the
	 * handler and by item clicks.
	 */
	private PinpaiSKUJson mPinpaiSKUJson;

	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(
				R.layout.brandskuactivity, null);
		setContentView(view);
		ViewUtils.inject(this);
		BaseApp.PublishActivity.add(this);
		BaseApp.AllActivity.add(this);

		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mIntent = getIntent();
		// Requires the Intent to carry extras; name is also used as the title text.
		brandID = mIntent.getExtras().getString("brandID");
		name = mIntent.getExtras().getString("name");

	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager
				.setTitleHintLeftTextAndRight(view, name, Color.WHITE, R.drawable.back);
		TitleManager.getLeft_image().setOnClickListener(this);
	}

	@Override
	public void initView() {
		brandsku_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The list only gets an adapter in the is200 branch, so a clicked position indexes
				// the same array the adapter shows. For example, position 2 forwards the third
				// item's id as typeId, along with its name and brand name.
				Intent mIntent = new Intent(
						GongHuoShangPublishProductThSliding.this,
						GongHuoShangPublishProductThing.class);
				mIntent.putExtra("typeId", mPinpaiSKUJson.getData().getArray()
						.get(position).getId());
				mIntent.putExtra("name", mPinpaiSKUJson.getData().getArray()
						.get(position).getName());
				mIntent.putExtra("Brandname", mPinpaiSKUJson.getData()
						.getArray().get(position).getBrandName());
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		// Created before the fetch starts, so the worker thread has a handler to post to.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					PromptManager.showToast(
							GongHuoShangPublishProductThSliding.this, "网络异常");
					break;
				case 1:
					// Message 1 is only posted for a non-null result. For is200, the hint row
					// shows the array size (for example, 5 items give 5个结果) and the list gets a
					// BrandSKUAdapter. Codes other than the three matched leave the list
					// unchanged.
					if (mPinpaiSKUJson.getCode().equals(BaseApp.code.is200)) {
						brandsku_lin_tishi.setVisibility(View.VISIBLE);
						brandsku_num.setText(mPinpaiSKUJson.getData()
								.getArray().size() + "个结果");
						brandsku_lv.setAdapter(new BrandSKUAdapter(
								mPinpaiSKUJson.getData().getArray(),
								GongHuoShangPublishProductThSliding.this));
					} else if (mPinpaiSKUJson.getCode().equals(
							BaseApp.code.is601)) {
						ExitUtils.tokenHistory(GongHuoShangPublishProductThSliding.this);
					} else if (mPinpaiSKUJson.getCode().equals(
							BaseApp.code.is402)) {
						brandsku_lin_tishi.setVisibility(View.VISIBLE);
						brandsku_num.setText("0个结果");
					}
					break;
				default:
					break;
				}
				// Closes the loading dialog after a network failure and after any result code.
				PromptManager.closeDialog();
			}
		};
		
		PromptManager.createLoadingDialog(this, "加载中...");
		doNetSliding(brandID);

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;

		default:
			break;
		}

	}

	private void doNetSliding(final String brandID) {
		new Thread(new Runnable() {

			public void run() {
				// Blocking call kept off the main thread; the second argument is passed as the
				// fixed string "1".
				mPinpaiSKUJson = mBaseAppEngine.PinpaiSKU(brandID, "1");
				Message message;
				if (mPinpaiSKUJson != null) {
					message = mHandler.obtainMessage(1);
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}
}
