/*
 * Applies the same measuring rule as ImageGridView to a list: width passes through and height
 * becomes a huge AT_MOST bound, so all rows are laid out and the list never scrolls by itself.
 */
package com.cysano.framework.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ImageListView extends ListView {

	public ImageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageListView(Context context) {
		super(context);
	}

	// 高度不受限，让所有条目一次性全部显示
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The incoming height spec is discarded, so a fixed height set on this view in layout does
		// not limit how tall it measures.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
