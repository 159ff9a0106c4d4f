/*
 * Same row binding as the plain coupon list, with a selection marker added for one preselected
 * coupon. The constructor takes the id of the chosen coupon. getView shows isSelect on the row
 * whose CouponInfo id matches that id and shows isUse on every other row. The amount is run
 * through a no-decimals DecimalFormat before display. Restriction lines, the notice flag and the
 * collapsible details panel follow the same show or hide rules. PriceInfo is only held for callers
 * through its accessors.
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

import java.text.DecimalFormat;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    /**
     * Kept by reference and must be non-null. getCount and getView read it on every call, so
     * changes made by the owner appear on the next refresh.
     */
    private List<CouponInfo> dataList;
    private Context mContext;

    /**
     * Replaced by the constructor argument. With a null or empty value, no row is marked selected.
     */
    private String mCouponid="";
    private PriceInfo priceInfo;
    /**
     * The pattern "#" prints no fraction digits and rounds half-even. For example, 20.0 prints as
     * 20 and 12.5 prints as 12.
     */
    private DecimalFormat dfm = new DecimalFormat("#");

    public CouponAdapter(Context mContext, List<CouponInfo> dataList,String mCouponid  ) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mCouponid =mCouponid;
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
        // Position is used as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        // Final so the anonymous click listener can reach this row's views.
        final CouponAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new CouponAdapter.ViewHolder();
            // Inflated only for a fresh row. The holder filled below is stored as the tag so
            // recycled rows skip the lookups.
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
            holder.isUse = convertView.findViewById(R.id.isUse);
            holder.isSelect = convertView.findViewById(R.id.isSelect);
            holder.tvUse_paytype = convertView.findViewById(R.id.tvUse_paytype);
            convertView.setTag(holder);
        } else {
            holder = (CouponAdapter.ViewHolder) convertView.getTag();
        }

        CouponInfo couponInfo = dataList.get(position);
        holder.tvCoupon_name.setText(couponInfo.getCoupon_name());
        holder.tvCoupon_msg.setText(couponInfo.getCoupon_msg());
        // Unlike the plain adapter, the amount is formatted first, so a 30.0 coupon reads ¥30
        // rather than showing a decimal part.
        holder.tvMoney.setText("¥" + dfm.format(couponInfo.getAmount()));
        // A "T" between date and time becomes a space. getCoupon_end_time must not return null
        // here.
        holder.tvValidityTime.setText("有效期:" + couponInfo.getCoupon_end_time().replace("T", " "));


        // The emptiness check comes first, so with no preselected id every row falls to the else
        // branch. When an id is set, only the coupon with an equal id shows isSelect; all others
        // show isUse.
        if (!TextUtils.isEmpty(mCouponid)&&couponInfo.getId().equals(mCouponid)){
            holder.isSelect.setVisibility(View.VISIBLE);
            holder.isUse.setVisibility(View.GONE);
        }else {
            holder.isSelect.setVisibility(View.GONE);
            holder.isUse.setVisibility(View.VISIBLE);
        }

        // 1 means usable: show the validity date and hide rlCanUse. Any other value shows rlCanUse
        // instead. Both views are set each time because rows are recycled.
        if (couponInfo.getCanuse() == 1) {
            holder.rlCanUse.setVisibility(View.GONE);
            holder.tvValidityTime.setVisibility(View.VISIBLE);
        } else {
            holder.rlCanUse.setVisibility(View.VISIBLE);
            holder.tvValidityTime.setVisibility(View.GONE);
        }

        // A null or empty field, or the literal 全部, hides the line. Any other value X is wrapped
        // as 限X使用. The order-type and weekday checks below follow the same rule.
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

        // This check is inverted compared with the others: the notice appears for any non-empty
        // value except 否.
        if (!TextUtils.isEmpty(couponInfo.getNeed_ahead())&&!couponInfo.getNeed_ahead().equals("否")){
            holder.tvAhead.setVisibility(View.VISIBLE);
            holder.tvAhead.setText("需要提前下单之后方可使用");
        }else {
            holder.tvAhead.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(couponInfo.getUse_paytype())&&!couponInfo.getUse_paytype().equals("全部")){
            holder.tvUse_paytype.setVisibility(View.VISIBLE);
            // Payment type uses the longer suffix 等支付方式使用 around the value.
            holder.tvUse_paytype.setText("限"+couponInfo.getUse_paytype()+"等支付方式使用");
        }else {
            holder.tvUse_paytype.setVisibility(View.GONE);
        }

        // Collapsed on every bind, so an expanded state does not carry over to another coupon in a
        // recycled row.
        holder.llShowMore.setVisibility(View.GONE);
        holder.ivShow.setImageResource(R.drawable.icon_up_12);
        // Each bind replaces the previous listener. A tap checks the panel's current visibility
        // and flips it along with the arrow icon.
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
     * Per-row cache of child views, including the two selection markers isUse and isSelect.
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
        TextView isUse;
        TextView isSelect;
    }
}
