/*
 * Loads the phone offers for the typeId passed in, drops those that cannot be bought, and lists
 * the rest with a count. doNet runs the request on a worker thread, filters the reply there, and
 * posts it to mhandler. On the main thread the handler stores the reply, fills the count and the
 * adapter, and closes the loading dialog opened in initHandler. Tapping a row sends the reply and
 * the row position to SelectPhoneDetailActivity. It also puts mhandler in
 * BaseApp.message.RefreshCallHandler, where a message with what 7 makes this page request again,
 * and onDestroy takes it back out.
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
import com.cysano.framework.Adapter.OneThingAdapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.framework.model.showOneKeyThingJson;
import com.cysano.utils.PromptManager;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectPhoneResultActivity extends BaseActivity {
	private View view;
	private StringBuffer mTishi = null;// 提示文字

	@ViewInject(R.id.xuanjijieguo_lv)
	private ListView lv;

	private Handler mhandler;
	private BaseAppEngine mBaseAppEngine;
	private showOneKeyThingJson mshowOneKeyThingJson;
	private Intent mIntent;

	@ViewInject(R.id.xuanjijieguo_lin_tishinum)
	private LinearLayout xuanjijieguo_lin_tishinum;
	@ViewInject(R.id.xuanjijieguo_text)
	private TextView xuanjijieguo_text;

	/**
	 * Both come from the extras: typeId is the key sent to showOneKeyThing, and name becomes the
	 * page title.
	 */
	private String typeId;
	private String name;

	@Override
	public void setContentLayout() {

		view = LayoutInflater.from(this).inflate(R.layout.selectphoneresult, null);
		setContentView(view);
		ViewUtils.inject(this);
		// 将此Activity放入管理类
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);

		// Engine used from the worker thread in doNet; it is created here, so it exists before
		// dealLogicAfterInitView starts the first request.
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);

		mIntent = getIntent();
		// 获取上个Activity的ID 由上个Activity传递下来
		typeId = mIntent.getExtras().getString("typeId");
		name = mIntent.getExtras().getString("name");

	}

	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, name, Color.WHITE,
				R.drawable.back);
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		initListener();
		initHandler();
	}

	private void initHandler() {
		// what 7 repeats the request, 0 means the request returned null and shows a count of 0
		// with no rows, and 1 shows the filtered list carried in msg.obj. The loading dialog is
		// closed after any message.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 7:
					doNet();
					break;
				case 0:
					xuanjijieguo_lin_tishinum.setVisibility(View.VISIBLE);
					xuanjijieguo_text.setText(0 + "");
					lv.setAdapter(null);
					break;
				case 1:
					// The list is taken here on the main thread, together with the adapter, so a
					// tap always reads the list that is shown.
					mshowOneKeyThingJson = (showOneKeyThingJson) msg.obj;
					xuanjijieguo_lin_tishinum.setVisibility(View.VISIBLE);
					xuanjijieguo_text.setText(mshowOneKeyThingJson.getData()
							.getArray().size() + "");
					OneThingAdapter mOneThingAdapter = new OneThingAdapter(
							mshowOneKeyThingJson.getData().getArray(),
							SelectPhoneResultActivity.this);
					lv.setAdapter(mOneThingAdapter);
					break;
				default:
					break;
				}
				PromptManager.closeDialog();
			}
		};
		// 开启加载动画
		PromptManager.createLoadingDialog(this,"加载中...");
		doNet();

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

	private void initListener() {
		TitleManager.getLeft_image().setOnClickListener(this);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The incoming intent is reused, so typeId and name travel along with the new
				// extras. The position matches the detail page's index because the adapter was
				// built from the same filtered array that is sent as "detailInfo".
				BaseApp.message.RefreshCallHandler = mhandler;
				mIntent.setClass(SelectPhoneResultActivity.this,
						SelectPhoneDetailActivity.class);
				mIntent.putExtra("detail", position + "");
				mIntent.putExtra("detailInfo", mshowOneKeyThingJson);
				startActivity(mIntent);
				overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});
	}

	// 子线程联网请求 showOneKeyThing方法
	private void doNet() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message;
				// A local reply, filtered here and handed to the handler in the message; the
				// field the taps read is only set on the main thread.
				showOneKeyThingJson mshowOneKeyThingJson = mBaseAppEngine
						.showOneKeyThing(typeId);
				if (mshowOneKeyThingJson != null) {
					// The message holds a reference to the reply object, and the array is replaced
					// in it before sendMessage. So the handler receives only the filtered list.
					message = mhandler.obtainMessage(1, mshowOneKeyThingJson);
					List<showOneKeyThingArray> array = new ArrayList<showOneKeyThingArray>();
					// 去除库存为0的手机和下架手机
					for (int i = 0; i < mshowOneKeyThingJson.getData()
							.getArray().size(); i++) {
						// Keeps entries whose stock text is not "0" and whose validity is not
						// SIAJIA. For example, entries with stock "0", "5" and "2", where the "2"
						// entry is SIAJIA, leave only the "5" entry, and the count shows 1.
						if (!mshowOneKeyThingJson.getData().getArray()
								.get(i).getStoreAmount().equals("0")&&!mshowOneKeyThingJson.getData().getArray()
								.get(i).getIsValid().equals(BaseApp.IsValid.SIAJIA)) {
							array.add(mshowOneKeyThingJson.getData().getArray()
									.get(i));
						}
					}
					mshowOneKeyThingJson.getData().setArray(array);
				} else {
					message = mhandler.obtainMessage(0);
				}
				mhandler.sendMessage(message);
			}
		}).start();
	}

	/*-----------------以下是Activity生命周期----------------*/
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SelectPhoneResultActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectPhoneResultActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// A closed page no longer takes reload requests, and BaseApp no longer holds it.
		if (BaseApp.message.RefreshCallHandler == mhandler) {
			BaseApp.message.RefreshCallHandler = null;
		}
		super.onDestroy();
	}

}
