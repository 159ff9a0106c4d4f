/*
 * A RecyclerView that measures its height to fit all of its items, so it can sit inside a
 * scrolling parent.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewInScrollView extends RecyclerView {
    private boolean mItemsCanFocus = false;

    public RecyclerViewInScrollView(Context context) {
        super(context);
    }

    public RecyclerViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because the top two
        // bits hold the mode. AT_MOST lets the height grow to fit the items, and the width spec is
        // passed on unchanged.
        super.onMeasure(widthSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
    }

}
