/*
 * Shows the shopping cart kept in the local database through DBdao, and lets the user select
 * items, clear the cart and go on to order creation. On each resume, initCarContext reloads the
 * rows, sums the selected ones into the price and count labels, and builds a MyCarAdapter whose
 * OnChanger callback feeds later edits back into those labels. doNetRefreshCar then sends the item
 * ids to OrderAppEngine.carRefresh on a worker thread and writes the returned stock and price
 * fields into the database. It posts message 2 or 0 to mHandler, which rebuilds the view.
 * CheckSubmitOrder reads the price label text, so the labels must be written before it runs.
 */
package com.cysano.framework.ui.XuanJiActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseActivity;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.OrderAppEngine;
import com.cysano.framework.Adapter.MyCarAdapter;
import com.cysano.framework.dbapp.DBdao;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.gridview.ImageListView;
import com.cysano.framework.model.carRefreshJson;
import com.cysano.framework.model.showOneKeyThingArray;
import com.cysano.utils.PromptManager;
import com.cysano.utils.StringConvertUtil;
import com.cysano.utils.TitleManager;
import com.cysano.utils.UIManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 购物车详情页面
 */
public class MyCarActivity extends BaseActivity {
	@ViewInject(R.id.mycar_lv)
	private ImageListView mycar_lv;
	@ViewInject(R.id.mycar_allselect)
	private CheckBox mycar_allselect;
	@ViewInject(R.id.mycar_total_price)
	private TextView mycar_total_price;
	@ViewInject(R.id.mycar_numjian)
	private TextView mycar_numjian;
	@ViewInject(R.id.mycar_create)
	private Button mycar_create;
	@ViewInject(R.id.mycar_gobuy)
	private Button mycar_gobuy;
	@ViewInject(R.id.nocaricon_noshop)
	private ImageView nocaricon_noshop;
	private MyCarAdapter adapter;
	private View mView;
	/**
	 * Cart rows: reloaded from DBdao by initCarContext, replaced by the adapter callback, and
	 * indexed in step with the list rows by CheckSubmitOrder and the select-all listener.
	 */
	private List<showOneKeyThingArray> mshowOneKeyThingArray;
	/**
	 * Written by the worker thread in doNetRefreshCar and read by handler case 2 on the main
	 * thread after the message is posted.
	 */
	private carRefreshJson mcarRefreshJson;
	private Handler mHandler;
	/**
	 * One dialog, created once, serves both the clear-cart and the submit confirmations; its
	 * content view is swapped on each show, and cancel/ok point at whichever layout was inflated
	 * last.
	 */
	private AlertDialog dia;
	private TextView cancel;
	private TextView ok;
	private OrderAppEngine mOrderAppEngine;
	/**
	 * Running sums that isTrueSelectGetNumAndNumPrice and the select-all listener add onto, so
	 * they are zeroed before each summation.
	 */
	private int total;
	private int num;

	@Override
	public void setContentLayout() {
		mView = LayoutInflater.from(this).inflate(R.layout.mycar, null);
		setContentView(mView);
		ViewUtils.inject(this);

		BaseApp.MyCarActivity.add(this);
		BaseApp.MyCarGoPay.add(this);
		BaseApp.AllActivity.add(this);
		mOrderAppEngine = EngineFactory.getImpl(OrderAppEngine.class);
		dia = new AlertDialog.Builder(this).create();
	}

	@Override
	public void dealLogicBeforeInitView() {
		initTitleInfo();
	}

	@Override
	public void initView() {

	}

	@Override
	public void dealLogicAfterInitView() {
		// The handler must exist before doNetRefreshCar runs from onResume, because the worker
		// thread posts to mHandler.
		initHandler();
		initListener();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			UIManager.FinishNowPager(this);
			break;
		case R.id.right_text:
			// The clear confirmation appears only when the cart has rows; an empty or
			// not-yet-loaded list does nothing.
			if (mshowOneKeyThingArray != null && mshowOneKeyThingArray.size() > 0) {
				LinearLayout mView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.deleteproductbycar, null);
				cancel = (TextView) mView.findViewById(R.id.delete_alert_exit_cancel);
				ok = (TextView) mView.findViewById(R.id.delete_alert_exit_ok);
				cancel.setOnClickListener(this);
				ok.setOnClickListener(this);
				dia.setCanceledOnTouchOutside(false);
				dia.show();
				// The content is set after show() because AlertDialog installs its own layout when
				// first shown, which would replace content set earlier.
				dia.getWindow().setContentView(mView);
			}
			break;
		case R.id.delete_alert_exit_cancel:
			dia.cancel();
			break;
		case R.id.delete_alert_exit_ok:
			dia.cancel();
			// 清空
			new DBdao(this).deleteALL();
			if (adapter != null) {
				mshowOneKeyThingArray = new DBdao(this).select();
				initCarContext();
			}
			break;
		case R.id.mycar_gobuy:
			dia.cancel();
			BaseApp.quitToMAIN();
			overridePendingTransition(R.anim.finsh_out_to_right, R.anim.finsh_out_to_left);
			break;
		case R.id.mycar_create:
			// An empty token means no login, so the user is sent to LoginActivity instead of the
			// confirmation.
			if (BaseApp.token.equals("")) {
				setIntent(LoginActivity.class);
			} else {
				// Supplier accounts are stopped here with a toast; only other roles reach the
				// submit confirmation.
				if (BaseApp.roleName.equals(BaseApp.pager.isGongHuoShang)) {
					PromptManager.showToast(this, "您当前处于供应商,请登录你的零售商账号");
					return;
				}
				// 提交前先确认
				LinearLayout mView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.submit_mycar_wraning, null);
				cancel = (TextView) mView.findViewById(R.id.submit_mycar_alert_exit_cancel);
				ok = (TextView) mView.findViewById(R.id.submit_mycar_alert_exit_ok);
				cancel.setOnClickListener(this);
				ok.setOnClickListener(this);
				dia.setCanceledOnTouchOutside(false);
				dia.show();
				dia.getWindow().setContentView(mView);
			}
			break;
		case R.id.submit_mycar_alert_exit_cancel:
			dia.cancel();
			break;
		case R.id.submit_mycar_alert_exit_ok:
			dia.cancel();
			setIntent(CreateOrderByMyCarActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the cart from the database each time; for example, selected rows at 12×3 and 5×2
	 * give ￥46 and 共5件. A new adapter replaces the old one, along with its callback.
	 */
	private void initCarContext() {
		mshowOneKeyThingArray = new DBdao(this).select();
		if (mshowOneKeyThingArray != null && mshowOneKeyThingArray.size() > 0) {
			// Zeroed because isTrueSelectGetNumAndNumPrice adds onto the fields rather than
			// assigning them.
			total = 0;
			num = 0;
			isTrueSelectGetNumAndNumPrice();
			CheckSubmitOrder();
		} else {
			mycar_total_price.setText("￥0");
			mycar_numjian.setText("共0件");
			CheckSubmitOrder();
		}
		adapter = new MyCarAdapter(this, mshowOneKeyThingArray);
		mycar_lv.setAdapter(adapter);
		adapter.setmOnChanger(new MyCarAdapter.OnChanger() {
			@Override
			public void OnChange(int total, int num, List<showOneKeyThingArray> mshowOneKeyThingArrays) {
				mycar_total_price.setText("￥" + total);
				mycar_numjian.setText("共" + num + "件");
				// Adopts the adapter's list so that CheckSubmitOrder and the select-all listener
				// see its flag and quantity changes.
				mshowOneKeyThingArray = mshowOneKeyThingArrays;
				CheckSubmitOrder();
			}
		});
	}

	/**
	 * 判断是否可以提交订单——库存是否够
	 */
	private void CheckSubmitOrder() {
		if (mshowOneKeyThingArray.size() == 0) {
			nocaricon_noshop.setVisibility(View.VISIBLE);
		} else {
			nocaricon_noshop.setVisibility(View.GONE);
		}
		int SelectNum = 0;
		boolean isflagSubMit = true;
		// Counts selected rows and clears isflagSubMit if any row needs more than its stock; for
		// example, neednum "5" against storeAmount "3" blocks submission.
		for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
			if (mshowOneKeyThingArray.get(i).isFlag()) {
				SelectNum = SelectNum + 1;
			}
			if (StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum()) > StringConvertUtil
					.parseStringToInteger(mshowOneKeyThingArray.get(i).getStoreAmount())) {
				isflagSubMit = false;
			}
		}
		// With zero rows, SelectNum equals the size, but the != 0 test keeps select-all unchecked.
		if (SelectNum == mshowOneKeyThingArray.size() && SelectNum != 0) {
			mycar_allselect.setChecked(true);
		} else {
			mycar_allselect.setChecked(false);
		}

		// Takes the total back from the label by dropping the leading "￥": "￥120" gives 120. A
		// zero total or any stock shortfall greys out and disables the create button.
		if (StringConvertUtil.parseStringToInteger(mycar_total_price.getText().toString().substring(1)) == 0) {
			mycar_create.setEnabled(false);
			mycar_create.setBackgroundColor(Color.parseColor("#9a9a9a"));
		} else if ((StringConvertUtil.parseStringToInteger(mycar_total_price.getText().toString().substring(1)) != 0)
				&& !isflagSubMit) {
			mycar_create.setEnabled(false);
			mycar_create.setBackgroundColor(Color.parseColor("#9a9a9a"));
		} else {
			mycar_create.setEnabled(true);
			mycar_create.setBackgroundResource(R.drawable.paybtn);
		}
	}

	/**
	 * 进行加载购物车
	 */
	private void doNetRefreshCar() {
		// This loading dialog is closed by the handler after whichever message the worker posts.
		PromptManager.createLoadingDialog(this, "加载中...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message;
				// Ids are joined with a trailing "_": ids 7 and 9 give "7_9_".
				StringBuffer strB = new StringBuffer();
				for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
					strB.append(mshowOneKeyThingArray.get(i).getId() + "_");
				}
				mcarRefreshJson = mOrderAppEngine.carRefresh(strB.toString());
				if (mcarRefreshJson != null) {
					if (mcarRefreshJson.getCode().equals(BaseApp.code.is402)) {
					}
					else if (mcarRefreshJson.getCode().equals(BaseApp.code.is200)) {
						// Database rows and response entries are paired by index, so the response
						// order must match the row order, and the response must not have more
						// entries than there are rows.
						List<showOneKeyThingArray> list = new DBdao(MyCarActivity.this).select();
						for (int i = 0; i < mcarRefreshJson.getData().getArray().size(); i++) {
							list.get(i).setStoreAmount(mcarRefreshJson.getData().getArray().get(i).getStoreAmount());
							list.get(i).setSoldAmount(mcarRefreshJson.getData().getArray().get(i).getSoldAmount());
							list.get(i).setUpdateTime(mcarRefreshJson.getData().getArray().get(i).getUpdateTime());
							list.get(i).setUnitPrice(mcarRefreshJson.getData().getArray().get(i).getUnitPrice());
							list.get(i).setIsValid(mcarRefreshJson.getData().getArray().get(i).getIsValid());
							new DBdao(MyCarActivity.this).update(list.get(i));
						}
					}
					else if (mcarRefreshJson.getCode().equals(BaseApp.code.is503)) {
					}
					// Any non-null response posts 2, whatever its code; the handler then shows a
					// toast for 402 and rebuilds the cart for every other code.
					message = mHandler.obtainMessage(2);
				} else {
					// A null response means the request failed, and the handler shows "网络异常".
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	private void initTitleInfo() {
		// The right-hand "清空" text is the right_text view that opens the clear-cart confirmation.
		TitleManager.setTitleHintLeftTextAndRightImage(mView, "购物车", Color.WHITE, R.drawable.back, "清空", Color.WHITE);
	}

	@SuppressLint("NewApi")
	private void initListener() {
		TitleManager.getLeft_image().setOnClickListener(this);
		TitleManager.getRight().setOnClickListener(this);
		mycar_create.setOnClickListener(this);
		mycar_gobuy.setOnClickListener(this);
		// 全选设置checkbox状态
		mycar_allselect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				total = 0;
				num = 0;
				// A CheckBox toggles before its click listener runs, so isChecked() here is
				// already the new state.
				if (mycar_allselect.isChecked() && mycar_lv.getChildCount() > 0) {
					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						// 改变checkbox的状态
						((CheckBox) mycar_lv.getChildAt(i).findViewById(R.id.item_mycar_cb)).setChecked(true);
						// 改变list的条目状态
						mshowOneKeyThingArray.get(i).setFlag(true);
						// 改变数据库的状态
						new DBdao(MyCarActivity.this).update(mshowOneKeyThingArray.get(i));
						// Sums every row because all are now selected: unitPrice "12" with neednum
						// "3" adds 36 to total and 3 to num.
						int price = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
						int number = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
						total += price * number;
						num += number;
					}
					mycar_total_price.setText("￥" + total);
					mycar_numjian.setText("共" + num + "件");
					CheckSubmitOrder();
				} else {
					// Also taken when checked but the list has no child views yet; in that case
					// every row is cleared.
					for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {
						((CheckBox) mycar_lv.getChildAt(i).findViewById(R.id.item_mycar_cb)).setChecked(false);
						mshowOneKeyThingArray.get(i).setFlag(false);
						new DBdao(MyCarActivity.this).update(mshowOneKeyThingArray.get(i));
					}
					mycar_total_price.setText("￥0");
					mycar_numjian.setText("共0件");
					CheckSubmitOrder();
				}
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Local data shows at once, then the network refresh updates the stock and price fields
		// and rebuilds the cart through the handler.
		initCarContext();
		doNetRefreshCar();
		MobclickAgent.onPageStart("MyCarActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCarActivity"); // 保证 onPageEnd 在onPause
													// 之前调用,因为
													// onPause 中会保存信息・
		MobclickAgent.onPause(this);
	}

	/**
	 * Created on the main thread, so handleMessage runs there and can touch the views.
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 网络错误
				case 0:
					PromptManager.showToast(MyCarActivity.this, "网络异常");
					break;
				case 2:
					if (mcarRefreshJson.getCode().equals(BaseApp.code.is402)) {
						PromptManager.showToast(MyCarActivity.this, "未查询到数据");
					} else {
						initCarContext();
					}
					break;
				default:
					break;
				}
				// Closes the loading dialog for every message, including unknown what values.
				PromptManager.closeDialog();
			}
		};
	}

	/**
	 * 意图跳转
	 */
	private void setIntent(Class cls) {
		// Starts cls with no extras and plays the slide-in animation.
		Intent mIntent = new Intent(this, cls);
		startActivity(mIntent);
		overridePendingTransition(R.anim.out_to_right, R.anim.out_to_left);
	}

	/**
	 * 得到选中商品的总价，和个数
	 */
	private void isTrueSelectGetNumAndNumPrice() {
		// Adds onto total and num without resetting them, so the caller zeroes both first.
		for (int i = 0; i < mshowOneKeyThingArray.size(); i++) {

			if (mshowOneKeyThingArray.get(i).isFlag()) {
				int price = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getUnitPrice());
				int number = StringConvertUtil.parseStringToInteger(mshowOneKeyThingArray.get(i).getNeednum());
				total += price * number;
				num += number;
			}

		}
		mycar_total_price.setText("￥" + total);
		mycar_numjian.setText("共" + num + "件");
	}

}
