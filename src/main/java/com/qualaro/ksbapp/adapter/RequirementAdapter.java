/*
 * Shows a list of RequirementInfo items, each as a name beside a selected or unselected icon, and
 * lets a tap on a row flip that item's selection. getView binds each row and attaches a
 * RequirementItemClickListener that holds this adapter and the row's item. The listener changes
 * the item in place and then asks the adapter to redraw, so the selection state lives in the list
 * objects the caller passed in.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.RequirementInfo;

import java.util.List;

public class RequirementAdapter extends BaseAdapter {

    private Context mContext;
    private List<RequirementInfo> dataList;

    public RequirementAdapter(Context mContext, List<RequirementInfo> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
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
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only when a
        // row is first inflated.
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_requirement, null);
            viewHolder.tvName = view.findViewById(R.id.tvName);
            viewHolder.ivSelect = view.findViewById(R.id.ivSelect);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final RequirementInfo requirementInfo = dataList.get(i);
        if (requirementInfo != null){
            viewHolder.tvName.setText(requirementInfo.getName());
            // The icon is set on both branches because a recycled row may still show the previous
            // item's state.
            if (requirementInfo.isSelect()){
                viewHolder.ivSelect.setImageResource(R.drawable.icon_xz_o_y_20);
            }else{
                viewHolder.ivSelect.setImageResource(R.drawable.icon_xz_o_n_dx20);
            }
            // A new listener is bound on every call, so a reused row toggles the item it now shows
            // rather than the one it showed before.
            view.setOnClickListener(new RequirementItemClickListener(this,requirementInfo));
        }
        return view;
    }

    public class ViewHolder{
        TextView tvName;
        ImageView ivSelect;
    }

}
