/*
 * Binds order summaries to reusable rows: it maps the status code to a label, picks which action
 * buttons show, and shows either a payment countdown or the plain order number, with a nested list
 * of the order's items. Clicking the nested list or the pay button starts another activity and
 * passes a PayOrderArray that holds only this order's number, plus quantity and total price parsed
 * to integers. Cancel, refund confirmation and receipt confirmation first open the shared
 * confirmation dialog; its ok button starts an OrderAppEngine call on a new thread. Each worker
 * thread stores the returned code in a field and posts a message that carries the row position to
 * mHandler. On the handler's looper, mHandler changes that row's status, shows a toast, redraws
 * the list and closes the loading dialog.
 */
package com.cysano.framework.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.gridview.ImageListView;
import com.cysano.framework.model.CreateOrderBackData;
import com.cysano.framework.model.CreateOrderBackJson;
import com.cysano.framework.model.PayOrderArray;
import com.cysano.framework.model.searchOrderListOrders;
import com.cysano.framework.timer.KjCountDownTimer;
import com.cysano.framework.ui.MineActivity.MineWeiDianOrderByCarDetailActivity;
import com.cysano.framework.ui.XuanJiActivity.PayOnLineSelectBankAndPayFirst;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.TimeTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment1Adapter extends BaseAdapter {

	private Context context;
	/**
	 * Rows are read by position everywhere, and the reply handler changes entries in place, so the
	 * caller's list objects are changed too.
	 */
	private List<searchOrderListOrders> list;
	private View mView;
	/**
	 * One dialog is shared by every row's confirmation prompt; each click swaps in a freshly
	 * inflated content view.
	 */
	private AlertDialog dia;
	/**
	 * This handler is stored in BaseApp.message.ZONEHANDLER just before the detail or payment
	 * screen is started.
	 */
	private Handler LastPager;
	private Activity activity;
	private Handler MHandler;
	/**
	 * Obtained from EngineFactory; its calls are made only from the worker threads started by
	 * doCancel, docancel_pay and dogetGoodOk.
	 */
	private OrderAppEngine mOrderAppEngine;
	/**
	 * This field is reassigned on every getView call; the click listeners capture position and
	 * list, not the holder.
	 */
	private ViewHolder holder;
	private KjCountDownTimer kJCountDownTimer;
	private TextView mTimer;
	private String showTimer;
	private long mSetDownValue = 1 * 1000;
	/**
	 * One result field exists per action kind, not per row. The worker writes it before posting,
	 * and the handler reads whatever value was written last; null is reported as a network error.
	 */
	private String isCancel;
	private String iscancel_pay;
	private String isgetGoodOk;
	
	/**
	 * Both constructors build the dialog and call initHandLer, so mHandler exists before any
	 * button can start a request.
	 */
	public OrderFragment1Adapter(List<searchOrderListOrders> list,
			Context context, Activity activity, Handler LastPager) {
		super();
		this.list = list;
		this.context = context;
		this.activity = activity;
		this.LastPager = LastPager;
		dia = new AlertDialog.Builder(context).create();
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		initHandLer();
	}
	/**
	 * Same as the other constructor, but also keeps MHandler.
	 */
	public OrderFragment1Adapter(List<searchOrderListOrders> list,
			Context context, Activity activity, Handler LastPager,
			Handler MHandler) {
		super();
		this.list = list;
		this.context = context;
		this.activity = activity;
		this.LastPager = LastPager;
		this.MHandler = MHandler;
		dia = new AlertDialog.Builder(context).create();
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		initHandLer();
	}

	/**
	 * Keeps the given list reference without copying it and redraws all rows.
	 */
	public void setItem(List<searchOrderListOrders> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Rows are looked up only through list and position, so this method and getItemId return
	 * placeholders.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The layout is inflated and its views are found only for a new row. A recycled row gets
		// its holder back from the tag, and every branch below must then reset whatever the
		// previous order set.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_all_orderfragment, null);
			holder = new ViewHolder();
			holder.freight = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_freight);
			holder.orderNO = (TimeTextView) convertView
					.findViewById(R.id.item_all_orderfragment_orderNO);
			holder.quantity = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_quantity);
			holder.status = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_status);
			holder.totalPrice = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_totalPrice);
			holder.transactionCost = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_transactionCost);
			holder.lv = (ImageListView) convertView
					.findViewById(R.id.item_all_orderfragment_lv);
			holder.item_all_orderfragment_re_isVis = (RelativeLayout) convertView
					.findViewById(R.id.item_all_orderfragment_re_isVis);
			holder.cancel = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_cancel);
			holder.pay = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_goPay);
			holder.cancel_pay = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_cancel_pay);
			holder.getGoodOk = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_getGoodOk);
			holder.orderNoTag = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_orderNOTag);
			holder.orderNotTimer = (TextView) convertView
					.findViewById(R.id.item_all_orderfragment_orderNOnottimer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A status code that matches no branch sets no text, so a recycled row keeps the label of
		// the order it showed before.
		if (list.get(position).getStatus().equals("1")) {
			holder.status.setText("待付款");
		} else if (list.get(position).getStatus().equals("2")) {
			holder.status.setText("付款确认中");
		} else if (list.get(position).getStatus().equals("3")) {
			holder.status.setText("备货中");
		} else if (list.get(position).getStatus().equals("4")) {
			holder.status.setText("已发货");
		} else if (list.get(position).getStatus().equals("5")) {
			holder.status.setText("配送中");
		} else if (list.get(position).getStatus().equals("6")) {
			holder.status.setText("交易成功");
		} else if (list.get(position).getStatus().equals("11")) {
			holder.status.setText("订单缺货");
		} else if (list.get(position).getStatus().equals("12")) {
			holder.status.setText("订单无货");
		} else if (list.get(position).getStatus().equals("13")) {
			holder.status.setText("退款中");
		} else if (list.get(position).getStatus().equals("0")) {
			holder.status.setText("交易取消");
		}
		// A click on any item of the nested list opens the detail screen for the whole order; the
		// clicked index is ignored and the outer position is used.
		holder.lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			int index, long id) {
				Intent mIntent = new Intent(activity,
						MineWeiDianOrderByCarDetailActivity.class);
				BaseApp.message.ZONEHANDLER=LastPager;
				CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
				CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
				mCreateOrderBackData
						.setOrderNO(list.get(position).getOrderNO());
				mCreateOrderBackJson.setData(mCreateOrderBackData);
				PayOrderArray mPayOrderArray = new PayOrderArray();
				// The payload is a one-element list whose only set field is the order number; the
				// quantity and price travel as separate integer extras.
				List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
				lists.add(mCreateOrderBackJson);
				mPayOrderArray.setJson(lists);
				mIntent.putExtra("mPayOrderArray", mPayOrderArray);
				mIntent.putExtra("num", StringConvertUtil.parseStringToInteger(list.get(position).getQuantityAmount()));
				mIntent.putExtra("numprice", StringConvertUtil.parseStringToInteger(list.get(position).getTotalPrice()));
				
				context.startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});
		// Pay shows only for status "1", receipt confirmation only for "4" or "5", and refund
		// confirmation only for "13".
		if (list.get(position).getStatus().equals("1")) {
			holder.pay.setVisibility(View.VISIBLE);
		} else {
			holder.pay.setVisibility(View.GONE);
		}
		if (list.get(position).getStatus().equals("4") || list.get(position).getStatus().equals("5")) {
			holder.getGoodOk.setVisibility(View.VISIBLE);
		} else {
			holder.getGoodOk.setVisibility(View.GONE);
		}
		if (list.get(position).getStatus().equals("13")) {
			holder.cancel_pay.setVisibility(View.VISIBLE);
		} else {
			holder.cancel_pay.setVisibility(View.GONE);
		}
		// For paymentType "1" the cancel button follows operateStatus rather than status. For
		// example, paymentType "1", status "3" and operateStatus "2" still show cancel. Any other
		// payment type shows cancel only while status is "1".
		if (list.get(position).getPaymentType().equals("1")) {
			if (list.get(position).getOperateStatus().equals("1") || list.get(position).getOperateStatus().equals("2")) {
				holder.cancel.setVisibility(View.VISIBLE);
			} else {
				holder.cancel.setVisibility(View.GONE);
			}
		} else {
			if (list.get(position).getStatus().equals("1")) {
				holder.cancel.setVisibility(View.VISIBLE);
			} else {
				holder.cancel.setVisibility(View.GONE);
			}
		}
		// The confirmation's ok button closes the prompt, opens a loading dialog and starts
		// doCancel; the loading dialog is closed later by mHandler.
		holder.cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout mView = (LinearLayout) LayoutInflater.from(
						context).inflate(R.layout.deleteproductbycar, null);
				TextView cancel = (TextView) mView
						.findViewById(R.id.delete_alert_exit_cancel);
				TextView ok = (TextView) mView
						.findViewById(R.id.delete_alert_exit_ok);
				TextView mtxt = (TextView) mView
						.findViewById(R.id.delete_text);
				mtxt.setText("确认取消");
				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.cancel();
					}
				});
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.cancel();
						PromptManager.createLoadingDialog(context, "取消中...");
						doCancel(list.get(position).getOrderNO(), position);
					}
				});
				// setContentView comes after show because an AlertDialog builds its own layout
				// when it is first shown, which would replace content set earlier.
				dia.setCanceledOnTouchOutside(false);
				dia.show();
				dia.getWindow().setContentView(mView);
			}
		});
		// Builds the same single-order payload as the nested-list click but opens the
		// bank-selection payment screen.
		holder.pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(context,
						PayOnLineSelectBankAndPayFirst.class);
				BaseApp.message.ZONEHANDLER=LastPager;
				CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
				CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
				mCreateOrderBackData
						.setOrderNO(list.get(position).getOrderNO());
				mCreateOrderBackJson.setData(mCreateOrderBackData);
				PayOrderArray mPayOrderArray = new PayOrderArray();
				List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
				lists.add(mCreateOrderBackJson);
				mPayOrderArray.setJson(lists);
				mIntent.putExtra("mPayOrderArray", mPayOrderArray);
				mIntent.putExtra("num", StringConvertUtil.parseStringToInteger(list.get(position).getQuantityAmount()));
				mIntent.putExtra("numprice", StringConvertUtil.parseStringToInteger(list.get(position).getTotalPrice()));
				
				context.startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right,
						R.anim.out_to_left);
			}
		});
		// Refund confirmation follows the same prompt pattern and ends in docancel_pay.
		holder.cancel_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout mView = (LinearLayout) LayoutInflater.from(
						context).inflate(R.layout.deleteproductbycar, null);
				TextView cancel = (TextView) mView
						.findViewById(R.id.delete_alert_exit_cancel);
				TextView ok = (TextView) mView
						.findViewById(R.id.delete_alert_exit_ok);
				TextView mtxt = (TextView) mView
						.findViewById(R.id.delete_text);
				mtxt.setText("请确认退款已经到账");
				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.cancel();
					}
				});
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.cancel();
						PromptManager.createLoadingDialog(context, "退款中...");
						docancel_pay(list.get(position).getOrderNO(), position);
					}
				});
				dia.setCanceledOnTouchOutside(false);
				dia.show();
				dia.getWindow().setContentView(mView);
			}
		});
		// Receipt confirmation follows the same prompt pattern and ends in dogetGoodOk.
		holder.getGoodOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout mView = (LinearLayout) LayoutInflater.from(
						context).inflate(R.layout.deleteproductbycar, null);
				TextView cancel = (TextView) mView
						.findViewById(R.id.delete_alert_exit_cancel);
				TextView ok = (TextView) mView
						.findViewById(R.id.delete_alert_exit_ok);
				TextView mtxt = (TextView) mView
						.findViewById(R.id.delete_text);
				mtxt.setText("请确认是否已收到货物");
				cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.cancel();
					}
				});
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dia.cancel();
						PromptManager.createLoadingDialog(context, "确认中...");
						dogetGoodOk(list.get(position).getOrderNO(), position);
					}
				});
				dia.setCanceledOnTouchOutside(false);
				dia.show();
				dia.getWindow().setContentView(mView);
			}
		});
		holder.quantity.setText(list.get(position).getQuantityAmount() + "台");
		// A new sub-adapter is created on every bind, so a recycled row never shows the previous
		// order's items.
		holder.lv.setAdapter(new OrderFragment1SubAdapter(list.get(position)
				.getOrderItem(), context));
		// A timer of "0" means there is no countdown: the TimeTextView is hidden and the order
		// number shows in the plain view instead.
		if (list.get(position).getTimer().equals("0")) {
			holder.orderNoTag.setText("订单号：");
			holder.orderNO.setVisibility(View.GONE);
			holder.orderNotTimer.setVisibility(View.VISIBLE);
			holder.orderNotTimer.setText(list.get(position).getOrderNO());
			
		} else {
			// For example, a timer of "90000" becomes "90" and then setTimes(90) in timer.
			holder.orderNoTag.setText("付款剩余时间：");
			holder.orderNO.setVisibility(View.VISIBLE);
			holder.orderNotTimer.setVisibility(View.GONE);
			// remaining time arrives in milliseconds, the countdown view takes seconds
			timer(holder.orderNO, StringConvertUtil.parseStringToLong(list.get(position).getTimer()) / 1000 + "", list.get(position).getOrderNO());
		}
		holder.totalPrice.setText(list.get(position).getTotalPrice() + "元");
		holder.transactionCost.setText(list.get(position).getTransactionCost());

		return convertView;
	}
	/**
	 * Runs confirmTake off the main thread and posts message 3, with arg1 set to the row position
	 * at click time; the handler later indexes list with that position.
	 */
	private void dogetGoodOk(final String OrderNo,final int postion) {
		new Thread(new Runnable() {
			public void run() {
				isgetGoodOk = mOrderAppEngine.confirmTake(OrderNo,
						BaseApp.userId);
				Message message = mHandler.obtainMessage(3);
				message.arg1 = postion;
				mHandler.sendMessage(message);
			}
		}).start();
	}
	/**
	 * Runs confirmRefund off the main thread and posts REFUND_REPLY_MSG carrying the row position.
	 */
	private void docancel_pay(final String OrderNo,final int postion) {
		new Thread(new Runnable() {
			public void run() {
				iscancel_pay = mOrderAppEngine.confirmRefund(OrderNo,
						BaseApp.userId);
				Message message = mHandler.obtainMessage(REFUND_REPLY_MSG);
				message.arg1 = postion;
				mHandler.sendMessage(message);
			}
		}).start();
	}
	/**
	 * The Handler is created without an explicit Looper, so it runs on the looper of the thread
	 * that builds the adapter. It branches on the stored result: null gives a network toast, is200
	 * updates the row and redraws, is601 hands off to ExitUtils.tokenHistory, and any other code
	 * only closes the dialog.
	 */
	private void initHandLer() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case CANCEL_REPLY_MSG:
					if (isCancel != null) {
						if (BaseApp.code.is200.equals(isCancel)) {
							PromptManager.showToast(context, "取消订单成功！");
							// Every successful cancel sets status and timer to "0", which hides
							// pay and switches the row to the plain order number. Only orders
							// whose paymentType is not "2" also reset operateStatus to "0";
							// without that, an order of paymentType "1" would keep its cancel
							// button, because that rule reads operateStatus.
							if (list.get(msg.arg1).getPaymentType().equals("2")) {
								list.get(msg.arg1).setStatus("0");
								list.get(msg.arg1).setTimer("0");
							} else {
								list.get(msg.arg1).setStatus("0");
								list.get(msg.arg1).setOperateStatus("0");
								list.get(msg.arg1).setTimer("0");
							}
							notifyDataSetChanged();
						} else if (BaseApp.code.is506.equals(isCancel)) {
							PromptManager.showToast(context, "订单已出库，无法取消");
						} else if (BaseApp.code.is601.equals(isCancel)) {
							ExitUtils.tokenHistory(context);
						}
					} else {
						PromptManager.showToast(context, "网络异常");
					}
					break;
				case REFUND_REPLY_MSG:
					if (iscancel_pay != null) {
						if (iscancel_pay.equals(BaseApp.code.is200)) {
							PromptManager.showToast(context, "退款成功！");
							// Setting status "0" hides refund confirmation, which shows only for
							// "13".
							list.get(msg.arg1).setStatus("0");
							notifyDataSetChanged();
						} else if (iscancel_pay.equals(BaseApp.code.is601)) {
							ExitUtils.tokenHistory(context);
						}
					} else {
						PromptManager.showToast(context, "网络异常");
					}
					break;
				case 3:
					if (isgetGoodOk != null) {
						if (isgetGoodOk.equals(BaseApp.code.is200)) {
							PromptManager.showToast(context, "确认成功！");
							// Status "6" hides receipt confirmation and selects the
							// completed-trade label on redraw.
							list.get(msg.arg1).setStatus("6");
							notifyDataSetChanged();
						} else if (isgetGoodOk.equals(BaseApp.code.is601)) {
							ExitUtils.tokenHistory(context);
						}
					} else {
						PromptManager.showToast(context, "网络异常");
					}
					break;
				}
				// Runs after every message, including unmatched result codes, so the loading
				// dialog opened by the ok click is always closed.
				PromptManager.closeDialog();
			}
		};
	}
	/**
	 * Message 3 for receipt confirmation is written as a literal and stays distinct from these two
	 * codes.
	 */
	private static final int CANCEL_REPLY_MSG = 0x01;
	private static final int REFUND_REPLY_MSG = 0x02;
	private Handler mHandler;

	/**
	 * After cancelOrder it also refreshes BaseApp.msearchOrderCountJson, whatever the cancel
	 * result, before posting CANCEL_REPLY_MSG with the row position.
	 */
	private void doCancel(final String OrderNo,final int postion) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				isCancel = mOrderAppEngine.cancelOrder(OrderNo,
						BaseApp.userId);
				BaseApp.msearchOrderCountJson = mOrderAppEngine.searchOrderCount(BaseApp.userId);
				Message msg = mHandler.obtainMessage(CANCEL_REPLY_MSG);
				msg.arg1 =postion;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Holds each inflated row's views and is stored as the row's tag, so findViewById runs once
	 * per row instead of on every bind.
	 */
	class ViewHolder {
		private TextView freight;
		private TimeTextView orderNO;
		private TextView quantity;
		private TextView status;
		private TextView totalPrice;
		private TextView transactionCost;
		private ImageListView lv;
		private RelativeLayout item_all_orderfragment_re_isVis;
		private TextView cancel;
		private TextView pay;
		private TextView cancel_pay;
		private TextView getGoodOk;
		private TextView orderNoTag;
		private TextView orderNotTimer;
	}

	private synchronized void timer(final TimeTextView orderNO,
			final String ordertime, String order) {
		// A countdown that is already running for this order is left alone. A recycled row restarts
		// with its new order's time. ordertime is in seconds and is parsed to int here.
		if (orderNO.isRun() == false || !order.equals(orderNO.getTag())) {
			// The tag is set before setTimes and run, so the next bind of this row recognises the
			// order and leaves its running count untouched.
			orderNO.setTag(order);
			orderNO.setTimes(StringConvertUtil.parseStringToInteger(ordertime));
			orderNO.run();
		}
	}
}
