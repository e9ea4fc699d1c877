/*
 * Counts seconds on the Handler of the thread that created it. Each run adds one, passes the count
 * to monTimer and reposts itself a second later until the count reaches 900, about 15 minutes. The
 * caller must post or run it once to start it.
 */
package com.cysano.utils;

import android.os.Handler;

/**
 * 计时器工具类
 */
public class ItemTimerUtil implements Runnable {
	private Handler mHandler = new Handler();
	public onTimer monTimer;
	private int timer = 0;

	public ItemTimerUtil(onTimer monTimer) {
		this.monTimer = monTimer;
	}

	public interface onTimer {
		public void CallTimer(int timer);
	}

	public void setMonTimer(onTimer monTimer) {
		this.monTimer = monTimer;
	}

	@Override
	public void run() {
		ComputeTime();
		monTimer.CallTimer(timer);
		// 计满900次后停止
		if (timer < 900) {
			mHandler.postDelayed(this, 1000);
		}
	}

	private void ComputeTime() {
		timer++;
		if (timer == 900) {
			mHandler.removeCallbacks(this);
		}
	}

}
