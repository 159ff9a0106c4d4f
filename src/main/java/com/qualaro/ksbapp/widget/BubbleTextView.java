package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red badge (corner count) on a tab title: white centred text on a rounded red bubble,
 * unless the layout gives it its own background.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        super(context);
        init();
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (getBackground() == null) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(Color.RED);
            bubble.setCornerRadius(100 * getResources().getDisplayMetrics().density);
            setBackground(bubble);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
        }
    }
}
