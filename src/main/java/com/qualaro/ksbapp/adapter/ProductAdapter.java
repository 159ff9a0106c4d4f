/*
 * Lists ProductInfo names and colours the name at the selected position green, with all other
 * names in the regular text colour. The selection is one position held in index, starting at -1 so
 * no row matches. setIndex only stores the value, so the caller must call notifyDataSetChanged for
 * the colours to change. Row views are reused through a ViewHolder kept in each view's tag.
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
import com.qualaro.ksbapp.model.ProductInfo;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductInfo> mdata;//数据

    /**
     * This is the position of the highlighted row. -1, or any value outside 0 to getCount() - 1,
     * highlights nothing.
     */
    private int index=-1;//下标


    public ProductAdapter(Context mContext, List<ProductInfo> mdata) {
        this.mContext = mContext;
        this.mdata = mdata;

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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.llmain =   convertView.findViewById(R.id.llmain);
            viewHolder.tvSmallclass =   convertView.findViewById(R.id.tvSmallclass);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductInfo bean = mdata.get(position);

        if (bean != null) {

            // Both branches set the colour because a recycled view may still be green from a row
            // that was selected before.
            if(position==index){
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.green));

            }else{
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.text_10));

            }


            viewHolder.tvName.setText(bean.getName());
        }
        return convertView;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Holds the looked-up child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvSmallclass;
        LinearLayout llmain;
    }
}
