/*
 * Shows the city name of each OpenCityInfo in a plain list, reusing recycled rows through a holder
 * kept in each view's tag.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.OpenCityInfo;

import java.util.List;

public class CityAdapter extends BaseAdapter {
    private Context mContext;
    private List<OpenCityInfo> dataList;

    public CityAdapter(Context context, List<OpenCityInfo> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so count and rows follow the caller's list
        // once the adapter is notified of a change.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        TextView tvCity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == view) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout parameters on the row's root element are
            // not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_city, null);
            viewHolder.tvCity = (TextView) view.findViewById(R.id.tvCity);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Text is set on every call, including reused views, so a recycled row never keeps a
        // former city.
        viewHolder.tvCity.setText(dataList.get(position).getCity());
        return view;
    }
}
