/*
 * A RelativeLayout that shows one tab of a shipper's waybill list, where the tab is chosen by
 * Type, and lets the user search, cancel, pay for, reorder and open each waybill. refresh() checks
 * for a date range and the isLoading flag, then calls getOrder() after a short timer delay.
 * getOrder() posts a query whose status comes from Type. Its callback refills mdata, which holds
 * the full result, and mrun, which holds the rows on screen, then updates the adapter, the empty
 * view, the host activity's per-status counts and the summary line built by total().
 * showSearchList() and delete() change only mrun, so filtering can always be rebuilt from mdata.
 * The control assumes its Context is an Activity that is also a BaseActivity, and a
 * MyOrder2Activity once list data arrives.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.main.xiadan.PayOrderActivity;
import com.qualaro.ksbapp.activity.user.OrderDetailActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.adapter.MyOrderLisTakePhotosRecyclerViewAdapter;
import com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.KuaiZhao;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.model.OrderNumInfo;
import com.qualaro.ksbapp.model.OrderTakePhotos;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.SearchUtils;
import com.qualaro.ksbapp.widget.CancelOrderDialog;
import com.qualaro.ksbapp.widget.ChoiceDateDialog;
import com.qualaro.ksbapp.widget.DZMDDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单的列表
 */
public class OrderNewControl extends RelativeLayout implements HandlerUtils.RefreshCallBack {
    //类型
    private int Type;
    //列表
    private RecyclerView lv;
    //滑动
    private SwipeRefreshLayout refreshLayout;
    //该控件的上下文
    Context mContext;
    /**
     * Shows and closes the progress dialog around network calls; this control is registered as its
     * refresh callback.
     */
    private HandlerUtils handlerUtils;
    //运单展示的数据集(for list adapter)
    private MyOrderListNewRecyclerViewAdapter orderListAdapter1;

    /**
     * Full list from the last successful query; total() and search filtering both read from it.
     */
    private List<OrderInfoNew> mdata = new ArrayList<>();
    /**
     * Rows the adapter displays, either all of mdata or a search-filtered subset; click positions
     * index into this list, not mdata.
     */
    private List<OrderInfoNew> mrun = new ArrayList<>();
    //请求参数
    private int pageIndex = 1;
    /**
     * Set by pull-to-refresh so getOrder() can tell a swipe from a programmatic refresh; refresh()
     * sets isShowpaor back to true.
     */
    private boolean islastpage = false;
    private boolean isGetNew = false;
    private boolean isShowpaor = true;
    private TextView tvTotal;
    private LinearLayout llTime;
    ChoiceDateDialog dialog;
    TextView tvTime1;
    TextView tvTime2;
    private LinearLayout llnone;
    /**
     * Request codes used with startActivityForResult, so the host activity can tell the detail,
     * pay and evaluate screens apart when they return.
     */
    private final static int CANCEL_ORDER_CODE = 609;
    private final static int PAY_ORDER_CODE = 610;
    private final static int EVALUATE_ORDER_CODE = 611;
    /**
     * Position in mrun of the last row opened for detail, or -1 if none; delete() removes that
     * row.
     */
    private int selectPosition = -1;
    /**
     * Guards refresh() from stacking requests; it is set before the timer fires and cleared when
     * getOrder's result arrives.
     */
    private boolean isLoading = false;

    /**
     * Lists for photo-ordered waybills (query status -10): tpOrderList is the displayed copy and
     * cacthTPOrderList keeps the unfiltered result.
     */
    private List<OrderTakePhotos> tpOrderList = new ArrayList<>();
    private List<OrderTakePhotos> cacthTPOrderList = new ArrayList<>();

    /**
     * Formats for the summary: "#" gives whole yuan for freight, "0.#" one optional decimal for
     * tons and cubic metres, "0.##" up to two decimals for collect-on-delivery money.
     */
    private DecimalFormat df1 = new DecimalFormat("#");// 格式化小数
    private DecimalFormat df2 = new DecimalFormat("0.#");// 格式化小数
    private DecimalFormat df3 = new DecimalFormat("0.##");// 格式化小数
    private MyOrderLisTakePhotosRecyclerViewAdapter orderListAdapter2;

    /**
     * Leaves Type at 0 and attaches no date-range click handler, so this form gives the status-0
     * list.
     */
    public OrderNewControl(Context context) {
        super(context);
        this.mContext = context;
        InitUI();
    }

    /**
     * Type has to be set before InitUI(), because InitUI reads it to choose the adapter mode and
     * whether the date bar is visible.
     */
    public OrderNewControl(Context context, int Type) {
        super(context);
        this.mContext = context;
        this.Type = Type;
        InitUI();
        llTime.setOnClickListener(new TimeClickListener());
    }

    /**
     * Opens the date-range dialog, creating it once and reusing it afterwards; picking dates fills
     * both date labels and reloads the list.
     */
    class TimeClickListener implements View.OnClickListener {

        @Override
        @BehaviorTrace
        public void onClick(View view) {
            if (dialog != null) {
                dialog.show();
            } else {
                dialog = new ChoiceDateDialog(mContext);
                dialog.setOnClickListener(new ChoiceDateDialog.OnClickListener() {
                    @Override
                    public void OnClick(String t1, String t2) {
                        Log.e("Dispatch", "OnClick: t1" + t1 + " t2" + t2);

                        tvTime1.setText(t1);
                        // Only the part of t2 before the first space is shown, so a value like
                        // "day time" keeps just the day; getOrder later appends the end-of-day
                        // time itself.
                        tvTime2.setText(t2.split(" ")[0]);
                        refresh();
                    }
                });
                dialog.show();
            }
        }
    }

    //初始化UI
    private void InitUI() {
        // Inflates the layout into this view first, since every later findViewById depends on it.
        LayoutInflater.from(mContext).inflate(R.layout.layout_order_contorl, this);
        handlerUtils = new HandlerUtils(mContext);
        handlerUtils.setOnRefreshCallBack(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshTask);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.baseColor));
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvTime1 = (TextView) findViewById(R.id.tvTime1);
        tvTime2 = (TextView) findViewById(R.id.tvTime2);
        llTime = (LinearLayout) findViewById(R.id.llTime);
        llnone = (LinearLayout) findViewById(R.id.llnone);
        lv = (RecyclerView) findViewById(R.id.lvrun);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        lv.setLayoutManager(manager);

        // Only Type 3, whose query is status 4, filters by date, so only it shows the date bar.
        if (Type == 3)
            llTime.setVisibility(VISIBLE);
        else
            llTime.setVisibility(GONE);

        orderListAdapter1 = new MyOrderListNewRecyclerViewAdapter(mContext, mrun, Type);
        orderListAdapter1.setControlInterface(new MyOrderListNewRecyclerViewAdapter.OnOrderClickListener() {
            @Override
            public void onClickListener(int position, int type) {
                // Remembers the row so delete() can drop it if the host decides the order is gone
                // after the detail screen returns.
                selectPosition = position;
                ((Activity) mContext).startActivityForResult(new Intent(mContext, OrderDetailActivity.class)
                        .putExtra("OrderModel", (Serializable) mrun.get(position)).putExtra("OrderType", Type), CANCEL_ORDER_CODE);
            }

            @Override
            public void onEvaluateClickListener(int position) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, OrderDetailActivity.class)
                        .putExtra("OrderModel", (Serializable) mrun.get(position)).putExtra("OrderType", Type), EVALUATE_ORDER_CODE);
            }

            @Override
            public void onAgainClickListener(final int position) {
                // "Order again": loads the full waybill detail, rebuilds a KuaiZhao prefill from
                // it and opens MainNewActivity with it; onStart and onResult are this query's
                // callbacks.
                JSONHelper Params = new JSONHelper("Query", "Q_Get_WayBill_Detail");
                Params.AddParams("ord_id", mrun.get(position).getOrd_id());
                HttpUtilsNew getOrder = new HttpUtilsNew(Params, true) {
                    @Override
                    public void onStart() {
                        handlerUtils.SHOWPROGRESSDIALOG();
                    }

                    @Override
                    public void onResult(String result, boolean isOk) {
                        handlerUtils.CloseProgressDialog();
                        Log.e("app", "onResult: " + result);
                        try {
                            if (isOk && !TextUtils.isEmpty(result)) {

                                OrderModel orderModel = null;
                                try {
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    if (result.contains("msg")) {
                                        String Msg = jsonObject.getString("msg");
                                        List<OrderModel> tms = JSON.parseArray(Msg, OrderModel.class);
                                        orderModel = tms.get(0);
                                    }

                                    // "msg1" holds the item rows; only rows whose group id prefix
                                    // matches this order are kept, and the number after the dash
                                    // becomes the row's id, so "X-2" for order X gets id 2.
                                    if (result.contains("msg1")) {
                                        String Msg1 = jsonObject.getString("msg1");
                                        List<OrderItem> orderItems = JSON.parseArray(Msg1, OrderItem.class);
                                        final List<OrderItem> orderItemList = new ArrayList<>();
                                        for (OrderItem orderItem : orderItems) {
                                            String[] id = orderItem.getGoods_group_id().split("-");
                                            if (id[0].equals(mrun.get(position).getOrd_id())) {
                                                orderItem.setId(Integer.parseInt(id[1]));
                                                orderItemList.add(orderItem);
                                            }
                                        }

                                        // Sorts the kept items by that numeric id in ascending
                                        // order, so the first item is the send stop and the last
                                        // is the receive stop.
                                        Collections.sort(orderItemList, new Comparator<OrderItem>() {
                                            @Override
                                            public int compare(OrderItem orderItem, OrderItem t1) {
                                                if (orderItem.getId() > t1.getId())
                                                    return 1;
                                                else
                                                    return -1;
                                            }
                                        });
                                        orderModel.setItemList(orderItemList);
                                    } else {
                                        orderModel.setItemList(new ArrayList<OrderItem>());
                                    }
                                    // When msg1 is absent the item list is empty, so get(0) throws
                                    // and the outer catch shows the raw result instead of opening
                                    // the form.
                                    OrderItem sendItem = orderModel.getItemList().get(0);
                                    // The receiver fields copied below come from the last item;
                                    // with a single item, the send and receive items are the same
                                    // row.
                                    OrderItem receiveItem = orderModel.getItemList().get(orderModel.getItemList().size() - 1);
                                    KuaiZhao kuaiZhao = new KuaiZhao();
                                    kuaiZhao.setOrder_type(orderModel.getOrder_type());
                                    kuaiZhao.setConsignee(receiveItem.getR_name());
                                    kuaiZhao.setConsigneemb(receiveItem.getR_mobile());
                                    kuaiZhao.setSheng(receiveItem.getR_province());
                                    kuaiZhao.setCity(receiveItem.getR_city());
                                    kuaiZhao.setArea(receiveItem.getR_area());
                                    kuaiZhao.setTown(receiveItem.getR_street());
                                    kuaiZhao.setAddress(receiveItem.getR_addr());
                                    kuaiZhao.setLat(receiveItem.getR_lat());
                                    kuaiZhao.setLng(receiveItem.getR_lng());
                                    kuaiZhao.setProduct(orderModel.getGoods_name());
                                    kuaiZhao.setQty("" + orderModel.getQty());
                                    kuaiZhao.setPackageX(orderModel.getPackages());
                                    kuaiZhao.setWeight("" + orderModel.getWeight());
                                    kuaiZhao.setVolumn("" + orderModel.getVolumn());
                                    kuaiZhao.setMaxlength(orderModel.getMaxlength());
                                    kuaiZhao.setAccdaishou("" + receiveItem.getAccdaishou());

                                    // A paper receipt takes priority over an electronic one; with
                                    // neither, the receipt flag is "0" and the type is empty.
                                    if (orderModel.getPaper_receipt() > 0) {
                                        kuaiZhao.setReceipt("1");
                                        kuaiZhao.setReceipt_type("纸质回单");
                                    } else if (orderModel.getPic_receipt() > 0) {
                                        kuaiZhao.setReceipt("1");
                                        kuaiZhao.setReceipt_type("电子回单");
                                    } else {
                                        kuaiZhao.setReceipt("0");
                                        kuaiZhao.setReceipt_type("");
                                    }

                                    if (orderModel.getTailstockacc() > 0) {
                                        kuaiZhao.setIstailstock("1");
                                    } else {
                                        kuaiZhao.setIstailstock("0");
                                    }
                                    kuaiZhao.setRemark(orderModel.getRemark());
                                    // Type 2 is the default form mode; TMS orders (IsTMS > 0)
                                    // switch to mode 1 and also carry the receiver's unit.
                                    int type = 2;
                                    if (orderModel.getIsTMS() > 0) {
                                        kuaiZhao.setUnit(receiveItem.getUnit());
                                        type = 1;
                                    }

                                    ((Activity) mContext).startActivityForResult(new Intent(mContext, MainNewActivity.class)
                                            .putExtra("TMSkuaizhao", kuaiZhao).putExtra("TMSTYPE", type), 2007);
                                } catch (NumberFormatException e) {
                                    ((BaseActivity) mContext).ShowMsg(result);
                                }
                            } else {
                                ((BaseActivity) mContext).ShowMsg(result);
                            }
                        } catch (Exception e) {
                            ((BaseActivity) mContext).ShowMsg(result);
                        }
                    }
                };
            }

            @Override
            public void onToPayClickListener(int position) {
                // Only the freight is copied into PriceInfo; the coupon amount is sent as its own
                // extra, and isPayAgain marks the order as already placed.
                PriceInfo priceInfo = new PriceInfo();
                priceInfo.setFreight(mrun.get(position).getFreight());
                ((Activity) mContext).startActivityForResult(new Intent(mContext, PayOrderActivity.class)
                        .putExtra("ord_id", mrun.get(position).getOrd_id())
                        .putExtra("pricetInfo", priceInfo)
                        .putExtra("coupon", mrun.get(position).getCoupon_amount()).putExtra("isPayAgain", true)
                        , PAY_ORDER_CODE);
            }

            @Override
            public void onToDZMDClickListener(int position) {
                new DZMDDialog(mContext, mrun.get(position).getOrd_id()).show();
            }

            @Override
            public void onCancelClickListener(final int position) {
                // Checks the position against the current mrun size, because a search or reload
                // may have shrunk the list since the row was drawn.
                if (position < mrun.size()) {
                    CancelOrderDialog dialog = new CancelOrderDialog(mContext);
                    dialog.setListener(new CancelOrderDialog.OnDialogListener() {
                        @Override
                        public void OnDialogCommitListener(String remark) {
                            //发起取消订单请求
                            cancelOrder(mrun.get(position).getOrd_id(), remark);
                        }
                    });
                    dialog.show();
                }
            }
        });
        lv.setAdapter(orderListAdapter1);


        //刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe forces a fresh load with isShowpaor false, so the progress dialog is not
                // closed for it; unlike refresh(), this skips the isLoading guard and the timer.
                isGetNew = true;
                isShowpaor = false;
                // Maps the tab to a server status: Type 0→0, 1→1, 2→2, 3→4 (date-ranged), 4→999;
                // any other Type sends nothing.
                if (Type == 0) getOrder(0, "up", "0");
                else if (Type == 1) getOrder(1, "up", "0");
                else if (Type == 2) getOrder(2, "up", "0");
                else if (Type == 3) getOrder(4, "up", "0");
                else if (Type == 4) getOrder(999, "up", "0");

            }
        });
    }

    /**
     * @param ord_id
     * @param remark 作废单取消订单
     */
    private void cancelOrder(String ord_id, final String remark) {
        // Cancels one waybill with the user's remark; on success it reloads the whole list through
        // refresh(), and on failure it shows the server text in a toast.
        JSONHelper Params = new JSONHelper("Func", "WayBillCancel", true);
        Params.AddParams("ord_id", ord_id);
        Params.AddParams("remark", remark);
        HttpUtilsNew wayBillCancelService = new HttpUtilsNew(Params) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isOk) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isOk && !TextUtils.isEmpty(result)) {
                        Toast.makeText(mContext, "取消订单成功！", Toast.LENGTH_LONG).show();
                        OrderNewControl.this.refresh();
                    } else {
                        Toast.makeText(mContext, "取消订单失败," + result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "取消订单失败," + result, Toast.LENGTH_LONG).show();
                }
            }
        };
    }


    /**
     * Kept as an alias that just reloads through refresh().
     */
    private void DataToUI() {
        refresh();
    }


    /**
     * Builds the summary line from mdata, so the totals cover the whole result even while a search
     * filter narrows mrun.
     */
    private void total() {
        double Receivefreight = 0d;
        double weight = 0d;
        double Volumn = 0d;
        double accdaishou = 0;
        int count = mdata.size();
        for (int i = 0; i < mdata.size(); i++) {
            OrderInfoNew data = mdata.get(i);
            // Money received per order is receivefreight plus upstairs, zx and otherfee_in; for
            // example 100 + 10 + 5 + 0 adds 115 to the total.
            Receivefreight += data.getReceivefreight() + data.getUpstairs_freight();
            Receivefreight += data.getZxfreight();
            Receivefreight += data.getOtherfee_in();
            weight = weight + data.getWeight();
            Volumn = Volumn + data.getVolumn();
            accdaishou += data.getAccdaishou();
        }
        String tvt1 = String.format("合计:共%s票，共 ", count);
        String tvt2 = String.format("元，代收:");
        // Weight is divided by 1000 for display in tons, so a total of 2500 shows as "2.5吨".
        String tvt3 = String.format("元，%s吨，%s方", df2.format(weight / 1000), df2.format(Volumn));
        SpannableStringBuilder style = new SpannableStringBuilder(tvt1 + df1.format(Receivefreight) + tvt2 + df3.format(accdaishou) + tvt3);
        // The span offsets are the lengths of the concatenated prefixes, so the orange colour
        // covers exactly the freight number and, in the next span, the collected amount; changing
        // any text piece means updating these offsets.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.default_orange_color)), tvt1.length(), (tvt1 + df1.format(Receivefreight)).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.default_orange_color)), (tvt1 + df1.format(Receivefreight) + tvt2).length(), (tvt1 + df1.format(Receivefreight) + tvt2 + df3.format(accdaishou)).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTotal.setText(style);
    }


    //刷新
    public void refresh() {
        // The date-ranged tab cannot load without a start date, so it opens the picker first, and
        // the picker's listener calls refresh() again once dates are set.
        if (TextUtils.isEmpty(tvTime1.getText().toString()) && Type == 3) {
            if (dialog != null) {
                dialog.show();
            } else {
                dialog = new ChoiceDateDialog(mContext);
                dialog.setOnClickListener(new DateSelectListener());
                dialog.show();
            }
        } else {
            if (!isLoading) {
                isLoading = true;
                isShowpaor = true;
                // Clears the photo-order list for tab 0 before reloading.
                if (Type == 0)
                    tpOrderList.clear();

                // Delays the request by 100 ms on a Timer thread; the timer cancels itself, so
                // each refresh fires once.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Log.e("app", "refresh: ");
                        if (Type == 0) getOrder(0, "up", "0");
                        else if (Type == 1) getOrder(1, "up", "0");
                        else if (Type == 2) getOrder(2, "up", "0");
                        else if (Type == 3) getOrder(4, "up", "0");
                        else if (Type == 4) getOrder(999, "up", "0");
                    }
                }, 100);
            }
        }
    }


    /**
     * Sends the waybill query for one status. The status-4 query also carries the chosen start
     * date and the end date pushed to 23:59:59, so the last day is included in full.
     */
    private void getOrder(final int status, String direction, String index) {
        final JSONHelper Params = new JSONHelper("Query", "Q_Get_Shipper_Waybill_V5");
        Params.AddParams("status", status);
        if (status == 4) {
            Params.AddParams("startdate", tvTime1.getText().toString());
            Params.AddParams("enddate", tvTime2.getText().toString() + "  23:59:59");
        }

        HttpUtilsNew order = new HttpUtilsNew(Params, true) {
            @Override
            public void onStart() {
                // Marks loading again when the request starts, so calls to refresh() made while it
                // is in flight are ignored.
                isLoading = true;
            }

            @Override
            public void onResult(String result, boolean isOk) {
                // Cleared before parsing, so a parse failure still allows the next refresh.
                isLoading = false;
                try {
                    if (isOk && !TextUtils.isEmpty(result)) {
                        //获取参数对象
                        JSONObject jsonObject = JSON.parseObject(result);

                        // 解析列表部分
                        if (status == -10) {
                            // Status -10 is the photo-order list; it replaces both the displayed
                            // and cached lists and updates the second adapter.
                            List<OrderTakePhotos> orderList = JSON.parseArray(jsonObject.getString("msg"), OrderTakePhotos.class);
                            tpOrderList.clear();
                            cacthTPOrderList.clear();
                            tpOrderList.addAll(orderList);
                            cacthTPOrderList.addAll(orderList);

                            if (tpOrderList.size() > 0) {
                                llnone.setVisibility(GONE);
                                orderListAdapter2.notifyDataSetChanged();
                            } else {
                                llnone.setVisibility(VISIBLE);
                                orderListAdapter2.notifyDataSetChanged();
                            }

                        } else {
                            // Any other status replaces both mdata and mrun with the same result,
                            // which resets any active search filter.
                            List<OrderInfoNew> orderList = JSON.parseArray(jsonObject.getString("msg"), OrderInfoNew.class);
                            mdata.clear();
                            mdata.addAll(orderList);
                            mrun.clear();
                            mrun.addAll(orderList);
                            if (mdata.size() > 0) {
                                llnone.setVisibility(GONE);
                                orderListAdapter1.notifyDataSetChanged();
                            } else {
                                llnone.setVisibility(VISIBLE);
                                orderListAdapter1.notifyDataSetChanged();
                            }
                        }

                        //解析订单数量部分
                        List<OrderNumInfo> orderNumList = JSON.parseArray(jsonObject.getString("msg1"), OrderNumInfo.class);
                        ((MyOrder2Activity) mContext).setOrderNumInfo(orderNumList);
                        // Runs after the counts go to the host activity, so a failure in that
                        // parse skips the summary update and lands in the catch below.
                        total();

                    } else {
                        ((BaseActivity) mContext).ShowMsg(result);
                        // When the response fails, the empty view is shown but the previous rows
                        // are kept in mrun.
                        llnone.setVisibility(VISIBLE);
                        orderListAdapter1.notifyDataSetChanged();
                    }
                    // Only closes the progress dialog for refresh()-started loads; swipe loads
                    // leave isShowpaor false.
                    if (isShowpaor) {
                        handlerUtils.CloseProgressDialog();
                    }
                    // Stops the swipe spinner whether or not the load succeeded.
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    // Any parsing or casting exception stops the spinner and shows the raw
                    // response text.
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                    ((BaseActivity) mContext).ShowMsg(result);
                }
            }
        };
    }


    /**
     * Required by HandlerUtils.RefreshCallBack; this control takes no action on it.
     */
    @Override
    public void OnRefreshData(int status) {

    }


    /**
     * Removes the last opened row from the visible list only; mdata still holds it until the next
     * reload.
     */
    public void delete() {
        if (selectPosition != -1) {

            mrun.remove(selectPosition);
            orderListAdapter1.notifyDataSetChanged();
        }

    }

    //搜索
    public void showSearchList(String searchText) {

        // An empty search restores every row from mdata; otherwise mrun becomes SearchUtils'
        // matches drawn from mdata.
        if (TextUtils.isEmpty(searchText)) {
            mrun.clear();

            mrun.addAll(mdata);
            orderListAdapter1.notifyDataSetChanged();

        } else {

            mrun.clear();
            ArrayList<OrderInfoNew> newList = SearchUtils.ContainsInOrder_new(mdata, searchText);
            mrun.addAll(newList);

            if (orderListAdapter1 != null) {
                orderListAdapter1.notifyDataSetChanged();
            } else {
                orderListAdapter1 = new MyOrderListNewRecyclerViewAdapter(mContext, mrun, Type);
                lv.setAdapter(orderListAdapter1);
            }
        }
    }


    /**
     * Handles the date picker opened from refresh(): stores the start value and the day part of
     * the end value, then retries the load.
     */
    class DateSelectListener implements ChoiceDateDialog.OnClickListener {

        @Override
        public void OnClick(String t1, String t2) {
            Log.e("Dispatch", "OnClick: t1" + t1 + " t2" + t2);

            tvTime1.setText(t1);
            tvTime2.setText(t2.split(" ")[0]);
            refresh();
        }
    }

    /**
     * Cancels a photo order by its order number and, on success, reloads the status -10 list; on
     * failure it shows the server text through handlerUtils.
     */
    private void cancelPhotoOrder(String orderNo) {
        JSONHelper Params = new JSONHelper("Modify", "U_Waybill_Pic_Cancel");
        Params.AddParams("orderno", orderNo);
        HttpUtilsNew cancelPhotoOrderService = new HttpUtilsNew(Params) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isOk) {
                handlerUtils.CloseProgressDialog();
                if (isOk) {
                    handlerUtils.ShowError("取消拍照下单成功！");
                    //取消订单成功后刷新列表
                    getOrder(-10, "up", "0");
                } else {
                    handlerUtils.ShowError(result);
                }
            }
        };
    }

}
