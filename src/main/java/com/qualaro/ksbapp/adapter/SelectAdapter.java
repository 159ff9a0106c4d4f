/*
 * Shows a fixed string array as a single-choice list. The row whose position equals selectIndex
 * gets white text on a blue checked background, and every other row gets black text on gray. The
 * host moves the choice with setSelectIndex and must then refresh the list, since the index is
 * only read while rows are bound.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

/**
 * 搜索弹窗列表数据适配器
 */

public class SelectAdapter extends BaseAdapter {

    private String[] strData;
    private Context mContext;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * -1 matches no position, so nothing is highlighted until an index is set.
     */
    private int selectIndex = -1;

    /**
     * 构造函数
     *
     * @param mContext 上下文
     * @param strData  需要显示的字段
     */
    public SelectAdapter(Context mContext, String[] strData) {
        this.strData = strData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The array is set only in the constructor, so the row count cannot change after
        // construction.
        return strData.length;
    }

    @Override
    public Object getItem(int position) {
        return strData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_list_item2, null);
            holder.tv1 = (TextView) view.findViewById(R.id.tv1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.tv1.setText(strData[position]);
        // Both branches set the colour and the background because rows are recycled; a view that
        // was highlighted and is reused for another position would otherwise stay blue.
        if (position == selectIndex) {
            holder.tv1.setTextColor(mContext.getResources().getColor(
                    R.color.white));
            holder.tv1
                    .setBackgroundResource(R.drawable.rectangle_blue_bg_checked);
        } else {
            holder.tv1.setTextColor(mContext.getResources().getColor(
                    R.color.text_black));
            holder.tv1
                    .setBackgroundResource(R.drawable.rectangle_gray_bg_normal);

        }

        return view;
    }


    class ViewHolder {
        TextView tv1;
    }
}
