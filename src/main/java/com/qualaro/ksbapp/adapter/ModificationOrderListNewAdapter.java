/*
 * Binds a list of OrderInfoNew records to list rows, each showing an order's shipper, receiver,
 * goods and fees together with a pending change request that awaits a decision. getView either
 * reuses a recycled row's ViewHolder or inflates item_modification_order and caches its child
 * views, then fills every field from the record at that position. A record whose type equals
 * TYPE_CAHNGE_ORDER shows original-versus-new count, weight, volume, freight and address; any
 * other type shows original-versus-applied upstairs, elevator, floor and handling charges. Phone
 * and address taps open call or map dialogs through CommonUtils, while the reject, agree and
 * view-picture buttons report back through the OnOrderClickListener the caller sets.
 */
package com.qualaro.ksbapp.adapter;

import static com.qualaro.ksbapp.utils.CommonUtils.orEmpty;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * As a BaseAdapter it is driven by the hosting list, which calls getCount, getItem, getItemId and
 * getView; it keeps no per-row state of its own apart from the views cached in each ViewHolder.
 */
public class ModificationOrderListNewAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and as the context for the call and map dialogs opened from row
     * taps.
     */
    Context mContext;
    /**
     * Read directly on every getCount, getItem and getView call, so whatever the list holds at
     * that moment is what the rows show.
     */
    private List<OrderInfoNew> mdata;
    /**
     * May stay null; every button handler checks it before calling and otherwise does nothing.
     */
    OnOrderClickListener onOrderClickListener;
    /**
     * Pattern "#" prints a fee with no fraction digits, using DecimalFormat's default half-even
     * rounding: 12.5 prints as "12" and 13.5 as "14".
     */
    private DecimalFormat df1 = new DecimalFormat("#");
    /**
     * Pattern "0.##" keeps at least one integer digit and at most two fraction digits, dropping
     * trailing zeros: 2500 / 1000.0 prints as "2.5", 1234 / 1000.0 as "1.23" and 500 / 1000.0 as
     * "0.5".
     */
    private DecimalFormat df2 = new DecimalFormat("0.##");
    //0为改单
    public static final int TYPE_CAHNGE_ORDER = 0;
    //1为改价
    public static final int TYPE_CAHNGE_ACC = 1;

    /**
     * Keeps the given list reference as is; getCount calls size() on it, so it has to be non-null
     * before the adapter is attached.
     */
    public ModificationOrderListNewAdapter(Context mContext, List<OrderInfoNew> mdata) {
        this.mContext = mContext;
        this.mdata = mdata;
    }

    //拒绝、同意、查看图片的点击回调
    public interface OnOrderClickListener {
        /**
         * type is the record's getType value, str is one of the fixed labels 拒绝改单, 同意改单 or 查看图片
         * that the receiver compares to tell the three buttons apart, and position is the row
         * index captured when the row was bound.
         */
        void onClickListener(int type, String str, int position);
    }

    public OnOrderClickListener getOnOrderClickListener() {
        return onOrderClickListener;
    }


    /**
     * Handlers read this field when tapped, not when bound, so a listener set after rows are
     * already on screen still receives their clicks.
     */
    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    @Override
    public int getCount() {
        // The row count always equals the list size, including any null entries.
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw OrderInfoNew, so callers cast it back.
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so an id refers to a position rather than to a
        // particular order and moves when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Any exception thrown during inflation or binding is caught and printed, and convertView
        // is returned in whatever state it had reached, which is null if inflation itself threw.
        try {
            // A recycled row carries the ViewHolder stored in its tag, so findViewById runs only
            // once for each inflated row rather than on every bind.
            if (convertView != null) {
                holder = ((ViewHolder) convertView.getTag());
            } else {
                holder = new ViewHolder();
                // The row is inflated without a parent, so it is not attached here; the list adds
                // it once getView returns.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_modification_order, null);
                holder.tvOrderId = convertView.findViewById(R.id.tvOrderId);//运单号
                holder.tvOrderdate = convertView.findViewById(R.id.tvOrderdate);//下单时间
                holder.tv_S_Name = convertView.findViewById(R.id.tv_S_Name);//发货人姓名
                holder.tv_S_Tel = convertView.findViewById(R.id.tv_S_Tel);//发货人电话
                holder.tv_S_Addr = convertView.findViewById(R.id.tv_S_Addr);//发货人地址
                holder.tv_WLYQ_Addr = convertView.findViewById(R.id.tv_WLYQ_Addr);//物流园区

                holder.tvGoodInfo = convertView.findViewById(R.id.tvGoodInfo);//货物信息
                holder.tvAccTotal = convertView.findViewById(R.id.tvAccTotal);//合计
                holder.tvReceivefreight = convertView.findViewById(R.id.tvReceivefreight);//运费
                holder.tvPayType = convertView.findViewById(R.id.tvPayType);//付款方式
                holder.tvAccSL = convertView.findViewById(R.id.tvAccSL);//上楼费
                holder.tvAccZX = convertView.findViewById(R.id.tvAccZX);//装卸费

                holder.tvOtherfee_out = convertView.findViewById(R.id.tvOtherfee_out);//其他费用
                holder.tvaccdaishou = convertView.findViewById(R.id.tvaccdaishou);//代收货款
                holder.tvFetch_period = convertView.findViewById(R.id.tvFetch_period);//上门取货时间
                holder.tvWaybilltab = convertView.findViewById(R.id.tvWaybilltab);//货物标签
                holder.tvRemark = convertView.findViewById(R.id.tvRemark);
                holder.tv_R_Name = convertView.findViewById(R.id.tv_R_Name);//收货人姓名
                holder.tv_R_Tel = convertView.findViewById(R.id.tv_R_Tel);//收货人电话
                holder.iv_R_tel = convertView.findViewById(R.id.iv_R_Tel);//收货人电话打电话图标

                holder.tv_R_Addr = convertView.findViewById(R.id.tv_R_Addr);//收货人地址
                holder.ll_R_Addr = convertView.findViewById(R.id.ll_R_Addr);//收货人地址
                holder.iv_R_Addr = convertView.findViewById(R.id.iv_R_Addr);//地图图标
                holder.tvBack = convertView.findViewById(R.id.tvBack);//回单
                holder.ll_S_Addr = convertView.findViewById(R.id.ll_S_Addr);//发货人地址
                holder.iv_S_tel = convertView.findViewById(R.id.iv_S_tel);//发货人电话打电话图标
                holder.llRemark = convertView.findViewById(R.id.llRemark);
                holder.llWaybilltab = convertView.findViewById(R.id.llWaybilltab);


                holder.tv_ys_total = convertView.findViewById(R.id.tv_ys_total);//原始件数
                holder.tv_new_total = convertView.findViewById(R.id.tv_new_total);//最新件数
                holder.tv_ys_weight = convertView.findViewById(R.id.tv_ys_weight);//原始重量
                holder.tv_new_weight = convertView.findViewById(R.id.tv_new_weight);//最新重量
                holder.tv_ys_volume = convertView.findViewById(R.id.tv_ys_volume);//原始体积
                holder.tv_new_volume = convertView.findViewById(R.id.tv_new_volume);//最新体积
                holder.tv_ys_freight = convertView.findViewById(R.id.tv_ys_freight);//原始运费
                holder.tv_new_freight = convertView.findViewById(R.id.tv_new_freight);//最新运费
                holder.tvNewAddr = convertView.findViewById(R.id.tvNewAddr);//最新地址
                holder.tvSJremark = convertView.findViewById(R.id.tvSJremark);//改单最新备注
                holder.tvRefuse = convertView.findViewById(R.id.tvRefuse);//拒绝
                holder.tvAgree = convertView.findViewById(R.id.tvAgree);//同意

                holder.tvShowPic = convertView.findViewById(R.id.tvShowPic);//看图片

                holder.ll_acc_main = convertView.findViewById(R.id.ll_acc_main);
                holder.ll_gd_main = convertView.findViewById(R.id.ll_gd_main);
                holder.tv_ys_upstairs = convertView.findViewById(R.id.tv_ys_upstairs);
                holder.tv_new_upstairs = convertView.findViewById(R.id.tv_new_upstairs);
                holder.tv_ys_isElevator = convertView.findViewById(R.id.tv_ys_isElevator);
                holder.tv_new_isElevator = convertView.findViewById(R.id.tv_new_isElevator);
                holder.tv_ys_floor = convertView.findViewById(R.id.tv_ys_floor);
                holder.tv_new_floor = convertView.findViewById(R.id.tv_new_floor);
                holder.tv_ys_upstairs_freight = convertView.findViewById(R.id.tv_ys_upstairs_freight);
                holder.tv_new_upstairs_freight = convertView.findViewById(R.id.tv_new_upstairs_freight);
                holder.tv_ys_zxfreight = convertView.findViewById(R.id.tv_ys_zxfreight);
                holder.tv_new_zxfreight = convertView.findViewById(R.id.tv_new_zxfreight);
                holder.tvwaitfreight = convertView.findViewById(R.id.tvwaitfreight);

                // Storing the holder in the tag is what lets the recycled branch above find it
                // again on the next bind.
                convertView.setTag(holder);
            }
            // oin is final so that every click handler created below captures this row's record.
            final OrderInfoNew oin = mdata.get(position);
            // A null entry skips all binding, and the row keeps whatever the view already showed.
            if (oin != null) {
                holder.tvOrderId.setText(oin.getOrd_id());
                holder.tvOrderdate.setText(oin.getCreate_time());
                holder.tv_S_Name.setText(oin.getS_name());
                // With a mobile number, both the number text and the phone icon open a
                // confirm-call dialog whose message puts the number inside a blue font tag;
                // without one, the text is cleared, its listener removed and the icon hidden, so a
                // recycled row cannot dial the previous order's number.
                if (!TextUtils.isEmpty(oin.getS_mobile())) {
                    holder.tv_S_Tel.setText(oin.getS_mobile());
                    holder.iv_S_tel.setVisibility(View.VISIBLE);
                    holder.tv_S_Tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击", "OnClick");
                            // The dialog opens only when isDoubleClick returns false, which
                            // filters rapid repeated taps; the same guard wraps every handler in
                            // this row.
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                String showMsg = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", oin.getS_mobile());
                                CommonUtils.showCallPhoneDialog(mContext, showMsg, oin.getS_mobile());
                            }
                        }
                    });
                    holder.iv_S_tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击", "OnClick");
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                String showMsg = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", oin.getS_mobile());
                                CommonUtils.showCallPhoneDialog(mContext, showMsg, oin.getS_mobile());
                            }
                        }
                    });
                } else {
                    holder.tv_S_Tel.setText("");
                    holder.tv_S_Tel.setOnClickListener(null);
                    holder.iv_S_tel.setVisibility(View.GONE);
                }

                // The address reads "addr·city area street number"; a null part is shown as empty text.
                String SAddr = orEmpty(oin.getS_addr()) + "·" + orEmpty(oin.getS_city()) + orEmpty(oin.getS_area()) + orEmpty(oin.getS_street()) + orEmpty(oin.getS_b_no());
                // The address block opens a map dialog for the shipper's province, latitude and
                // longitude, which are read from the record at tap time.
                if (!TextUtils.isEmpty(SAddr)) {
                    holder.tv_S_Addr.setText(SAddr);
                    holder.ll_S_Addr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击", "OnClick");
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                CommonUtils.showMapDialog(mContext, "", oin.getS_province(), oin.getS_lat(), oin.getS_lng());
                            }
                        }
                    });
                } else {
                    holder.tv_S_Addr.setText("");
                }

                // Company name and logistics park are joined with a middle dot.
                holder.tv_WLYQ_Addr.setText(oin.getCompanyname() + "·" + oin.getLogistics_park());

                // Reads name, count with 件, packages, tons with 吨, volume with 方, then max length
                // appended directly; for example, a weight of 2500 becomes "2.5吨" through the
                // /1000.0 and df2 steps.
                String GoodInfo = oin.getGoods_name() + " " + oin.getTotal() + "件 " + oin.getPackages() + " " + df2.format(oin.getWeight() / 1000.0) + "吨 " + oin.getVolumn() + "方" + oin.getMaxlength();
                holder.tvGoodInfo.setText(GoodInfo);
                // The total adds freight, upstairs fee, handling fee and other fee before
                // rounding: 100 + 20 + 15 + 5 shows as "合计:140".
                holder.tvAccTotal.setText("合计:" + df1.format(oin.getReceivefreight() + oin.getUpstairs_freight() + oin.getZxfreight() + oin.getOtherfee_in()));
                holder.tvReceivefreight.setText("运费:" + df1.format(oin.getReceivefreight()));
                // The pay-type label is hidden when there is no value and made visible again
                // otherwise, because a recycled row may have hidden it.
                if (TextUtils.isEmpty(oin.getPay_type())) {
                    holder.tvPayType.setVisibility(View.GONE);
                } else {
                    holder.tvPayType.setVisibility(View.VISIBLE);
                    holder.tvPayType.setText(oin.getPay_type());
                }
                // The upstairs fee is turned into text and parsed back to a double; zero hides the
                // label, and any other value shows floor and rounded fee, so floor 3 with fee 30
                // reads "上3楼:30".
                if (TextUtils.isEmpty(oin.getUpstairs_freight() + "") || Double.parseDouble(oin.getUpstairs_freight() + "") == 0.0) {
                    holder.tvAccSL.setVisibility(View.GONE);
                } else {
                    holder.tvAccSL.setVisibility(View.VISIBLE);
                    holder.tvAccSL.setText(String.format("上%s楼:%s", oin.getFloor(), df1.format(oin.getUpstairs_freight())));

                }
                // Same zero test for the handling fee: a fee of 15 shows as "装卸:15", and 0 hides
                // the label.
                if (TextUtils.isEmpty(oin.getZxfreight() + "") || Double.parseDouble(oin.getZxfreight() + "") == 0.0) {
                    holder.tvAccZX.setVisibility(View.GONE);
                } else {
                    holder.tvAccZX.setVisibility(View.VISIBLE);
                    holder.tvAccZX.setText(String.format("装卸:%s", df1.format(oin.getZxfreight())));
                }
                holder.tvOtherfee_out.setVisibility(View.GONE);
                // The other-fee label uses otherfee_in, the same value that was added into the
                // total above; 5 shows as "其他:5" and zero hides it.
                if (!TextUtils.isEmpty(oin.getOtherfee_in() + "") && Double.parseDouble(oin.getOtherfee_in() + "") != 0) {
                    holder.tvOtherfee_out.setVisibility(View.VISIBLE);
                    holder.tvOtherfee_out.setText(String.format("其他:%s", df1.format(oin.getOtherfee_in())));
                } else {
                    holder.tvOtherfee_out.setVisibility(View.GONE);
                }

                // Four cases: followers and remark give the grey "N人跟车" then " | remark";
                // followers alone give only the grey part; a remark alone shows only the remark;
                // anything else, including a negative follower count, clears and hides the block.
                if (oin.getOrder_car_man() > 0 && !TextUtils.isEmpty(oin.getRemark())) {
                    String showRemark = String.format("<font color='#9AA5B5'>%s</font>%s", oin.getOrder_car_man() + "人跟车", " | " + oin.getRemark());
                    // Html.fromHtml renders the font tag, so only the follower count is greyed
                    // while the remark keeps the default colour.
                    holder.tvRemark.setText(Html.fromHtml(showRemark));
                    holder.llRemark.setVisibility(View.VISIBLE);
                } else if (oin.getOrder_car_man() > 0 && TextUtils.isEmpty(oin.getRemark())) {
                    String showRemark = String.format("<font color='#9AA5B5'>%s</font>", oin.getOrder_car_man() + "人跟车");
                    holder.tvRemark.setText(Html.fromHtml(showRemark));
                    holder.llRemark.setVisibility(View.VISIBLE);
                } else if (oin.getOrder_car_man() == 0 && !TextUtils.isEmpty(oin.getRemark())) {
                    String showRemark = String.format("%s", oin.getRemark());
                    holder.tvRemark.setText(Html.fromHtml(showRemark));
                    holder.llRemark.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRemark.setText("");
                    holder.llRemark.setVisibility(View.GONE);
                }

                // A zero collected amount clears the text, and any other value is shown with a ¥
                // prefix, e.g. 300 as "¥300".
                if (oin.getAccdaishou() == 0) {
                    holder.tvaccdaishou.setText("");
                } else {
                    holder.tvaccdaishou.setText("¥" + oin.getAccdaishou());
                }

                // A midnight time "00:00:00" inside the fetch date is replaced by a space before a
                // second space and the fetch period are appended; an empty date gives empty text.
                String str = TextUtils.isEmpty(oin.getFetch_date()) ? "" : oin.getFetch_date().replace("00:00:00", " ") + " " + oin.getFetch_period();
                holder.tvFetch_period.setText(str);

                // The tag row is hidden when there is no tag, and the stale text from a recycled
                // row stays behind the hidden block.
                if (!TextUtils.isEmpty(oin.getWaybilltab())) {
                    holder.tvWaybilltab.setText(oin.getWaybilltab());
                    holder.llWaybilltab.setVisibility(View.VISIBLE);
                } else {
                    holder.llWaybilltab.setVisibility(View.GONE);
                }

                holder.tv_R_Name.setText(oin.getR_name());
                holder.tv_R_Tel.setText(oin.getR_mobile());
                // The receiver's number follows the same rules as the shipper's: the text and icon
                // both open the confirm-call dialog, and a missing number clears the text and
                // listener and hides the icon.
                if (!TextUtils.isEmpty(oin.getR_mobile())) {
                    holder.tv_R_Tel.setText(oin.getR_mobile());
                    holder.iv_R_tel.setVisibility(View.VISIBLE);
                    holder.tv_R_Tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击", "OnClick");
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                String showMsg = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", oin.getR_mobile());
                                CommonUtils.showCallPhoneDialog(mContext, showMsg, oin.getR_mobile());
                            }
                        }
                    });
                    holder.iv_R_tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击", "OnClick");
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                String showMsg = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", oin.getR_mobile());
                                CommonUtils.showCallPhoneDialog(mContext, showMsg, oin.getR_mobile());
                            }
                        }
                    });
                } else {
                    holder.tv_R_Tel.setText("");
                    holder.tv_R_Tel.setOnClickListener(null);
                    holder.iv_R_tel.setVisibility(View.GONE);
                }
                String RAddr = orEmpty(oin.getR_addr()) + "·" + orEmpty(oin.getR_city()) + orEmpty(oin.getR_area()) + orEmpty(oin.getR_street()) + orEmpty(oin.getR_b_no());
                // For the receiver, both the address block and the map icon open the same map
                // dialog with the receiver's province and coordinates.
                if (!TextUtils.isEmpty(RAddr)) {
                    holder.tv_R_Addr.setText(RAddr);
                    holder.ll_R_Addr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击", "OnClick");
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                CommonUtils.showMapDialog(mContext, "", oin.getR_province(), oin.getR_lat(), oin.getR_lng());
                            }
                        }
                    });
                    holder.iv_R_Addr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击", "OnClick");
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                CommonUtils.showMapDialog(mContext, "", oin.getR_province(), oin.getR_lat(), oin.getR_lng());
                            }
                        }
                    });
                } else {
                    holder.tv_R_Addr.setText("");
                }

                // The receipt type is shown when present and hidden otherwise, so a recycled row
                // does not keep the previous label visible.
                if (!TextUtils.isEmpty(oin.getReceipt_type())) {
                    holder.tvBack.setText(oin.getReceipt_type());
                    holder.tvBack.setVisibility(View.VISIBLE);
                } else {
                    holder.tvBack.setVisibility(View.GONE);
                }
                // Only type 0 selects the order-change panel; every other value, not just 1, takes
                // the price-change branch. Each branch hides the other panel, so a recycled row
                // never shows both.
                if (oin.getType() == TYPE_CAHNGE_ORDER) {
                    //改单
                    holder.ll_gd_main.setVisibility(View.VISIBLE);
                    holder.ll_acc_main.setVisibility(View.GONE);


                    holder.tv_ys_total.setText(oin.getYs_total() + "件");
                    holder.tv_new_total.setText(oin.getNew_total() + "件");

                    // Both weights go through the same /1000.0 and df2 conversion as the goods
                    // line, so 1500 shows as "1.5吨".
                    holder.tv_ys_weight.setText(df2.format(oin.getYs_weight() / 1000.0) + "吨");
                    holder.tv_new_weight.setText(df2.format(oin.getNew_weight() / 1000.0) + "吨");

                    holder.tv_ys_volume.setText(oin.getYs_volume() + "方");
                    holder.tv_new_volume.setText(oin.getNew_volume() + "方");

                    holder.tv_ys_freight.setText("¥" + oin.getYs_freight());
                    holder.tv_new_freight.setText("¥" + oin.getNew_freight());

                    // The new address is built in the same order as the shipper and receiver
                    // addresses: address, middle dot, then city, area, street and number.
                    String NewAddr = oin.getNew_addr() + "·" + oin.getNew_city() + oin.getNew_area() + oin.getNew_street() + oin.getNew_number();
                    holder.tvNewAddr.setText(NewAddr);
                    holder.tvSJremark.setText(oin.getGd_remark());

                } else {
                    //改价
                    holder.ll_gd_main.setVisibility(View.GONE);
                    holder.ll_acc_main.setVisibility(View.VISIBLE);

                    // The original upstairs state comes from a numeric 0 test, while the applied
                    // state is a string compared with "1"; any other applied value, including
                    // null, reads as 不上楼.
                    holder.tv_ys_upstairs.setText(oin.getUpstairs() == 0 ? "不上楼" : "上楼");
                    holder.tv_new_upstairs.setText("1".equals(oin.getApply_upstairs()) ? "上楼" : "不上楼");

                    // The original elevator state comes from getIsevaluate equal to 1, and the
                    // applied state from the string "1"; everything else reads as 楼梯.
                    holder.tv_ys_isElevator.setText(oin.getIsevaluate() == 1 ? "电梯" : "楼梯");
                    holder.tv_new_isElevator.setText("1".equals(oin.getApply_isElevator()) ? "电梯" : "楼梯");

                    holder.tv_ys_floor.setText(oin.getFloor() + "层");
                    holder.tv_new_floor.setText(oin.getApply_floor() + "层");

                    // Unlike the summary labels above, these fees are printed unrounded with a ¥
                    // prefix.
                    holder.tv_ys_upstairs_freight.setText("¥" + oin.getUpstairs_freight());
                    holder.tv_new_upstairs_freight.setText("¥" + oin.getApply_upstairs_freight());

                    holder.tv_ys_zxfreight.setText("¥" + oin.getZxfreight());
                    holder.tv_new_zxfreight.setText("¥" + oin.getApply_zxfreight());

                    // The waiting fee appears only in the price-change panel.
                    holder.tvwaitfreight.setText("¥" + oin.getWaitfreight());

                }
                // Reject and agree are bound for every non-null record; the type passed on lets
                // one receiver handle both change kinds.
                holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击", "OnClick");
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            if (onOrderClickListener != null) {
                                // position is the index captured at bind time, so the receiver
                                // should look the record up again if the list may have changed
                                // since then.
                                onOrderClickListener.onClickListener(oin.getType(), "拒绝改单", position);
                            }
                        }
                    }
                });
                holder.tvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击", "OnClick");
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            if (onOrderClickListener != null) {
                                onOrderClickListener.onClickListener(oin.getType(), "同意改单", position);
                            }
                        }
                    }
                });

                // The picture button appears only when picstr is non-empty; its handler only
                // reports the tap, and loading the images is left to the receiver.
                if (TextUtils.isEmpty(oin.getPicstr())) {
                    holder.tvShowPic.setVisibility(View.GONE);
                } else {
                    holder.tvShowPic.setVisibility(View.VISIBLE);
                    holder.tvShowPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击", "OnClick");
                            if (!NoDoubleClickUtils.isDoubleClick()) {
                                if (onOrderClickListener != null) {
                                    onOrderClickListener.onClickListener(oin.getType(), "查看图片", position);
                                }

                            }
                        }
                    });
                }
            }


        } catch (Exception e) {
            // The stack trace is printed and the row is still returned, so a bad record does not
            // stop the list from drawing.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds every child view of one inflated row; it is created only in the inflation branch and
     * reused through the view's tag, so each field must be assigned there before setTag runs.
     */
    class ViewHolder {
        public TextView tvOrderId, tvOrderdate, tv_S_Name, tv_S_Tel,
                tv_S_Addr, tv_WLYQ_Addr, tvGoodInfo, tvAccTotal,
                tvReceivefreight, tvPayType, tvAccSL, tvAccZX, tvOtherfee_out, tvFetch_period, tvRemark, tvaccdaishou,
                tvBack, tvWaybilltab,
                tv_ys_total, tv_new_total, tv_ys_weight, tv_new_weight, tv_ys_volume, tv_new_volume,
                tv_ys_freight, tv_new_freight, tvNewAddr, tvSJremark, tvRefuse, tvAgree, tvShowPic,
                tv_R_Name, tv_R_Tel, tv_R_Addr;
        /**
         * These containers are the tappable address blocks and the blocks whose visibility follows
         * remark and waybill-tag content.
         */
        public LinearLayout ll_R_Addr, ll_S_Addr, llRemark, llWaybilltab;
        public ImageView iv_S_tel, iv_R_Addr, iv_R_tel;
        /**
         * Only one of these two panels is visible at a time, chosen by the record's type.
         */
        LinearLayout ll_acc_main, ll_gd_main;
        /**
         * These text views belong to the price-change panel and are written only when the type is
         * not TYPE_CAHNGE_ORDER.
         */
        TextView tv_new_zxfreight, tv_ys_zxfreight, tv_new_upstairs_freight, tv_ys_upstairs_freight, tv_new_floor, tv_ys_floor, tv_new_isElevator, tv_ys_isElevator, tv_new_upstairs, tv_ys_upstairs, tvwaitfreight;
    }
}
