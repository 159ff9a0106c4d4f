package com.qualaro.ksbapp.widget.viewpager;

import android.view.View;

/**
 * One page of UIViewPager: its tab title text and view, its content view, and whether the tab
 * shows a corner badge.
 */
public class ViewPagerModle {
    private String titleText;
    private View titleView;
    private View contentView;
    private boolean hasCorner;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setHasCorner(boolean hasCorner) {
        this.hasCorner = hasCorner;
    }
}
