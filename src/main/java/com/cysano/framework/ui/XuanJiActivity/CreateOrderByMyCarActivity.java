/*
 * Builds an order confirmation screen from cart rows stored locally: it loads every row through
 * DBdao, keeps the flagged ones, totals their count and price, and lists them under a header that
 * shows the logged-in user's name, phone and address. The delivery check, the address update and
 * the order request each run on their own thread and report back to mHandler by message code. The
 * handler updates the screen, then closes the loading dialog and re-enables the submit button. The
 * header views are only assigned in setContentLayout, and mHandler is only created in
 * dealLogicAfterInitView, so the set-up methods must run before any click or worker thread uses
 * them.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.BaseAppEngine;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.Adapter.MyCarCreateOrderAdapter;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.gridview.ImageListView;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.loginJson;
import com.cysano.framework.model.searchFreightJson;
import com.cysano.framework.model.searchTransactionCostJson;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.utils.CreateOrderStringToInputStream;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.InputMethodManagerWay;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.StringUtils;
import com.cysano.utils.UIManager;
import com.cysano.utils.analyze;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderByMyCarActivity extends BaseActivity
{
	@ViewInject(R.id.left_text)
	private TextView left_text;
	@ViewInject(R.id.center_text)
	private TextView center_text;
	@ViewInject(R.id.right_text)
	private TextView right_text;
	@ViewInject(R.id.left_image)
	private ImageView left_image;

	@ViewInject(R.id.mycarcreateorder_lv)
	private ImageListView lv;
	/**
	 * These header views are not injected because they live in the inflated list header.
	 * addTopView assigns them.
	 */
	private TextView mycarcreateorder_name;
	private TextView mycarcreateorder_phoneName;
	private TextView mycarcreateorder_aDDress;
	private RadioButton mycarcreateorder_radio1;
	private RadioButton mycarcreateorder_radio2;
	private LinearLayout mycarcreateorder_wuliugongsi;
	private TextView mycarcreateorder_updateAddress;
	private TextView mycarcreateorder_wuliugongsiADDRESS;
	@ViewInject(R.id.mycarcreateorder_submit)
	private Button mycarcreateorder_submit;
	@ViewInject(R.id.mycarcreateorder_total)
	private TextView mycarcreateorder_total;
	@ViewInject(R.id.mycarcreateorder_totalprice)
	private TextView mycarcreateorder_totalprice;

	// 更改客户地址弹出dialog
	private AlertDialog dia;
	/**
	 * These are reassigned every time the address dialog is opened. The handler later reads
	 * address to store the new address.
	 */
	private TextView cancel;
	private TextView ok;
	private EditText address;

	private boolean isCashOnDelivery = false;
	/**
	 * Every cart row returned by dao.select(), whether or not it is flagged.
	 */
	private List<showOneKeyThingArray> mshowOneKeyThingArray;
	/**
	 * Only the flagged rows. They fill the list and are the rows deleted from the database after a
	 * successful order.
	 */
	private List<showOneKeyThingArray> OrdershowOneKeyThingArray;
	private DBdao dao;
	/**
	 * Sum of the parsed needed quantities of the flagged rows. It is shown and passed to the
	 * payment page.
	 */
	private int num;
	// 总价，总件数
	private int numprice;
	private Handler mHandler;
	private OrderAppEngine mOrderAppEngine;
	/**
	 * Parallel lists with one entry per flagged row, in the same order, sent together in the order
	 * request.
	 */
	List<String> splid;
	List<String> sellerID;
	List<String> quantity;
	/**
	 * Written by the order thread and read on the main thread in handler case 3 and in SubMitOk.
	 */
	private CreateOrderBackJson mCreateOrderBackJson;
	private boolean isTokenHistory = false;
	private BaseAppEngine mBaseAppEngine;
	// 判断地址是直接提交还是选择物流
	private String searchIsDeliver = "";
	// 运费searchFreight
	private searchFreightJson msearchFreightJson;
	// 交易费searchTransactionCost
	private searchTransactionCostJson msearchTransactionCostJson;
	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.mycarcreateorder);
		// Injection looks views up in the layout, so it must follow setContentView.
		ViewUtils.inject(this);
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mBaseAppEngine = EngineFactory.getImpl(BaseAppEngine.class);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		OrdershowOneKeyThingArray = new ArrayList<showOneKeyThingArray>();
		splid = new ArrayList<String>();
		sellerID = new ArrayList<String>();
		quantity = new ArrayList<String>();
		dao = new DBdao(this);
		mshowOneKeyThingArray = dao.select();
		// Must run before dealLogicBeforeInitView and initView, because they use the header fields
		// this assigns.
		addTopView();
		// Created once and reused each time the address dialog is opened.
		dia = new AlertDialog.Builder(this).create();
	}

	@Override
	public void dealLogicBeforeInitView()
	{
		left_text.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		left_image.setImageResource(R.drawable.back);
		center_text.setVisibility(View.VISIBLE);
		center_text.setText("下单确认");
		center_text.setTextColor(Color.WHITE);

		// Requires a logged-in state, because the loginJson chain is read with no null checks.
		mycarcreateorder_name.setText(BaseApp.loginJson.getData().getObject().getRealname());
		mycarcreateorder_phoneName.setText(BaseApp.loginJson.getData().getObject().getMobilePhone());
		mycarcreateorder_aDDress.setText(BaseApp.loginJson.getData().getObject().getAddress());
	}

	@Override
	public void initView()
	{
		left_image.setOnClickListener(this);
		mycarcreateorder_submit.setOnClickListener(this);
		mycarcreateorder_radio1.setOnClickListener(this);
		mycarcreateorder_radio2.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView()
	{
		// Call this only once: it resets num and numprice but appends to the lists, so a second
		// call would duplicate every row and order line.
		initAllToCanOrder();
		mycarcreateorder_total.setText("共" + num + "件商品");
		mycarcreateorder_totalprice.setText("￥" + numprice);
		lv.setAdapter(new MyCarCreateOrderAdapter(this, OrdershowOneKeyThingArray));
		// Codes: 0 network error, -1 network error and close, -2 token handling, 2 delivery reply,
		// 3 order reply, 5 and 6 address update result.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
					case 0:
						PromptManager.showToast(CreateOrderByMyCarActivity.this,"网络异常");
						break;
					case -1:
						PromptManager.showToast(CreateOrderByMyCarActivity.this,"网络异常");
						UIManager.FinishNowPager(CreateOrderByMyCarActivity.this);
						break;
					case -2:
						ExitUtils.tokenHistory(CreateOrderByMyCarActivity.this);
						break;
					case 2:
						// Only "1" hides both controls. Any other reply, including "0", shows the
						// address and logistics controls.
						if(searchIsDeliver.equals("1"))
						{
							//直接提交
							mycarcreateorder_updateAddress.setVisibility(View.GONE);
							mycarcreateorder_wuliugongsi.setVisibility(View.GONE); 
						}
						else
						{
							//选择物流
							mycarcreateorder_wuliugongsi.setVisibility(View.VISIBLE); 
							mycarcreateorder_updateAddress.setVisibility(View.VISIBLE);
						}
						break;
					case 3:
						// Code -2 for is601 was already split off by the worker, so every other
						// non-null reply lands here. Only is507 counts as a failure.
						if (BaseApp.code.is507.equals(mCreateOrderBackJson.getCode()))
						{
							PromptManager.showToast(CreateOrderByMyCarActivity.this,"库存不足");
						}
						else
						{
							PromptManager.showToast(CreateOrderByMyCarActivity.this,"下单成功");
							if (BaseApp.message.RefreshCallHandler != null)
							{
								// Asks another screen's handler, if one is registered, to refresh
								// with code 7.
								BaseApp.message.RefreshCallHandler.sendMessage(BaseApp.message.RefreshCallHandler.obtainMessage(7));
							}
							SubMitOk();
						}
						break;
					case 5:
						PromptManager.showToast(CreateOrderByMyCarActivity.this,"修改成功");
						//重新更改本地数据
						loginJson mLoginJson = BaseApp.getIsRemeberLoginState(
								CreateOrderByMyCarActivity.this,
								BaseApp.sureRemeberLoginState, "logined");
						// address still holds the text the user confirmed, because the dialog is
						// only cancelled, not rebuilt, before the update finishes.
						mLoginJson.getData().getObject().setAddress(address.getText().toString() + "");
						BaseApp.loginJson = mLoginJson;
						BaseApp.cacheRemeberLoginState(CreateOrderByMyCarActivity.this,
								BaseApp.sureRemeberLoginState, true, "logined",
								analyze.analyzeToJson(mLoginJson));
						mycarcreateorder_aDDress.setText(address.getText().toString() + "");
						break;
					case 6:
						PromptManager.showToast(CreateOrderByMyCarActivity.this,"修改失败");
						break;
				}
				// Runs for every message code, so a failed or finished request always clears the
				// loading dialog and unlocks submit.
				PromptManager.closeDialog();
				mycarcreateorder_submit.setEnabled(true);
			}
		};
		//开始判断隶属业务员是否为空
		if(BaseApp.loginJson.getData().getObject().getSalesManID().equals(""))
		{
			mycarcreateorder_updateAddress.setVisibility(View.VISIBLE);
			mycarcreateorder_wuliugongsi.setVisibility(View.VISIBLE); 
		}
		else
		{
			PromptManager.createLoadingDialog(CreateOrderByMyCarActivity.this,"加载中...");
			searchIsDeliver(BaseApp.loginJson.getData().getObject().getSalesManID());
		}
	}

	@Override
	public void onClickEvent(View view)
	{
		switch (view.getId())
		{
			case R.id.left_image:
				UIManager.FinishNowPager(CreateOrderByMyCarActivity.this);
				break;
			case R.id.mycarcreateorder_updateAddress:
				// A fresh dialog view is inflated on each open, so the EditText starts from the
				// address shown now.
				LinearLayout mView = (LinearLayout) LayoutInflater.from(
						CreateOrderByMyCarActivity.this).inflate(
						R.layout.createorderupdateaddressalert,null);
				cancel = (TextView) mView
						.findViewById(R.id.createorderupdatealert_cancel);
				ok = (TextView) mView.findViewById(R.id.createorderupdatealert_ok);
				address = (EditText) mView
						.findViewById(R.id.createorderupdatealert_address);
				address.setText(mycarcreateorder_aDDress.getText().toString() + "");
				cancel.setOnClickListener(this);
				ok.setOnClickListener(this);
				// 点击其他地方不消失
				dia.setCanceledOnTouchOutside(false);
				// The dialog is shown before its window content is replaced, so the custom view
				// takes the place of the default AlertDialog content.
				dia.show();
				dia.getWindow().setContentView(mView);
				// Clearing this flag lets the soft keyboard open for the EditText inside the
				// dialog.
				dia.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				break;
			case R.id.createorderupdatealert_cancel:
				InputMethodManagerWay
						.onClickhintInputSoftAlways(CreateOrderByMyCarActivity.this);
				dia.cancel();
				break;
			case R.id.createorderupdatealert_ok:
				// An empty address is refused here and never sent to the server.
				if (!StringUtils.isNullOrEmpty(address.getText().toString()))
				{
					dia.cancel();
					InputMethodManagerWay
							.onClickhintInputSoftAlways(CreateOrderByMyCarActivity.this);
					PromptManager.createLoadingDialog(
							CreateOrderByMyCarActivity.this, "修改中...");
					updateAddress(address.getText().toString());
				}
				else
				{
					PromptManager.showToast(CreateOrderByMyCarActivity.this,"地址不能为空");
				}
				break;
			case R.id.mycarcreateorder_submit:
				if (!isTokenHistory)
				{
					//开始判断隶属业务员是否为空
					if(BaseApp.loginJson.getData().getObject().getSalesManID().equals(""))
					{
						//隶属业务员为空直接进行物流判断
						if(mycarcreateorder_wuliugongsiADDRESS.getText().toString().equals("请选择"))
						{
							PromptManager.showToast(CreateOrderByMyCarActivity.this,"请选择物流信息");
						}
						else
						{
							// Disabled until the handler runs, which blocks a second submit while
							// the request is in flight.
							mycarcreateorder_submit.setEnabled(false);
							PromptManager.createLoadingDialog(CreateOrderByMyCarActivity.this,"提交中...");
							doCreateOrder(mycarcreateorder_wuliugongsiADDRESS.getText().toString());
						}
					}
					else
					{
						// "0" makes a logistics choice required. Any other value, including the
						// initial "", submits with an empty address.
						if(searchIsDeliver.equals("0"))
						{
							//选择物流
							if(mycarcreateorder_wuliugongsiADDRESS.getText().toString().equals("请选择"))
							{
								PromptManager.showToast(CreateOrderByMyCarActivity.this,"请选择物流信息");
							}
							else
							{
								mycarcreateorder_submit.setEnabled(false);
								PromptManager.createLoadingDialog(CreateOrderByMyCarActivity.this,"提交中...");
								doCreateOrder(mycarcreateorder_wuliugongsiADDRESS.getText().toString());
							}
						}
						else
						{
							//直接提交
							mycarcreateorder_submit.setEnabled(false);
							PromptManager.createLoadingDialog(CreateOrderByMyCarActivity.this,"提交中...");
							doCreateOrder("");
						}
					}
				}
				else
				{
					ExitUtils.tokenHistory(CreateOrderByMyCarActivity.this);
				}
				break;
			case R.id.mycarcreateorder_radio1:
				mycarcreateorder_radio1.setChecked(true);
				mycarcreateorder_radio2.setChecked(false);
				mycarcreateorder_radio1.setTextColor(Color
						.parseColor("#f33446"));
				mycarcreateorder_radio2.setTextColor(Color
						.parseColor("#666666"));
				// radio1 gives payType 1 and only closes this page after the order. radio2 gives
				// payType 2 and opens the payment page. The flag starts false, so the default is
				// payType 2.
				isCashOnDelivery = true;
				break;
			case R.id.mycarcreateorder_radio2:
				mycarcreateorder_radio2.setChecked(true);
				mycarcreateorder_radio1.setChecked(false);
				mycarcreateorder_radio2.setTextColor(Color
						.parseColor("#f33446"));
				mycarcreateorder_radio1.setTextColor(Color
						.parseColor("#666666"));
				isCashOnDelivery = false;
				break;
			case R.id.mycarcreateorder_wuliugongsi:
				//用户选择物流信息
				Intent mIntent = new Intent(CreateOrderByMyCarActivity.this,CreateOrderByMyCarActivitySelectlogisticsPager.class);
				// The request code 1 must match the check in onActivityResult.
				startActivityForResult(mIntent, 1);
				overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
				break;
		}
	}

	/**
	 * For payType 2 it passes the single order reply to the payment page. For either payType it
	 * removes the ordered rows from the local cart and closes this page, so going back does not
	 * return to a submitted order.
	 */
	private void SubMitOk()
	{
		// 提交成功之后从数据库中删除
		for (int i = 0; i < OrdershowOneKeyThingArray.size(); i++)
		{
			// Each ordered row is removed by its id, so the cart keeps only the unflagged rows.
			new DBdao(CreateOrderByMyCarActivity.this)
					.deleteById(OrdershowOneKeyThingArray.get(i).getId());
		}
		if (!isCashOnDelivery)
		{
			// 跳转到批量处理支付界面
			Intent mIntent = new Intent(CreateOrderByMyCarActivity.this,
					PayOnLineTimerActivity.class);
			// PayOrderArray holds a list, so the single order reply is wrapped in a one-element
			// list.
			PayOrderArray mPayOrderArray = new PayOrderArray();
			List<CreateOrderBackJson> list = new ArrayList<CreateOrderBackJson>();
			list.add(mCreateOrderBackJson);
			mPayOrderArray.setJson(list);
			mIntent.putExtra("mPayOrderArray", mPayOrderArray);
			mIntent.putExtra("num", num);
			mIntent.putExtra("numprice", numprice);
			startActivity(mIntent);
			finish();
			overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
		}
		else
		{
			// 货到付款：关闭本页
			UIManager.FinishNowPager(CreateOrderByMyCarActivity.this);
		}
	}

	private void initAllToCanOrder()
	{
		num = 0;
		numprice = 0;
		// 汇总已选中的商品
		for (int i = 0; i < mshowOneKeyThingArray.size(); i++)
		{
			// Only rows with the flag set are ordered. If no row is flagged, the totals stay 0 and
			// the order lists stay empty.
			if (mshowOneKeyThingArray.get(i).isFlag())
			{
				OrdershowOneKeyThingArray.add(mshowOneKeyThingArray.get(i));
				num += StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray
						.get(i).getNeednum());
				// Price is summed as unit price times quantity. For example, rows (30, 2) and (15,
				// 1) give num 3 and numprice 75.
				numprice += StringConvertUtil.parseStringToInteger(
						mshowOneKeyThingArray.get(i).getUnitPrice())
						* StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i)
								.getNeednum());
				// Adds to splid, sellerID and quantity in the same step, keeping the three lists
				// index-aligned.
				splid.add(mshowOneKeyThingArray.get(i).getId());
				sellerID.add(mshowOneKeyThingArray.get(i).getSellerID());
				quantity.add(mshowOneKeyThingArray.get(i).getNeednum());
			}
		}
	}

	// 下单
	private void doCreateOrder(final String address)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// 1 is cash on delivery, 2 is online payment. This value also decides which branch
				// SubMitOk takes.
				int payType = 1;
				if (isCashOnDelivery)
				{
					payType = 1;
				}
				else
				{
					payType = 2;
				}
				// An empty address means direct submit. Otherwise it is the text of the logistics
				// label.
				mCreateOrderBackJson = mOrderAppEngine.CreateOrder(
						CreateOrderStringToInputStream.Way(BaseApp.userId, "", "0", "0",
								payType + "", address, splid, sellerID, quantity));
				Message message;
				if (mCreateOrderBackJson != null)
				{
					// is601 is routed to token handling. Any other reply code is left for handler
					// case 3 to judge.
					if (mCreateOrderBackJson.getCode().equals(
							BaseApp.code.is601))
					{
						message = mHandler.obtainMessage(-2);
					}
					else
					{
						message = mHandler.obtainMessage(3);
					}
				}
				else
				{
					// A null reply is treated as a network error, and the page stays open.
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The same page name is used in onPause, so each start is matched by an end.
		MobclickAgent.onPageStart("CreateOrderByMyCarActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("CreateOrderByMyCarActivity");
		MobclickAgent.onPause(this);
	}

	private void addTopView()
	{
		View mView = LayoutInflater.from(this).inflate(
				R.layout.mycarcreateordertop, null);
		// The header must be added before lv.setAdapter in dealLogicAfterInitView.
		lv.addHeaderView(mView);
		mycarcreateorder_name = (TextView) mView
				.findViewById(R.id.mycarcreateorder_name);
		mycarcreateorder_phoneName = (TextView) mView
				.findViewById(R.id.mycarcreateorder_phoneName);
		mycarcreateorder_aDDress = (TextView) mView
				.findViewById(R.id.mycarcreateorder_aDDress);
		mycarcreateorder_radio1 = (RadioButton) mView
				.findViewById(R.id.mycarcreateorder_radio1);
		mycarcreateorder_radio2 = (RadioButton) mView
				.findViewById(R.id.mycarcreateorder_radio2);
		mycarcreateorder_wuliugongsi = (LinearLayout) mView
				.findViewById(R.id.mycarcreateorder_wuliugongsi);
		mycarcreateorder_updateAddress = (TextView) mView
				.findViewById(R.id.mycarcreateorder_updateAddress);
		mycarcreateorder_wuliugongsiADDRESS = (TextView) mView
				.findViewById(R.id.mycarcreateorder_wuliugongsiADDRESS);
		mycarcreateorder_wuliugongsi.setOnClickListener(this);
		mycarcreateorder_updateAddress.setOnClickListener(this);
	}

	private void updateAddress(final String address)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// is601 goes to token handling, is200 to success, and any other code to the
				// failure message.
				String code = mBaseAppEngine.updateAddress(BaseApp.userId, address);
				Message message;
				if (code.equals(BaseApp.code.is601))
				{
					message = mHandler.obtainMessage(-2);
				}
				else if (code.equals(BaseApp.code.is200))
				{
					message = mHandler.obtainMessage(5);
				}
				else
				{
					message = mHandler.obtainMessage(6);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 物流选择页面返回的地址
		if (resultCode == 2 && requestCode == 1)
		{
			mycarcreateorder_wuliugongsiADDRESS.setText(data
					.getStringExtra("address"));
		}
	}
	
	// 是否需要选择物流
	private void searchIsDeliver(final String salesmanID)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The reply is stored in the shared field, which handler case 2 and the submit
				// click then read.
				searchIsDeliver = mOrderAppEngine.searchIsDeliver(salesmanID);
				Message message;
				// Null means the query failed, and code -1 closes this page.
				if (searchIsDeliver == null)
				{
					message = mHandler.obtainMessage(-1);
				}
				else if (!searchIsDeliver.equals(BaseApp.code.is601))
				{
					message = mHandler.obtainMessage(2);
				}
				else
				{
					message = mHandler.obtainMessage(-2);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}
}
