/*
 * Lists payment options, each row showing its icon and name, and marks at most one row as selected
 * by showing its rlSelect view, based on the single stored index.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.PayInfo;

import java.util.List;

// 支付方式
public class PayTypeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * -1 selects no row, since positions start at 0; any index outside the list likewise matches
     * nothing.
     */
    private int selectIndex = -1;
    private List<PayInfo> mData;

    public PayTypeAdapter(Context context, List<PayInfo> data) {
        mContext = context;
        // The list is kept by reference, so the caller's edits to it appear once the list redraws.
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            // Passing false for attachToRoot returns the row itself, which the list then adds.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_type, null, false);
            holder.ivPayType = convertView.findViewById(R.id.ivPayType);
            holder.tvPayTypeName = convertView.findViewById(R.id.tvPayTypeName);
            holder.rlSelect= convertView.findViewById(R.id.rlSelect);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        PayInfo payInfo = mData.get(position);
        holder.ivPayType.setImageResource(payInfo.getPayImg());
        holder.tvPayTypeName.setText(payInfo.getName());
        // Every bind sets the marker one way or the other, so a recycled view that was selected is
        // cleared when it shows another position.
        if (position == selectIndex) {
            holder.rlSelect.setVisibility(View.VISIBLE);
        } else {
            holder.rlSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only stores the index; visible rows keep their old marker until they are bound again, e.g.
     * after notifyDataSetChanged.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Caches the icon, name and selection views of one row so rebinding skips the lookups.
     */
    class HolderView {
        private ImageView ivPayType;
        private TextView tvPayTypeName;
        private RelativeLayout rlSelect;
    }
}
