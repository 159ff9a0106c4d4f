/*
 * Binds a list of AMap Tip search suggestions to rows, showing each tip's name on one line and its
 * district plus address on a second. The Filterable part ignores the typed constraint: the filter
 * copies the whole current list and publishes that copy, so a host that filters on each keystroke
 * only gets a refresh and never a narrowed list. The list shown is whatever list the adapter holds
 * when the filter runs, so a caller updates the suggestions by changing that list before
 * filtering.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.qualaro.ksbapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上搜索地点数据适配器
 */
public class SeekAddressAdapter extends BaseAdapter implements Filterable {

    /**
     * Held by reference from the constructor until publishResults swaps in the filter's copy; from
     * then on, edits the caller makes to its own list no longer reach this adapter.
     */
    private List<Tip> dataList;
    private Context mContext;
    private ControlInterface controlInterface;


    public SeekAddressAdapter(Context mContext, List<Tip> dataList) {
        this.mContext = mContext;

        this.dataList = dataList;

    }


    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A row is inflated only when there is nothing to recycle, and its views are cached in the
        // tag, so findViewById runs once per row view rather than on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_map_address, null);
            holder.tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            holder.tvCity = (TextView) view.findViewById(R.id.tvCity);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        Tip tip = dataList.get(position);
        // A null tip skips binding, so a recycled row keeps the texts from its previous position.
        if (tip != null) {
            holder.tvAddress.setText(tip.getName());
            // Example: district "A" and address "B" show as "A B " with a trailing space.
            holder.tvCity.setText(tip.getDistrict() + " " + tip.getAddress() + " ");
        }
        return view;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // 不做过滤，直接返回全部数据的副本
                ArrayList<Tip> filterResultsList = new ArrayList<>();
                // The copy is made on the filter's background thread, while publishResults
                // reassigns dataList on the UI thread.
                filterResultsList.addAll(dataList);

                FilterResults filterResults = new FilterResults();
                filterResults.count = filterResultsList.size();
                filterResults.values = filterResultsList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because values is always the ArrayList built in performFiltering.
                dataList = (List<Tip>) results.values;
                //根据修改后的数据刷新适配器
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder {
        TextView tvAddress;
        TextView tvCity;
    }

    public interface ControlInterface {
        public void control(String method, int index);
    }
}
