/*
 * Renders MoreSetUp items whose type is "0" as a title row with a content line. Only the row
 * titled "版本信息" fills that line, with "当前版本:V" followed by the value from
 * ConstValues.getVersionCode.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ItemViewDelegate;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.MoreSetUp;
import com.qualaro.ksbapp.utils.ConstValues;

public class MoreSetUpClickDelegate implements ItemViewDelegate<MoreSetUp> {
    private Context mContext;

    public MoreSetUpClickDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_more_set_up_click;
    }

    @Override
    public boolean isForViewType(MoreSetUp item, int position) {
        // Claims only type "0". The switch delegate claims "1", so the two never compete for the
        // same item.
        return item.getType().equals("0");
    }

    @Override
    public void convert(ViewHolder holder, MoreSetUp item, int position) {
        holder.setText(R.id.titleTv, item.getTitle());
        if (item.getTitle().equals("版本信息")){
            holder.setText(R.id.contentTv, "当前版本:V"+ ConstValues.getVersionCode(mContext));
        }else {
            // Every other title gets an empty content text rather than no update.
            holder.setText(R.id.contentTv, "");
        }
    }
}
