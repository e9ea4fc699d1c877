/*
 * Shows the SKU list for one brand, taking the brand ID and the title text from the launching
 * Intent. The data is loaded on a background thread, and the result is passed back to the UI
 * thread through a Handler as message 1 (got a response) or 0 (null result). The Handler then
 * fills the list, shows the result count, or handles the response code. The response object is
 * shared between the worker thread, the Handler and the row click listener, and tapping a row
 * opens SelectPhoneResultActivity for that item.
 */
package com.cysano.framework.ui.XuanJiActivity;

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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BrandSKUActivity extends BaseActivity{

	private View view;
	private BaseAppEngine mBaseAppEngine;
	@ViewInject(R.id.brandsku_lv)
	private ListView brandsku_lv;
	@ViewInject(R.id.brandsku_num)
	private TextView brandsku_num;
	private Intent mIntent;
	private String brandID,name;
	@ViewInject(R.id.brandsku_lin_tishi)
	private LinearLayout brandsku_lin_tishi;
	private Handler mHandler;
	/**
	 * Written by the worker thread in doNetSliding and read by the Handler and the click listener.
	 * It stays null until a fetch returns, and it is null when the engine returns nothing.
	 */
	private PinpaiSKUJson mPinpaiSKUJson;
	@Override
	public void setContentLayout() {
		view = LayoutInflater.from(this).inflate(R.layout.brandskuactivity, null);
		setContentView(view);
		ViewUtils.inject(this);
		
		// 添加Activity到容器中
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mIntent = getIntent();
		// Both values come from the launching Intent's extras. getString yields null for a missing
		// key.
		brandID = mIntent.getExtras().getString("brandID");
		name = mIntent.getExtras().getString("name");
	}
	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, name, Color.WHITE, R.drawable.back);
	}
	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		brandsku_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(BrandSKUActivity.this,SelectPhoneResultActivity.class);
				// The list only has rows after the 200 branch sets the adapter with this same
				// array, so the row position is also the index into the array.
				mIntent.putExtra("typeId", mPinpaiSKUJson.getData().getArray().get(position).getId());
				mIntent.putExtra("name", mPinpaiSKUJson.getData().getArray().get(position).getName());
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			}
		});
	}
	
	@Override
	public void dealLogicAfterInitView() {
		// This must be created before doNetSliding runs below, because the worker thread posts its
		// result to mHandler.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:// 获取到数据
					// Only codes 200, 601 and 402 are handled. For any other code the list stays
					// empty and the hint stays hidden.
					if (mPinpaiSKUJson.getCode().equals(BaseApp.code.is200)) {// 成功
						brandsku_lin_tishi.setVisibility(View.VISIBLE);// 显示提示
						brandsku_num.setText(mPinpaiSKUJson.getData().getArray().size()+"个结果");
						brandsku_lv.setAdapter(new BrandSKUAdapter(mPinpaiSKUJson.getData().getArray(), BrandSKUActivity.this));
					} else if (mPinpaiSKUJson.getCode().equals(BaseApp.code.is601)) {
						ExitUtils.tokenHistory(BrandSKUActivity.this);
					} else if(mPinpaiSKUJson.getCode().equals(BaseApp.code.is402)){
						brandsku_lin_tishi.setVisibility(View.VISIBLE);// 显示提示
						brandsku_num.setText("0个结果");
					}
					break;
				case 0:
					PromptManager.showToast(BrandSKUActivity.this, "网络异常");
					break;
				}
				// Runs after either message, so the loading dialog opened below is always
				// dismissed.
				PromptManager.closeDialog();
			}
		};

		PromptManager.createLoadingDialog(BrandSKUActivity.this, "加载中...");
		doNetSliding(brandID);
	}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:// 关闭
			finish();
			overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
			break;
		}
	}
	/**
	 * 获取数据
	 */
	private void doNetSliding(final String brandID) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The result is assigned to the field before the message is sent, so the Handler
				// reads the new value.
				mPinpaiSKUJson = mBaseAppEngine.PinpaiSKU(brandID,"0");
				Message msg ;
				if(mPinpaiSKUJson!=null){
					msg = mHandler.obtainMessage(1);
				}else{
					msg = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}
}
