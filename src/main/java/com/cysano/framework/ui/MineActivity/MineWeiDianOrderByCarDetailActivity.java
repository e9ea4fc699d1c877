/*
 * Shows the details of one order handed in through the launching Intent and lets the user cancel
 * it, go on to payment, confirm receipt of the goods or confirm a refund, depending on the order's
 * state. Each time the screen resumes it builds a fresh Handler, shows a loading dialog and starts
 * a worker thread that asks OrderAppEngine for the order. The thread stores the result in a field
 * and posts a message code that tells the Handler which field to read. The cancel, receipt and
 * refund actions share one AlertDialog for confirmation, run their engine call on a new thread and
 * post codes 2, 3 or 4. A success code re-runs the order query so the visible buttons follow the
 * new state. Buttons and sections are chosen from the status, payment type and operate status
 * strings of the query result, and from whether the logged-in account carries a salesman ID.
 */
package com.cysano.framework.ui.MineActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.Adapter.OrderFragment1SubAdapter;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.gridview.ImageListView;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchOrderJson;
import com.cysano.framework.ui.XuanJiActivity.PayOnLineSelectBankAndPayFirst;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.LogUtil;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringUtils;
import com.cysano.utils.TitleManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class MineWeiDianOrderByCarDetailActivity extends BaseActivity{
	
	/**
	 * Root of the inflated layout; TitleManager receives it to find the title bar.
	 */
	private View view;
	/**
	 * These fields are filled by xUtils ViewUtils.inject from the matching layout ids, so they
	 * stay null until setContentLayout has run the injection.
	 */
	@ViewInject(R.id.mineweidianhuoorderdetail_wuluinfo)
	private LinearLayout mineweidianhuoorderdetail_wuluinfo;
	@ViewInject(R.id.mineweidianhuoorderdetail_logisticsRemarks_lin)
	private LinearLayout mineweidianhuoorderdetail_logisticsRemarks_lin;
	@ViewInject(R.id.mineweidianhuoorderdetail_logisticsRemarks)
	private TextView mineweidianhuoorderdetail_logisticsRemarks;
	@ViewInject(R.id.mineweidianhuoorderdetail_orderNO)
	private TextView mineweidianhuoorderdetail_orderNO;
	@ViewInject(R.id.mineweidianhuoorderdetail_paymentType)
	private TextView mineweidianhuoorderdetail_paymentType;
	@ViewInject(R.id.mineweidianhuoorderdetail_wanchengstaues)
	private TextView mineweidianhuoorderdetail_wanchengstaues;
	@ViewInject(R.id.mineweidianhuoorderdetail_quantity)
	private TextView mineweidianhuoorderdetail_quantity;
	@ViewInject(R.id.mineweidianhuoorderdetail_totalPrice)
	private TextView mineweidianhuoorderdetail_totalPrice;
	@ViewInject(R.id.mineweidianhuoorderdetail_logisticsName)
	private TextView mineweidianhuoorderdetail_logisticsName;
	@ViewInject(R.id.mineweidianhuoorderdetail_logisticsNO)
	private TextView mineweidianhuoorderdetail_logisticsNO;
	@ViewInject(R.id.mineweidianhuoorderdetail_salesMan)
	private TextView mineweidianhuoorderdetail_salesMan;
	@ViewInject(R.id.mineweidianhuoorderdetail_createTime)
	private TextView mineweidianhuoorderdetail_createTime;
	@ViewInject(R.id.mineweidianhuoorderdetail_goPay)
	private TextView mineweidianhuoorderdetail_goPay;
	@ViewInject(R.id.mineweidianhuoorderdetail_cancel)
	private TextView mineweidianhuoorderdetail_cancel;
	@ViewInject(R.id.mineweidianhuoorderdetail_finishTime)
	private TextView mineweidianhuoorderdetail_finishTime;
	@ViewInject(R.id.mineweidianhuoorderdetail_freight)
	private TextView mineweidianhuoorderdetail_freight;
	/**
	 * Product list of the order; its adapter is replaced on every successful query.
	 */
	@ViewInject(R.id.mineweidianhuoorderdetail_lv)
	private ImageListView lv;
	@ViewInject(R.id.mineweidianhuoorderdetail_cancelAndPay)
	private RelativeLayout mineweidianhuoorderdetail_cancelAndPay;
	@ViewInject(R.id.mineweidianhuoorderdetail_getGoodOk)
	private TextView mineweidianhuoorderdetail_getGoodOk;
	@ViewInject(R.id.mineweijinhuoorderdetails_consigneeName)
	private TextView mineweijinhuoorderdetails_consigneeName;
	@ViewInject(R.id.mineweijinhuoorderdetails_consigneeAddress)
	private TextView mineweijinhuoorderdetails_consigneeAddress;
	@ViewInject(R.id.mineweijinhuoorderdetails_consigneePhone)
	private TextView mineweijinhuoorderdetails_consigneePhone;
	@ViewInject(R.id.mineweidianhuoorderdetail_cancel_pay)
	private TextView mineweidianhuoorderdetail_cancel_pay;
	
	private OrderAppEngine mOrderAppEngine;
	private Intent mIntent;
	/**
	 * Order passed in by the caller under the "mPayOrderArray" extra; every engine call here uses
	 * only the first entry's order number.
	 */
	private PayOrderArray mPayOrderArray;
	/**
	 * Recreated in every onResume; the worker threads read this field at the moment they post, so
	 * they reach the most recent Handler.
	 */
	private Handler mHandler;
	/**
	 * Results written by the worker threads and read on the main thread by the Handler:
	 * msearchOrderJson for message 1, code_2 for message 2, isgetGoodOk for message 3 and
	 * iscancel_pay for message 4.
	 */
	private searchOrderJson msearchOrderJson;
	private String code_2,iscancel_pay;
	private  boolean flag;
	/**
	 * Single dialog shared by the cancel, confirm-receipt and refund prompts; each prompt puts its
	 * own view into the window before the user sees it.
	 */
	private AlertDialog dia;
	
	
	private String isgetGoodOk;
	
	
	/**
	 * Inflates and injects the views, adds this screen to BaseApp's activity lists and reads the
	 * order from the Intent; getExtras() is null for an Intent without extras, so the screen must
	 * be started with the mPayOrderArray extra set.
	 */
	@Override
	public void setContentLayout() {
		view=LayoutInflater.from(this).inflate(R.layout.mineweijinhuoorderdetailactivity,null);
		setContentView(view);
		ViewUtils.inject(this);
		BaseApp.MyCarActivity.add(this);
		BaseApp.AllActivity.add(this);
		mOrderAppEngine=EngineFactory.getImpl(OrderAppEngine.class);
		mIntent=getIntent();
		mPayOrderArray=(PayOrderArray) mIntent.getExtras().getSerializable("mPayOrderArray");
		// Created once and reused by every prompt; create() does not show it.
		dia=new AlertDialog.Builder(this).create();
		
	}

	/**
	 * Sets the title and the back drawable on the left; initView attaches the back handler to that
	 * left image.
	 */
	@Override
	public void dealLogicBeforeInitView() {
		TitleManager.setTitleHintLeftTextAndRight(view, "订单详情", Color.WHITE, R.drawable.back);
	}

	/**
	 * Registers this activity as the listener for the back image and the four action buttons; the
	 * switch in onClickEvent matches these same ids.
	 */
	@Override
	public void initView() {
		TitleManager.getLeft_image().setOnClickListener(this);
		mineweidianhuoorderdetail_cancel.setOnClickListener(this);
		mineweidianhuoorderdetail_goPay.setOnClickListener(this);
		mineweidianhuoorderdetail_cancel_pay.setOnClickListener(this);
		mineweidianhuoorderdetail_getGoodOk.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		
		
	}

	/**
	 * Back finishes with an exit animation, cancel and refund open confirmation prompts, pay opens
	 * the payment screen, and confirm-receipt builds its prompt inline with the same layout the
	 * other two prompts use.
	 */
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
			break;
		case R.id.mineweidianhuoorderdetail_cancel:
			showCancal();
			break;
		case R.id.mineweidianhuoorderdetail_goPay:
			//待付款---去付款
			goPay();
			break;
		case R.id.mineweidianhuoorderdetail_cancel_pay:
			//点击退款
			docancel_payWay();
			break;
		case R.id.mineweidianhuoorderdetail_getGoodOk:
			//确认收货
			LinearLayout mView2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.deleteproductbycar, null);
			TextView cancel2=(TextView) mView2.findViewById(R.id.delete_alert_exit_cancel);
			TextView ok2=(TextView) mView2.findViewById(R.id.delete_alert_exit_ok);
			TextView deletetext=(TextView) mView2.findViewById(R.id.delete_text);
			deletetext.setText("请确认是否已收到货物");
			cancel2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dia.cancel();
				}
			});
			ok2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dia.cancel();
					PromptManager.createLoadingDialog(MineWeiDianOrderByCarDetailActivity.this, "确认收货中...");
					dogetGoodOk();
				}
			});
			// Touches outside are ignored, so the prompt closes only through one of its two
			// buttons.
			dia.setCanceledOnTouchOutside(false);
			dia.show();
			// The custom view goes in after show(), since the AlertDialog installs its own content
			// when it is first shown.
			dia.getWindow().setContentView(mView2);
			break;
		}
	}
	
	/**
	 * Posts 1 when the engine returned an object and 0 when it returned null; the response code
	 * inside the object is checked later on the main thread.
	 */
	private void doNet(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every server call on this screen uses the order number of the first entry in the
				// passed PayOrderArray, read as a CreateOrderBackJson; an empty array or
				// another element type throws here on the worker thread.
				msearchOrderJson=mOrderAppEngine.searchOrder(mPayOrderArray.getJson().get(0).getData().getOrderNO());
				Message ms;
				if (msearchOrderJson!=null) {
					ms=mHandler.obtainMessage(1);
				}else {
					ms=mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(ms);
			}
		}).start();
	}
	
	/**
	 * Cancels the order and then re-reads the user's order counts into
	 * BaseApp.msearchOrderCountJson before posting message 2, so the counts are refreshed whatever
	 * the cancel outcome; a null code_2 is shown as a network error.
	 */
	private void doCancel(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				code_2=mOrderAppEngine.cancelOrder(mPayOrderArray.getJson().get(0).getData().getOrderNO(), BaseApp.userId);
				BaseApp.msearchOrderCountJson=mOrderAppEngine.searchOrderCount(BaseApp.userId);
				Message ms2=mHandler.obtainMessage(2);
				mHandler.sendMessage(ms2);
			}
		}).start();
	}
	
	/**
	 * Same prompt pattern as confirm receipt; confirming starts doCancel, whose answer comes back
	 * as message 2.
	 */
	private void showCancal(){
		LinearLayout mView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.deleteproductbycar, null);
		TextView cancel=(TextView) mView.findViewById(R.id.delete_alert_exit_cancel);
		TextView ok=(TextView) mView.findViewById(R.id.delete_alert_exit_ok);
		TextView deletetext=(TextView) mView.findViewById(R.id.delete_text);
		deletetext.setText("确认要取消订单吗");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.cancel();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.cancel();
				PromptManager.createLoadingDialog(MineWeiDianOrderByCarDetailActivity.this, "取消中...");
				doCancel();
			}
		});
		dia.setCanceledOnTouchOutside(false);
		dia.show();
		dia.getWindow().setContentView(mView);
	}
	
	/**
	 * Reuses the Intent this screen was started with, so the payment screen receives the same
	 * extras, including mPayOrderArray.
	 */
	private void goPay(){
		mIntent.setClass(MineWeiDianOrderByCarDetailActivity.this, PayOnLineSelectBankAndPayFirst.class);
		startActivity(mIntent);
		overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}
	
	/**
	 * Logs the order number and user id, then posts message 3 with the confirmTake result held in
	 * isgetGoodOk.
	 */
	private void dogetGoodOk(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.log("orderNO==="+mPayOrderArray.getJson().get(0).getData().getOrderNO()+"        userId==="+BaseApp.userId);
				isgetGoodOk=mOrderAppEngine.confirmTake(mPayOrderArray.getJson().get(0).getData().getOrderNO(), BaseApp.userId);
				Message ms4=mHandler.obtainMessage(3);
				mHandler.sendMessage(ms4);
			}
		}).start();
	}
	
	/**
	 * Posts message 4 with the confirmRefund result held in iscancel_pay.
	 */
	private void docancel_pay(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				iscancel_pay=mOrderAppEngine.confirmRefund(mPayOrderArray.getJson().get(0).getData().getOrderNO(), BaseApp.userId);
				Message ms5=mHandler.obtainMessage(4);
				mHandler.sendMessage(ms5);
			}
		}).start();
	}
	
	/**
	 * Confirmation before docancel_pay; the refund button that opens it is visible only while the
	 * order status is "13".
	 */
	private void docancel_payWay(){
		LinearLayout mView2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.deleteproductbycar, null);
		TextView cancel2=(TextView) mView2.findViewById(R.id.delete_alert_exit_cancel);
		TextView ok2=(TextView) mView2.findViewById(R.id.delete_alert_exit_ok);
		TextView deletetext=(TextView) mView2.findViewById(R.id.delete_text);
		deletetext.setText("请确认退款已经到账");
		cancel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.cancel();
			}
		});
		ok2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.cancel();
				PromptManager.createLoadingDialog(MineWeiDianOrderByCarDetailActivity.this, "退款确认中...");
				docancel_pay();
			}
		});
		dia.setCanceledOnTouchOutside(false);
		dia.show();
		dia.getWindow().setContentView(mView2);
	}
	
	/**
	 * Rebuilding the Handler here also reloads the order, so returning from the payment screen
	 * shows the updated state; page tracking starts here and ends in onPause under the same page
	 * name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initHandler();
		MobclickAgent.onPageStart("MineWeiDianOrderByCarDetailActivity");
		MobclickAgent.onResume(this);
	}
	
	private void initHandler() {
		// Message codes: 0 query got no reply, 1 query result, 2 cancel result, 3 receipt result,
		// 4 refund result.
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "网络异常");
					break;
				case 1:
					// Only code is200 fills the screen; is402, is500 and is503 each give a toast,
					// and any other code leaves the views as they were.
					if (msearchOrderJson.getCode().equals(BaseApp.code.is402)) {
						PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "未查询到数据");
					}else if(msearchOrderJson.getCode().equals(BaseApp.code.is500)){
						PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "服务器异常");
					}else if(msearchOrderJson.getCode().equals(BaseApp.code.is503)){
						PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "参数错误");
					}else if(msearchOrderJson.getCode().equals(BaseApp.code.is200)){
						mineweidianhuoorderdetail_orderNO.setText("订单号："+msearchOrderJson.getData().getOrderNO());
						
						// Only "1" gets the first label; every other payment type value falls to
						// the second.
						if (msearchOrderJson.getData().getPaymentType().equals("1")) {
							//货到付款
							mineweidianhuoorderdetail_paymentType.setText("货到付款");
						}else {
							//银行汇款或在线转账
							mineweidianhuoorderdetail_paymentType.setText("银行汇款或在线转账");
						}
						// Visibility is set in both branches because the same views are filled
						// again when an action refreshes the order.
						if (msearchOrderJson.getData().getStatus().equals("1")) {
							//待付款--去付款
							mineweidianhuoorderdetail_goPay.setVisibility(View.VISIBLE);
						}else {
							mineweidianhuoorderdetail_goPay.setVisibility(View.GONE);
						}
						
						// The confirm-receipt button appears for statuses "4" and "5".
						if (msearchOrderJson.getData().getStatus().equals("4") || msearchOrderJson.getData().getStatus().equals("5")) {
							mineweidianhuoorderdetail_getGoodOk.setVisibility(View.VISIBLE);
						}else {
							mineweidianhuoorderdetail_getGoodOk.setVisibility(View.GONE);
						}
						
						
						//退款中
						if (msearchOrderJson.getData().getStatus().equals("13")) {
							mineweidianhuoorderdetail_cancel_pay.setVisibility(View.VISIBLE);
						}else {
							mineweidianhuoorderdetail_cancel_pay.setVisibility(View.GONE);
						}
						
						
						// For payment type "1" the operate status ("1" or "2") decides cancelling,
						// whatever the order status; otherwise status "1" does. Example: type "2",
						// status "4" gives pay hidden, receipt shown, refund hidden, cancel hidden
						// and logistics shown.
						if (msearchOrderJson.getData().getPaymentType().equals("1")) {
							//货到付款（可取消）
							if (msearchOrderJson.getData().getOperateStatus().equals("1")
								|| msearchOrderJson.getData().getOperateStatus().equals("2")) {
								mineweidianhuoorderdetail_cancel.setVisibility(View.VISIBLE);
							}else {
								mineweidianhuoorderdetail_cancel.setVisibility(View.GONE);
							}
						}else {
							//银行汇款（在线转账）待付款（可以取消）
							if (msearchOrderJson.getData().getStatus().equals("1")) {
								mineweidianhuoorderdetail_cancel.setVisibility(View.VISIBLE);
							}else {
								mineweidianhuoorderdetail_cancel.setVisibility(View.GONE);
							}
						}
						// The logistics block is made visible here and nowhere hidden, so for
						// other statuses it keeps whatever visibility the layout or an earlier
						// refresh left.
						if (msearchOrderJson.getData().getStatus().equals("4") || 
								msearchOrderJson.getData().getStatus().equals("5") || 
								msearchOrderJson.getData().getStatus().equals("6")) {
							mineweidianhuoorderdetail_wuluinfo.setVisibility(View.VISIBLE);
							mineweidianhuoorderdetail_logisticsName.setText(msearchOrderJson.getData().getLogisticsName());
							mineweidianhuoorderdetail_logisticsNO.setText(msearchOrderJson.getData().getLogisticsNO());
						}
						// A status outside the listed values leaves the previous label text
						// unchanged.
						if (msearchOrderJson.getData().getStatus().equals("1")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("待付款");
						}else if (msearchOrderJson.getData().getStatus().equals("2")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("付款确认中");
						}else if (msearchOrderJson.getData().getStatus().equals("3")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("备货中");
						}else if (msearchOrderJson.getData().getStatus().equals("4")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("已发货");
						}else if (msearchOrderJson.getData().getStatus().equals("5")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("配送中");
						}else if (msearchOrderJson.getData().getStatus().equals("6")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("交易成功");
						}else if (msearchOrderJson.getData().getStatus().equals("11")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("订单缺货");
						}else if (msearchOrderJson.getData().getStatus().equals("12")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("订单无货");
						}else if (msearchOrderJson.getData().getStatus().equals("13")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("退款中");
						}else if (msearchOrderJson.getData().getStatus().equals("0")) {
							mineweidianhuoorderdetail_wanchengstaues.setText("交易取消");
						}
						mineweidianhuoorderdetail_createTime.setText("下单时间："+msearchOrderJson.getData().getCreateTime());
						
						// The salesman line shows when the logged-in account has a salesman ID and
						// is hidden otherwise; BaseApp.loginJson must already be loaded.
						if (!StringUtils.isNullOrEmpty(BaseApp.loginJson.getData().getObject().getSalesManID())) {
							mineweidianhuoorderdetail_salesMan.setText("业务代表："+msearchOrderJson.getData().getSalesMan());
						}else {
							mineweidianhuoorderdetail_salesMan.setVisibility(View.GONE);
						}
						
						
						// Quantity and total are joined as returned by the server, with only a
						// prefix or currency text added and no number formatting.
						mineweidianhuoorderdetail_quantity.setText("x"+msearchOrderJson.getData().getQuantityAcmont());
						mineweidianhuoorderdetail_totalPrice.setText("￥"+msearchOrderJson.getData().getTotalPrice()+"元");
						
						// The receipt time row appears only when the server sent a non-empty
						// finish time.
						if (!StringUtils.isNullOrEmpty(msearchOrderJson.getData().getFinishTime())) {
							mineweidianhuoorderdetail_finishTime.setVisibility(View.VISIBLE);
							mineweidianhuoorderdetail_finishTime.setText("收货时间："+msearchOrderJson.getData().getFinishTime());
						}else {
							mineweidianhuoorderdetail_finishTime.setVisibility(View.GONE);
						}
						
						mineweijinhuoorderdetails_consigneeName.setText(msearchOrderJson.getData().getConsigneeName());
						mineweijinhuoorderdetails_consigneeAddress.setText(msearchOrderJson.getData().getConsigneeAddress());
						mineweijinhuoorderdetails_consigneePhone.setText(msearchOrderJson.getData().getConsigneePhone());
						//判断当前是否为员工登录
						if (StringUtils.isNullOrEmpty(BaseApp.loginJson.getData().getObject().getSalesManID())) {
							//客户登录--可以看物流信息
							mineweidianhuoorderdetail_logisticsRemarks_lin.setVisibility(View.VISIBLE);
							// The remarks row is shown only for accounts without a salesman ID and
							// is nowhere hidden by this code; empty remarks get placeholder text.
							if (!StringUtils.isNullOrEmpty(msearchOrderJson.getData().getLogisticsRemarks())) {
								mineweidianhuoorderdetail_logisticsRemarks.setText(msearchOrderJson.getData().getLogisticsRemarks());
							}else {
								mineweidianhuoorderdetail_logisticsRemarks.setText("暂无内容");
							}
						}
						// A new adapter is built from the order's item list on each refresh.
						lv.setAdapter(new OrderFragment1SubAdapter(msearchOrderJson.getData().getOrderItem(), MineWeiDianOrderByCarDetailActivity.this));
					}
					break;
				case 2:
					// is200 shows a toast and reloads the order, is506 has its own toast, is601
					// goes to ExitUtils.tokenHistory, and any other code passes without a message.
					if (code_2!=null) {
						if (BaseApp.code.is200.equals(code_2)) {
							PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "取消成功");
							// The reload runs without a new loading dialog; the closeDialog after
							// the switch dismisses the one opened for the cancel.
							doNet();
						}else if(BaseApp.code.is506.equals(code_2)){
							PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "订单已出库，无法取消");
						}
						else if (BaseApp.code.is601.equals(code_2)) {
							ExitUtils.tokenHistory(MineWeiDianOrderByCarDetailActivity.this);
						}
					}else {
						PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "网络异常");
					}
					break;
				// Handled like the cancel result but with no is506 case.
				case 3:
					if (isgetGoodOk!=null) {
						if (isgetGoodOk.equals(BaseApp.code.is200)) {
							PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "确认收货成功");
							doNet();
						}else if(isgetGoodOk.equals(BaseApp.code.is601)){
							ExitUtils.tokenHistory(MineWeiDianOrderByCarDetailActivity.this);
						}
					}else {
						PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "网络异常");
					}
					PromptManager.closeDialog();
					break;
				case 4:
					if (iscancel_pay!=null) {
						if (iscancel_pay.equals(BaseApp.code.is200)) {
							PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "退款成功");
							doNet();
						}else if(iscancel_pay.equals(BaseApp.code.is601)){
							ExitUtils.tokenHistory(MineWeiDianOrderByCarDetailActivity.this);
						}
					}else {
						PromptManager.showToast(MineWeiDianOrderByCarDetailActivity.this, "网络异常");
					}
					break;
				}
				// Runs for every message code, so the loading dialog from onResume or from an
				// action closes once its answer arrives.
				PromptManager.closeDialog();
			}
			
		};
		PromptManager.createLoadingDialog(MineWeiDianOrderByCarDetailActivity.this, "加载中...");
		doNet();
	}
	
	
	/**
	 * Ends the page tracking begun in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineWeiDianOrderByCarDetailActivity");
		MobclickAgent.onPause(this);
	}
}
