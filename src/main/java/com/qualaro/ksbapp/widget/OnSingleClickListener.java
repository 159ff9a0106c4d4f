package com.qualaro.ksbapp.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores taps coming within MIN_INTERVAL ms of the last accepted one;
 * subclasses handle the accepted taps in onSingleClick.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClickTime = -MIN_INTERVAL;

    protected abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }
}
