/*
 * Shows the app's prompts: progress and loading dialogs, alert dialogs, toasts and a delayed
 * slow-network warning. Each kind of dialog keeps its latest instance in a static field so that a
 * later close call can dismiss it. The network check keeps its pending Runnable the same way so
 * that stopCheckNet can cancel it. Toasts pass through the constant isShow switch.
 */
package com.cysano.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zngkdt.R;
import com.cysano.BaseApp.BaseApp;

/**
 * 提示
 */
public class PromptManager {

	/**
	 * Set only by showProgressDialog, so closeProgressDialog reaches only the dialog from the
	 * latest call.
	 */
	private static ProgressDialog dialog;

	/**
	 * Constant true, so every toast method shows its toast.
	 */
	private static final boolean isShow = true;

	/**
	 * 
	 * 进度条 显示
	 * 
	 * @param context
	 * @param message
	 */
	public static void showProgressDialog(Context context, String message) {
		dialog = new ProgressDialog(context);
		dialog.setIcon(R.drawable.logo);
		dialog.setTitle(R.string.app_name);// 设置Title的内容
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);// 点击空白处不取消
		dialog.show();
	}

	// 菊花加载
	private static Dialog loadingDialog;

	/**
	 * 自定义菊花加载器
	 * @param context
	 * @param msg
	 */
	public static void createLoadingDialog(Context context ,String msg) {
		closeDialog(); // 仍在显示的上一个加载框先关闭，否则其引用被覆盖后再也关不掉
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading, null); // 得到加载view
		TextView loading_text = (TextView) v.findViewById(R.id.loading_text);
		// 创建自定义样式dialog
		loadingDialog = new Dialog(context, R.style.selectorDialog);
		loadingDialog.setContentView(v);
		// The back key cannot cancel this dialog, so it stays up until closeDialog dismisses it.
		loadingDialog.setCancelable(false);
		loading_text.setText(msg);
		loadingDialog.show();

	}
	/**
	 * 自定义菊花加载器，可设置点击空白处是否取消
	 * @param context
	 * @param msg
	 */
	public static void createLoadingDialog(Context context ,String msg,boolean CanceledOnTouchOutside) {
		closeDialog();
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading, null); // 得到加载view
		TextView loading_text = (TextView) v.findViewById(R.id.loading_text);
		// 创建自定义样式dialog
		loadingDialog = new Dialog(context, R.style.selectorDialog);
		loadingDialog.setContentView(v);
		// Unlike the two-argument form, cancelable keeps its default here, so back can cancel it.
		// Passing true also lets a tap outside cancel it.
		loadingDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
		loading_text.setText(msg);
		loadingDialog.show();

	}
	/**
	 * 关闭dialog
	 */
	public static void closeDialog() {
		// Does nothing when no loading dialog exists or it has already been dismissed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 当无网络时显示
	 * 
	 * @param context
	 */
	public static void showNoNetWork(final Context context) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.logo).setTitle(R.string.app_name).setMessage("当前无网络").setPositiveButton("设置", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						// Opens the system wireless settings screen by explicit package and class
						// name.
						intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
						context.startActivity(intent);
					}
				}).setNegativeButton("知道了", null).show();
	}

	/**
	 * 退出系统时提示
	 * 
	 * @param context
	 */
	public static void showExitSystem(final Context context) {
		new AlertDialog.Builder(context).setIcon(R.drawable.logo).setTitle(R.string.app_name).setMessage("是否退出应用")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						BaseApp.quit();
						// Ends the process right after BaseApp.quit, so nothing queued in this
						// process runs afterwards.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Its one button has fixed text and no listener, so it only dismisses the dialog.
	 */
	public static void showErrorDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setIcon(R.drawable.logo)

		.setTitle(R.string.app_name).setMessage(msg).setNegativeButton("系统异常", null).show();
	}

	/**
	 * 已无更多信息
	 */
	public static void showNoMoreToast(Context context, Activity activity) {
		if (isShow) {
			// The layout is inflated through the activity, while the Toast itself uses context.
			View layout = activity.getLayoutInflater().inflate(R.layout.toast_style, null);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.setView(layout);
			toast.show();
		}
	}

	/**
	 * 调用自定义toast 文本框内容
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showToast(Context context, String msg) {
		if (isShow) {
			// Strings go to CustomToast, while the resource-id overload below uses a plain long
			// system Toast.
			CustomToast.showToast(context, msg, 1000);
		}
	}

	/**
	 * 显示资源id对应文本的toast
	 * 
	 * @param context
	 * @param msgResId
	 */
	public static void showToast(Context context, int msgResId) {
		if (isShow) {
			Toast.makeText(context, msgResId, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 调试时候按照不同情况使用
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showToastTest(Context context, String msg) {
		if (isShow) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Created when the class loads, so delayed runnables run on the Looper of the thread that
	 * first touched PromptManager.
	 */
	private static Handler handler = new Handler();

	private static Runnable runnable = null;

	/**
	 * 3秒后提示网络不好，除非先调用stopCheckNet
	 * 
	 * @param context
	 */
	public static void CheckNetSpeed(final Context context) {
		stopCheckNet(); // 上一个未取消的检查先移除，否则stopCheckNet再也移除不了它
		runnable = new Runnable() {

			@Override
			public void run() {
				showToast(context, "当前网络不好！");
			}
		};
		// E.g. a call at 0 ms followed by stopCheckNet at 2000 ms shows nothing. Without a stop,
		// the toast appears at 3000 ms.
		handler.postDelayed(runnable, 3000);
	}

	/**
	 * 停止检查网络
	 */
	public static void stopCheckNet() {
		if (runnable != null) {
			LogUtil.log("删除runnable");
			// runnable is kept rather than cleared, so repeated calls are harmless, and removing
			// one that has already run does nothing.
			handler.removeCallbacks(runnable);
		}
	}

}
