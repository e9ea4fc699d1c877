package com.cysano.framework.refresh;

import android.graphics.Canvas;

/**
 * Footable
 *
 * XListView页脚,定义了刷新View需要实现的方法。为方便客户对刷新View实现定义，所以定义此接口。
 */
public interface Footable {
	/**
	 * 得到页脚高度
	 * 
	 * @return 页脚高度(像素）
	 * */
	public int getHeight();

	/**
	 * 每次刷新会调用此方法刷新View
	 * 
	 * @param canvas
	 *            画布
	 * @return 是否更新（return true），否则（return false）
	 * */
	public boolean draw(Canvas canvas, int lastestFooterBottom, int addFooterHeight, int footerWidth,
			int footerStayHeight);
}
