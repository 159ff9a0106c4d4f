/*
 * Lists strings as rows and marks at most one of them, the row whose position equals selectIndex,
 * by showing its selection layout. The caller sets the index through setSelectIndex and must then
 * call notifyDataSetChanged. The setter does not redraw the rows itself, so the new mark appears
 * only after that call.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

import java.util.List;

public class SearchZHDateAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;
    /**
     * -1 matches no position, so no row is marked until an index is set.
     */
    private int selectIndex = -1;
    public SearchZHDateAdapter(Context mContext, List<String> mData){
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if (view == null){
            holderView = new HolderView();
             view = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_item_zh_date,null,false);
             holderView.labDate = view.findViewById(R.id.labDate);
             holderView.ivPayType = view.findViewById(R.id.ivPayType);
            holderView.rlSelect = view.findViewById(R.id.rlSelect);
             view.setTag(holderView);

        }else{

            holderView = (HolderView) view.getTag();
        }
        String data = mData.get(i);
        holderView.labDate.setText(data.toString());
        // Both branches set visibility because recycled rows keep whatever state they last showed.
        // GONE removes the marker's space from the row entirely.
        if (i == selectIndex){
            holderView.rlSelect.setVisibility(View.VISIBLE);
        }else{
            holderView.rlSelect.setVisibility(View.GONE);
        }
        return view;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Any int is accepted, and a value outside 0 to getCount()-1 simply marks no row.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    class HolderView {
        ImageView ivPayType;
        TextView labDate ;
        RelativeLayout rlSelect;
    }
}
