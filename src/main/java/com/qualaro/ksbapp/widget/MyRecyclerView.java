/*
 * Adds nothing to RecyclerView; both constructors only delegate, the AttributeSet one so the view
 * can be declared in XML layouts.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView of the TMS waybill list.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
