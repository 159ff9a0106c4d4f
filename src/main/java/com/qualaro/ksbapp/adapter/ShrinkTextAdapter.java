/*
 * Lists strings through the shared CommonAdapter as a collapsible text list. The first six
 * positions always show, and later ones show only when isItemShow is true. The host toggles with
 * setItemShow and must then refresh, because the flag is read only in convert.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ViewHolder;

import java.util.List;

/**
 * <p>
 * 收缩展开文本数据适配器
 */

public class ShrinkTextAdapter extends com.qualaro.ksbapp.common.CommonAdapter<String> {
    private boolean isItemShow = false;


    public ShrinkTextAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final ViewHolder holder, String item, int position) {
        holder.setText(R.id.shrinkTextTv, item);
        // position > 5 means index 6, the seventh item, onward; only the text view's visibility
        // changes, and the row itself stays in the list.
        if (position > 5) {
            holder.setVisible(R.id.shrinkTextTv, isItemShow);
        } else {
            holder.setVisible(R.id.shrinkTextTv, true);
        }
    }

    public boolean isItemShow() {
        return isItemShow;
    }

    public void setItemShow(boolean itemShow) {
        isItemShow = itemShow;
    }
}
