package com.cysano.framework.refresh;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Headable
 *
 * XListView页头,定义了刷新View需要实现的方法。为方便客户对刷新View实现定义，所以定义此接口。
 *
 * 和Footable的区别在于，调用draw之前，会调用stateChange相应的方法，以便更新状态
 */
public interface Headable {
	/**
	 * State codes passed to stateChange and returned by getState; values 0 to 5 must stay
	 * distinct.
	 */
	public static final int STATE_REST = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_FAIL = 3;
	public static final int STATE_PULL = 4;
	public static final int STATE_RELEASE = 5;

	/**
	 * Called on each refresh after stateChange, so the implementation draws with the state it was
	 * last given.
	 */
	public boolean draw(Canvas canvas, int lastestHeaderBottom, int addHeaderHeight, int headerWidth,
			int headerStayHeight);

	/**
	 * 得到页头高度
	 * 
	 * @return 页头高度
	 * */
	public int getHeight();

	/**
	 * 传入当前状态码
	 * 
	 * @param state
	 *            状态，state通过静态常量定义
	 * @param info
	 *            当前信息
	 * */
	public void stateChange(int state, String info);

	/**
	 * 得到当前状态码
	 * 
	 * @return state
	 * */
	public int getState();

	/**
	 * 如果刷新状态是成功或失败都会调用此方法，客户可在此实现自定义提示语句方式
	 * 
	 * @param state
	 *            成功还是失败状态
	 * @param context
	 *            上下文
	 * 
	 * */
	public void toastResultInOtherWay(Context context, int state);
}
