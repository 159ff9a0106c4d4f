/*
 * Renders sort criteria where the row at selectIndex gets blue text and a visible arrow, and every
 * other row gets black text with the arrow removed. The arrow image depends on isAscending, which
 * only affects the selected row. Both values are read only in getView, so the host sets
 * selectIndex and isAscending and then refreshes the list; setting just one leaves the other
 * unchanged.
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

public class SortAdapter extends BaseAdapter {

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Starting at 0 shows the first criterion as active from the start.
     */
    private int selectIndex = 0;
    /**
     * false gives the list_icon_px_jx image and true gives list_icon_px_sx; this applies only to
     * the row at selectIndex.
     */
    private boolean isAscending = false; // 箭头方向

    private List<String> dataList;
    private Context mContext;

    public SortAdapter(Context mContext, List<String> dataList) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort,
                    null);
            holder.tvType = (TextView) view.findViewById(R.id.tvType);
            holder.ivType = (ImageView) view.findViewById(R.id.ivType);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.tvType.setText(dataList.get(position));
        if (position == selectIndex) {
            holder.tvType.setTextColor(mContext.getResources().getColor(R.color.text_blue2));
            // Visibility must be set back to VISIBLE here, because a recycled row may have been
            // hidden by the else branch.
            holder.ivType.setVisibility(View.VISIBLE);
            if (isAscending) {
                holder.ivType.setImageResource(R.drawable.list_icon_px_sx);
            } else {
                holder.ivType.setImageResource(R.drawable.list_icon_px_jx);
            }
        } else {
            // GONE takes the arrow out of layout; both the arrow and the text colour are reset so
            // a recycled, previously selected row loses its styling.
            holder.ivType.setVisibility(View.GONE);
            holder.tvType.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
        return view;
    }

    class ViewHolder {
        TextView tvType;
        ImageView ivType;
    }

    public boolean isAscending() {
        return isAscending;
    }

    public void setAscending(boolean ascending) {
        isAscending = ascending;
    }
}
