// Replacement for the SwipeMenuListView library's SwipeMenuItem: one menu button (background
// resource, title, title colour and size in sp, width in px).
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {
    final Context context;
    int backgroundResId;
    int titleColor = 0xFF000000;
    int width;
    String title;
    int titleSize = 15;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        backgroundResId = resId;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int sp) {
        titleSize = sp;
    }
}
