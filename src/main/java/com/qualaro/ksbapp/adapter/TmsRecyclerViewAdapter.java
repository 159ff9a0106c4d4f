/*
 * Binds a list of KuaiZhao shipment records into RecyclerView rows inflated from
 * item_tms_order_list, one record per row in list order. onCreateViewHolder inflates a row and
 * caches its child views in a DemoViewHolder. onBindViewHolder then fills every cached view from
 * the record at that position. It writes each field on every bind, setting empty text or hiding
 * views where data is missing, so a recycled row carries nothing over from its previous record.
 * Amounts go through one shared formatter. Each bind also attaches new click listeners for the
 * consignee phone, the call icon and the order button, built from this adapter and the row's data.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.KuaiZhao;
import com.qualaro.ksbapp.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

public class TmsRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * "#.##" keeps at most two fraction digits and drops trailing zeros, so 12.0 prints as "12"
     * and 3.456 as "3.46"; one instance is reused by every bind.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * The caller's list is kept by reference, not copied, so getItemCount and each bind read its
     * current contents.
     */
    private List<KuaiZhao> mEntityList;
    Context mContext;

    public TmsRecyclerViewAdapter(Context mContext, List<KuaiZhao> mEntityList) {
        this.mContext = mContext;
        this.mEntityList = mEntityList;
    }

    /**
     * Order click callback; it stays null until setListener is called.
     */
    onTmsClickListener listener;

    public TmsRecyclerViewAdapter.onTmsClickListener getListener() {
        return listener;
    }

    public void setListener(TmsRecyclerViewAdapter.onTmsClickListener listener) {
        this.listener = listener;
    }

    /**
     * 订单点击接口
     */
    public interface onTmsClickListener {
        /**
         * Receives the adapter position and the record bound at that position.
         */
        void onTmsClick(int position, KuaiZhao kuaiZhao);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // layout params for the row's root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tms_order_list, parent, false);

        // Only DemoViewHolder is ever created here, which is what lets onBindViewHolder cast every
        // holder to it.
        return new DemoViewHolder(view);

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Logs each bind at error level, with the position appended.
        Log.e("TMS", "onBindViewHolder: RE内容"+position );
        // RecyclerView passes a position between 0 and getItemCount()-1.
        KuaiZhao kuaiZhao = mEntityList.get(position);
        if (!TextUtils.isEmpty(kuaiZhao.getUnit())) {

            ((DemoViewHolder) holder).tv_unit.setText("" + kuaiZhao.getUnit());
        } else {
            ((DemoViewHolder) holder).tv_unit.setText("");
        }
        if (!TextUtils.isEmpty(kuaiZhao.getBillno())) {
            ((DemoViewHolder) holder).tv_billno.setText("" + (kuaiZhao.getBillno()));
        } else {
            ((DemoViewHolder) holder).tv_billno.setText("");
        }
        if (!TextUtils.isEmpty(kuaiZhao.getBilldate())) {
            String date = DateUtils.ToDateString(kuaiZhao.getBilldate(), '-', "MM-dd HH:mm");
            ((DemoViewHolder) holder).tv_billdate.setText("" + date);
        } else {
            ((DemoViewHolder) holder).tv_billdate.setText("");
        }

        // Builds one summary line from up to five optional parts, each followed by three spaces,
        // and skips the empty ones. Product "Tea", qty "3" and weight "20" give "Tea   3件   20KG
        // ". A record with none of them gives "".
        String product = "";

        if (!TextUtils.isEmpty(kuaiZhao.getProduct())) {
            product = kuaiZhao.getProduct() + "   ";
        }

        if (!TextUtils.isEmpty(kuaiZhao.getQty())) {
            product += kuaiZhao.getQty() + "件   ";
        }
        if (!TextUtils.isEmpty(kuaiZhao.getPackageX())) {
            product += kuaiZhao.getPackageX() + "   ";
        }
        if (!TextUtils.isEmpty(kuaiZhao.getWeight())) {
            product += kuaiZhao.getWeight() + "KG   ";
        }
        if (!TextUtils.isEmpty(kuaiZhao.getVolumn())) {
            product += kuaiZhao.getVolumn() + "方   ";
        }
        //品名
        if (!TextUtils.isEmpty(product)) {
            ((DemoViewHolder) holder).tv_product.setText(product);
        } else {
            ((DemoViewHolder) holder).tv_product.setText("");
        }
        if (!TextUtils.isEmpty(kuaiZhao.getConsignee())) {
            ((DemoViewHolder) holder).tv_Name.setText("" + kuaiZhao.getConsignee());
        } else {
            ((DemoViewHolder) holder).tv_Name.setText("");
        }

        // The mobile number wins; the landline is used only when the mobile is empty, and it may
        // itself be null or empty.
        String tel = "";
        if (!TextUtils.isEmpty(kuaiZhao.getConsigneemb())) {
            tel = kuaiZhao.getConsigneemb();
        }
        if (TextUtils.isEmpty(tel)) {
            tel = kuaiZhao.getConsigneetel();
        }
        // With no number at all, the separator, number text and call icon are set to GONE so they
        // take no space in the row.
        if (!TextUtils.isEmpty(tel)) {
            ((DemoViewHolder) holder).tv_space.setVisibility(View.VISIBLE);
            ((DemoViewHolder) holder).tv_Tel.setVisibility(View.VISIBLE);
            ((DemoViewHolder) holder).im_sjcall.setVisibility(View.VISIBLE);
            ((DemoViewHolder) holder).tv_Tel.setText("" + tel);
        } else {
            ((DemoViewHolder) holder).tv_space.setVisibility(View.GONE);
            ((DemoViewHolder) holder).tv_Tel.setVisibility(View.GONE);
            ((DemoViewHolder) holder).im_sjcall.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(kuaiZhao.getAddress())) {
            ((DemoViewHolder) holder).tv_Raddr.setText("" + kuaiZhao.getAddress());
        } else {
            ((DemoViewHolder) holder).tv_Raddr.setText("");
        }
        //付款方式
        if (!TextUtils.isEmpty(kuaiZhao.getAccarrived())) {
            ((DemoViewHolder) holder).tv_accfs.setVisibility(View.VISIBLE);
            ((DemoViewHolder) holder).tv_Accarrived.setText("¥" + kuaiZhao.getAccarrived());
        } else {
            ((DemoViewHolder) holder).tv_accfs.setVisibility(View.VISIBLE);
            ((DemoViewHolder) holder).tv_Accarrived.setText("¥0");
        }
        // isEmpty is checked first, so a null value never reaches parseDouble. The values "0",
        // "-5" and non-numeric text all show "¥0", while "15.5" shows the raw text as "¥15.5".
        if (!TextUtils.isEmpty(kuaiZhao.getAccdaishou()) && isPositiveAmount(kuaiZhao.getAccdaishou())) {
            ((DemoViewHolder) holder).tv_accdaishou.setText("¥" + kuaiZhao.getAccdaishou());
        } else {
            ((DemoViewHolder) holder).tv_accdaishou.setText("¥0");
        }
        //cancalc=1 并且费用大于0
        if (kuaiZhao.getCancalc() == 1 && kuaiZhao.getReceivefreight_1() > 0) {
            //需要支付的运费
            ((DemoViewHolder) holder).tv_none.setVisibility(View.GONE);

            ((DemoViewHolder) holder).tv_accpcT.setVisibility(View.GONE);
            ((DemoViewHolder) holder).tv_scjT.setVisibility(View.GONE);
            ((DemoViewHolder) holder).tv_sctotal.setVisibility(View.GONE);
            ((DemoViewHolder) holder).tv_freight.setVisibility(View.GONE);
            ((DemoViewHolder) holder).tv_freight.setText("¥" + decimalFormat.format(kuaiZhao.getReceivefreight_1()));
        } else {
            ((DemoViewHolder) holder).tv_none.setVisibility(View.GONE);

            ((DemoViewHolder) holder).tv_accpcT.setVisibility(View.GONE);
            ((DemoViewHolder) holder).tv_scjT.setVisibility(View.GONE);
            ((DemoViewHolder) holder).tv_sctotal.setVisibility(View.GONE);
            ((DemoViewHolder) holder).tv_freight.setVisibility(View.GONE);

        }

        // setFlags replaces the paint's flags instead of adding to them, leaving only
        // strike-through and anti-aliasing. A market price of 88.5 shows "¥88.5", and 0 or less
        // shows "¥0".
        if (kuaiZhao.getMarketPrice() > 0) {
            ((DemoViewHolder) holder).tv_sctotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((DemoViewHolder) holder).tv_sctotal.setText("¥" + decimalFormat.format(kuaiZhao.getMarketPrice()));
        } else {
            ((DemoViewHolder) holder).tv_sctotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((DemoViewHolder) holder).tv_sctotal.setText("¥0");
        }
        if (!TextUtils.isEmpty(kuaiZhao.getRemark())) {
            ((DemoViewHolder) holder).tv_Remark.setText("" + kuaiZhao.getRemark());
        } else {
            ((DemoViewHolder) holder).tv_Remark.setText("");
        }
        if (!TextUtils.isEmpty(kuaiZhao.getBackqty())) {
            ((DemoViewHolder) holder).tv_backqty.setText("" + kuaiZhao.getBackqty());
        } else {
            ((DemoViewHolder) holder).tv_backqty.setText("");
        }
        // tel is copied into a final local for the listeners, and it can be null when both phone
        // fields were null.
        final String finalTel = tel;
        ((DemoViewHolder) holder).im_sjcall.setOnClickListener(new TmsConsigneeCallIconClickListener(this, finalTel));
        ((DemoViewHolder) holder).tv_Tel.setOnClickListener(new TmsConsigneePhoneClickListener(this, finalTel));
        //如果设置了监听器，可以添加监听，并且传输数据
        ((DemoViewHolder) holder).tv_order.setOnClickListener(new TmsPlaceOrderClickListener(this, position, kuaiZhao));

    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Parses the text as a double and reports unparsable text as not positive instead of throwing,
     * so "abc" and "0" give false and "0.01" gives true.
     */
    private static boolean isPositiveAmount(String value) {
        try {
            return Double.parseDouble(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public long getItemId(int position) {

        // The position is the id, so an id follows the slot, not the record, when items move.
        return position;
    }


    /**
     * Looks up each child view once per inflated row, so later binds for that row do no
     * findViewById calls.
     */
    private class DemoViewHolder extends RecyclerView.ViewHolder {
        TextView tv_unit;
        TextView tv_billno;
        TextView tv_billdate;
        TextView tv_product;
        TextView tv_Name;
        TextView tv_space;
        TextView tv_Tel;
        ImageView im_sjcall;
        TextView tv_Raddr;
        TextView tv_accfs;
        TextView tv_Accarrived;
        TextView tv_accdaishou;
        TextView tv_freight;
        TextView tv_Remark;
        TextView tv_order;
        TextView tv_sctotal;
        TextView tv_none;
        TextView tv_accpcT;
        TextView tv_scjT;
        TextView tv_backqty;

        public DemoViewHolder(View view) {
            super(view);
            tv_unit = view.findViewById(R.id.tv_unit);
            tv_billno = view.findViewById(R.id.tv_billno);
            tv_billdate = view.findViewById(R.id.tv_billdate);
            tv_product = view.findViewById(R.id.tv_product);
            tv_Name = view.findViewById(R.id.tv_Name);
            tv_space = view.findViewById(R.id.tv_space);
            tv_Tel = view.findViewById(R.id.tv_Tel);
            im_sjcall = view.findViewById(R.id.im_sjcall);
            tv_Raddr = view.findViewById(R.id.tv_Raddr);
            tv_accfs = view.findViewById(R.id.tv_accfs);
            tv_Accarrived = view.findViewById(R.id.tv_Accarrived);
            tv_accdaishou = view.findViewById(R.id.tv_accdaishou);
            tv_freight = view.findViewById(R.id.tv_freight);
            tv_Remark = view.findViewById(R.id.tv_Remark);
            tv_order = view.findViewById(R.id.tv_order);
            tv_sctotal = view.findViewById(R.id.tv_sctotal);
            tv_none = view.findViewById(R.id.tv_none);
            tv_accpcT = view.findViewById(R.id.tv_accpcT);
            tv_scjT = view.findViewById(R.id.tv_scjT);
            tv_backqty = view.findViewById(R.id.tv_backqty);
        }
    }


}
