/*
 * Shows AMap input-tip results as rows, with the tip's name on one line and its district and
 * address on the next. Its Filter does not narrow anything. Every run copies the current dataList
 * into a new list and publishes it, so the typed text is ignored and filtering only refreshes the
 * rows. The adapter also holds a ControlInterface callback that callers can set and read.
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

public class SeekAddress2Adapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * Each filter run replaces this with its copy, so after filtering the list passed to the
     * constructor is no longer the one shown.
     */
    private List<Tip> dataList;

    public SeekAddress2Adapter(Context mContext, List<Tip> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    private ControlInterface controlInterface;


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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_map_address2, null);
            viewHolder.tvAddress = view.findViewById(R.id.tvAddress);
            viewHolder.tvCity = view.findViewById(R.id.tvCity);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Tip tip = dataList.get(i);
        if (tip != null){
            viewHolder.tvAddress.setText(tip.getName());
            // District and address are joined with spaces; string concatenation prints a null part
            // as "null".
            viewHolder.tvCity.setText(tip.getDistrict() +" " + tip.getAddress() +" ");
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        Filter autoCompleteFilter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Copying rather than reusing dataList gives the published result a list of its
                // own, so later changes to the previous list do not alter it.
                List<Tip> customerList = new ArrayList<>();

                // charSequence is never read, so any typed text yields the whole current list.
                customerList.addAll(dataList);

                FilterResults results = new FilterResults();
                results.count = customerList.size();
                results.values = customerList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                dataList = (List<Tip>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return autoCompleteFilter;
    }

    public class ViewHolder {
        TextView tvAddress;
        TextView tvCity;
    }

    /**
     * Callback that takes a type string and a position; within this adapter it is only stored and
     * returned.
     */
    public interface ControlInterface {
        void control(String type, int pos);
    }
}
