package com.cysano.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a payment countdown as "M分SS秒" and counts itself down once a second: setTimes(seconds),
 * then run(). isRun() stays true until it reaches 0.
 */
public class TimeTextView extends TextView implements Runnable {
	private int times;
	private boolean run;
	private Handler handler = new Handler();

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isRun() {
		return run;
	}

	/** Remaining time in seconds. */
	public void setTimes(int seconds) {
		times = Math.max(0, seconds);
	}

	/** Shows the current time and, while it is above 0, counts down by one in a second. */
	@Override
	public void run() {
		// Dropping a pending tick first keeps repeated run() calls from running two countdowns at
		// once.
		handler.removeCallbacks(this);
		setText(changeTimerFormat(times * 1000L));
		run = times > 0;
		if (run) {
			// The count goes down after it is shown, so setTimes(3) shows 3, 2, 1, 0 seconds and
			// then stops with isRun() false.
			times--;
			handler.postDelayed(this, 1000);
		}
	}

	/** 905000 ms gives "15分05秒". */
	public static String changeTimerFormat(long millis) {
		// Negative input clamps to 0 and shows "0分00秒".
		long s = Math.max(0, millis / 1000);
		return s / 60 + "分" + (s % 60 < 10 ? "0" : "") + s % 60 + "秒";
	}
}
