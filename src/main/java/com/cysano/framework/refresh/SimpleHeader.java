package com.cysano.framework.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Header of ZrcListView: six dots that close in while pulling and spin while loading, then the
 * result message. draw gets the bottom of the header area, its current height, the list width
 * and the resting header height.
 */
public class SimpleHeader implements Headable {
	private int mState = STATE_REST;
	private String mMsg;
	private int mHeight;
	private float mDensity;
	private int mTextColor = 0xff666666;
	private int mCircleColor = 0xff666666;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SimpleHeader(Context context) {
		mDensity = context.getResources().getDisplayMetrics().density;
		mHeight = (int) (45 * mDensity + 0.5f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(14 * mDensity);
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public int getState() {
		return mState;
	}

	@Override
	public void stateChange(int state, String info) {
		mState = state;
		mMsg = info;
	}

	@Override
	public boolean draw(Canvas canvas, int lastestHeaderBottom, int addHeaderHeight, int headerWidth,
			int headerStayHeight) {
		float cx = headerWidth / 2f;
		float cy = lastestHeaderBottom - headerStayHeight / 2f;
		float r = headerStayHeight / 5f;
		switch (mState) {
		case STATE_PULL:
		case STATE_RELEASE:
			float p = Math.min(1f, addHeaderHeight / (float) headerStayHeight);
			drawDots(canvas, cx, cy, r * (2 - p), p * 180);
			return false;
		case STATE_LOADING:
			drawDots(canvas, cx, cy, r, SystemClock.uptimeMillis() % 1000 * 0.36f);
			return true;
		case STATE_SUCCESS:
		case STATE_FAIL:
			mPaint.setColor(mTextColor);
			canvas.drawText(message(), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
			return false;
		default:
			return false;
		}
	}

	private String message() {
		if (mMsg != null) {
			return mMsg;
		}
		return mState == STATE_SUCCESS ? "加载成功" : "加载失败";
	}

	private void drawDots(Canvas canvas, float cx, float cy, float r, float degrees) {
		mPaint.setColor(mCircleColor);
		for (int i = 0; i < 6; i++) {
			double a = Math.toRadians(degrees + i * 60);
			canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), 2.5f * mDensity, mPaint);
		}
	}

	@Override
	public void toastResultInOtherWay(Context context, int state) {
		if (state == STATE_FAIL) {
			Toast.makeText(context, message(), Toast.LENGTH_SHORT).show();
		}
	}
}
