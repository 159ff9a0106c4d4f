/*
 * Lists ProductInfo names. The selected row gets the product_bg background and a green name, the
 * rows just above and below it get their own drawables, and every other row is white. The
 * selection is the position in index, -1 for none, and it is read during each bind, so setIndex
 * must be followed by a list refresh. Views are reused through a ViewHolder stored in the tag.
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

public class ProductTwoAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductInfo> mdata;//数据
    private int index=-1;

    public ProductTwoAdapter(Context mContext, List<ProductInfo> mdata) {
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
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductInfo bean = mdata.get(position);

        if (bean != null) {

            if(position==index){
                viewHolder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.product_bg));
                viewHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.green));


            }else{
                // This guard matters because with index -1, index + 1 is 0. Without it, row 0
                // would get the below-neighbour drawable when nothing is selected.
                if(index>-1){
                    // With index 3, row 2 gets product_white_bg_1, row 4 gets product_white_bg_2,
                    // and rows 0, 1 and 5 onward stay white.
                    if(position==index-1){
                        viewHolder.llmain.setBackgroundResource(R.drawable.product_white_bg_1);
                    }else if(position==index+1){
                        viewHolder.llmain.setBackgroundResource(R.drawable.product_white_bg_2);
                    }else{
                        viewHolder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    }
                }else{
                    viewHolder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }

                // Reset on every bind of a non-selected row, so a recycled row loses the green.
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

    class ViewHolder {
        TextView tvName;
        LinearLayout llmain;
    }
}
