package com.qualaro.ksbapp.utils;

import android.os.SystemClock;

/** Tells a repeated tap: true when the last tap was less than MIN_INTERVAL ms ago. */
public class NoDoubleClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - lastClickTime < MIN_INTERVAL;
        if (!isDouble) {
            lastClickTime = now;
        }
        return isDouble;
    }
}
