/*
 * Gives the grid a huge AT_MOST height so it measures every row at full height and leaves
 * scrolling to an outer scroll container; width passes through unchanged.
 */
package com.cysano.framework.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 适应gridview和scrollview混用 (所有items在界面中一次性全部显示)
 * 
 */
public class ImageGridView extends GridView {

    public ImageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGridView(Context context) {
        super(context);
    }

    /**
     * 
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 (1073741823) is the
        // largest size that can be packed without corrupting the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
