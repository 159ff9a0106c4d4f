/*
 * Lists DiscountModel offers as recharge cards, each showing the amount, the bonus amount and an
 * offer title, with one card drawn in a checked style. The checked card is the position in
 * checkIndex, with -1 for none. setCheckIndex only stores the value, so the list must be refreshed
 * for the backgrounds to change. Row views are reused through the ViewHolder kept in each view's
 * tag.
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
import com.qualaro.ksbapp.model.DiscountModel;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private Context mContext;
    private List<DiscountModel> dataList;

    /**
     * Positions start at 0, so -1 leaves every card in the plain style.
     */
    private int checkIndex = -1;//选中下标

    public RechargeAdapter(Context context, List<DiscountModel> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, null);
            viewHolder.llRecharge = (LinearLayout) convertView.findViewById(R.id.llRecharge);
            viewHolder.tv_amount1 = (TextView) convertView.findViewById(R.id.tv_amount1);          //充金额
            viewHolder.tv_add_amount1 = (TextView) convertView.findViewById(R.id.tv_add_amount1);  //送金额
            viewHolder.tv_discount_title = (TextView) convertView.findViewById(R.id.tv_discount_title);//优惠标题
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        DiscountModel bean = dataList.get(position);

        if(bean!=null){
            // The getter values are joined unchanged between fixed prefix and suffix text, so the
            // number's formatting comes from the model.
            viewHolder.tv_amount1.setText("充"+bean.getAmount()+"元");
            viewHolder.tv_add_amount1.setText("送"+bean.getAdd_amount()+"元");

            viewHolder.tv_amount1.setText("充"+bean.getAmount()+"元");
            viewHolder.tv_discount_title.setText(bean.getDiscount_title());
        }
        // This is set outside the null check and in both branches, so every row, including a null
        // entry or a recycled view, gets the background for its own position. With checkIndex 2,
        // only row 2 gets wireframe_recharge_bg_check.
        if (checkIndex == position) {
            viewHolder.llRecharge.setBackgroundResource(R.drawable.wireframe_recharge_bg_check);
        } else {
            viewHolder.llRecharge.setBackgroundResource(R.drawable.wireframe_recharge_bg);
        }

        return convertView;
    }

    public int getCheckIndex() {
        return checkIndex;
    }

    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
    }

    /**
     * Holds the card's child views so recycled rows skip findViewById.
     */
    public class ViewHolder {

        LinearLayout llRecharge;

        TextView tv_amount1;        //充金额

        TextView tv_add_amount1;        //送金额

        TextView tv_discount_title;     //优惠标题
    }
}
