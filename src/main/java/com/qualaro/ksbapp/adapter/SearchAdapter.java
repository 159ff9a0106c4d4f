/*
 * Lists plain strings, one per row, in a single TextView. Rows are reused through a holder that is
 * stored in each view's tag.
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

public class SearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;
    public SearchAdapter(Context mContext, List<String> mData){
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
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if (view == null){
            holderView = new HolderView();
             // With a null root and attachToRoot set to false, the list view itself adds the
             // inflated row.
             view = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_item_new,null,false);
             holderView.labDate = view.findViewById(R.id.text1);
             view.setTag(holderView);

        }else{

            holderView = (HolderView) view.getTag();
        }
        String data = mData.get(i);
        // Each bind overwrites the text, so a recycled row never keeps a previous entry.
        holderView.labDate.setText(data.toString());
        return view;
    }

    /**
     * Caches the row's text view so it is looked up only once for each inflated row.
     */
    class HolderView {
        TextView labDate;
    }
}
