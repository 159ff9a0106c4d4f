/*
 * Lets a ListView measure to the height of all its rows, so an enclosing scroll container scrolls
 * it whole.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewInScrollView extends ListView {
    private boolean mItemsCanFocus = false;

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewInScrollView(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE>>2 fits in the 30 size bits of a MeasureSpec, so AT_MOST sets no
        // practical height limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
