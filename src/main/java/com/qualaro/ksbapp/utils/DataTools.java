package com.qualaro.ksbapp.utils;

import android.content.Context;

/** Screen measures read from the system resources. */
public class DataTools {
    /** Height of the status bar in pixels, 0 when the system defines none. */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
