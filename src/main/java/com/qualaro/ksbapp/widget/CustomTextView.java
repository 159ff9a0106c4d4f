/*
 * Adds no behaviour to TextView; both constructors only delegate, the AttributeSet one so the view
 * can be declared in XML layouts.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Row text of the CSSearch dialogs' lists.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
