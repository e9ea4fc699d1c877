/*
 * Shows a list of orders as rows with a status label, a countdown or plain order number, item
 * images and action buttons chosen from the order's status, payment type and operate status.
 * getView binds each row and attaches click handlers; checkbox toggles report the whole list
 * through the onSelect callback. The cancel, confirm-refund and confirm-receipt buttons open a
 * shared confirmation dialog, then run the server call on a new thread. That thread stores the
 * result code in a field and posts a message whose what selects the action and whose arg1 holds
 * the row position. mHandler reads that field, updates the row's order and redraws the list.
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
import android.widget.CheckBox;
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
import com.cysano.framework.ui.MineActivity.MineWeiDianOrderByCarDetailActivity;
import com.cysano.framework.ui.XuanJiActivity.PayOnLineSelectBankAndPayFirst;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.LogUtil;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.TimeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are read directly from list by position; getItem and getItemId always return null and 0.
 */
public class OrderFragment2Adapter extends BaseAdapter{

	/**
	 * Receives the full list after each checkbox toggle, so the listener can recount the selected
	 * orders itself.
	 */
	public interface onSelect {
		void onSelectCb(List<searchOrderListOrders> list);
	}

	public interface onCancel {
		void onSelectCb();
	}

	/**
	 * Used to inflate rows and dialogs, show toasts and start the order-detail and payment
	 * screens.
	 */
	private Context context;
	private List<searchOrderListOrders> list;

	public onSelect monSelect;
	private ViewHolder holder;
	private Activity activity;
	private View mView;
	/**
	 * LastPager is copied into BaseApp.message.ZONEHANDLER before another screen opens;
	 * fragmentHandler is only stored here; mHandler is built in initHandLer.
	 */
	private Handler LastPager, mHandler, fragmentHandler;

	/**
	 * Result codes from the last cancel, refund-confirm and receipt-confirm calls, written on
	 * worker threads and read in mHandler; null there means no result arrived.
	 */
	private String isCancel, iscancel_pay, isgetGoodOk;

	/**
	 * One dialog instance is reused for all three confirmations, so opening a new confirmation
	 * replaces the content of the previous one.
	 */
	private AlertDialog dia;

	public OrderFragment2Adapter() {
	}

	public OrderFragment2Adapter(List<searchOrderListOrders> list, Context context, Activity activity, Handler LastPager,
			Handler fragmentHandler) {
		this.list = list;
		this.context = context;
		this.activity = activity;
		this.LastPager = LastPager;
		this.fragmentHandler = fragmentHandler;
		// Built once here because every row's confirmation shares this dialog.
		dia = new AlertDialog.Builder(context).create();
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		// Must run on a thread with a Looper, because the no-argument Handler constructor binds to
		// the current thread's Looper.
		initHandLer();
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list appear on the next
	 * redraw.
	 */
	public void setItem(List<searchOrderListOrders> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The no-argument constructor leaves list null, so setItem must be called before the
		// adapter is attached.
		return list.size();
	}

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
		// Inflates and caches the child views only for a new row; a recycled row reuses its
		// ViewHolder from the tag, and every field is rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_all_orderfragment, null);
			holder = new ViewHolder();
			holder.freight = (TextView) convertView.findViewById(R.id.item_all_orderfragment_freight);// 运费
			holder.orderNO = (TimeTextView) convertView.findViewById(R.id.item_all_orderfragment_orderNO);// 订单号
			holder.quantity = (TextView) convertView.findViewById(R.id.item_all_orderfragment_quantity);// 数量
			holder.status = (TextView) convertView.findViewById(R.id.item_all_orderfragment_status);//状态
			holder.totalPrice = (TextView) convertView.findViewById(R.id.item_all_orderfragment_totalPrice);
			holder.transactionCost = (TextView) convertView.findViewById(R.id.item_all_orderfragment_transactionCost);
			holder.lv = (ImageListView) convertView.findViewById(R.id.item_all_orderfragment_lv);// 底部image

			holder.cb = (CheckBox) convertView.findViewById(R.id.item_all_orderfragment_cb);//checkbox
			holder.item_all_orderfragment_re_isVis = (RelativeLayout) convertView
					.findViewById(R.id.item_all_orderfragment_re_isVis);
			holder.cancel = (TextView) convertView.findViewById(R.id.item_all_orderfragment_cancel);// 功能键
			holder.pay = (TextView) convertView.findViewById(R.id.item_all_orderfragment_goPay);//功能键
			holder.cancel_pay = (TextView) convertView.findViewById(R.id.item_all_orderfragment_cancel_pay);//功能键
			holder.getGoodOk = (TextView) convertView.findViewById(R.id.item_all_orderfragment_getGoodOk);//功能键

			holder.orderNoTag = (TextView) convertView.findViewById(R.id.item_all_orderfragment_orderNOTag);// 订单号标签

			holder.orderNotTimer = (TextView) convertView.findViewById(R.id.item_all_orderfragment_orderNOnottimer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cb.setVisibility(View.VISIBLE);
		// Takes its checked state from the model so a recycled row does not keep the previous
		// order's tick.
		holder.cb.setChecked(list.get(position).isSelect());

		holder.cb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the model's flag rather than reading the CheckBox state, then hands over
				// the whole list; setMonSelect must be called before the first click because
				// monSelect is used without a null check.
				if (list.get(position).isSelect()) {
					list.get(position).setSelect(false);
				} else {
					list.get(position).setSelect(true);
				}
				monSelect.onSelectCb(list);
			}
		});

		holder.lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Opens the order detail screen with a one-element PayOrderArray carrying only the
				// order number, plus the quantity and total price parsed to integers.
				Intent mIntent = new Intent(activity, MineWeiDianOrderByCarDetailActivity.class);
				// Stores this list's handler in the app-wide slot before the next screen opens, so
				// code reading ZONEHANDLER there sees LastPager.
				BaseApp.message.ZONEHANDLER = LastPager;
				CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
				CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
				mCreateOrderBackData.setOrderNO(list.get(position).getOrderNO());
				mCreateOrderBackJson.setData(mCreateOrderBackData);
				PayOrderArray mPayOrderArray = new PayOrderArray();
				List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
				lists.add(mCreateOrderBackJson);
				mPayOrderArray.setJson(lists);
				mIntent.putExtra("mPayOrderArray", mPayOrderArray);
				mIntent.putExtra("num", StringConvertUtil.parseStringToInteger(list.get(position).getQuantityAmount()));
				mIntent.putExtra("numprice", StringConvertUtil.parseStringToInteger(list.get(position).getTotalPrice()));
				context.startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
			}
		});

		// 订单状态修改
		/**
		 * 1：待付款；2：付款确认中；3：备货中；4：已发货；5：配送中；6：交易成功； 11：缺货；12：无货；13：退款中，0：取消
		 */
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

		// 订单状态为1：待付款
		if (list.get(position).getStatus().equals("1")) {
			holder.pay.setVisibility(View.VISIBLE);
		} else {
			holder.pay.setVisibility(View.GONE);
		}

		// 订单状态为4(已发货),5（配送中）-->确认收货
		if (list.get(position).getStatus().equals("4") || list.get(position).getStatus().equals("5")) {
			holder.getGoodOk.setVisibility(View.VISIBLE);
		} else {
			holder.getGoodOk.setVisibility(View.GONE);
		}

		// 订单状态为13退款中的时候 to 确认退款到账
		if (list.get(position).getStatus().equals("13")) {
			holder.cancel_pay.setVisibility(View.VISIBLE);
		} else {
			holder.cancel_pay.setVisibility(View.GONE);
		}

		// 判断取消类型 为1在线支付 2：货到付款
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

		// Captures position so the confirmed action and mHandler later update the same row.
		holder.cancel_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.deleteproductbycar,
						null);
				TextView cancel = (TextView) mView.findViewById(R.id.delete_alert_exit_cancel);
				TextView ok = (TextView) mView.findViewById(R.id.delete_alert_exit_ok);
				TextView text = (TextView) mView.findViewById(R.id.delete_text);
				text.setText("请确认退款已经到账");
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
						// The loading dialog opened here is closed by PromptManager.closeDialog at
						// the end of mHandler's handleMessage, whatever the result.
						PromptManager.createLoadingDialog(context, "退款中...");
						docancel_pay(list.get(position).getOrderNO(), position);
					}
				});
				dia.setCanceledOnTouchOutside(false);
				dia.show();
				// Content is set after show() because an AlertDialog installs its default layout
				// on first show, which would replace a view set earlier.
				dia.getWindow().setContentView(mView);
			}
		});

		holder.getGoodOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.deleteproductbycar,
						null);
				TextView cancel = (TextView) mView.findViewById(R.id.delete_alert_exit_cancel);
				TextView ok = (TextView) mView.findViewById(R.id.delete_alert_exit_ok);
				TextView text = (TextView) mView.findViewById(R.id.delete_text);
				text.setText("请确认是否已收到货物");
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

		// Same dialog flow as refund confirmation; ok runs doCancel, which also refreshes the
		// order counts.
		holder.cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout mView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.deleteproductbycar,
						null);
				TextView cancel = (TextView) mView.findViewById(R.id.delete_alert_exit_cancel);
				TextView ok = (TextView) mView.findViewById(R.id.delete_alert_exit_ok);
				TextView text = (TextView) mView.findViewById(R.id.delete_text);
				text.setText("确认取消");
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
				dia.setCanceledOnTouchOutside(false);
				dia.show();
				dia.getWindow().setContentView(mView);
			}
		});
		holder.pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the same one-order PayOrderArray and quantity/price extras as the image
				// click, but opens the payment screen instead.
				Intent mIntent = new Intent(context, PayOnLineSelectBankAndPayFirst.class);
				BaseApp.message.ZONEHANDLER = LastPager;
				CreateOrderBackJson mCreateOrderBackJson = new CreateOrderBackJson();
				CreateOrderBackData mCreateOrderBackData = new CreateOrderBackData();
				mCreateOrderBackData.setOrderNO(list.get(position).getOrderNO());
				mCreateOrderBackJson.setData(mCreateOrderBackData);
				PayOrderArray mPayOrderArray = new PayOrderArray();
				List<CreateOrderBackJson> lists = new ArrayList<CreateOrderBackJson>();
				lists.add(mCreateOrderBackJson);
				mPayOrderArray.setJson(lists);
				mIntent.putExtra("mPayOrderArray", mPayOrderArray);
				mIntent.putExtra("num", StringConvertUtil.parseStringToInteger(list.get(position).getQuantityAmount()));
				mIntent.putExtra("numprice", StringConvertUtil.parseStringToInteger(list.get(position).getTotalPrice()));
				context.startActivity(mIntent);
				activity.overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);

			}
		});
		// A new sub-adapter per bind, so a recycled row shows only this order's items.
		holder.lv.setAdapter(new OrderFragment1SubAdapter(list.get(position).getOrderItem(), context));

		// Timer "0" shows the plain order number; any other value shows the payment countdown in
		// the TimeTextView instead.
		if (list.get(position).getTimer().equals("0")) {
			holder.orderNoTag.setText("订单号：");
			holder.orderNO.setVisibility(View.GONE);
			holder.orderNotTimer.setVisibility(View.VISIBLE);
			holder.orderNotTimer.setText(list.get(position).getOrderNO());
		} else {
			holder.orderNoTag.setText("付款剩余时间：");
			holder.orderNO.setVisibility(View.VISIBLE);
			holder.orderNotTimer.setVisibility(View.GONE);
			// The timer string is parsed to a long and divided by 1000 before being turned back
			// into text, e.g. "90000" becomes "90" and the countdown gets 90.
			timer(holder.orderNO, StringConvertUtil.parseStringToLong(list.get(position).getTimer()) / 1000 + "", list.get(position).getOrderNO());
		}
		holder.quantity.setText(list.get(position).getQuantityAmount() + "台");
		holder.totalPrice.setText(list.get(position).getTotalPrice() + "元");
		holder.transactionCost.setText(list.get(position).getTransactionCost() + "元");
		return convertView;
	}

	class ViewHolder {
		private TextView freight;// 运费
		private TimeTextView orderNO;// 订单号
		private TextView quantity;// 数量
		private TextView status;// 状态
		private TextView totalPrice;
		private TextView transactionCost;
		private ImageListView lv;

		private CheckBox cb;
		private RelativeLayout item_all_orderfragment_re_isVis;

		private TextView cancel, pay, cancel_pay, getGoodOk;

		private TextView orderNoTag, orderNotTimer;
	}

	/**
	 * Handles results posted by the three worker methods: what 1 is cancel, 2 is refund
	 * confirmation and 3 is receipt confirmation, with arg1 as the row position.
	 */
	private void initHandLer() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (isCancel != null) {
						// On success the order becomes status 0 with timer 0, so it reads as
						// cancelled and shows the plain order number; online-payment orders also
						// get operate status 0, which hides their cancel button. A 506 code leaves
						// the row unchanged.
						if (BaseApp.code.is200.equals(isCancel)) {
							PromptManager.showToast(context, "取消订单成功！");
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
							// Code 601 in any of the three cases hands control to
							// ExitUtils.tokenHistory instead of updating the row.
							ExitUtils.tokenHistory(context);
						}
					}else{
						PromptManager.showToast(context, "网络异常");
					}
					break;

				case 2:
					if (iscancel_pay != null) {
						if (iscancel_pay.equals(BaseApp.code.is200)) {
							PromptManager.showToast(context, "退款成功！");
							// Status 0 ends the refund state, so the refund-confirm button, shown
							// only for 13, disappears on redraw.
							list.get(msg.arg1).setStatus("0");
							notifyDataSetChanged();
						} else if (iscancel_pay.equals(BaseApp.code.is601)) {
							ExitUtils.tokenHistory(context);
						}
					}else{
						PromptManager.showToast(context, "网络异常");
					}
					break;

				case 3:
					if (isgetGoodOk != null) {
						if (isgetGoodOk.equals(BaseApp.code.is200)) {
							PromptManager.showToast(context, "确认成功！");
							// Status 6 reads as a finished trade and hides the receipt button,
							// which shows only for 4 and 5.
							list.get(msg.arg1).setStatus("6");
							notifyDataSetChanged();
						} else if (isgetGoodOk.equals(BaseApp.code.is601)) {
							ExitUtils.tokenHistory(context);
						}
					}else{
						PromptManager.showToast(context, "网络异常");
					}
					break;
				}
				// Runs after every message, including failures, so the loading dialog never stays
				// open.
				PromptManager.closeDialog();
			}

		};
	}

	private OrderAppEngine mOrderAppEngine;

	private void dogetGoodOk(final String OrderNO, final int postion) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocks this worker thread on the server call; the result is passed back only
				// through isgetGoodOk and the message.
				isgetGoodOk = mOrderAppEngine.confirmTake(OrderNO, BaseApp.userId);
				// obtainMessage(3) sets what to 3, which selects the receipt branch in mHandler.
				Message message = mHandler.obtainMessage(3);
				message.arg1 = postion;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	private void docancel_pay(final String OrderNO, final int postion) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Result stays in iscancel_pay; message what 2 selects the refund branch.
				iscancel_pay = mOrderAppEngine.confirmRefund(OrderNO, BaseApp.userId);
				Message message = mHandler.obtainMessage(2);
				message.arg1 = postion;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	private void doCancel(final String OrderNO, final int postion) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Cancels first, then refreshes the app-wide order counts before posting what 1,
				// so the counts already include this cancel when the toast appears.
				isCancel = mOrderAppEngine.cancelOrder(OrderNO, BaseApp.userId);
				BaseApp.msearchOrderCountJson = mOrderAppEngine.searchOrderCount(BaseApp.userId);
				Message message = mHandler.obtainMessage(1);
				message.arg1 = postion;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	public void setMonSelect(onSelect monSelect) {
		this.monSelect = monSelect;
	}

	/**
	 * Starts the countdown unless this TimeTextView already runs one for the same order. A recycled
	 * row view restarts with the new row's time.
	 */
	private synchronized void timer(TimeTextView orderNO, String time, String order) {
		// The order number is kept as the TimeTextView's own tag, not the row's, so it does not
		// collide with the ViewHolder stored on convertView. It restarts if the timer stopped or
		// the view now shows a different order.
		if (!orderNO.isRun() || !order.equals(orderNO.getTag())) {
			orderNO.setTag(order);
			LogUtil.log(time);
			//把后台传递过来的时间转成int
			orderNO.setTimes(StringConvertUtil.parseStringToInteger(time));
			//运行定时器
			orderNO.run();
		}
	}
}
