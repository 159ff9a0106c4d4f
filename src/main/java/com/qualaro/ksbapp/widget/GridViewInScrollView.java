/*
 * A GridView that measures itself tall enough to show all of its rows, for placing inside a
 * scrolling parent.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInScrollView extends GridView {

    private boolean mItemsCanFocus = false;



    public GridViewInScrollView(Context context) {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the rest;
        // Integer.MAX_VALUE >> 2 fits, and AT_MOST lets the grid size itself to its content.
        int expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
