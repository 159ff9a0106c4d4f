/*
 * Binds a list of order records to cards inflated from item_order_list_new. Each card shows the
 * sender, the receiver, any extra stops parsed from the order's JSON detail, the driver, a fee
 * breakdown, status labels and a set of action buttons picked by the list type given to the
 * constructor. Taps on phone numbers open the dialer, taps on addresses open MapNaviActivity, and
 * the service label opens AllianceApplyBacktrackActivity. The action buttons pass the bound
 * adapter position to the OnOrderClickListener registered through setControlInterface. Holders are
 * reused, so onBindViewHolder resets the text, visibility and listeners of most views for each
 * order it binds.
 */
package com.qualaro.ksbapp.adapter;

import static com.qualaro.ksbapp.utils.CommonUtils.orEmpty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.AllianceApplyBacktrackActivity;
import com.qualaro.ksbapp.activity.MapNaviActivity;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.model.ZCAddrInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 我的订单列表 RecyclerView
 */
public class MyOrderListNewRecyclerViewAdapter extends RecyclerView.Adapter<MyOrderListNewRecyclerViewAdapter.MyTVHolder> {
    /**
     * Created once from the constructor's context and reused both for whole order cards and for
     * the extra-stop rows built inside onBindViewHolder.
     */
    private final LayoutInflater mLayoutInflater;
    /**
     * The caller's list is stored by reference, not copied; getItemCount reads its size, so any
     * change the caller makes to it shows on the next layout or notify pass.
     */
    private List<OrderInfoNew> mdata;
    /**
     * Fixed at construction. It selects which action buttons each card shows, and which navigation
     * data a sender or receiver address tap sends.
     */
    private int type;

    /**
     * Used to start the dialer, map and service activities and to resolve the white background
     * colour, so it must be able to start activities.
     */
    Context mContext;
    /**
     * Up to two decimals with trailing zeros dropped, e.g. 12.50 formats as "12.5" and 3.0 as "3";
     * used for the total and for each fee line.
     */
    private DecimalFormat df1 = new DecimalFormat("#.##");
    /**
     * Same as df1 but the "0" keeps a leading integer digit, so 0.5 formats as "0.5" rather than
     * ".5"; used for the goods weight.
     */
    private DecimalFormat df2 = new DecimalFormat("0.##");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * @param type list type, decides which action buttons are shown
     */
    public MyOrderListNewRecyclerViewAdapter(Context context, List<OrderInfoNew> orderInfoList, int type) {
        mContext = context;
        mdata = orderInfoList;
        this.type = type;
        // Built here rather than per bind so onCreateViewHolder only inflates.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns whatever setControlInterface last stored, or null if it was never called.
     */
    public OnOrderClickListener getControlInterface() {
        return controlInterface;
    }

    @Override
    public MyTVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the card gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the returned view itself.
        return new MyTVHolder(mLayoutInflater.inflate(R.layout.item_order_list_new, parent, false));
    }

    @Override
    public void onBindViewHolder(MyTVHolder holder, final int position) {
        // position must be below getItemCount. A null entry skips the whole body, so a reused
        // holder keeps whatever the previous order put in it.
        OrderInfoNew oin = mdata.get(position);
        if (oin != null) {
            holder.tvLine.setVisibility(View.VISIBLE);

            holder.tvOrderId.setText(oin.getOrd_id());

            // The TMS unit row is hidden and its text cleared when the value is empty, so a reused
            // card never shows another order's unit.
            if (!TextUtils.isEmpty(oin.getTMSUnit())) {
                holder.llTMSUnit.setVisibility(View.VISIBLE);
                holder.tvTMSUnit.setText(oin.getTMSUnit());
            } else {
                holder.llTMSUnit.setVisibility(View.GONE);
                holder.tvTMSUnit.setText("");
            }
            holder.tvOrderdate.setText(oin.getCreate_time());
            holder.tv_S_Name.setText(oin.getS_name());
            // Both the number text and the phone icon dial the same sender number. ACTION_DIAL
            // only opens the dialer with the number filled in and places no call, which is why no
            // call permission is involved.
            if (!TextUtils.isEmpty(oin.getS_mobile())) {
                holder.tv_S_Tel.setText(oin.getS_mobile());
                holder.iv_S_tel.setVisibility(View.VISIBLE);
                holder.tv_S_Tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + oin.getS_mobile()));
                        mContext.startActivity(intent);
                    }
                });
                holder.iv_S_tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + oin.getS_mobile()));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Without a number, the listener is removed and the view made non-clickable, so a
                // recycled card cannot dial the number of the order it showed before.
                holder.tv_S_Tel.setText("");
                holder.tv_S_Tel.setOnClickListener(null);
                holder.tv_S_Tel.setClickable(false);
                holder.iv_S_tel.setVisibility(View.GONE);
            }

            // Hidden first and then shown by either extra number. It ends up visible when at least
            // one of mobile1 or mobile2 is non-empty, and hidden when both are empty.
            holder.llPhone.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(oin.getS_mobile1())) {
                holder.tv_S_Tel1.setText(oin.getS_mobile1());
                holder.llPhone.setVisibility(View.VISIBLE);
                holder.tv_S_Tel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + oin.getS_mobile1()));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.tv_S_Tel1.setText("");
                holder.tv_S_Tel1.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(oin.getS_mobile2())) {
                holder.tv_S_Tel2.setText(oin.getS_mobile2());
                holder.llPhone.setVisibility(View.VISIBLE);
                holder.tv_S_Tel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + oin.getS_mobile2()));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.tv_S_Tel2.setText("");
                holder.tv_S_Tel2.setOnClickListener(null);
            }

            // Built as "street·building" on the first line and "city area street" on the second,
            // with orEmpty guarding every part. The check strips the dot and trims, so an order
            // with every part empty gives "·\n", which becomes "" and takes the else branch.
            String sendAddr = orEmpty(oin.getS_addr()) + "·" + orEmpty(oin.getS_b_no()) + "\n" + orEmpty(oin.getS_city()) + orEmpty(oin.getS_area()) + orEmpty(oin.getS_street());
            if (!TextUtils.isEmpty(sendAddr.replace("·", "").trim())) {
                holder.tv_S_Addr.setText(sendAddr);
                holder.ll_S_Addr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For type 0, only the street-level address is sent, with the 延伸服务 map
                        // type. For other types, navigation starts only when sendflag is 1, and
                        // then passes the sender's latitude, longitude and the full address from
                        // city down to street address. Any other sendflag makes the tap do
                        // nothing.
                        if (type == 0) {
                            String bdaddr = oin.getS_addr();
                            Intent i = new Intent(mContext, MapNaviActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("snotaddr", bdaddr);
                            bundle.putString("companyname", oin.getCompanyname());
                            bundle.putString("maptype", "延伸服务");
                            i.putExtras(bundle);
                            mContext.startActivity(i);
                        } else {
                            if (oin.getSendflag() == 1) {
                                String sendaddr = oin.getS_city() + oin.getS_area() + oin.getS_street() + oin.getS_addr();
                                Intent i = new Intent(mContext, MapNaviActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("lat", oin.getSlatitude());
                                bundle.putString("lon", oin.getSlongitude());
                                bundle.putString("snotaddr", sendaddr);
                                bundle.putString("companyname", oin.getCompanyname());
                                bundle.putString("maptype", "网络货运");
                                i.putExtras(bundle);

                                mContext.startActivity(i);

                            }
                        }
                    }
                });
            } else {
                holder.tv_S_Addr.setText("");
                holder.ll_S_Addr.setOnClickListener(null);
            }

            // Company name and logistics park are joined with the same "·" separator used in the
            // addresses.
            holder.tv_WLYQ_Addr.setText(oin.getCompanyname() + "·" + oin.getLogistics_park());

            // Goods name, a space, then the weight through df2 and a "KG " suffix, e.g. weight
            // 12.5 shows as "<name> 12.5KG ".
            holder.tvGoodInfo.setText(oin.getGoods_name() + " " + df2.format(oin.getWeight()) + "KG ");

            holder.tv_R_Name.setText(oin.getR_name());
            holder.tv_R_Tel.setText(oin.getR_mobile());
            // Same dial-or-clear pattern as the sender number, applied to the receiver's mobile.
            if (!TextUtils.isEmpty(oin.getR_mobile())) {
                holder.tv_R_Tel.setText(oin.getR_mobile());
                holder.iv_R_tel.setVisibility(View.VISIBLE);
                holder.tv_R_Tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + oin.getR_mobile()));
                        mContext.startActivity(intent);
                    }
                });
                holder.iv_R_tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + oin.getR_mobile()));
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.tv_R_Tel.setText("");
                holder.tv_R_Tel.setOnClickListener(null);
                holder.tv_R_Tel.setClickable(false);
                holder.iv_R_tel.setVisibility(View.GONE);
            }
            // Same two-line layout and emptiness test as the sender address, built from the
            // receiver fields.
            String recvAddr = orEmpty(oin.getR_addr()) + "·" + orEmpty(oin.getR_b_no()) + "\n" + orEmpty(oin.getR_city()) + orEmpty(oin.getR_area()) + orEmpty(oin.getR_street());
            if (!TextUtils.isEmpty(recvAddr.replace("·", "").trim())) {
                holder.tv_R_Addr.setText(recvAddr);
                // Mirrors the sender branch: type 0 sends the bare street address, and other types
                // navigate only when the order's sendflag is 1, using the receiver coordinates.
                holder.ll_R_Addr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type == 0) {
                            String bdaddr = oin.getR_addr();
                            Intent i = new Intent(mContext, MapNaviActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("snotaddr", bdaddr);
                            bundle.putString("companyname", oin.getCompanyname());
                            bundle.putString("maptype", "延伸服务");
                            i.putExtras(bundle);
                            mContext.startActivity(i);
                        } else {
                            if (oin.getSendflag() == 1) {
                                String sendaddr = oin.getR_city() + oin.getR_area() + oin.getR_street() + oin.getR_addr();
                                Intent i = new Intent(mContext, MapNaviActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("lat", oin.getRlatitude());
                                bundle.putString("lon", oin.getRlongitude());
                                bundle.putString("snotaddr", sendaddr);
                                bundle.putString("companyname", oin.getCompanyname());
                                bundle.putString("maptype", "网络货运");
                                i.putExtras(bundle);
                                mContext.startActivity(i);
                            }
                        }
                    }
                });
                // Same navigation as the row listener above, so the icon and the row open the same
                // map screen.
                holder.iv_R_Addr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type == 0) {
                            String bdaddr = oin.getR_addr();
                            Intent i = new Intent(mContext, MapNaviActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("snotaddr", bdaddr);
                            bundle.putString("companyname", oin.getCompanyname());
                            bundle.putString("maptype", "延伸服务");
                            i.putExtras(bundle);
                            mContext.startActivity(i);
                        } else {
                            if (oin.getSendflag() == 1) {
                                String sendaddr = oin.getR_city() + oin.getR_area() + oin.getR_street() + oin.getR_addr();
                                Intent i = new Intent(mContext, MapNaviActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("lat", oin.getRlatitude());
                                bundle.putString("lon", oin.getRlongitude());
                                bundle.putString("snotaddr", sendaddr);
                                bundle.putString("companyname", oin.getCompanyname());
                                bundle.putString("maptype", "网络货运");
                                i.putExtras(bundle);
                                mContext.startActivity(i);
                            }
                        }
                    }
                });
                holder.iv_R_Addr.setVisibility(View.GONE);
            } else {
                holder.tv_R_Addr.setText("");
                holder.ll_R_Addr.setOnClickListener(null);
                holder.iv_R_Addr.setVisibility(View.GONE);
            }

            // The driver block is shown only when a driver name exists. Vehicle number and driver
            // phone are filled only in that case, since the whole block is hidden otherwise.
            if (TextUtils.isEmpty(oin.getSjname())) {
                holder.ll_sj.setVisibility(View.GONE);
            } else {
                holder.ll_sj.setVisibility(View.VISIBLE);
                holder.tvVehicleno.setText(oin.getVehicleno());
                holder.tv_sj_Name.setText(oin.getSjname());
                holder.tv_sj_Tel.setText(oin.getSjmb());
                // Tapping either the driver number or its icon dials sjmb.
                holder.tv_sj_Tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + oin.getSjmb()));
                        mContext.startActivity(intent);
                    }
                });
                holder.iv_sj_Tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + oin.getSjmb()));
                        mContext.startActivity(intent);
                    }
                });
            }

            // The total adds freight, upstairs fee, loading fee, other fee and the
            // collect-on-delivery amount, e.g. 100 + 20 + 10 + 5 + 0 shows as "合计:135". The
            // freight line below shows only the first term.
            double accTotal = oin.getReceivefreight() + oin.getUpstairs_freight() + oin.getZxfreight() + oin.getOtherfee_in() + oin.getAccczf();
            holder.tvAccTotal.setText("合计:" + df1.format(accTotal));
            holder.tvReceivefreight.setText("运费:" + df1.format(oin.getReceivefreight()));

            // The payment type label is hidden rather than left blank when the order has none.
            if (TextUtils.isEmpty(oin.getPay_type())) {
                holder.tvPayType.setVisibility(View.GONE);
            } else {
                holder.tvPayType.setVisibility(View.VISIBLE);
                holder.tvPayType.setText(oin.getPay_type());
            }
            // Only the exact string "运费未结" hides the freight-settled label; any other value shows
            // it.
            if (oin.getYfstate().equals("运费未结")) {
                holder.tvAccState.setVisibility(View.GONE);
            } else {
                holder.tvAccState.setVisibility(View.VISIBLE);
            }

            // The upstairs line appears only for a non-zero fee, e.g. floor 3 with fee 20 shows
            // "上3楼:20". A fee of zero hides it.
            if (!TextUtils.isEmpty("" + oin.getUpstairs_freight()) && Double.parseDouble("" + oin.getUpstairs_freight()) != 0) {
                holder.tvAccSL.setVisibility(View.VISIBLE);
                holder.tvAccSL.setText(String.format("上%s楼:%s", oin.getFloor(), df1.format(oin.getUpstairs_freight())));
            } else {
                holder.tvAccSL.setVisibility(View.GONE);
            }

            // The loading fee line follows the same rule: shown as "装卸:<fee>" only when non-zero.
            if (!TextUtils.isEmpty("" + oin.getZxfreight()) && Double.parseDouble("" + oin.getZxfreight()) != 0) {
                holder.tvAccZX.setVisibility(View.VISIBLE);
                holder.tvAccZX.setText(String.format("装卸:%s", df1.format(oin.getZxfreight())));
            } else {
                holder.tvAccZX.setVisibility(View.GONE);
            }

            // Hidden up front and then set again by the branch below, so the final visibility
            // depends only on whether the other fee is zero.
            holder.tvOtherfee_out.setVisibility(View.GONE);
            if (!TextUtils.isEmpty("" + oin.getOtherfee_in()) && Double.parseDouble("" + oin.getOtherfee_in()) != 0) {
                holder.tvOtherfee_out.setVisibility(View.VISIBLE);
                holder.tvOtherfee_out.setText(String.format("其他:%s", df1.format(oin.getOtherfee_in())));
            } else {
                holder.tvOtherfee_out.setVisibility(View.GONE);
            }

            // A zero collect-on-delivery amount hides its whole row. A non-zero amount is printed
            // directly after "¥" through string concatenation, not through df1.
            if (oin.getAccczf() == 0) {
                holder.tvaccdaishou.setText("");
                holder.lldaishou.setVisibility(View.GONE);
            } else {
                holder.tvaccdaishou.setText("¥" + oin.getAccczf());
                holder.lldaishou.setVisibility(View.VISIBLE);
            }

            // Only the exact string "货款未结" hides the payment-settled label.
            if (oin.getHkstate().equals("货款未结")) {
                holder.daishoustate.setVisibility(View.GONE);
            } else {
                holder.daishoustate.setVisibility(View.VISIBLE);
            }

            // Shows the receipt type text when one is set, and hides the label otherwise.
            if (!TextUtils.isEmpty(oin.getReceipt_type())) {
                holder.tvBack.setText(oin.getReceipt_type());
                holder.tvBack.setVisibility(View.VISIBLE);
            } else {
                holder.tvBack.setVisibility(View.GONE);
            }

            // Only the exact string "回单未返" hides the receipt-returned label.
            if (oin.getHdstate().equals("回单未返")) {
                holder.tvhdState.setVisibility(View.GONE);
            } else {
                holder.tvhdState.setVisibility(View.VISIBLE);
            }

            // A midnight time part is replaced with a space, so "yyyy-MM-dd 00:00:00" displays as
            // the date followed by two spaces; any other time is kept. An empty value shows as "".
            String fetchDate = TextUtils.isEmpty(oin.getFetch_date()) ? "" : oin.getFetch_date().replace("00:00:00", " ");
            holder.tvFetch_date.setText(fetchDate);
            String fetch_period = oin.getFetch_period();
            holder.tvFetch_period.setText(fetch_period);

            // Three cases are handled. A positive ride-along count with a remark shows the count
            // plus "人跟车" in grey, then " | " and the remark. A count with no remark shows only the
            // grey part. A zero count with a remark shows only the remark.
            if (oin.getOrder_car_man()>0 && !TextUtils.isEmpty(oin.getRemark())){
                String s = String.format("<font color='#9AA5B5'>%s</font>%s",oin.getOrder_car_man()+"人跟车"," | "+oin.getRemark());
                holder.tvRemark.setText(Html.fromHtml(s));
            }else if (oin.getOrder_car_man()>0 && TextUtils.isEmpty(oin.getRemark())){
                String s = String.format("<font color='#9AA5B5'>%s</font>",oin.getOrder_car_man()+"人跟车");
                holder.tvRemark.setText(Html.fromHtml(s));
            }else if(oin.getOrder_car_man()==0 && !TextUtils.isEmpty(oin.getRemark())){
                // The remark still goes through Html.fromHtml, so any tags inside it are rendered
                // rather than shown as text.
                String s = String.format("%s",oin.getRemark());
                holder.tvRemark.setText(Html.fromHtml(s));
            }else{
                holder.tvRemark.setText("");
            }

            holder.tvWaybilltab.setText(oin.getWaybilltab());
            holder.tvOrderstatus.setText(oin.getOrderstatus());

            // The multi-stop layout is used when the carry type is exactly "专车" or the detail JSON
            // is non-empty. When the parsed list is absent or empty, the card falls back to the
            // same plain layout as the outer else.
            if (oin.getCarrytype().equals("专车") || !TextUtils.isEmpty(oin.getDetail())) {
                holder.llZCAddress.setVisibility(View.VISIBLE);
                // Clears the stop rows added by an earlier bind of this holder. Without this, rows
                // from previous orders would pile up inside the reused container.
                holder.llZCAddress.removeAllViews();
                // fastjson maps each element of the detail array onto a ZCAddrInfo.
                List<ZCAddrInfo> zcAddrInfos = JSON.parseArray(oin.getDetail(), ZCAddrInfo.class);
                if (zcAddrInfos == null || zcAddrInfos.size() == 0) {
                    holder.llZCAddress.setVisibility(View.GONE);
                    holder.tvNum.setVisibility(View.GONE);
                    holder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.white));

                    holder.tvAddrBottom.setVisibility(View.GONE);
                    holder.tvAddrTop.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < zcAddrInfos.size(); i++) {
                        final ZCAddrInfo info = zcAddrInfos.get(i);
                        // Each stop gets its own inflated row, built from that row's own views
                        // rather than the holder's. It is inflated with attachToRoot false and
                        // added to the container at the end of the loop.
                        View v = mLayoutInflater.inflate(R.layout.item_zcaddr, holder.llZCAddress, false);
                        TextView tvaccdaishou = (TextView) v.findViewById(R.id.tvaccdaishou);
                        TextView daishoustate = (TextView) v.findViewById(R.id.daishoustate);
                        TextView tvBack = (TextView) v.findViewById(R.id.tvBack);
                        TextView tv_R_Name = (TextView) v.findViewById(R.id.tv_R_Name);
                        TextView tv_R_Tel = (TextView) v.findViewById(R.id.tv_R_Tel);
                        TextView tv_R_Addr = (TextView) v.findViewById(R.id.tv_R_Addr);
                        TextView tvhdState = (TextView) v.findViewById(R.id.tvhdState);
                        TextView tvNum = (TextView) v.findViewById(R.id.tvNum);
                        ImageView iv_R_tel = (ImageView) v.findViewById(R.id.iv_R_Tel);
                        ImageView iv_R_Addr = (ImageView) v.findViewById(R.id.iv_R_Addr);
                        LinearLayout ll_R_Addr = (LinearLayout) v.findViewById(R.id.ll_R_Addr);
                        LinearLayout lldaishou = (LinearLayout) v.findViewById(R.id.lldaishou);
                        // The stop label uses the stop's goods group id minus one, e.g. group id 2
                        // shows "到达1".
                        tvNum.setText("到达" + (info.getGoods_group_id() - 1));
                        tv_R_Name.setText(info.getName());
                        tv_R_Tel.setText(info.getMobile());
                        // Same dial pattern as the main receiver. Each listener captures this
                        // stop's info, so each row dials its own number.
                        if (!TextUtils.isEmpty(info.getMobile())) {
                            tv_R_Tel.setText(info.getMobile());
                            iv_R_tel.setVisibility(View.VISIBLE);
                            tv_R_Tel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getMobile()));
                                    mContext.startActivity(intent);
                                }
                            });
                            iv_R_tel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getMobile()));
                                    mContext.startActivity(intent);
                                }
                            });
                        } else {
                            tv_R_Tel.setText("");
                            iv_R_tel.setVisibility(View.GONE);
                        }
                        // Same street·building and city-area-street layout as the main addresses,
                        // built from the stop's fields.
                        String zcRecvAddr = info.getAddr() + "·" + info.getB_number() + "\n" + info.getCity() + info.getArea() + info.getStreet();
                        if (!TextUtils.isEmpty(zcRecvAddr)) {
                            tv_R_Addr.setText(zcRecvAddr);
                            // A stop tap always uses the 网络货运 map type with the stop's
                            // coordinates, whatever the list type or sendflag, and sends no
                            // company name.
                            ll_R_Addr.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String sendaddr = info.getCity() + info.getArea() + info.getStreet() + info.getAddr();
                                    Intent i = new Intent(mContext, MapNaviActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("lat", info.getLatitude());
                                    bundle.putString("lon", info.getLongitude());
                                    bundle.putString("snotaddr", sendaddr);
                                    bundle.putString("maptype", "网络货运");
                                    i.putExtras(bundle);
                                    mContext.startActivity(i);
                                }
                            });
                            iv_R_Addr.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String sendaddr = info.getCity() + info.getArea() + info.getStreet() + info.getAddr();
                                    Intent i = new Intent(mContext, MapNaviActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("lat", info.getLatitude());
                                    bundle.putString("lon", info.getLongitude());
                                    bundle.putString("snotaddr", sendaddr);
                                    bundle.putString("maptype", "网络货运");
                                    i.putExtras(bundle);
                                    mContext.startActivity(i);
                                }
                            });
                            iv_R_Addr.setVisibility(View.VISIBLE);
                        } else {
                            tv_R_Addr.setText("");
                            iv_R_Addr.setVisibility(View.GONE);
                        }

                        // The collect-on-delivery amount comes from the stop itself, and a zero
                        // amount hides that stop's row.
                        if (info.getAccdaishou() == 0) {
                            tvaccdaishou.setText("");
                            lldaishou.setVisibility(View.GONE);
                        } else {
                            tvaccdaishou.setText("¥" + info.getAccdaishou());
                            lldaishou.setVisibility(View.VISIBLE);
                        }

                        // Settlement and receipt-returned states come from the parent order, not
                        // the stop, so every stop row mirrors the order's state.
                        if (oin.getHkstate().equals("货款未结")) {
                            daishoustate.setVisibility(View.GONE);
                        } else {
                            daishoustate.setVisibility(View.VISIBLE);
                        }

                        // The receipt text is per stop, taken from the stop's own receipt field.
                        if (!TextUtils.isEmpty(info.getReceipt())) {
                            tvBack.setText(info.getReceipt());
                            tvBack.setVisibility(View.VISIBLE);
                        } else {
                            tvBack.setVisibility(View.GONE);
                        }

                        if (oin.getHdstate().equals("回单未返")) {
                            tvhdState.setVisibility(View.GONE);
                        } else {
                            tvhdState.setVisibility(View.VISIBLE);
                        }

                        holder.llZCAddress.addView(v);
                    }

                    // The card's own receiver is numbered after the stops, e.g. two stops labelled
                    // 到达1 and 到达2 leave the main receiver as "到达3".
                    holder.tvNum.setText("到达" + (zcAddrInfos.size() + 1));
                    holder.tvNum.setVisibility(View.VISIBLE);
                    // The drawable background and the top and bottom address labels mark the card
                    // as multi-stop. The fallback branches restore a white background and hide
                    // both labels.
                    holder.llmain.setBackgroundResource(R.drawable.zc_addr_bg);
                    holder.tvAddrBottom.setVisibility(View.VISIBLE);
                    holder.tvAddrTop.setVisibility(View.VISIBLE);
                }
            } else {
                // A single-destination order hides the stop container and the stop number, and
                // restores the plain white card.
                holder.llZCAddress.setVisibility(View.GONE);
                holder.tvNum.setVisibility(View.GONE);
                holder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.tvAddrBottom.setVisibility(View.GONE);
                holder.tvAddrTop.setVisibility(View.GONE);
            }
            // the list type decides which action buttons are shown
            if (type == 0) {
                // Button sets by type: 0 shows pay; 1 shows cancel plus the btDZMD button; 2 shows
                // only btDZMD; 3 shows evaluate or the sign-state icon depending on isevaluate,
                // plus btDZMD; 4 shows again.
                holder.tvlinebottom.setVisibility(View.VISIBLE);
                holder.llbtn.setVisibility(View.VISIBLE);
                holder.btnevaluate.setVisibility(View.GONE);
                holder.btnagain.setVisibility(View.GONE);
                holder.btntopay.setVisibility(View.VISIBLE);
                holder.btncancel.setVisibility(View.GONE);
                holder.btDZMD.setVisibility(View.GONE);
            } else if (type == 1) {
                holder.tvlinebottom.setVisibility(View.VISIBLE);
                holder.llbtn.setVisibility(View.VISIBLE);
                holder.btnagain.setVisibility(View.GONE);
                holder.btntopay.setVisibility(View.GONE);
                holder.btncancel.setVisibility(View.VISIBLE);
                holder.btnevaluate.setVisibility(View.GONE);
                holder.btDZMD.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                holder.tvlinebottom.setVisibility(View.VISIBLE);
                holder.llbtn.setVisibility(View.VISIBLE);
                holder.btnagain.setVisibility(View.GONE);
                holder.btntopay.setVisibility(View.GONE);
                holder.btncancel.setVisibility(View.GONE);
                holder.btnevaluate.setVisibility(View.GONE);
                holder.btDZMD.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                // An isevaluate of 0 shows the evaluate button. Any other value hides it and shows
                // the sign-state icon instead.
                if (oin.getIsevaluate() == 0) {
                    holder.tvlinebottom.setVisibility(View.VISIBLE);
                    holder.llbtn.setVisibility(View.VISIBLE);
                    holder.btncancel.setVisibility(View.GONE);
                    holder.btnevaluate.setVisibility(View.VISIBLE);
                    holder.btnagain.setVisibility(View.GONE);
                    holder.btntopay.setVisibility(View.GONE);
                    holder.ivSignState.setVisibility(View.GONE);
                } else {
                    holder.tvlinebottom.setVisibility(View.VISIBLE);
                    holder.llbtn.setVisibility(View.VISIBLE);
                    holder.btnagain.setVisibility(View.GONE);
                    holder.btntopay.setVisibility(View.GONE);
                    holder.btncancel.setVisibility(View.GONE);
                    holder.ivSignState.setVisibility(View.VISIBLE);
                    holder.btnevaluate.setVisibility(View.GONE);
                }
                holder.btDZMD.setVisibility(View.VISIBLE);
            } else if (type == 4) {
                holder.tvlinebottom.setVisibility(View.VISIBLE);
                holder.llbtn.setVisibility(View.VISIBLE);
                holder.btnevaluate.setVisibility(View.GONE);
                holder.btnagain.setVisibility(View.VISIBLE);
                holder.btntopay.setVisibility(View.GONE);
                holder.btDZMD.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind and capture the position of this bind. A
            // missing controlInterface makes each tap a no-op instead of a crash.
            holder.btnevaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != controlInterface)
                        controlInterface.onEvaluateClickListener(position);
                }
            });
            holder.btnagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != controlInterface)
                        controlInterface.onAgainClickListener(position);
                }
            });
            holder.btntopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != controlInterface)
                        controlInterface.onToPayClickListener(position);
                }
            });
            // Tapping the order body reports the same index as both the parent and the child
            // position, because a card has no child index of its own.
            holder.rlOrderInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != controlInterface)
                        controlInterface.onClickListener(position, position);
                }
            });
            holder.btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != controlInterface)
                        controlInterface.onCancelClickListener(position);
                }
            });

            // Opens the service screen directly, without going through controlInterface, passing
            // the fixed "多级中转" type and this order's id.
            holder.tvService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, AllianceApplyBacktrackActivity.class);
                    i.putExtra("type", "多级中转");
                    i.putExtra("ordid", oin.getOrd_id());
                    mContext.startActivity(i);
                }
            });

            holder.btDZMD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != controlInterface)
                        controlInterface.onToDZMDClickListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return mdata == null ? 0 : mdata.size();
    }

    /**
     * Looks up every view of a card once when the card is created, so each bind only updates the
     * views it already holds.
     */
    class MyTVHolder extends RecyclerView.ViewHolder {
        TextView btDZMD;
        TextView tvOrderId;
        TextView tvOrderdate;
        TextView tv_S_Name;
        TextView tv_S_Tel;
        TextView tv_S_Addr;
        TextView tvGoodInfo;
        TextView tv_R_Name;
        TextView tv_R_Tel;
        TextView tv_R_Addr;
        TextView tvAccTotal;
        TextView tvReceivefreight;
        TextView tvAccSL;
        TextView tvAccZX;
        TextView tvOtherfee_out;
        TextView tvaccdaishou;
        TextView daishoustate;
        TextView tvBack;
        TextView tvRemark;
        TextView tvControl;
        TextView tvLine;
        TextView tvFetch_period;
        TextView tvShipremark;
        TextView tvSignremark;
        TextView tv_WLYQ_Addr;

        TextView tvPrint;

        TextView tvWaybilltab;
        TextView tvTMSUnit;

        TextView tvOrderstatus;

        TextView tvService;
        TextView tvhdState;

        TextView tvAccState;
        TextView tvPayType;

        TextView tvVehicleno;
        TextView tv_sj_Name;
        TextView tv_sj_Tel;

        ImageView ivSignState;

        ImageView iv_S_tel;
        ImageView iv_R_tel;
        ImageView iv_S_Addr;
        ImageView iv_R_Addr;
        ImageView iv_sj_Tel;

        LinearLayout ll_S_Addr;
        LinearLayout ll_R_Addr;
        LinearLayout llShipRemark;
        LinearLayout llSignRemark;
        LinearLayout llTMSUnit;
        LinearLayout ll_sj;

        TextView tvlinebottom;
        LinearLayout llbtn;
        TextView btnevaluate;
        TextView btnagain;
        TextView btntopay;
        TextView btncancel;

        LinearLayout llZCAddress;
        LinearLayout llmain;
        TextView tvNum;
        LinearLayout lldaishou;
        TextView tvAddrTop;
        TextView tvAddrBottom;

        TextView tvFetch_date;

        LinearLayout llPhone;
        TextView tv_S_Tel1;
        TextView tv_S_Tel2;

        RelativeLayout rlOrderInfo;

        /**
         * Called only from onCreateViewHolder. A lookup that finds no view leaves its field null,
         * and the bind code would then fail when it uses that field.
         */
        MyTVHolder(View view) {
            super(view);
            tvOrderId = (TextView) view.findViewById(R.id.tvOrderId);
            tvOrderdate = (TextView) view.findViewById(R.id.tvOrderdate);
            tv_S_Name = (TextView) view.findViewById(R.id.tv_S_Name);
            tv_S_Tel = (TextView) view.findViewById(R.id.tv_S_Tel);
            tv_S_Addr = (TextView) view.findViewById(R.id.tv_S_Addr);

            tvGoodInfo = (TextView) view.findViewById(R.id.tvGoodInfo);

            tv_R_Name = (TextView) view.findViewById(R.id.tv_R_Name);
            tv_R_Tel = (TextView) view.findViewById(R.id.tv_R_Tel);
            tv_R_Addr = (TextView) view.findViewById(R.id.tv_R_Addr);

            tvAccTotal = (TextView) view.findViewById(R.id.tvAccTotal);
            tvReceivefreight = (TextView) view.findViewById(R.id.tvReceivefreight);
            tvAccSL = (TextView) view.findViewById(R.id.tvAccSL);
            tvAccZX = (TextView) view.findViewById(R.id.tvAccZX);
            tvOtherfee_out = (TextView) view.findViewById(R.id.tvOtherfee_out);
            tvaccdaishou = (TextView) view.findViewById(R.id.tvaccdaishou);
            daishoustate = (TextView) view.findViewById(R.id.daishoustate);

            tvBack = (TextView) view.findViewById(R.id.tvBack);

            tvRemark = (TextView) view.findViewById(R.id.tvRemark);
            tvControl = (TextView) view.findViewById(R.id.tvControl);
            tvLine = (TextView) view.findViewById(R.id.tvLine);
            tvFetch_period = (TextView) view.findViewById(R.id.tvFetch_period);
            tvShipremark = (TextView) view.findViewById(R.id.tvShipremark);
            tvSignremark = (TextView) view.findViewById(R.id.tvSignremark);

            tv_WLYQ_Addr = (TextView) view.findViewById(R.id.tv_WLYQ_Addr);

            tvPrint = (TextView) view.findViewById(R.id.tvPrint);

            tvWaybilltab = (TextView) view.findViewById(R.id.tvWaybilltab);
            tvTMSUnit = (TextView) view.findViewById(R.id.tvTMSUnit);

            tvOrderstatus = (TextView) view.findViewById(R.id.tvOrderstatus);

            tvService = (TextView) view.findViewById(R.id.tvService);
            tvhdState = (TextView) view.findViewById(R.id.tvhdState);

            tvAccState = (TextView) view.findViewById(R.id.tvAccState);
            tvPayType = (TextView) view.findViewById(R.id.tvPayType);

            tvVehicleno = (TextView) view.findViewById(R.id.tvVehicleno);
            tv_sj_Name = (TextView) view.findViewById(R.id.tv_sj_Name);
            tv_sj_Tel = (TextView) view.findViewById(R.id.tv_sj_Tel);

            ivSignState = (ImageView) view.findViewById(R.id.ivSignState);

            iv_S_tel = (ImageView) view.findViewById(R.id.iv_S_tel);
            iv_R_tel = (ImageView) view.findViewById(R.id.iv_R_Tel);
            iv_S_Addr = (ImageView) view.findViewById(R.id.iv_S_Addr);
            iv_R_Addr = (ImageView) view.findViewById(R.id.iv_R_Addr);
            iv_sj_Tel = (ImageView) view.findViewById(R.id.iv_sj_Tel);

            ll_S_Addr = (LinearLayout) view.findViewById(R.id.ll_S_Addr);
            ll_R_Addr = (LinearLayout) view.findViewById(R.id.ll_R_Addr);
            llShipRemark = (LinearLayout) view.findViewById(R.id.llShipRemark);
            llSignRemark = (LinearLayout) view.findViewById(R.id.llSignRemark);
            llTMSUnit = (LinearLayout) view.findViewById(R.id.llTMSUnit);
            ll_sj = (LinearLayout) view.findViewById(R.id.ll_sj);

            tvlinebottom = (TextView) view.findViewById(R.id.tvlinebottom);
            llbtn = (LinearLayout) view.findViewById(R.id.llbtn);
            btnevaluate = (TextView) view.findViewById(R.id.btnevaluate);
            btnagain = (TextView) view.findViewById(R.id.btnagain);
            btntopay = (TextView) view.findViewById(R.id.btntopay);
            btDZMD = (TextView) view.findViewById(R.id.btDZMD);
            rlOrderInfo = (RelativeLayout) view.findViewById(R.id.rlOrderInfo);
            btncancel = (TextView) view.findViewById(R.id.btncancel);

            llZCAddress = (LinearLayout) view.findViewById(R.id.llZCAddress);
            llmain = (LinearLayout) view.findViewById(R.id.llmain);
            tvNum = (TextView) view.findViewById(R.id.tvNum);

            lldaishou = (LinearLayout) view.findViewById(R.id.lldaishou);

            tvAddrTop = (TextView) view.findViewById(R.id.tvAddrTop);
            tvAddrBottom = (TextView) view.findViewById(R.id.tvAddrBottom);

            tvFetch_date = (TextView) view.findViewById(R.id.tvFetch_date);

            llPhone = (LinearLayout) view.findViewById(R.id.llPhone);
            tv_S_Tel1 = (TextView) view.findViewById(R.id.tv_S_Tel1);
            tv_S_Tel2 = (TextView) view.findViewById(R.id.tv_S_Tel2);
        }
    }

    /**
     * Stays null until setControlInterface is called. Every click listener checks it at tap time,
     * not at bind time, so a listener set after binding still receives the clicks.
     */
    OnOrderClickListener controlInterface;

    /**
     * Can be called at any time. Cards already on screen use the new listener on their next tap,
     * because the bound click handlers read this field when they run.
     */
    public void setControlInterface(OnOrderClickListener controlInterface) {
        this.controlInterface = controlInterface;
    }

    /**
     * Callbacks for a card's action buttons and body tap. Each receives the adapter position
     * captured when the card was bound, for the host to look up the order in its own list.
     */
    public interface OnOrderClickListener {
        public void onCancelClickListener(int position);

        public void onAgainClickListener(int position);

        public void onToPayClickListener(int position);

        public void onEvaluateClickListener(int position);

        /**
         * Receives the same value for both arguments from this adapter.
         */
        public void onClickListener(int parentposition, int position);

        public void onToDZMDClickListener(int position);
    }
}
