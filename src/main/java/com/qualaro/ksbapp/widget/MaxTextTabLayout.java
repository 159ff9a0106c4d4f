package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout whose tab titles come from a list of strings instead of the pager adapter; call
 * notifyDataSetChanged after changing the list to update the titles.
 */
public class MaxTextTabLayout extends TabLayout {
    private List<String> mDataList = new ArrayList<>();

    public MaxTextTabLayout(Context context) {
        super(context);
    }

    public MaxTextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<String> dataList) {
        mDataList = dataList;
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        notifyDataSetChanged();
    }

    /**
     * Writes the list's strings into the tabs in order.
     */
    public void notifyDataSetChanged() {
        for (int i = 0; i < getTabCount() && i < mDataList.size(); i++) {
            getTabAt(i).setText(mDataList.get(i));
        }
    }
}
