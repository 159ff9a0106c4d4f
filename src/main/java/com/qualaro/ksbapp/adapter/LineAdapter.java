package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

import java.util.List;

/**
 * Shows text rows and highlights at most one of them, the row whose position equals index. The
 * caller picks the highlighted row with setIndex; the row's colours change only when getView runs
 * again.
 */
public class LineAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mdata;

    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int index=-1;
    public LineAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mdata = data;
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
        return position;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only the value is stored here; the highlight appears once the rows are redrawn, for example
     * after notifyDataSetChanged.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_line, null);
            holder.tvLine = view.findViewById(R.id.tvLine);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.tvLine.setText(mdata.get(position));
        // Both branches set both the text colour and the background, because a reused row may
        // still carry the highlight it had at another position. With index 2, row 2 gets white
        // text on newblue and every other row gets text_10 on white.
        if(index==position){
            holder.tvLine.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvLine.setBackgroundColor(mContext.getResources().getColor(R.color.newblue));
        }else {
            holder.tvLine.setTextColor(mContext.getResources().getColor(R.color.text_10));
            holder.tvLine.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        return view;
    }

    public class ViewHolder {
        TextView tvLine;
    }
}
