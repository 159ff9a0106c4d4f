/*
 * Shows logistics companies in a list row by row and narrows the rows by a name search. Two lists
 * are kept: cacheDataList holds the full list handed to the constructor, and dataList holds the
 * rows currently shown. The filter always searches cacheDataList and then swaps the result into
 * dataList, after which getCount and getView read only dataList. Each row's click handler gets the
 * company drawn in that row.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.LogisticsCompanyInfo;

import java.util.ArrayList;
import java.util.List;

public class LogisticeCompanyAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private List<LogisticsCompanyInfo> dataList;
    /**
     * Unfiltered source that every search scans; it starts as the same reference as dataList and
     * is never reassigned, so clearing a search can bring back every company.
     */
    private List<LogisticsCompanyInfo> cacheDataList;
    ControlInterface controlInterface;

    public LogisticeCompanyAdapter(Context context, List<LogisticsCompanyInfo> list) {
        mContext = context;
        dataList = list;
        cacheDataList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so the same id can point to a different company after
        // filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already holds its looked-up views in the tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // No parent is passed, so the layout_ attributes on the row's root are not applied by
            // the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logistice_company, null);
            viewHolder.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
            viewHolder.tvAddr = (TextView) convertView.findViewById(R.id.tvAddr);
            viewHolder.llmain=(LinearLayout) convertView.findViewById(R.id.llmain);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final LogisticsCompanyInfo logisticsCompanyInfo = dataList.get(position);
        viewHolder.tvCity.setText(logisticsCompanyInfo.getName());
        // The parts are joined without separators, e.g. province "A", city "B", area "C", street
        // "D" gives "ABCD".
        viewHolder.tvAddr.setText(logisticsCompanyInfo.getProv() + logisticsCompanyInfo.getCity() + logisticsCompanyInfo.getArea() + logisticsCompanyInfo.getStreet());
        // A new listener is made on each bind so a recycled row points at the company now shown in
        // it, not the one it held before.
        viewHolder.llmain.setOnClickListener(new LogisticsCompanyItemClickListener(this, logisticsCompanyInfo));
        return convertView;
    }

    public class ViewHolder {
        TextView tvCity;
        TextView tvAddr;
        LinearLayout llmain;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<LogisticsCompanyInfo> list = new ArrayList<>();
                Log.e("test111",charSequence.toString());
                for (LogisticsCompanyInfo logisticsCompanyInfo : cacheDataList) {
                    if (logisticsCompanyInfo.getName().contains(charSequence.toString())) {
                        list.add(logisticsCompanyInfo);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.count = list.size();
                filterResults.values = list;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread and replaces only the shown list, then redraws.
                dataList = (List<LogisticsCompanyInfo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    public interface ControlInterface{
        void control(LogisticsCompanyInfo logisticsCompanyInfo);
    }
}
