/*
 * Lists a fee schedule as alternately shaded rows: the first row shows the starting distance and
 * starting price, each later row a distance range and its price. Amounts are formatted to two
 * decimals and prefixed with the ¥ sign.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.FeeInfo;

import java.text.DecimalFormat;
import java.util.List;

public class BasicFeeAdapter extends BaseAdapter {
    private Context mContext;
    private List<FeeInfo> dataList;

    /**
     * Always prints two fraction digits, e.g. 12.5 becomes "12.50" and 30 becomes "30.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##.00");


    public BasicFeeAdapter(Context context, List<FeeInfo> dataList) {
        this.mContext = context;
        this.dataList = dataList;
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

    public class ViewHolder {
        LinearLayout llmain;
        TextView tvChargeProject;
        TextView tvFee;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder stored in the tag lets reused rows skip the three findViewById lookups.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lufei, null);
            viewHolder.llmain = (LinearLayout) view.findViewById(R.id.llmain);
            viewHolder.tvChargeProject = (TextView) view.findViewById(R.id.tvChargeProject);
            viewHolder.tvFee = (TextView) view.findViewById(R.id.tvFee);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Even positions use item_free_bg and odd ones white, so rows 0, 2 and 4 share one shade;
        // both branches set a color because a recycled view keeps its previous one.
        if (position%2==0){
            viewHolder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.item_free_bg));
        }else {
            viewHolder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        FeeInfo feeInfo = dataList.get(position);
        if (feeInfo != null) {
            // Position 0 is the starting fare, read from start_km and start_price; every other
            // position reads star_value, end_value and price.
            if (position==0)
            {
                viewHolder.tvChargeProject.setText("起步价" + "(" + feeInfo.getStart_km() + "公里" + ")");
                viewHolder.tvFee.setText("¥" + decimalFormat.format(feeInfo.getStart_price()));
            }
            else {
                viewHolder.tvChargeProject.setText("分阶段" + "(" + feeInfo.getStar_value() + "-" + feeInfo.getEnd_value() + "公里" + ")");
                viewHolder.tvFee.setText("¥" + decimalFormat.format(feeInfo.getPrice()));
            }
        }
        return view;
    }
}
