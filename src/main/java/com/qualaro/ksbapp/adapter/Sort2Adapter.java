/*
 * Shows sort option labels, each with a radio-style icon. The row at selectIndex gets the selected
 * icon and every other row gets the unselected one. The host changes the choice with
 * setSelectIndex and must then refresh the list for the icons to move.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

import java.util.List;

public class Sort2Adapter extends BaseAdapter {

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Starting at 0 marks the first option as chosen before any user action; with an empty list no
     * row matches.
     */
    private int selectIndex = 0;

    private List<String> dataList;
    private Context mContext;

    public Sort2Adapter(Context mContext, List<String> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root layout's own layout params are not applied
            // when the row is attached.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort2,
                    null);
            holder.tvType = (TextView) view.findViewById(R.id.tvType);
            holder.ivType = (ImageView) view.findViewById(R.id.ivType);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.tvType.setText(dataList.get(position));
        // Each branch sets the icon, so a recycled row never keeps the selected icon of the
        // position it showed before.
        if (position == selectIndex) {
            holder.ivType.setBackgroundResource(R.drawable.icon_xz_o_y_20);

        } else {
            holder.ivType.setBackgroundResource(R.drawable.icon_xz_o_n_20);
        }
        return view;
    }

    class ViewHolder {
        TextView tvType;
        ImageView ivType;
    }

}
