package com.cysano.framework.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

/**
 * Footer of ZrcListView: a spinning ring of six dots. draw gets the bottom of the footer area, its
 * height, the list width and the footer height.
 */
public class SimpleFooter implements Footable {
	private int mHeight;
	private float mDensity;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SimpleFooter(Context context) {
		mDensity = context.getResources().getDisplayMetrics().density;
		mHeight = (int) (30 * mDensity + 0.5f);
		mPaint.setColor(0xff666666);
	}

	public void setCircleColor(int color) {
		mPaint.setColor(color);
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	@Override
	public boolean draw(Canvas canvas, int lastestFooterBottom, int addFooterHeight, int footerWidth,
			int footerStayHeight) {
		float cx = footerWidth / 2f;
		float cy = lastestFooterBottom - addFooterHeight / 2f;
		float r = footerStayHeight / 4f;
		float degrees = SystemClock.uptimeMillis() % 1000 * 0.36f;
		for (int i = 0; i < 6; i++) {
			double a = Math.toRadians(degrees + i * 60);
			canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), 2 * mDensity, mPaint);
		}
		return true;
	}
}
