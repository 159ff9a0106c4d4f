package com.qualaro.ksbapp.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The non-scrolling grid of widget.GridViewInScrollView under the name the recharge screen uses.
 */
public class GridViewInScrollView extends com.qualaro.ksbapp.widget.GridViewInScrollView {

    public GridViewInScrollView(Context context) {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
