/*
 * Shows the logged-in shipper's freight orders on three tabs, each a swipe-to-refresh list with
 * its own adapter. DataToUI requests the orders and their line items, and onResult fills mdata and
 * allItem. sortData2UI then attaches each order's items in numeric order and splits the orders by
 * status text into the running, completed and cancelled lists that the adapters read. onClick only
 * changes which tab is highlighted and which list is visible. The result handler uses handlerUtils
 * and the adapters, so InitUI has to have run before any result arrives.
 */
package com.qualaro.ksbapp.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.OrderListAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的货运订单
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {

    private static final String TAG = "MyOrderActivity";
    private HandlerUtils handlerUtils;
    private TextView lab_1, lab_2, lab_3, bot_1, bot_2, bot_3;
    private SwipeRefreshLayout srlay1, srlay2, srlay3;
    private ListView lvrun, lvover, lvcancel;
    private LinearLayout lltop1, lltop2, lltop3;
    /**
     * Every order parsed from the latest response, before it is split by status; it is cleared and
     * refilled in place on each result.
     */
    private List<OrderModel> mdata = new ArrayList<OrderModel>();
    /**
     * Orders that are neither cancelled nor completed, including those with an empty status. This
     * list backs the first tab's adapter, so it is only changed in place, never reassigned.
     */
    private List<OrderModel> mrun = new ArrayList<OrderModel>();
    /**
     * Completed and cancelled orders for the second and third tabs, filled by sortData2UI.
     */
    private List<OrderModel> mover = new ArrayList<OrderModel>();
    private List<OrderModel> mcancel = new ArrayList<OrderModel>();
    /**
     * Every line item from the response, not yet grouped; sortData2UI matches items to orders by
     * the part of their group id before the first dash.
     */
    private List<OrderItem> allItem = new ArrayList<OrderItem>();
    private OrderListAdapter orderListAdapter1, orderListAdapter2, orderListAdapter3;

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // Rapid repeat taps are dropped before any view is touched.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        // The selected tab gets a blue 18sp label and a visible underline. The other two go back
        // to black 13sp, with the underline INVISIBLE so it still takes up space.
        if (v == lltop1) {
            lab_1.setTextColor(getResources().getColor(R.color.default_blue_color));
            lab_1.setTextSize(18f);
            bot_1.setVisibility(View.VISIBLE);
            lab_2.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_2.setTextSize(13f);
            bot_2.setVisibility(View.INVISIBLE);
            lab_3.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_3.setTextSize(13f);
            bot_3.setVisibility(View.INVISIBLE);

            // Spinners on the tabs being hidden are stopped so none keeps running out of sight;
            // the selected tab's spinner is left as it was.
            srlay2.setRefreshing(false);
            srlay3.setRefreshing(false);

            // Exactly one list container is shown; GONE removes the other two from the layout
            // entirely.
            srlay1.setVisibility(View.VISIBLE);
            srlay2.setVisibility(View.GONE);
            srlay3.setVisibility(View.GONE);

        } else if (v == lltop2) {
            lab_1.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_1.setTextSize(13f);
            bot_1.setVisibility(View.INVISIBLE);
            lab_2.setTextColor(getResources().getColor(R.color.default_blue_color));
            lab_2.setTextSize(18f);
            bot_2.setVisibility(View.VISIBLE);
            lab_3.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_3.setTextSize(13f);
            bot_3.setVisibility(View.INVISIBLE);

            srlay1.setRefreshing(false);
            srlay3.setRefreshing(false);

            srlay1.setVisibility(View.GONE);
            srlay2.setVisibility(View.VISIBLE);
            srlay3.setVisibility(View.GONE);

        } else if (v == lltop3) {
            lab_1.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_1.setTextSize(13f);
            bot_1.setVisibility(View.INVISIBLE);
            lab_2.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_2.setTextSize(13f);
            bot_2.setVisibility(View.INVISIBLE);
            lab_3.setTextColor(getResources().getColor(R.color.default_blue_color));
            lab_3.setTextSize(18f);
            bot_3.setVisibility(View.VISIBLE);

            srlay1.setRefreshing(false);
            srlay2.setRefreshing(false);

            srlay1.setVisibility(View.GONE);
            srlay2.setVisibility(View.GONE);
            srlay3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("货运订单");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        // Created before any request so that DataToUI's callbacks can show and close the progress
        // dialog through it.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        lab_1 = (TextView) this.findViewById(R.id.lab_1);
        lab_2 = (TextView) this.findViewById(R.id.lab_2);
        lab_3 = (TextView) this.findViewById(R.id.lab_3);
        bot_1 = (TextView) this.findViewById(R.id.bot_1);
        bot_2 = (TextView) this.findViewById(R.id.bot_2);
        bot_3 = (TextView) this.findViewById(R.id.bot_3);

        srlay1 = (SwipeRefreshLayout) this.findViewById(R.id.srlay1);
        srlay2 = (SwipeRefreshLayout) this.findViewById(R.id.srlay2);
        srlay3 = (SwipeRefreshLayout) this.findViewById(R.id.srlay3);

        lltop1 = (LinearLayout) this.findViewById(R.id.lltop1);
        lltop2 = (LinearLayout) this.findViewById(R.id.lltop2);
        lltop3 = (LinearLayout) this.findViewById(R.id.lltop3);

        lvrun = (ListView) this.findViewById(R.id.lvrun);
        lvover = (ListView) this.findViewById(R.id.lvover);
        lvcancel = (ListView) this.findViewById(R.id.lvcancel);

        lltop1.setOnClickListener(this);
        lltop2.setOnClickListener(this);
        lltop3.setOnClickListener(this);

        srlay1.setColorSchemeResources(R.color.wttel);
        srlay2.setColorSchemeResources(R.color.wttel);
        srlay3.setColorSchemeResources(R.color.wttel);
        // A pull only turns the spinner on and issues no request. The spinner is turned off only
        // when another tab is selected.
        srlay1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlay1.setRefreshing(true);
            }
        });
        srlay2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlay2.setRefreshing(true);
            }
        });
        srlay3.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlay3.setRefreshing(true);
            }
        });
        // The last argument is 0, 1 or 2, matching the running, completed and cancelled list each
        // adapter is given. Later updates only mutate these same lists and call
        // notifyDataSetChanged.
        orderListAdapter1 = new OrderListAdapter(this, mrun, 0);
        orderListAdapter2 = new OrderListAdapter(this, mover, 1);
        orderListAdapter3 = new OrderListAdapter(this, mcancel, 2);
        lvrun.setAdapter(orderListAdapter1);
        lvover.setAdapter(orderListAdapter2);
        lvcancel.setAdapter(orderListAdapter3);
        initAdapter();
    }

    private void initAdapter() {
    }

    @Override
    public void DataToUI() {
        // Asks the query endpoint for the current user's waybills with status "0", passing the
        // logged-in user's gid.
        JSONHelper httpUtils = new JSONHelper("Query", "Q_Get_Shipper_Waybill");
        httpUtils.AddParams("userid", ConstValues.LoginUser().getGid());
        httpUtils.AddParams("status", "0");
        // onStart shows the progress dialog, and onResult closes it before anything else, so a
        // failed request also dismisses it.
        HttpUtilsNew httpUtilsNew = new HttpUtilsNew(httpUtils, true) {

            @Override
            public void onResult(String jsontext, boolean requestStat) {

                handlerUtils.CloseProgressDialog();
                if (requestStat) {
                    try {
                        if (!TextUtils.isEmpty(jsontext)) {
                            // Both raw lists are cleared before parsing so that a repeated load
                            // does not duplicate orders or items.
                            mdata.clear();
                            allItem.clear();
                            JSONObject jsonObject = JSON.parseObject(jsontext);
                            // This is a plain substring test on the raw text, so a body holding
                            // only "msg1" also passes. The null check on the parsed list keeps
                            // such a case from reaching addAll.
                            if (jsontext.contains("msg")) {
                                List<OrderModel> list = JSON.parseArray(jsonObject.getString("msg"), OrderModel.class);
                                if (list != null) mdata.addAll(list);
                            }
                            if (jsontext.contains("msg1")) {
                                List<OrderItem> list = JSON.parseArray(jsonObject.getString("msg1"), OrderItem.class);
                                allItem.addAll(list);
                            }
                            // Runs even when no orders were parsed, in which case sortData2UI does
                            // nothing.
                            sortData2UI();
                        }
                    } catch (Exception e) {
                        // Any parse or grouping failure, including a malformed group id met in
                        // sortData2UI, shows the raw response text in a long toast.
                        Toast.makeText(MyOrderActivity.this, jsontext, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * For each order, collects the items whose goods_group_id has the order's id before the first
     * dash, stores the number after that dash as the item's id, and sorts by it. Example: order
     * "A7" with items "A7-10" and "A7-2" gets ids 10 and 2 and ends ordered 2, 10, which is
     * numeric rather than text order. Items that match no order are dropped.
     */
    private void sortData2UI() {
        // With no orders, the tab lists and adapters are left untouched.
        if (mdata.size() > 0) {
            for (int i = 0; i < mdata.size(); i++) {
                final OrderModel orderModel = mdata.get(i);
                List<OrderItem> itemList = new ArrayList<OrderItem>();
                for (OrderItem item : allItem) {
                    String string = item.getGoods_group_id();
                    // A group id without a dash makes split[1] throw, and a non-numeric suffix
                    // makes parseInt throw. Either one aborts the whole pass and ends in
                    // onResult's catch.
                    String[] split = string.split("-");
                    if (split[0].equals(orderModel.getOrd_id())) {
                        int ids=Integer.parseInt(split[1]);
                        // The parsed number is written back onto the item object so the comparator
                        // below can order by it.
                        item.setId(ids);
                        itemList.add(item);
                    }
                }

                Collections.sort(itemList, new Comparator<OrderItem>() {
                    @Override
                    public int compare(OrderItem o1, OrderItem o2) {
                        // Compares explicitly instead of subtracting ids, giving ascending order.
                        // Equal ids keep their original order because Collections.sort is stable.
                        if (o1.getId()>o2.getId()){
                            return 1;
                        }
                        return o1.getId()<o2.getId() ? -1 : 0;
                    }
                });
                Log.e(TAG, "sortData2UI: " + itemList.toString());
                mdata.get(i).setItemList(itemList);
            }

            // Status text decides the tab. The cancelled value goes to mcancel and the completed
            // value to mover. Anything else, null or empty included, goes to mrun.
            for (OrderModel model : mdata) {
                if (!TextUtils.isEmpty(model.getOrderstatus()) && model.getOrderstatus().equals("已取消")) {
                    mcancel.add(model);
                } else if (!TextUtils.isEmpty(model.getOrderstatus()) && model.getOrderstatus().equals("已完成")) {
                    mover.add(model);
                } else {
                    mrun.add(model);
                }
            }
            // All three adapters are notified because any of their lists may have changed.
            orderListAdapter1.notifyDataSetChanged();
            orderListAdapter2.notifyDataSetChanged();
            orderListAdapter3.notifyDataSetChanged();
        }
    }

    @Override
    public void OnRefreshData(int StatusCode) {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_order;

    }
}
