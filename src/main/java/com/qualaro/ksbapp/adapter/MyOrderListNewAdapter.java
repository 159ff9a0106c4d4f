/*
 * Turns a list of OrderInfoNew records into rows of the item_order_list_new layout for an
 * AdapterView. getView inflates a row only when no recycled view is offered and keeps its views in
 * a ViewHolder stored as the view's tag. On every call it rewrites texts, visibilities and click
 * listeners from the order at that position. The type fixed at construction picks which action
 * buttons the rows show. Row clicks go to listener objects built with this adapter and the row
 * position or order, and the host supplies its OnOrderClickListener through setControlInterface.
 */
package com.qualaro.ksbapp.adapter;

import static com.qualaro.ksbapp.utils.CommonUtils.orEmpty;

import android.content.Context;
import android.text.Html;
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
import com.qualaro.ksbapp.model.OrderInfoNew;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 订单
 */
public class MyOrderListNewAdapter extends BaseAdapter {
    /**
     * Pattern "#" prints whole numbers only, so 150.4 becomes "150"; DecimalFormat rounds
     * half-even by default, so 12.5 prints "12" and 13.5 prints "14". It formats every money
     * figure in a row.
     */
    private DecimalFormat df1 = new DecimalFormat("#");
    /**
     * Pattern "0.#" keeps at most one decimal and a leading zero: 800 / 1000.0 prints "0.8", 1500
     * / 1000.0 prints "1.5" and 2000 / 1000.0 prints "2". It is used only for the weight in tons.
     */
    private DecimalFormat df2 = new DecimalFormat("0.#");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Context mContext;
    /**
     * Null until setControlInterface is called, and read back through getControlInterface.
     */
    OnOrderClickListener controlInterface;
    /**
     * Only the caller's list reference is stored, so edits to that list reach the rows once the
     * adapter is told the data changed. The list must not be null, because getCount calls size on
     * it.
     */
    private List<OrderInfoNew> mdata;
    /**
     * Picks the button set in getView: 1, 2, 3, 4 and 5 each have a branch, and any other value
     * changes no button visibility.
     */
    private int type;

    public MyOrderListNewAdapter(Context context, List<OrderInfoNew> data, int type) {
        mContext = context;
        mdata = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so each entry, including a null one, gets a row.
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not a value taken from the order, so it is stable only while
        // the list order stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps everything its last binding set, so each view below must be set or
        // cleared on every call, not only when the row is new.
        ViewHolder holder = null;
        try {
            if (convertView == null) {
                holder = new ViewHolder();
                // Lookups by id happen only here, once per inflated row; a recycled row reuses the
                // same holder through its tag.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list_new, null);
                holder.tvOrderId = (TextView) convertView.findViewById(R.id.tvOrderId);
                holder.tvOrderdate = (TextView) convertView.findViewById(R.id.tvOrderdate);
                holder.tv_S_Name = (TextView) convertView.findViewById(R.id.tv_S_Name);
                holder.tv_S_Tel = (TextView) convertView.findViewById(R.id.tv_S_Tel);
                holder.tv_S_Addr = (TextView) convertView.findViewById(R.id.tv_S_Addr);
                holder.tvGoodInfo = (TextView) convertView.findViewById(R.id.tvGoodInfo);

                holder.tv_R_Name = (TextView) convertView.findViewById(R.id.tv_R_Name);
                holder.tv_R_Tel = (TextView) convertView.findViewById(R.id.tv_R_Tel);
                holder.tv_R_Addr = (TextView) convertView.findViewById(R.id.tv_R_Addr);
                holder.tvAccTotal = (TextView) convertView.findViewById(R.id.tvAccTotal);
                holder.tvReceivefreight = (TextView) convertView.findViewById(R.id.tvReceivefreight);
                holder.tvAccSL = (TextView) convertView.findViewById(R.id.tvAccSL);
                holder.tvAccZX = (TextView) convertView.findViewById(R.id.tvAccZX);
                holder.tvOtherfee_out = (TextView) convertView.findViewById(R.id.tvOtherfee_out);
                holder.tvaccdaishou = (TextView) convertView.findViewById(R.id.tvaccdaishou);
                holder.daishoustate = (TextView) convertView.findViewById(R.id.daishoustate);
                holder.tvBack = (TextView) convertView.findViewById(R.id.tvBack);
                holder.tvRemark = (TextView) convertView.findViewById(R.id.tvRemark);
                holder.tvControl = (TextView) convertView.findViewById(R.id.tvControl);
                holder.tvLine = (TextView) convertView.findViewById(R.id.tvLine);
                holder.tvFetch_period = (TextView) convertView.findViewById(R.id.tvFetch_period);
                holder.tvShipremark = (TextView) convertView.findViewById(R.id.tvShipremark);
                holder.tvSignremark = (TextView) convertView.findViewById(R.id.tvSignremark);
                holder.tv_WLYQ_Addr = (TextView) convertView.findViewById(R.id.tv_WLYQ_Addr);
                holder.tvPrint = (TextView) convertView.findViewById(R.id.tvPrint);
                holder.tvWaybilltab = (TextView) convertView.findViewById(R.id.tvWaybilltab);
                holder.tvTMSUnit = (TextView) convertView.findViewById(R.id.tvTMSUnit);
                holder.tvOrderstatus = (TextView) convertView.findViewById(R.id.tvOrderstatus);
                holder.tvService = (TextView) convertView.findViewById(R.id.tvService);
                holder.tvhdState = (TextView) convertView.findViewById(R.id.tvhdState);
                holder.tvAccState = (TextView) convertView.findViewById(R.id.tvAccState);

                holder.tvPayType = (TextView) convertView.findViewById(R.id.tvPayType);
                holder.tvVehicleno = (TextView) convertView.findViewById(R.id.tvVehicleno);
                holder.tv_sj_Name = (TextView) convertView.findViewById(R.id.tv_sj_Name);
                holder.tv_sj_Tel = (TextView) convertView.findViewById(R.id.tv_sj_Tel);

                holder.ivSignState = (ImageView) convertView.findViewById(R.id.ivSignState);
                holder.iv_S_tel = (ImageView) convertView.findViewById(R.id.iv_S_tel);
                holder.iv_R_tel = (ImageView) convertView.findViewById(R.id.iv_R_Tel);
                holder.iv_S_Addr = (ImageView) convertView.findViewById(R.id.iv_S_Addr);
                holder.iv_R_Addr = (ImageView) convertView.findViewById(R.id.iv_R_Addr);
                holder.iv_sj_Tel = (ImageView) convertView.findViewById(R.id.iv_sj_Tel);

                holder.ll_S_Addr = (LinearLayout) convertView.findViewById(R.id.ll_S_Addr);
                holder.ll_R_Addr = (LinearLayout) convertView.findViewById(R.id.ll_R_Addr);
                holder.llShipRemark = (LinearLayout) convertView.findViewById(R.id.llShipRemark);
                holder.llSignRemark = (LinearLayout) convertView.findViewById(R.id.llSignRemark);
                holder.llTMSUnit = (LinearLayout) convertView.findViewById(R.id.llTMSUnit);
                holder.ll_sj = (LinearLayout) convertView.findViewById(R.id.ll_sj);
                holder.tvlinebottom = (TextView) convertView.findViewById(R.id.tvlinebottom);
                holder.llbtn = (LinearLayout) convertView.findViewById(R.id.llbtn);
                holder.btnevaluate = (TextView) convertView.findViewById(R.id.btnevaluate);
                holder.btnagain = (TextView) convertView.findViewById(R.id.btnagain);
                holder.btntopay = (TextView) convertView.findViewById(R.id.btntopay);
                holder.btDZMD = (TextView) convertView.findViewById(R.id.btDZMD);
                holder.rlOrderInfo = (RelativeLayout) convertView.findViewById(R.id.rlOrderInfo);
                //将holder存在tag中
                convertView.setTag(holder);
            } else {
                //拿到tag中存的holder
                holder = (ViewHolder) convertView.getTag();
            }
            // With a null entry the body is skipped and the view is returned as it is, so a
            // recycled row still shows its previous order.
            OrderInfoNew oin = mdata.get(position);
            if (oin != null) {
                // tvLine is hidden on every bind, whatever the order holds.
                holder.tvLine.setVisibility(View.GONE);
                holder.tvOrderId.setText(oin.getOrd_id());
                // The whole TMS unit block is hidden when the text is null or empty, and the text
                // is cleared so a recycled row shows nothing stale.
                if (!TextUtils.isEmpty(oin.getTMSUnit())) {
                    holder.llTMSUnit.setVisibility(View.VISIBLE);
                    holder.tvTMSUnit.setText(oin.getTMSUnit());
                } else {
                    holder.llTMSUnit.setVisibility(View.GONE);
                    holder.tvTMSUnit.setText("");
                }
                holder.tvOrderdate.setText(oin.getCreate_time());
                holder.tv_S_Name.setText(oin.getS_name());
                // Call listeners are attached only when a sender mobile exists; otherwise the text
                // is cleared and the icon hidden.
                if (!TextUtils.isEmpty(oin.getS_mobile())) {
                    holder.tv_S_Tel.setText(oin.getS_mobile());
                    holder.iv_S_tel.setVisibility(View.VISIBLE);
                    holder.tv_S_Tel.setOnClickListener(new MyOrderListSenderPhoneClickListener(this, oin));
                    holder.iv_S_tel.setOnClickListener(new MyOrderListSenderPhoneIconClickListener(this, oin));
                } else {
                    holder.tv_S_Tel.setText("");
                    holder.iv_S_tel.setVisibility(View.GONE);
                }

                // Null parts are joined as empty text. The layout is address·building, a line
                // break, then city, area and street.
                String addr = orEmpty(oin.getS_addr()) + "·" + orEmpty(oin.getS_b_no()) + "\n" + orEmpty(oin.getS_city()) + orEmpty(oin.getS_area()) + orEmpty(oin.getS_street());
                // Removing the separator and trimming means an address built only from null parts,
                // "·" plus a newline, counts as empty, so the map listener is dropped and no bare
                // dot is shown.
                if (!TextUtils.isEmpty(addr.replace("·", "").trim())) {
                    holder.tv_S_Addr.setText(addr);
                    holder.ll_S_Addr.setOnClickListener(new MyOrderListSenderAddrMapClickListener(this, oin));
                } else {
                    holder.tv_S_Addr.setText("");
                    holder.ll_S_Addr.setOnClickListener(null);
                }

                // orEmpty is not applied here, so a null company or park appears as the text
                // "null" on either side of the dot.
                holder.tv_WLYQ_Addr.setText(oin.getCompanyname() + "·" + oin.getLogistics_park());
                // Example: a total of 3, a weight of 1500 and a volume of 2 give "… 3件 … 1.5吨 2方"
                // followed by the max length with no space before it.
                holder.tvGoodInfo.setText(oin.getGoods_name() + " " + oin.getTotal() + "件 " + oin.getPackages() +
                        " " + df2.format(oin.getWeight() / 1000.0) + "吨 " + oin.getVolumn() + "方" + oin.getMaxlength());

                holder.tv_R_Name.setText(oin.getR_name());
                holder.tv_R_Tel.setText(oin.getR_mobile());
                // Same rule as the sender phone: listeners only for a non-empty mobile, and a
                // cleared text and hidden icon otherwise.
                if (!TextUtils.isEmpty(oin.getR_mobile())) {
                    holder.tv_R_Tel.setText(oin.getR_mobile());
                    holder.iv_R_tel.setVisibility(View.VISIBLE);
                    holder.tv_R_Tel.setOnClickListener(new MyOrderListReceiverPhoneClickListener(this, oin));
                    holder.iv_R_tel.setOnClickListener(new MyOrderListReceiverPhoneIconClickListener(this, oin));
                } else {
                    holder.tv_R_Tel.setText("");
                    holder.iv_R_tel.setVisibility(View.GONE);
                }
                // Unlike the sender address, the parts are joined without orEmpty. The literal dot
                // and newline are always present, so addr1 is never empty and this row always gets
                // the text and the map listener.
                String addr1 = oin.getR_addr() + "·" + oin.getR_b_no() + "\n" + oin.getR_city() + oin.getR_area() + oin.getR_street();
                if (!TextUtils.isEmpty(addr1)) {
                    holder.tv_R_Addr.setText(addr1);
                    holder.ll_R_Addr.setOnClickListener(new MyOrderListReceiverAddrMapClickListener(this, oin));
                } else {
                    holder.tv_R_Addr.setText("");
                }

                // The driver block appears only when a driver name exists; vehicle number, name,
                // mobile and both call listeners are set only in that case.
                if (TextUtils.isEmpty(oin.getSjname())) {
                    holder.ll_sj.setVisibility(View.GONE);
                } else {
                    holder.ll_sj.setVisibility(View.VISIBLE);
                    holder.tvVehicleno.setText(oin.getVehicleno());
                    holder.tv_sj_Name.setText(oin.getSjname());
                    holder.tv_sj_Tel.setText(oin.getSjmb());
                    holder.tv_sj_Tel.setOnClickListener(new MyOrderListDriverPhoneClickListener(this, oin));
                    holder.iv_sj_Tel.setOnClickListener(new MyOrderListDriverPhoneIconClickListener(this, oin));
                }

                // The total adds freight, upstairs, loading and other fees before rounding once:
                // 120.4 + 30 + 0 + 0 prints "合计:150". The parts below are rounded one by one, so
                // they can differ from the total by rounding.
                holder.tvAccTotal.setText("合计:" + df1.format(oin.getReceivefreight() + oin.getUpstairs_freight()
                        + oin.getZxfreight() + oin.getOtherfee_in()));
                holder.tvReceivefreight.setText("运费:" + df1.format(oin.getReceivefreight()));
                // The pay type label is shown only when text exists and hidden otherwise.
                if (TextUtils.isEmpty(oin.getPay_type())) {
                    holder.tvPayType.setVisibility(View.GONE);
                } else {
                    holder.tvPayType.setVisibility(View.VISIBLE);
                    holder.tvPayType.setText(oin.getPay_type());
                }
                // Only the exact text "运费未结" hides tvAccState; any other text, including empty,
                // shows it. A null status shows it too.
                if ("运费未结".equals(oin.getYfstate())) {
                    holder.tvAccState.setVisibility(View.GONE);
                } else {
                    holder.tvAccState.setVisibility(View.VISIBLE);
                }

                // Each fee is turned into text and parsed back, so only a nonzero amount shows its
                // label. Example: floor 3 and an upstairs fee of 40 show "上3楼:40", while a fee of
                // 0 hides the label. A parse failure falls through to the catch below.
                if (!TextUtils.isEmpty("" + oin.getUpstairs_freight()) && Double.parseDouble("" + oin.getUpstairs_freight()) != 0) {
                    holder.tvAccSL.setVisibility(View.VISIBLE);
                    holder.tvAccSL.setText(String.format("上%s楼:%s", oin.getFloor(), df1.format(oin.getUpstairs_freight())));
                } else {
                    holder.tvAccSL.setVisibility(View.GONE);
                }
                // Same rule for the loading fee: 25 shows "装卸:25", and 0 hides the label.
                if (!TextUtils.isEmpty("" + oin.getZxfreight()) && Double.parseDouble("" + oin.getZxfreight()) != 0) {
                    holder.tvAccZX.setVisibility(View.VISIBLE);
                    holder.tvAccZX.setText(String.format("装卸:%s", df1.format(oin.getZxfreight())));
                } else {
                    holder.tvAccZX.setVisibility(View.GONE);
                }
                holder.tvOtherfee_out.setVisibility(View.GONE);
                // The view is hidden just above and made visible again only for a nonzero other
                // fee, which prints as "其他:" plus the df1 amount.
                if (!TextUtils.isEmpty("" + oin.getOtherfee_in()) && Double.parseDouble("" + oin.getOtherfee_in()) != 0) {
                    holder.tvOtherfee_out.setVisibility(View.VISIBLE);
                    holder.tvOtherfee_out.setText(String.format("其他:%s", df1.format(oin.getOtherfee_in())));
                } else {
                    holder.tvOtherfee_out.setVisibility(View.GONE);
                }
                // A zero collect-on-delivery amount clears the text. Any other amount is printed
                // with the value's own string form rather than df1.
                if (oin.getAccdaishou() == 0) {
                    holder.tvaccdaishou.setText("");
                } else {
                    holder.tvaccdaishou.setText("¥" + oin.getAccdaishou());
                }
                // The goods-payment label follows the same exact-match rule as the freight state:
                // only "货款未结" hides it, and anything else, null included, shows it.
                if ("货款未结".equals(oin.getHkstate())) {
                    holder.daishoustate.setVisibility(View.GONE);
                } else {
                    holder.daishoustate.setVisibility(View.VISIBLE);
                }
                // When the receipt type is empty the label is hidden but its old text is left in
                // place.
                if (!TextUtils.isEmpty(oin.getReceipt_type())) {
                    holder.tvBack.setText(oin.getReceipt_type());
                    holder.tvBack.setVisibility(View.VISIBLE);
                } else {
                    holder.tvBack.setVisibility(View.GONE);
                }
                // The receipt-state label is hidden only for the exact text "回单未返".
                if ("回单未返".equals(oin.getHdstate())) {
                    holder.tvhdState.setVisibility(View.GONE);
                } else {
                    holder.tvhdState.setVisibility(View.VISIBLE);
                }
                // A midnight time is swapped for one space and the period is appended directly.
                // For example "X 00:00:00" with period "P" becomes "X  P". A null date reads as
                // empty, but a null period is appended as "null".
                String period = orEmpty(oin.getFetch_date()).replace("00:00:00"," ") + oin.getFetch_period();
                holder.tvFetch_period.setText(period);
                // Three cases: riders and remark give a grey "N人跟车" followed by " | remark";
                // riders alone give only the grey part; a remark alone gives the remark. A rider
                // count below zero, or no riders and no remark, clears the text. The remark passes
                // through Html.fromHtml, so any markup in it is read as HTML.
                if (oin.getOrder_car_man() > 0 && !TextUtils.isEmpty(oin.getRemark())) {
                    String remark = String.format("<font color='#9AA5B5'>%s</font>%s", oin.getOrder_car_man() + "人跟车", " | " + oin.getRemark());
                    holder.tvRemark.setText(Html.fromHtml(remark));
                } else if (oin.getOrder_car_man() > 0 && TextUtils.isEmpty(oin.getRemark())) {
                    String remark = String.format("<font color='#9AA5B5'>%s</font>", oin.getOrder_car_man() + "人跟车");
                    holder.tvRemark.setText(Html.fromHtml(remark));
                } else if (oin.getOrder_car_man() == 0 && !TextUtils.isEmpty(oin.getRemark())) {
                    String remark = String.format("%s", oin.getRemark());
                    holder.tvRemark.setText(Html.fromHtml(remark));
                } else holder.tvRemark.setText("");

                holder.tvWaybilltab.setText(oin.getWaybilltab());
                holder.tvOrderstatus.setText(oin.getOrderstatus());
                // Each branch sets every action button, so a recycled row never keeps a button
                // from another type. Type 1 shows only pay; types 2 and 3 show only the e-bill
                // button; type 5 shows only order-again.
                if (type == 1) {
                    holder.tvlinebottom.setVisibility(View.VISIBLE);
                    holder.llbtn.setVisibility(View.VISIBLE);
                    holder.btnevaluate.setVisibility(View.GONE);
                    holder.btnagain.setVisibility(View.GONE);
                    holder.btntopay.setVisibility(View.VISIBLE);
                    holder.btDZMD.setVisibility(View.GONE);
                } else if (type == 2) {
                    holder.tvlinebottom.setVisibility(View.VISIBLE);
                    holder.llbtn.setVisibility(View.VISIBLE);
                    holder.btnagain.setVisibility(View.GONE);
                    holder.btntopay.setVisibility(View.GONE);
                    holder.btnevaluate.setVisibility(View.GONE);
                    holder.btDZMD.setVisibility(View.VISIBLE);
                } else if (type == 3) {
                    holder.tvlinebottom.setVisibility(View.VISIBLE);
                    holder.llbtn.setVisibility(View.VISIBLE);
                    holder.btnagain.setVisibility(View.GONE);
                    holder.btntopay.setVisibility(View.GONE);
                    holder.btnevaluate.setVisibility(View.GONE);
                    holder.btDZMD.setVisibility(View.VISIBLE);
                } else if (type == 4) {
                    // Type 4 shows evaluate for an order not yet evaluated (isevaluate 0) and the
                    // sign-state image otherwise, and it always shows the e-bill button.
                    // ivSignState is changed only in this branch.
                    if (oin.getIsevaluate() == 0) {
                        holder.tvlinebottom.setVisibility(View.VISIBLE);
                        holder.llbtn.setVisibility(View.VISIBLE);
                        holder.btnevaluate.setVisibility(View.VISIBLE);
                        holder.btnagain.setVisibility(View.GONE);
                        holder.btntopay.setVisibility(View.GONE);
                        holder.ivSignState.setVisibility(View.GONE);
                    } else {
                        holder.tvlinebottom.setVisibility(View.VISIBLE);
                        holder.llbtn.setVisibility(View.VISIBLE);
                        holder.btnevaluate.setVisibility(View.GONE);
                        holder.btnagain.setVisibility(View.GONE);
                        holder.btntopay.setVisibility(View.GONE);
                        holder.ivSignState.setVisibility(View.VISIBLE);
                    }
                    holder.btDZMD.setVisibility(View.VISIBLE);
                } else if (type == 5) {
                    holder.tvlinebottom.setVisibility(View.VISIBLE);
                    holder.llbtn.setVisibility(View.VISIBLE);
                    holder.btnevaluate.setVisibility(View.GONE);
                    holder.btnagain.setVisibility(View.VISIBLE);
                    holder.btntopay.setVisibility(View.GONE);
                    holder.btDZMD.setVisibility(View.GONE);
                }
                // Listeners are replaced on every bind for all types, even on hidden buttons, so
                // each holds the current position rather than one from an earlier binding of this
                // view.
                holder.btnevaluate.setOnClickListener(new MyOrderListEvaluateClickListener(this, position));
                holder.btnagain.setOnClickListener(new MyOrderListOrderAgainClickListener(this, position));
                holder.btntopay.setOnClickListener(new MyOrderListToPayClickListener(this, position));
                // The position is passed for both constructor arguments.
                holder.rlOrderInfo.setOnClickListener(new MyOrderListOrderInfoClickListener(this, position, position));
                // The service listener gets the order itself rather than the position.
                holder.tvService.setOnClickListener(new MyOrderListServicePhoneClickListener(this, oin));
                holder.btDZMD.setOnClickListener(new MyOrderListEBillClickListener(this, position));
            }
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, so the row is returned with
            // whatever was set before the failure.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the views found once per inflated row, and is kept as the row's tag so recycled rows
     * skip findViewById. Several views found in getView, such as tvControl and tvPrint, are never
     * written there.
     */
    class ViewHolder {
        TextView
                tvOrderId,
                tvOrderdate,
                tv_S_Name,
                tv_S_Tel,
                tv_S_Addr,
                tvGoodInfo,
                tv_R_Name,
                tv_R_Tel,
                tv_R_Addr,
                tvAccTotal,
                tvReceivefreight,
                tvAccSL,
                tvAccZX,
                tvOtherfee_out,
                tvaccdaishou,
                daishoustate,
                tvBack,
                tvRemark,
                tvControl,
                tvLine,
                tvFetch_period,
                tvShipremark,
                tvSignremark,
                tvPrint,
                tvWaybilltab,
                tvTMSUnit,
                tvOrderstatus,
                tv_WLYQ_Addr,
                tvService,
                tvhdState,
                tvAccState,

                tvPayType,
                tvVehicleno,
                tv_sj_Name,
                tv_sj_Tel,

                tvlinebottom,
                btnevaluate,
                btnagain,
                btntopay,
                btDZMD;
        LinearLayout ll_S_Addr,
                ll_R_Addr,
                llShipRemark,
                llSignRemark,
                llTMSUnit,
                llbtn,
                ll_sj;
        ImageView ivSignState,
                iv_S_tel,
                iv_R_tel,
                iv_S_Addr,
                iv_R_Addr,
                iv_sj_Tel;
        RelativeLayout rlOrderInfo;
    }

    /**
     * Callbacks the host registers through setControlInterface. Clicks reach them by position, so
     * the host indexes the same list the adapter shows.
     */
    public interface OnOrderClickListener {
        void onClickListener(int position, int tabIndex);

        void onEvaluateClickListener(int position);

        void onAgainClickListener(int position);

        void onToPayClickListener(int position);

        void onToDZMDClickListener(int position);
    }

    /**
     * Returns the callback set through setControlInterface, or null if none has been set yet.
     */
    public OnOrderClickListener getControlInterface() {
        return controlInterface;
    }

    /**
     * Takes effect on the next click, because the listeners hold this adapter rather than a copy
     * of the callback.
     */
    public void setControlInterface(OnOrderClickListener controlInterface) {
        this.controlInterface = controlInterface;
    }
}
