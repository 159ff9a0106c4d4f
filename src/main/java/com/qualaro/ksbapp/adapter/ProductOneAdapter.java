/*
 * Lists ProductInfo names with one selected row, marked by a green name and a visible R.id.tv
 * marker. Other rows get the regular text colour and a hidden marker. The selected position is
 * kept in index, with -1 meaning none, and is read on every bind, so the caller must refresh the
 * list with notifyDataSetChanged after setIndex. Views are reused through the ViewHolder stored in
 * each row's tag.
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

public class ProductOneAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductInfo> mdata;//数据

    private int index=-1;

    public ProductOneAdapter(Context mContext, List<ProductInfo> mdata) {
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
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.llmain =   convertView.findViewById(R.id.llmain);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductInfo bean = mdata.get(position);

        if (bean != null) {

            // The background is reset to white on every bind, so a recycled row never keeps a
            // background set elsewhere.
            viewHolder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            if(position==index){
                viewHolder.tv.setVisibility(View.VISIBLE);
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.green));


            }else{
                // INVISIBLE, unlike GONE, keeps the marker's space in the layout.
                viewHolder.tv.setVisibility(View.INVISIBLE);
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.text_10));

            }
            viewHolder.tvName.setText(bean.getName());
        }
        return convertView;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only stores the position and triggers no redraw.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    class ViewHolder {
        TextView tvName;
        TextView tv;
        LinearLayout llmain;
    }
}
