/*
 * Binds a list of OrderModel records to rows of an order-detail layout for an AdapterView such as
 * a ListView. getView inflates a row only when no recycled view is given and caches its children
 * in a ViewHolder stored as the row's tag. It then fills the row in a fixed order: sender details
 * from the order's first item, receiver details from the second, optional extra stops parsed from
 * the order's JSON detail, fee and settlement lines, the remark, a sign stamp, and a grid of
 * receipt photos. Phone and address clicks go to listener classes that receive this adapter and
 * the item they belong to. The adapter keeps the list it is given and reads it on every call.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.PreViewActivity;
import com.qualaro.ksbapp.model.ImageInfo;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.model.ZCAddrInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each row needs an order whose item list holds at least two entries, a sender at index 0 and a
 * receiver at index 1.
 */
public class OrderAfterNewAdapter extends BaseAdapter {

    Context mContext;
    private List<OrderModel> mdata;
    /**
     * Prints at most two decimals and drops trailing zeros: 2.50 becomes "2.5", 3.0 becomes "3"
     * and 1.234 becomes "1.23".
     */
    private DecimalFormat df1 = new DecimalFormat("#.##");
    /**
     * The callback that callers set and read through the accessors below.
     */
    private OrderAfterNewAdapter.ControlInterface controlInterface;

    public OrderAfterNewAdapter(Context context, List<OrderModel> orders) {
        this.mContext = context;
        this.mdata = orders;
    }

    @Override
    public int getCount() {
        // A null list would throw here, so the constructor's list must not be null.
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    public OrderAfterNewAdapter.ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(OrderAfterNewAdapter.ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        // A recycled row already carries its ViewHolder as its tag, so the lookups below run only
        // for newly inflated rows.
        View view = convertView;
        try {
            ViewHolder vh;
            LayoutInflater inflater = LayoutInflater.from(this.mContext);
            if (view != null) {
                vh = (ViewHolder) view.getTag();
            } else {
                vh = new ViewHolder();
                // With a null root, the inflater does not apply the layout root's own layout
                // params against the list.
                view = inflater.inflate(R.layout.item_detail_after_new, null);
                vh.tvOrderId = (TextView) view.findViewById(R.id.tvOrderId);
                vh.tvOrderdate = (TextView) view.findViewById(R.id.tvOrderdate);
                vh.tv_S_Name = (TextView) view.findViewById(R.id.tv_S_Name);
                vh.tv_S_Tel = (TextView) view.findViewById(R.id.tv_S_Tel);
                vh.tv_S_Tel1 = (TextView) view.findViewById(R.id.tv_S_Tel1);
                vh.tv_S_Tel2 = (TextView) view.findViewById(R.id.tv_S_Tel2);
                vh.llphone = (LinearLayout) view.findViewById(R.id.llphone);
                vh.tv_S_Addr = (TextView) view.findViewById(R.id.tv_S_Addr);
                vh.tvGoodInfo = (TextView) view.findViewById(R.id.tvGoodInfo);
                vh.tv_R_Name = (TextView) view.findViewById(R.id.tv_R_Name);
                vh.tv_R_Tel = (TextView) view.findViewById(R.id.tv_R_Tel);
                vh.tv_R_Addr = (TextView) view.findViewById(R.id.tv_R_Addr);
                vh.tvAccTotal = (TextView) view.findViewById(R.id.tvAccTotal);
                vh.tvAccSL = (TextView) view.findViewById(R.id.tvAccSL);
                vh.tvAccZX = (TextView) view.findViewById(R.id.tvAccZX);
                vh.tvaccdaishou = (TextView) view.findViewById(R.id.tvaccdaishou);
                vh.daishoustate = (TextView) view.findViewById(R.id.daishoustate);
                vh.tvBack = (TextView) view.findViewById(R.id.tvBack);
                vh.tvRemark = (TextView) view.findViewById(R.id.tvRemark);
                vh.tvLine = (TextView) view.findViewById(R.id.tvLine);
                vh.tvFetch_period = (TextView) view.findViewById(R.id.tvFetch_period);
                vh.tvFetch_date = (TextView) view.findViewById(R.id.tvFetch_date);
                vh.tvTMSUnit = (TextView) view.findViewById(R.id.tvTMSUnit);
                vh.tvAccState = (TextView) view.findViewById(R.id.tvAccState);
                vh.tvhdState = (TextView) view.findViewById(R.id.tvhdState);
                vh.tvPayType = (TextView) view.findViewById(R.id.tvPayType);
                vh.btnUseCoupon = (TextView) view.findViewById(R.id.btnUseCoupon);
                vh.ivSignState = (ImageView) view.findViewById(R.id.ivSignState);
                vh.iv_S_tel = (ImageView) view.findViewById(R.id.iv_S_tel);
                vh.iv_R_tel = (ImageView) view.findViewById(R.id.iv_R_Tel);
                vh.iv_S_Addr = (ImageView) view.findViewById(R.id.iv_S_Addr);
                vh.iv_R_Addr = (ImageView) view.findViewById(R.id.iv_R_Addr);
                vh.tvNum = view.findViewById(R.id.tvNum);

                vh.ll_S_Addr = view.findViewById(R.id.ll_S_Addr);
                vh.ll_R_Addr = view.findViewById(R.id.ll_R_Addr);

                vh.llTMSUnit = view.findViewById(R.id.llTMSUnit);
                vh.llZCAddress = view.findViewById(R.id.llZCAddress);
                vh.ll_sign = view.findViewById(R.id.ll_sign);
                vh.gvhuidan = view.findViewById(R.id.gvhuidan);
                vh.llmain = view.findViewById(R.id.llmain);
                // Storing the holder as the tag lets later recycles skip every findViewById call.
                view.setTag(vh);
            }
            final OrderModel order = mdata.get(i);
            // A null entry returns the row without binding it, so a recycled row keeps whatever it
            // showed before.
            if (order == null) {
                return view;
            }
            vh.tvLine.setVisibility(View.GONE);
            List<OrderItem> items = order.getItemList();
            // Fewer than two items returns early, because index 1 is read just below.
            if (items.size() <= 1) {
                return view;
            }
            OrderItem sOrder = items.get(0);
            final OrderItem rOrder = items.get(1);

            vh.tvOrderId.setText(order.getOrd_id());
            //tms单号
            if (!TextUtils.isEmpty(rOrder.getUnit())) {
                // The row is hidden and its text cleared when there is no unit, so a recycled row
                // does not show the previous order's unit.
                vh.llTMSUnit.setVisibility(View.VISIBLE);
                vh.tvTMSUnit.setText(rOrder.getUnit());
            } else {
                vh.llTMSUnit.setVisibility(View.GONE);
                vh.tvTMSUnit.setText("");
            }


            vh.tvOrderdate.setText(order.getCreate_time());//下单时间

            //发货人信息
            vh.tv_S_Name.setText(sOrder.getR_name());//发货人：

            // The else branch removes the click listener and hides the icon, because a recycled
            // view keeps the listener from its last bind.
            if (!TextUtils.isEmpty(sOrder.getR_mobile())) {
                vh.tv_S_Tel.setText(sOrder.getR_mobile());//发货人电话：
                vh.iv_S_tel.setVisibility(View.VISIBLE);
                vh.tv_S_Tel.setOnClickListener(new OrderAfterSenderPhoneClickListener(this, sOrder));

                vh.iv_S_tel.setOnClickListener(new OrderAfterSenderPhoneIconClickListener(this, sOrder));
            } else {
                vh.tv_S_Tel.setText("");
                vh.tv_S_Tel.setOnClickListener(null);
                vh.iv_S_tel.setVisibility(View.GONE);
            }
            // The extra phone row starts hidden and is shown if either extra number is present.
            // For example, an empty mobile1 and a non-empty mobile2 still show the row.
            vh.llphone.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(sOrder.getR_mobile1())) {
                vh.tv_S_Tel1.setText(sOrder.getR_mobile1());
                vh.llphone.setVisibility(View.VISIBLE);
                vh.tv_S_Tel1.setOnClickListener(new OrderAfterSenderPhone1ClickListener(this, sOrder));
            } else {
                vh.tv_S_Tel1.setText("");

            }
            if (!TextUtils.isEmpty(sOrder.getR_mobile2())) {
                vh.tv_S_Tel2.setText(sOrder.getR_mobile2());

                vh.llphone.setVisibility(View.VISIBLE);
                vh.tv_S_Tel2.setOnClickListener(new OrderAfterSenderPhone2ClickListener(this, sOrder));
            } else {
                vh.tv_S_Tel2.setText("");
            }

            // The address is laid out as "addr·number" on one line, followed by province, city,
            // area and street on the next.
            String s_address = sOrder.getR_addr() + "·" + sOrder.getR_number() + "\n"
                    + sOrder.getR_province() + sOrder.getR_city() + sOrder.getR_area() + sOrder.getR_street(); //发货人地址
            if (!TextUtils.isEmpty(s_address)) {
                vh.tv_S_Addr.setText(s_address);
                vh.ll_S_Addr.setOnClickListener(new OrderAfterSenderAddrMapClickListener(this, sOrder));
            } else {
                vh.tv_S_Addr.setText("");
            }
            // For example, weight 2.50 is shown as "2.5吨" after the goods name.
            vh.tvGoodInfo.setText(order.getGoods_name() + " " + df1.format(order.getWeight())
                    + "吨 ");
            vh.tv_R_Name.setText(rOrder.getR_name());//收货人：

            // The phone text is set again inside the branch below, and the else branch clears it.
            vh.tv_R_Tel.setText(rOrder.getR_mobile());//收货人电话：
            if (!TextUtils.isEmpty(rOrder.getR_mobile())) {
                vh.tv_R_Tel.setText(rOrder.getR_mobile());//收货人电话：
                vh.iv_R_tel.setVisibility(View.VISIBLE);
                vh.tv_R_Tel.setOnClickListener(new OrderAfterReceiverPhoneClickListener(this, rOrder));
                vh.iv_R_tel.setOnClickListener(new OrderAfterReceiverPhoneIconClickListener(this, rOrder));
            } else {
                vh.tv_R_Tel.setText("");
                vh.tv_R_Tel.setOnClickListener(null);
                vh.iv_R_tel.setVisibility(View.GONE);
            }
            String r_address = rOrder.getR_addr() + "·" + rOrder.getR_number() + "\n"
                    + rOrder.getR_province() + rOrder.getR_city() + rOrder.getR_area()
                    + rOrder.getR_street(); //收货人地址
            if (!TextUtils.isEmpty(r_address)) {
                vh.tv_R_Addr.setText(r_address);
                vh.ll_R_Addr.setOnClickListener(new OrderAfterReceiverAddrMapClickListener(this, rOrder));
            } else {
                vh.tv_R_Addr.setText("");
            }

            // The stops panel is shown for the "专车" carry type or for any order with detail text.
            // A null carry type throws here, and the catch below ends the bind.
            if (order.getCarrytype().equals("专车") || !TextUtils.isEmpty(order.getDetail())) {
                vh.llZCAddress.setVisibility(View.VISIBLE);
                // Stop views from an earlier bind of a recycled row are removed before this
                // order's stops are added.
                vh.llZCAddress.removeAllViews();

                // The detail is parsed as a JSON array of ZCAddrInfo. The null and size checks
                // send an absent or empty list to the else branch.
                List<ZCAddrInfo> zcAddrInfos = JSON.parseArray(order.getDetail(), ZCAddrInfo.class);
                if (zcAddrInfos != null && zcAddrInfos.size() > 0) {
                    for (int j = 0; j < zcAddrInfos.size(); j++) {
                        ZCAddrInfo stop = zcAddrInfos.get(j);
                        LayoutInflater inflater2 = LayoutInflater.from(this.mContext);
                        // Passing the container with attach set to false gives the stop view
                        // matching layout params without adding it yet; addView below adds it.
                        View stopView = inflater2.inflate(R.layout.item_zcaddr, vh.llZCAddress, false);
                        TextView tvNum = stopView.findViewById(R.id.tvNum);
                        TextView tv_R_Name = stopView.findViewById(R.id.tv_R_Name);
                        TextView tv_R_Tel = stopView.findViewById(R.id.tv_R_Tel);
                        TextView tv_R_Addr = stopView.findViewById(R.id.tv_R_Addr);
                        TextView tvhdState = stopView.findViewById(R.id.tvhdState);//回单
                        TextView tvaccdaishou = stopView.findViewById(R.id.tvaccdaishou);
                        TextView daishoustate = stopView.findViewById(R.id.daishoustate);
                        ImageView iv_R_tel = stopView.findViewById(R.id.iv_R_Tel);
                        ImageView iv_R_Addr = stopView.findViewById(R.id.iv_R_Addr);
                        TextView tvBack = stopView.findViewById(R.id.tvBack);


                        LinearLayout ll_R_Addr = stopView.findViewById(R.id.ll_R_Addr);

                        // Stops are labeled by group id minus one, so a stop with goods_group_id 2
                        // reads "到达1".
                        tvNum.setText("到达" + (stop.getGoods_group_id() - 1));
                        tv_R_Name.setText(stop.getName());
                        tv_R_Tel.setText(stop.getMobile());


                        if (!TextUtils.isEmpty(stop.getMobile())) {
                            tv_R_Tel.setText(stop.getMobile());
                            iv_R_tel.setVisibility(View.VISIBLE);
                            // Each stop gets its own listeners bound to that stop's data, so each
                            // click acts on the matching stop.
                            tv_R_Tel.setOnClickListener(new OrderAfterStopPhoneClickListener(this, stop));
                            iv_R_tel.setOnClickListener(new OrderAfterStopPhoneIconClickListener(this, stop));
                        } else {
                            tv_R_Tel.setText("");
                            iv_R_tel.setVisibility(View.GONE);
                        }
                        // Uses the same layout as the sender address, but this address has no
                        // province part.
                        String address_zc = stop.getAddr() + "·" + stop.getB_number() + "\n" + stop.getCity() + stop.getArea() + stop.getStreet();
                        //地址
                        if (!TextUtils.isEmpty(address_zc)) {
                            tv_R_Addr.setText(address_zc);
                            ll_R_Addr.setOnClickListener(new OrderAfterStopAddrMapClickListener(this, stop));
                            iv_R_Addr.setOnClickListener(new OrderAfterStopAddrIconClickListener(this, stop));
                            iv_R_Addr.setVisibility(View.VISIBLE);
                        } else {
                            tv_R_Addr.setText("");
                            iv_R_Addr.setVisibility(View.GONE);
                        }
                        // Only an amount of exactly zero blanks the field. Other amounts are
                        // printed with %s and not df1, so 12.5 shows as "¥12.5".
                        if (stop.getAccdaishou() == 0.00) {
                            tvaccdaishou.setText("");
                        } else {
                            tvaccdaishou.setText(String.format("¥%s", stop.getAccdaishou()));
                        }

                        // Each stop's collection-settled label follows the order-level hkstate,
                        // not a per-stop value.
                        if (order.getHkstate().equals("货款未结")) {
                            daishoustate.setVisibility(View.GONE);
                        } else {
                            daishoustate.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(stop.getReceipt())) {
                            tvBack.setText(stop.getReceipt());
                            tvBack.setVisibility(View.VISIBLE);
                        } else {
                            tvBack.setVisibility(View.GONE);
                        }

                        // The receipt-returned label for every stop likewise follows the
                        // order-level hdstate.
                        if (order.getHdstate().equals("回单未返")) {
                            tvhdState.setVisibility(View.GONE);
                        } else {
                            tvhdState.setVisibility(View.VISIBLE);
                        }


                        vh.llZCAddress.addView(stopView);
                    }

                    // The main receiver is numbered after the stops: with two stops it reads
                    // "到达3".
                    vh.tvNum.setText("到达" + (zcAddrInfos.size() + 1));
                    vh.tvNum.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the label's space in the layout, while GONE would collapse
                    // it.
                    vh.tvNum.setVisibility(View.INVISIBLE);
                    vh.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }


            } else {
                // With no stops panel, the label is cleared and the white background is restored,
                // because a recycled row may have shown stops.
                vh.llZCAddress.setVisibility(View.GONE);
                vh.tvNum.setText("");
                vh.tvNum.setVisibility(View.INVISIBLE);
                vh.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.white));


            }
            //运费
            vh.tvAccTotal.setText("运费:¥" + df1.format(Double.parseDouble(order.getFreight())));
            // The freight line above uses Double.parseDouble, so a null or non-numeric freight
            // throws and leaves the rest of the row unbound.
            if (TextUtils.isEmpty(order.getPay_type())) {
                vh.tvPayType.setVisibility(View.GONE);
            } else {
                vh.tvPayType.setVisibility(View.VISIBLE);
                vh.tvPayType.setText(order.getPay_type());
            }


            // The freight-settled label is shown for any state other than "运费未结".
            if (order.getYfstate().equals("运费未结")) {
                vh.tvAccState.setVisibility(View.GONE);
            } else {
                vh.tvAccState.setVisibility(View.VISIBLE);
            }
            //上楼费
            if (order.getUpstairs_freight() == 0.00) {
                // A non-zero stair fee with floor 3 and fee 40.0 reads "上3楼:¥40".
                vh.tvAccSL.setVisibility(View.GONE);
            } else {
                vh.tvAccSL.setVisibility(View.VISIBLE);
                vh.tvAccSL.setText(String.format("上%s楼:¥%s", order.getFloor(), df1.format(order.getUpstairs_freight())));
            }

            //装卸费
            if (order.getZxfreight() == 0.00) {
                // The loading fee is hidden only when it is exactly zero; otherwise it shows as
                // "装卸费:¥" plus the df1 value.
                vh.tvAccZX.setVisibility(View.GONE);
            } else {
                vh.tvAccZX.setVisibility(View.VISIBLE);
                vh.tvAccZX.setText(String.format("装卸费:¥%s", df1.format(order.getZxfreight())));
            }

            //代收金额
            if (order.getAccczf() == 0.00) {
                // accczf is the collected amount. A value of 25.0 shows as "¥25".
                vh.tvaccdaishou.setText("");
                vh.daishoustate.setVisibility(View.GONE);
            } else {
                vh.tvaccdaishou.setText("¥" + df1.format(order.getAccczf()));
                vh.daishoustate.setVisibility(View.GONE);
            }

            // The label's final visibility comes from this check, which runs after the amount
            // branch above.
            if (order.getHkstate().equals("货款未结")) {
                vh.daishoustate.setVisibility(View.GONE);
            } else {
                vh.daishoustate.setVisibility(View.VISIBLE);
            }
            // Receipt type text is shown only when present and is hidden otherwise.
            if (!TextUtils.isEmpty(order.getReceipt_type())) {
                vh.tvBack.setText(order.getReceipt_type());
                vh.tvBack.setVisibility(View.VISIBLE);
            } else {
                vh.tvBack.setVisibility(View.GONE);
            }

            // The receipt-returned label is shown for any state other than "回单未返".
            if (order.getHdstate().equals("回单未返")) {
                vh.tvhdState.setVisibility(View.GONE);
            } else {
                vh.tvhdState.setVisibility(View.VISIBLE);
            }

            vh.tvFetch_date.setText(order.getFetch_date());//取货日期
            vh.tvFetch_period.setText(order.getFetch_period());//取货时间段

            //跟车
            if (order.getOrder_car_man() > 0 && !TextUtils.isEmpty(order.getRemark())) {
                // With 2 riders and the remark "易碎", this renders a grey "2人跟车" followed by " |
                // 易碎".
                String format3 = String.format("<font color='#9AA5B5'>%s</font>%s", order.getOrder_car_man() + "人跟车", " | " + order.getRemark());
                vh.tvRemark.setText(Html.fromHtml(format3));
            } else if (order.getOrder_car_man() > 0 && TextUtils.isEmpty(order.getRemark())) {
                String format = String.format("<font color='#9AA5B5'>%s</font>", order.getOrder_car_man() + "人跟车");
                vh.tvRemark.setText(Html.fromHtml(format));
            } else if (order.getOrder_car_man() == 0 && !TextUtils.isEmpty(order.getRemark())) {
                // The remark-only case also goes through Html.fromHtml, so markup inside the
                // remark is rendered rather than shown as text. A negative rider count falls
                // through to the blank else branch.
                String format2 = String.format("%s", order.getRemark());
                vh.tvRemark.setText(Html.fromHtml(format2));
            } else {
                vh.tvRemark.setText("");
            }

            // Only order state 4 shows a stamp: the evaluated image when isevaluate is above zero,
            // and the signed image otherwise.
            if (order.getOrderstate() == 4) {
                if (order.getIsevaluate() > 0) {
                    vh.ivSignState.setImageResource(R.drawable.list_pic_ypj);
                } else {
                    vh.ivSignState.setImageResource(R.drawable.list_pic_yqs);
                }
                vh.ivSignState.setVisibility(View.VISIBLE);
            } else {
                vh.ivSignState.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(rOrder.getPicpath())) {
                vh.ll_sign.setVisibility(View.VISIBLE);
                ArrayList<ImageInfo> mImgs = new ArrayList<>();

                if (rOrder.getPicpath().contains("@")) {
                    mImgs.clear();
                    String[] picpaths = rOrder.getPicpath().split("@");
                    if (picpaths.length > 0) {
                        for (int j = 0; j < picpaths.length; j++) {
                            mImgs.add(new ImageInfo(picpaths[j], 1));
                        }
                    }
                } else {
                    mImgs.add(new ImageInfo(rOrder.getPicpath(), 1));
                }

                // A new photo adapter is built on every bind, so a recycled grid never shows
                // photos from another order.
                HuiDanPhotosAdapter imgBannerAdapter = new HuiDanPhotosAdapter(mContext, mImgs);
                vh.gvhuidan.setAdapter(imgBannerAdapter);
                // A tap opens PreViewActivity at the tapped position, with the full photo list and
                // a title.
                vh.gvhuidan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, PreViewActivity.class);
                        intent.putExtra("index", position);
                        // The listener captures this bind's photo list, so a tap previews the
                        // photos of the order currently in the row.
                        intent.putExtra("imglist", mImgs);
                        intent.putExtra("Title", "图片预览");
                        mContext.startActivity(intent);
                    }
                });

                if (order.getIsusecoupon() != 0) {
                    vh.btnUseCoupon.setVisibility(View.GONE);
                }
                // The coupon button ends up hidden whatever isusecoupon holds.
                vh.btnUseCoupon.setVisibility(View.GONE);

            } else {
                // With no photos, the sign section and the coupon button are both hidden.
                vh.ll_sign.setVisibility(View.GONE);
                vh.btnUseCoupon.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Any exception is printed and the row is returned with whatever was bound before the
            // failure.
            e.printStackTrace();
        }
        return view;
    }


    /**
     * A callback that takes an action name and its value as strings.
     */
    public interface ControlInterface {
        void control(String action, String value);
    }

    /**
     * Holds the row's child views so that rebinding a recycled row does no view lookups. It is an
     * inner class, so each instance also keeps a reference to the adapter.
     */
    class ViewHolder {
        TextView tvOrderId;
        TextView tvOrderdate;
        TextView tv_S_Name;
        TextView tv_S_Tel;
        TextView tv_S_Tel1;
        TextView tv_S_Tel2;
        LinearLayout llphone;
        TextView tv_S_Addr;
        TextView tvGoodInfo;
        TextView tv_R_Name;
        TextView tv_R_Tel;
        TextView tv_R_Addr;
        TextView tvAccTotal;
        TextView tvAccSL;
        TextView tvAccZX;
        TextView tvaccdaishou;
        TextView daishoustate;
        TextView tvBack;
        LinearLayout llZCAddress;
        TextView tvRemark;
        TextView tvLine;
        TextView tvFetch_period;
        TextView tvFetch_date;
        TextView tvPayType;
        TextView btnUseCoupon;

        TextView tvTMSUnit;

        TextView tvNum;
        ImageView iv_S_tel;
        ImageView iv_R_tel;
        ImageView iv_S_Addr;
        ImageView iv_R_Addr;
        TextView tvAccState;

        LinearLayout ll_S_Addr;
        LinearLayout ll_R_Addr;

        LinearLayout llTMSUnit;
        LinearLayout ll_sign;

        TextView tvhdState;

        ImageView ivSignState;
        LinearLayout llmain;
        GridView gvhuidan;
    }


}
