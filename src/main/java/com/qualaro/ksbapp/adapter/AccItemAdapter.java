/*
 * Supplies rows for a list of strings, inflating one row layout per visible row and keeping its
 * text view in a holder stored as the view's tag.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

import java.util.List;

public class AccItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mdata;
    public AccItemAdapter(Context context, List<String> timedata){
        this.mContext=context;
        this.mdata=timedata;
    }
    @Override
    public int getCount() {
        // The count is fixed at three, independent of the list's size; getItem(i) reads those same
        // positions from the list.
        return 3;
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    class ViewHolder{
        TextView tv_bsite3;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // With no view to reuse, a row is inflated and its holder tagged; a reused view gives back
        // its tagged holder.
        if (null==view){
            viewHolder=new ViewHolder();
            view=LayoutInflater.from(mContext).inflate(R.layout.layout_acc_dialog_item,null);
            viewHolder.tv_bsite3=view.findViewById(R.id.tv_bsite3);
            view.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) view.getTag();

        }
        return view;
    }
}
