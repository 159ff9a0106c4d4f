/*
 * Shows a list of KuaiZhao records as rows of the item_tms_order_list layout inside a BaseAdapter.
 * getView inflates a row once and caches its child views in a ViewHolder stored as the view's tag,
 * then fills the cached views from the record's string fields. It hides the phone and amount views
 * when their values are empty. Each bind also attaches two listeners: a CallPhoneClickListener
 * holding the row's phone number, and a ControlClickListener that hands the row position and
 * record to the ControlInterface set through setControlInterface.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.KuaiZhao;

import java.util.ArrayList;
import java.util.List;

public class TmsOrderListAdapter extends BaseAdapter {

    Context mContext;

    /**
     * The caller's list is stored as given, so later changes to it are what getCount, getItem and
     * getView read.
     */
    private List<KuaiZhao> mdata;

    /**
     * Package-private so ControlClickListener can reach it; it stays null until
     * setControlInterface is called.
     */
    ControlInterface controlInterface;

    public TmsOrderListAdapter(Context mContext, List<KuaiZhao> mdata) {
        this.mContext = mContext;
        this.mdata = mdata;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }



    /**
     * Holds one row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView tv_unit;// 单号
        TextView tv_billno;//货号
        TextView tv_billdate;
        TextView tv_product;//货物信息
        TextView tv_Name;// 收货人
        TextView tv_space;
        TextView tv_Tel;
        ImageView im_sjcall;

        TextView tv_Raddr;
        TextView tv_accfs;
        TextView tv_Accarrived;//款项金额
        TextView tv_accdaishou;//代收

        TextView tv_freight;//运费
        TextView tv_Remark;

        TextView tv_order;//操作

    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        List<KuaiZhao> data = new ArrayList<>();
        // A null convertView means no row is being recycled, so the layout is inflated and
        // searched once; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tms_order_list, null);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tv_billno = (TextView) convertView.findViewById(R.id.tv_billno);
            holder.tv_billdate = (TextView) convertView.findViewById(R.id.tv_billdate);
            holder.tv_product = (TextView) convertView.findViewById(R.id.tv_product);
            holder.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);

            holder.tv_space = convertView.findViewById(R.id.tv_space);
            holder.tv_Tel = (TextView) convertView.findViewById(R.id.tv_Tel);
            holder.im_sjcall = (ImageView) convertView.findViewById(R.id.im_sjcall);

            holder.tv_Raddr = convertView.findViewById(R.id.tv_Raddr);

            holder.tv_accfs = convertView.findViewById(R.id.tv_accfs);
            holder.tv_Accarrived = convertView.findViewById(R.id.tv_Accarrived);
            holder.tv_accdaishou = (TextView) convertView.findViewById(R.id.tv_accdaishou);
            holder.tv_freight = (TextView) convertView.findViewById(R.id.tv_freight);
            holder.tv_Remark = (TextView) convertView.findViewById(R.id.tv_Remark);
            holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);

            // The tag carries the holder to the else branch on later reuse of this row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each field below is set in both branches, so a recycled row never keeps text or
        // visibility left over from the item it showed before.
        if (mdata.size() > 0) {
            KuaiZhao mKjTkdListDto = mdata.get(i);
            Log.e("TMS", "getView: 内容：" + i);
            // 获取单号
            if (!TextUtils.isEmpty(mKjTkdListDto.getUnit())) {
                holder.tv_unit.setText("单号:" + mKjTkdListDto.getUnit());
            } else {
                holder.tv_unit.setText("");
            }

            //获取货号
            if (!TextUtils.isEmpty(mKjTkdListDto.getBillno())) {
                holder.tv_billno.setText("货号:" + mKjTkdListDto.getBillno());
            } else {
                holder.tv_billno.setText("");
            }


            //时间
            if (!TextUtils.isEmpty(mKjTkdListDto.getBilldate())) {
                holder.tv_billdate.setText("" + mKjTkdListDto.getBilldate());
            } else {
                holder.tv_billdate.setText("");
            }

            //货物信息  获取件数 包装 重量
            String sent = "";
            if (!TextUtils.isEmpty(mKjTkdListDto.getProduct())) {
                sent += mKjTkdListDto.getProduct() + "   ";
            }

            if (!TextUtils.isEmpty(mKjTkdListDto.getQty())) {
                sent += mKjTkdListDto.getQty() + "件   ";
            }

            if (!TextUtils.isEmpty(mKjTkdListDto.getPackageX())) {
                sent += mKjTkdListDto.getPackageX() + "   ";
            }

            if (!TextUtils.isEmpty(mKjTkdListDto.getWeight())) {
                sent += mKjTkdListDto.getWeight() + "吨   ";
            }

            if (!TextUtils.isEmpty(mKjTkdListDto.getVolumn())) {
                sent += mKjTkdListDto.getVolumn() + "方   ";
            }

            holder.tv_product.setText(sent);

            //获取收货人
            if (!TextUtils.isEmpty(mKjTkdListDto.getConsignee())) {
                holder.tv_Name.setText("" + mKjTkdListDto.getConsignee());
            } else {
                holder.tv_Name.setText("");
            }

            //获取收货人电话
            String mobiel = "";
            if (!TextUtils.isEmpty(mKjTkdListDto.getConsigneemb())) {
                mobiel = mKjTkdListDto.getConsigneemb();
            }
            if (TextUtils.isEmpty(mobiel)) {
                mobiel = mKjTkdListDto.getConsigneemb();
            }

            // The separator, the number and the call icon are shown or removed together, and GONE
            // also frees their space in the row.
            if (!TextUtils.isEmpty(mobiel)) {
                holder.tv_space.setVisibility(View.VISIBLE);
                holder.tv_Tel.setVisibility(View.VISIBLE);
                holder.im_sjcall.setVisibility(View.VISIBLE);
                holder.tv_Tel.setText("" + mobiel);
            } else {
                holder.tv_space.setVisibility(View.GONE);
                holder.tv_Tel.setVisibility(View.GONE);
                holder.im_sjcall.setVisibility(View.GONE);
            }

            //获取收货地址
            if (!TextUtils.isEmpty(mKjTkdListDto.getAddress())) {
                holder.tv_Raddr.setText("" + mKjTkdListDto.getAddress());
            } else {
                holder.tv_Raddr.setText("");
            }

            //款项金额
            if (!TextUtils.isEmpty(mKjTkdListDto.getAccarrived())) {
                holder.tv_accfs.setVisibility(View.VISIBLE);
                holder.tv_Accarrived.setText("¥" + mKjTkdListDto.getAccarrived());
            } else {
                holder.tv_accfs.setVisibility(View.GONE);
                holder.tv_Accarrived.setText("");
            }

            //代收
            if (!TextUtils.isEmpty(mKjTkdListDto.getAccdaishou())) {
                // Double.parseDouble throws NumberFormatException on text that is not a number, so
                // this field must be numeric when set; a value of zero or less shows as blank.
                if ((Double.parseDouble(mKjTkdListDto.getAccdaishou())) > 0) {
                    holder.tv_accdaishou.setText("代收:¥" + mKjTkdListDto.getAccdaishou());
                } else {
                    holder.tv_accdaishou.setText("");
                }
            } else {
                holder.tv_accdaishou.setText("");
            }

            //运费   Freight
            if (!TextUtils.isEmpty(mKjTkdListDto.getFreight())) {
                holder.tv_freight.setText("¥" + mKjTkdListDto.getFreight());
            } else {
                holder.tv_freight.setText("¥0");
            }

            //备注
            if (!TextUtils.isEmpty(mKjTkdListDto.getRemark())) {
                holder.tv_Remark.setText("" + mKjTkdListDto.getRemark());
            } else {
                holder.tv_Remark.setText("");
            }

            //收货电话
            holder.im_sjcall.setOnClickListener(new CallPhoneClickListener(this, mobiel));

            //点操作按钮
            holder.tv_order.setOnClickListener(new ControlClickListener(this, i, mKjTkdListDto));

        }
        return convertView;
    }

    /**
     * Implemented by the screen that owns the list to act on a row's operation view; it receives
     * the position and the record shown there.
     */
    public interface ControlInterface {
        void control(int position, KuaiZhao kuaiZhao);
    }
}
