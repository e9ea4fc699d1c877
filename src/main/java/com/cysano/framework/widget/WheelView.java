package com.cysano.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cysano.framework.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows visibleItems rows of the adapter around the current item, which sits in
 * the middle row between two lines. Dragging by one row height moves the current item by one; a
 * tap on a row reports that row's index to the clicking listeners.
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	private int itemHeight;
	private float lastY;
	private float downY;
	private boolean scrolling;
	private Paint linePaint = new Paint();
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		itemHeight = (int) (36 * getResources().getDisplayMetrics().density + 0.5f);
		linePaint.setColor(0xffcccccc);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		rebuild();
	}

	public WheelViewAdapter getViewAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener l) {
		changingListeners.add(l);
	}

	public void addScrollingListener(OnWheelScrollListener l) {
		scrollingListeners.add(l);
	}

	public void addClickingListener(OnWheelClickedListener l) {
		clickingListeners.add(l);
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int row = 0; row < visibleItems; row++) {
			int index = currentItem + row - visibleItems / 2;
			View v = index >= 0 && index < adapter.getItemsCount() ? adapter.getItem(index, null, this)
					: adapter.getEmptyItem(null, this);
			addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling && Math.abs(event.getY() - downY) > itemHeight / 4) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingStarted(this);
				}
			}
			float dy = event.getY() - lastY;
			if (Math.abs(dy) >= itemHeight) {
				lastY = event.getY();
				setCurrentItem(currentItem + (dy > 0 ? -1 : 1));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
				int index = currentItem + (int) (event.getY() / itemHeight) - visibleItems / 2;
				if (index >= 0 && index < adapter.getItemsCount()) {
					for (OnWheelClickedListener l : clickingListeners) {
						l.onItemClicked(this, index);
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int top = visibleItems / 2 * itemHeight;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}
}
