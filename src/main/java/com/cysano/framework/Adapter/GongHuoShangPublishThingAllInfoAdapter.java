/*
 * Lists a seller's published products and lets each row be taken down, put back up or have its
 * price and stock edited, with the network calls run on background threads. A row in the SHANGJIA
 * state shows the take-down icons and an enabled edit area; a row in any other state shows the
 * relist icons and disables editing. The details area either starts initDownSheft directly or
 * opens the same price and stock dialog as the edit area, and both dialog submits go through
 * initUpdate. Worker threads post result codes to mHandler, which updates the row on the
 * constructor's thread, shows a toast and closes the loading dialog.
 */
package com.cysano.framework.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;
import com.cysano.engin.GongHuoShangAppEngine;
import com.cysano.framework.factory.EngineFactory;
import com.cysano.framework.model.queryPublishListArray;
import com.cysano.utils.ExitUtils;
import com.cysano.utils.ImageLoadUtils;
import com.cysano.utils.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GongHuoShangPublishThingAllInfoAdapter extends BaseAdapter {
	private List<queryPublishListArray> list;
	private Context context;
	private ViewHolder holder;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Price and stock text from the last submit, read back by the handler on success.
	 */
	private String priceUpdate;
	private String amountUpdate;
	private GongHuoShangAppEngine mGongHuoShangAppEngine;
	private Activity activity;

	/**
	 * Replaces the backing list and redraws; later clicks, worker threads and handler messages all
	 * index into whichever list is current.
	 */
	public void setitem(List<queryPublishListArray> lists) {
		this.list = lists;
		this.notifyDataSetChanged();
	}

	/**
	 * Handler() binds to the Looper of the thread running this constructor, so the adapter must be
	 * built on the UI thread for handleMessage to update the list and views there.
	 */
	public GongHuoShangPublishThingAllInfoAdapter(List<queryPublishListArray> lists, Context context, Activity activity) {
		this.list = lists;
		this.context = context;
		this.activity = activity;
		this.imageLoader = ImageLoadUtils.getImageLoader(context);
		this.options = ImageLoadUtils.getDisplayImageOptions();
		mGongHuoShangAppEngine = EngineFactory.getImpl(GongHuoShangAppEngine.class);
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Codes: 0 failure, 1 update succeeded with obj holding the row position, 2
				// take-down succeeded with the position, -2 the 601 code from the server; any
				// other code only closes the dialog.
				switch (msg.what) {
				case 0:
					PromptManager.showToast(context, "失败！");
					break;
				case 1:
					// obj is the boxed int position from obtainMessage; it is turned into text and
					// parsed back, e.g. Integer 3 becomes "3" and then 3.
					int position = Integer.valueOf(msg.obj + "");
					list.get(position).setIsValid(BaseApp.IsValid.SHANGJIA);
					// priceUpdate and amountUpdate hold the price and stock from the most recent
					// submit, so the row shows the last ones entered, not necessarily those of this reply.
					list.get(position).setUnitPrice(priceUpdate);
					list.get(position).setStoreAmount(amountUpdate);
					notifyDataSetChanged();
					PromptManager.showToast(context, "成功！");
					break;

				case 2:
					int position2 = Integer.valueOf(msg.obj + "");
					// Only the state changes here; price and stock stay as shown.
					list.get(position2).setIsValid(BaseApp.IsValid.SIAJIA);
					notifyDataSetChanged();
					PromptManager.showToast(context, "下架成功！");
					break;

				case -2:
					PromptManager.showToast(context, "账号过期或在其它地方登录，请重新登录");
					ExitUtils.tokenHistory(context);
					break;

				default:
					break;
				}
				// Runs after every code, including default, so the loading dialog opened on click
				// is closed whatever the result.
				PromptManager.closeDialog();
			};
		};
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gonghuoshangpublishthingallinfo, null);
			holder = new ViewHolder();
			holder.item_gonghuoshangpublishthingallinfo_brandName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_brandName);
			holder.item_gonghuoshangpublishthingallinfo_colorName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_colorName);
			holder.item_gonghuoshangpublishthingallinfo_memoryName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_memoryName);
			holder.item_gonghuoshangpublishthingallinfo_networkName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_networkName);
			holder.item_gonghuoshangpublishthingallinfo_picture = (ImageView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_picture);
			holder.item_gonghuoshangpublishthingallinfo_storeAmount = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_storeAmount);
			holder.item_gonghuoshangpublishthingallinfo_typeName = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_typeName);
			holder.item_gonghuoshangpublishthingallinfo_unitPrice = (TextView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_unitPrice);
			holder.item_gonghuoshangpublishthingallinfo_details = (RelativeLayout) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_details);
			holder.item_gonghuoshangpublishthingallinfo_update = (RelativeLayout) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_update);
			holder.item_gonghuoshangpublishthingallinfo_shangxiajia = (ImageView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_shangxiajia);
			holder.item_gonghuoshangpublishthingallinfo_shangxiajia_status = (ImageView) convertView
					.findViewById(R.id.item_gonghuoshangpublishthingallinfo_shangxiajia_status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.item_gonghuoshangpublishthingallinfo_brandName.setText(list.get(position).getBrandName());
		holder.item_gonghuoshangpublishthingallinfo_colorName.setText(list.get(position).getColorName());
		holder.item_gonghuoshangpublishthingallinfo_memoryName.setText(list.get(position).getMemoryName());
		holder.item_gonghuoshangpublishthingallinfo_networkName.setText(list.get(position).getNetworkName());
		holder.item_gonghuoshangpublishthingallinfo_storeAmount
				.setText("库存:" + list.get(position).getStoreAmount() + "");
		holder.item_gonghuoshangpublishthingallinfo_typeName.setText(list.get(position).getTypeName());
		holder.item_gonghuoshangpublishthingallinfo_unitPrice.setText("￥" + list.get(position).getUnitPrice());
		imageLoader.displayImage(list.get(position).getPicture(), holder.item_gonghuoshangpublishthingallinfo_picture,
				options);

		// getIsValid is compared with equals on the item's value, so it must be non-null for every
		// item.
		if (list.get(position).getIsValid().equals(BaseApp.IsValid.SHANGJIA)) {
			holder.item_gonghuoshangpublishthingallinfo_shangxiajia.setImageResource(R.drawable.xiajia);
			holder.item_gonghuoshangpublishthingallinfo_shangxiajia_status.setImageResource(R.drawable.changeprice_xiajia);
			// Editing is allowed only for SHANGJIA rows; for other rows the disabled edit area
			// does not deliver clicks.
			holder.item_gonghuoshangpublishthingallinfo_update.setEnabled(true);
		} else {
			holder.item_gonghuoshangpublishthingallinfo_shangxiajia.setImageResource(R.drawable.shangjia);
			holder.item_gonghuoshangpublishthingallinfo_shangxiajia_status.setImageResource(R.drawable.changeprice_shangjia);
			holder.item_gonghuoshangpublishthingallinfo_update.setEnabled(false);
		}

		// Listeners are attached again on every bind so they capture the current position, not the
		// one the recycled row showed before.
		holder.item_gonghuoshangpublishthingallinfo_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A SHANGJIA row is taken down at once without a dialog; any other row opens the
				// price and stock dialog, and its submit calls initUpdate, which always sends
				// SHANGJIA, so submitting puts the row back up.
				if (list.get(position).getIsValid().equals(BaseApp.IsValid.SHANGJIA)) {
					PromptManager.createLoadingDialog(context, "下架中...");
					initDownSheft(position);
				} else {
					RelativeLayout mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.update_dialog,
							null);

					final EditText unitPrice = (EditText) mView.findViewById(R.id.update_dialog_unitPrice);
					final EditText storeAmount = (EditText) mView.findViewById(R.id.update_dialog_storeAmount);
					Button update_submite = (Button) mView.findViewById(R.id.update_submite);
					ImageButton dialog_pre_entry_close = (ImageButton) mView.findViewById(R.id.dialog_pre_entry_close);

					update_submite.setText("上架");

					// The fields are prefilled with the item's current price and stock.
					initDialogContext(list.get(position), unitPrice, storeAmount);

					final AlertDialog dia = new AlertDialog.Builder(context).create();
					dia.setCanceledOnTouchOutside(false);
					dia.show();
					// The custom view is set after show(), because the AlertDialog installs its
					// own content during show and would replace a view set earlier.
					dia.getWindow().setContentView(mView);
					// Clearing this flag lets the EditTexts in the custom view bring up the soft
					// keyboard.
					dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

					update_submite.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dia.cancel();
							PromptManager.createLoadingDialog(context, "上架中...");
							// Saved before the request starts so the handler's success branch can
							// copy them into the row.
							priceUpdate = unitPrice.getText().toString();
							amountUpdate = storeAmount.getText().toString();
							initUpdate(position, unitPrice.getText().toString(), storeAmount.getText().toString());
						}
					});

					dialog_pre_entry_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dia.dismiss();
						}
					});
				}

			}
		});
		// Same dialog as the relist path, with a different button label; since initUpdate always
		// sends SHANGJIA and this area is enabled only for SHANGJIA rows, the row's state stays
		// the same.
		holder.item_gonghuoshangpublishthingallinfo_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.update_dialog,
						null);
				final EditText unitPrice = (EditText) mView.findViewById(R.id.update_dialog_unitPrice);
				final EditText storeAmount = (EditText) mView.findViewById(R.id.update_dialog_storeAmount);
				Button update_submite = (Button) mView.findViewById(R.id.update_submite);
				ImageButton dialog_pre_entry_close = (ImageButton) mView.findViewById(R.id.dialog_pre_entry_close);

				update_submite.setText("确定");

				initDialogContext(list.get(position), unitPrice, storeAmount);

				final AlertDialog dia = new AlertDialog.Builder(context).create();
				dia.setCanceledOnTouchOutside(false);
				dia.show();
				dia.getWindow().setContentView(mView);
				dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

				update_submite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dia.cancel();
						PromptManager.createLoadingDialog(context, "修改中...");
						priceUpdate = unitPrice.getText().toString();
						amountUpdate = storeAmount.getText().toString();
						initUpdate(position, unitPrice.getText().toString(), storeAmount.getText().toString());
					}
				});

				dialog_pre_entry_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dia.dismiss();
					}
				});

			}
		});
		return convertView;
	}

	/**
	 * Copies the item's price and stock strings into the dialog fields.
	 */
	private void initDialogContext(queryPublishListArray mqueryPublishListArray, EditText unitPrice, EditText storeAmount) {
		unitPrice.setText(mqueryPublishListArray.getUnitPrice());
		storeAmount.setText(mqueryPublishListArray.getStoreAmount());
	}

	/**
	 * Calls updatePublishProduct off the UI thread with the row's ids, the entered price and
	 * amount and the SHANGJIA state, then posts the mapped result code to mHandler.
	 */
	private void initUpdate(final int position, final String price, final String amount) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String flag = mGongHuoShangAppEngine.updatePublishProduct(list.get(position).getId(), list.get(position)
						.getSellerID(), list.get(position).getTypeID(), price, amount, list.get(position).getProductNO(),
						BaseApp.IsValid.SHANGJIA, list.get(position).getBrandID());

				// A non-null code other than 200 or 601 is reported as a failure, like no reply.
				Message message = null;
				if (flag != null) {
					if (flag.equals(BaseApp.code.is200)) {
						// The position travels in obj so the handler knows which row to update.
						message = mHandler.obtainMessage(1, position);
					} else if (flag.equals(BaseApp.code.is601)) {
						message = mHandler.obtainMessage(-2);
					} else {
						message = mHandler.obtainMessage(0);
					}
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();

	}

	/**
	 * Same pattern as initUpdate but calls downShelf; success is posted as code 2 with the
	 * position.
	 */
	private void initDownSheft(final int position) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String flag = mGongHuoShangAppEngine.downShelf(list.get(position).getId(), list.get(position).getSellerID(), list
						.get(position).getTypeID(), list.get(position).getBrandID());

				Message message = null;
				if (flag != null) {
					if (flag.equals(BaseApp.code.is200)) {
						message = mHandler.obtainMessage(2, position);
					} else if (flag.equals(BaseApp.code.is601)) {
						message = mHandler.obtainMessage(-2);
					} else {
						message = mHandler.obtainMessage(0);
					}
				} else {
					message = mHandler.obtainMessage(0);
				}
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Assigned in the constructor; worker threads only post messages to it.
	 */
	private Handler mHandler;

	/**
	 * Caches the row's child views so findViewById runs once for each inflated row.
	 */
	class ViewHolder {
		private TextView item_gonghuoshangpublishthingallinfo_brandName;
		private TextView item_gonghuoshangpublishthingallinfo_colorName;
		private TextView item_gonghuoshangpublishthingallinfo_memoryName;
		private TextView item_gonghuoshangpublishthingallinfo_networkName;
		private ImageView item_gonghuoshangpublishthingallinfo_picture;
		private TextView item_gonghuoshangpublishthingallinfo_storeAmount;
		private TextView item_gonghuoshangpublishthingallinfo_typeName;
		private TextView item_gonghuoshangpublishthingallinfo_unitPrice;
		private ImageView item_gonghuoshangpublishthingallinfo_shangxiajia;
		private ImageView item_gonghuoshangpublishthingallinfo_shangxiajia_status;
		private RelativeLayout item_gonghuoshangpublishthingallinfo_details;
		private RelativeLayout item_gonghuoshangpublishthingallinfo_update;
	}

}
