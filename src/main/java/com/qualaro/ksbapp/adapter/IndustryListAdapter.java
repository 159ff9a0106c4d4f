/*
 * Shows a list of strings as rows of the layout_insustry_list_item layout, reusing inflated rows
 * through a tag-stored ViewHolder. Only the text view is filled from the data, and each row's id
 * is its position.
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

import java.util.List;

public class IndustryListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mdata;
    public IndustryListAdapter(Context context,List<String>data){
        this.mContext=context;
        this.mdata=data;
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
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        View view=null;
        // Rows are inflated only when there is none to reuse; later binds read the cached views
        // back from the tag.
        if(convertView==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.layout_insustry_list_item,null);
            holder.tvname=view.findViewById(R.id.tvname);
            holder.ivgo=view.findViewById(R.id.ivgo);
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(ViewHolder)view.getTag();
        }
        // The text is set only when the list has entries; with an empty list getCount is 0, so no
        // row is asked for.
        if(mdata.size()>0){
          holder.tvname.setText(mdata.get(position));
        }
        return view;
    }
    class ViewHolder{
        TextView tvname;
        ImageView ivgo;
    }
}
