/*
 * Turns a TextView into a countdown button. start disables it and runs a CountDownTimer that shows
 * the remaining whole seconds. When time runs out it enables the view again and calls the optional
 * listener.
 */
package com.cysano.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.zngkdt.R;

public class CountDownButtonHelper {
	private OnFinishListener listener;
	private TextView btn;
	private CountDownTimer timer;

	public CountDownButtonHelper(final TextView btn, int maxTime, int interval) {
		this.btn = btn;
		// maxTime and interval are in seconds, so an interval of 1 gives a 990 ms tick.
		timer = new CountDownTimer(maxTime * 1000, interval * 1000 - 10) {

			@Override
			public void onTick(long millisUntilFinished) {
				// E.g. the first tick of a 60 s timer at 59995 ms left gives (59995+15)/1000 = 60,
				// not 59.
				btn.setText((millisUntilFinished + 15) / 1000 + "秒");// 加15毫秒后取整秒
				btn.setEnabled(false);
				btn.setBackgroundResource(R.drawable.btnts);
			}

			@Override
			public void onFinish() {
				btn.setEnabled(true);
				btn.setBackgroundResource(R.drawable.btnts);
				if (listener != null) {
					listener.finish();
				}
			}
		};
	}

	public void start() {
		btn.setEnabled(false);
		timer.start();
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public interface OnFinishListener {
		public abstract void finish();
	}
}
