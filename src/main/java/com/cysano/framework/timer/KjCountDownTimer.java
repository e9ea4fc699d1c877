package com.cysano.framework.timer;

import android.os.CountDownTimer;

/**
 * Count-down timer: onTick(millisUntilFinished) every countDownInterval until millisInFuture has
 * passed, then onFinish(); start() and cancel() as in android.os.CountDownTimer.
 */
public abstract class KjCountDownTimer extends CountDownTimer {

	public KjCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
