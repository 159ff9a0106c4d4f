/*
 * Shows order items one per row in layout_oreder_item_item, each row giving its address line and
 * goods group id.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class OrderListItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderItem> mdata = new ArrayList<>();

    public OrderListItemAdapter(Context context, List<OrderItem> orderItem) {
        mContext = context;
        // Copies the caller's items into this adapter's own list, so later adds or removes on the
        // caller's list are not seen here.
        mdata.clear();
        mdata.addAll(orderItem);
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A recycled row keeps its holder in the tag, so lookups happen only on first
            // inflation.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_oreder_item_item, null);
            holder.tv_bsite3 = (TextView) convertView.findViewById(R.id.tv_bsite3);
            holder.tvbno = (TextView) convertView.findViewById(R.id.tvbno);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mdata.size() > 0) {
            OrderItem item = mdata.get(position);
            // The address reads as addr, a dot, then province, city and area run together; e.g.
            // addr No.5 in province P, city C, area A gives No.5.PCA.
            String addr = item.getR_addr() + "." + item.getR_province()+item.getR_city()+item.getR_area();
            holder.tv_bsite3.setText(addr);
            holder.tvbno.setText(item.getGoods_group_id());
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_bsite3;// 地址
        private TextView tvbno;// 运单号
    }
}
