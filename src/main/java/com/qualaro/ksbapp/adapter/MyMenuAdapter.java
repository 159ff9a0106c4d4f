/*
 * Shows a list of strings, one TextView row each from item_menu, and reuses rows through a
 * ViewHolder kept as the view's tag. getItem returns the string itself, and the item id is the
 * position.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

import java.util.List;

public class MyMenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDataList;


    public MyMenuAdapter(Context context, List<String> list) {
        mContext = context;
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A layout is inflated only when no recycled row is offered.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_menu, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every bind, so a recycled row never keeps the previous string.
        holder.textView.setText(mDataList.get(position));

        return convertView;
    }

    public class ViewHolder {
        TextView textView;

    }
}
