/*
 * Binds a list of CouponInfo records to item_coupon1 rows, one coupon per row. getView reuses
 * recycled rows through a ViewHolder kept as the row's tag. It fills in the name, message, amount
 * and end time, then shows each usage-restriction line only when that field holds a real limit.
 * Each bind also collapses the details panel and wires llShow to expand or collapse it, swapping
 * the arrow icon. The PriceInfo field is only stored and returned through its accessors.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.CouponInfo;
import com.qualaro.ksbapp.model.PriceInfo;

import java.util.List;

public class Coupon1Adapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so the owner's later edits to this list show once the view
     * refreshes. It must not be null, because getCount and getView read it directly.
     */
    private List<CouponInfo> dataList;
    private Context mContext;
    private PriceInfo priceInfo;

    public Coupon1Adapter(Context mContext, List<CouponInfo> dataList  ) {
        this.mContext = mContext;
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
        // The row position doubles as the id, so an item's id changes when rows before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener below can capture it; it points at the holder of
        // the row being bound.
        final Coupon1Adapter.ViewHolder holder;
        if (convertView == null) {
            holder = new Coupon1Adapter.ViewHolder();
            // Runs only when there is no recycled view. The lookups below happen once per row
            // view, and setTag lets later binds skip findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon1, null);
            holder.rlCanUse = convertView.findViewById(R.id.rlCanUse);
            holder.tvValidityTime = convertView.findViewById(R.id.tvValidityTime);
            holder.tvCoupon_name = convertView.findViewById(R.id.tvCoupon_name);
            holder.tvCoupon_msg = convertView.findViewById(R.id.tvCoupon_msg);
            holder.tvMoney = convertView.findViewById(R.id.tvMoney);
            holder.ivShow =  convertView.findViewById(R.id.ivShow);
            holder.llShowMore = convertView.findViewById(R.id.llShowMore);
            holder.tvSatisfy_amount  = convertView.findViewById(R.id.tvSatisfy_amount);
            holder.tvline  = convertView.findViewById(R.id.tvline);
            holder.tvOrderType  = convertView.findViewById(R.id.tvOrderType);
            holder.tvWeekday  = convertView.findViewById(R.id.tvWeekday);
            holder.tvAhead  = convertView.findViewById(R.id.tvAhead);
            holder.llShow = convertView.findViewById(R.id.llShow);
            holder.tvUse_paytype = convertView.findViewById(R.id.tvUse_paytype);
            convertView.setTag(holder);
        } else {
            holder = (Coupon1Adapter.ViewHolder) convertView.getTag();
        }

        CouponInfo couponInfo = dataList.get(position);
        holder.tvCoupon_name.setText(couponInfo.getCoupon_name());
        holder.tvCoupon_msg.setText(couponInfo.getCoupon_msg());
        // Shows whatever string form getAmount concatenates to, without any number formatting.
        holder.tvMoney.setText("¥" +couponInfo.getAmount());
        // Replacing the T turns a value of the form dateTtime into "date time". A null end time
        // would throw here.
        holder.tvValidityTime.setText("有效期:" + couponInfo.getCoupon_end_time().replace("T", " "));

            // A canuse of 1 shows the validity line and hides rlCanUse; any other value, including
            // 0, does the reverse. Both views are set in both branches because a recycled row
            // keeps whatever state the previous coupon left.
            if (couponInfo.getCanuse() == 1) {
                holder.rlCanUse.setVisibility(View.GONE);
                holder.tvValidityTime.setVisibility(View.VISIBLE);
            } else {
                holder.rlCanUse.setVisibility(View.VISIBLE);
                holder.tvValidityTime.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats null and "" alike, so a missing field hides the line. The
            // literal 全部 also counts as no limit. Any other value X is shown as 限X使用.
            if (!TextUtils.isEmpty(couponInfo.getUse_line())&&!couponInfo.getUse_line().equals("全部")){
                holder.tvline.setVisibility(View.VISIBLE);
                holder.tvline.setText("限"+couponInfo.getUse_line()+"使用");
            }else {
                holder.tvline.setVisibility(View.GONE);
            }

        if (!TextUtils.isEmpty(couponInfo.getUse_ordertype())&&!couponInfo.getUse_ordertype().equals("全部")){
            holder.tvOrderType.setVisibility(View.VISIBLE);
            holder.tvOrderType.setText("限"+couponInfo.getUse_ordertype()+"使用");
        }else {
            holder.tvOrderType.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponInfo.getUse_weekday())&&!couponInfo.getUse_weekday().equals("全部")){
            holder.tvWeekday.setVisibility(View.VISIBLE);
            holder.tvWeekday.setText("限"+couponInfo.getUse_weekday()+"使用");
        }else {
            holder.tvWeekday.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponInfo.getUse_paytype())&&!couponInfo.getUse_paytype().equals("全部")){
            holder.tvUse_paytype.setVisibility(View.VISIBLE);
            // Same rule as the lines above, but the payment-type text uses its own suffix, so a
            // value X reads 限X等支付方式使用.
            holder.tvUse_paytype.setText("限"+couponInfo.getUse_paytype()+"等支付方式使用");
        }else {
            holder.tvUse_paytype.setVisibility(View.GONE);
        }



        // Unlike the restriction lines, this flag is hidden for an empty value or the literal 否.
        // Any other non-empty value shows the fixed notice.
        if (!TextUtils.isEmpty(couponInfo.getNeed_ahead())&&!couponInfo.getNeed_ahead().equals("否")){
            holder.tvAhead.setVisibility(View.VISIBLE);
            holder.tvAhead.setText("需要提前下单之后方可使用");
        }else {
            holder.tvAhead.setVisibility(View.GONE);
        }





        // Every bind resets the panel to collapsed. Otherwise a row recycled while expanded would
        // open already expanded for a different coupon.
        holder.llShowMore.setVisibility(View.GONE);
        holder.ivShow.setImageResource(R.drawable.icon_up_12);
        // setOnClickListener replaces the earlier listener, so listeners do not pile up on
        // recycled rows. The toggle reads the panel's current visibility, so each tap flips it.
        holder.llShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.llShowMore.getVisibility()==View.VISIBLE){
                    holder.llShowMore.setVisibility(View.GONE);
                    holder.ivShow.setImageResource(R.drawable.icon_up_12);
                }else {
                    holder.llShowMore.setVisibility(View.VISIBLE);
                    holder.ivShow.setImageResource(R.drawable.icon_down_12);
                }
            }
        });

        return convertView;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    /**
     * Caches the child views of one inflated row so rebinding only sets values.
     */
    public class ViewHolder {
        RelativeLayout rlCanUse;
        TextView tvValidityTime;
        TextView tvCoupon_name;
        TextView tvCoupon_msg;
        TextView tvMoney;
        ImageView ivShow;
        LinearLayout llShowMore;
        TextView tvSatisfy_amount;
        TextView tvline;
        TextView tvOrderType;
        TextView tvUse_paytype;
        TextView tvWeekday;
        TextView tvAhead;
        LinearLayout llShow;

    }
}
