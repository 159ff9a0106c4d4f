/*
 * Lists BackInfo entries as a title plus an optional hint that shows the entry's amount when it is
 * above zero. Rows are recycled through a holder kept in each view's tag. A single DecimalFormat,
 * shared by all rows, formats the amount.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.BackInfo;

import java.text.DecimalFormat;
import java.util.List;

public class SearchBackAdapter extends BaseAdapter {

    private Context mContext;
    private List<BackInfo> mData;

    public SearchBackAdapter(Context mContext, List<BackInfo> mData){
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 10.0 prints as "10", 12.5 as
     * "12.5" and 3.456 as "3.46".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if (view == null){
            holderView = new HolderView();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_back_item_new,null,false);
            holderView.labDate = view.findViewById(R.id.text1);
            holderView.tvHint = view.findViewById(R.id.tvHint);
            view.setTag(holderView);

        }else{

            holderView = (HolderView) view.getTag();
        }
        BackInfo data = mData.get(i);
        holderView.labDate.setText(data.getTitle());
        // A zero or negative amount hides the hint.
        if (data.getAcc() > 0 ){
            holderView.tvHint.setVisibility(View.VISIBLE);
            holderView.tvHint.setText("优惠"+decimalFormat.format(data.getAcc())+"元");
        }else{
           // INVISIBLE rather than GONE keeps the hint's space, so rows keep the same layout
           // whether or not an amount shows. Each branch sets visibility because a recycled row
           // may carry the other state.
           holderView.tvHint.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    class HolderView {
        TextView labDate;
        TextView tvHint;
    }
}
