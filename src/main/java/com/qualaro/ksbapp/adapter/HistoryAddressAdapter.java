/*
 * Feeds a list-style view with AddressInfo rows from the item_map_address layout, reusing each
 * row's text views through a ViewHolder kept in the view's tag.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.AddressInfo;

import java.util.List;

public class HistoryAddressAdapter extends BaseAdapter {
    private List<AddressInfo> dataList;
    private Context mContext;

    public HistoryAddressAdapter(Context context, List<AddressInfo> list) {
        mContext = context;
        dataList=list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids follow list order rather than the entries
        // themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null convertView means a new row, so it is inflated, both text views are looked up
        // once, and it is tagged. A recycled row gets its tagged holder back instead.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_map_address, null);
            holder.tvAddress = view.findViewById(R.id.tvAddress);
            holder.tvCity = view.findViewById(R.id.tvCity);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AddressInfo addressInfo = dataList.get(i);
        // A null entry skips binding, so a recycled row keeps the text it last showed. Otherwise
        // the second line joins province, city, area and street with single spaces.
        if (addressInfo != null) {
            holder.tvAddress.setText(addressInfo.getAddress());
            holder.tvCity.setText(addressInfo.getProvince() + " " + addressInfo.getCity() + " " + addressInfo.getArea() + " " + addressInfo.getStreet());
        }
        return view;
    }

    public class ViewHolder {
        TextView tvAddress;
        TextView tvCity;
    }
}
