/*
 * Custom RelativeLayout that loads one category of waybills from the server and shows them in a
 * swipe-refreshable list, with an empty-state view when nothing comes back. The int type picks
 * both the adapter and the status code sent with the query. Type 0 shows OrderTakePhotos rows
 * through MyOrderLisTakePhotosAdapter, and every other type shows OrderModel rows through
 * OrderListAdapter. Each fetch fills a master list (mdata or cacthTPOrderList) and a shown list
 * (mrun or tpOrderList) that the adapter holds, and searches rewrite only the shown list so the
 * master can restore it. InitUI must run before refresh, since refresh and the network callbacks
 * use the views and adapters it creates, and the Context must be an Activity, in fact a
 * BaseActivity, for the casts used when opening screens and showing messages.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.activity.user.OrderDetailActivity;
import com.qualaro.ksbapp.adapter.MyOrderLisTakePhotosAdapter;
import com.qualaro.ksbapp.adapter.OrderListAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.KuaiZhao;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.model.OrderTakePhotos;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.SearchUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderControl extends RelativeLayout implements HandlerUtils.RefreshCallBack {
    private Context mContext;
    private ListView lv;
    private SwipeRefreshLayout refreshLayout;
    private OrderListAdapter orderListAdapter1;
    private MyOrderLisTakePhotosAdapter orderListAdapter2;
    private LinearLayout llnone;
    /**
     * Master list of orders from the last successful fetch, each with its item list attached by
     * sortData2UI; searches filter from it, and an empty keyword restores the shown rows from it.
     */
    private List<OrderModel> mdata = new ArrayList<>();
    /**
     * Rows actually shown by orderListAdapter1, which holds this same list instance, so it is only
     * changed with clear, addAll and remove and is never reassigned.
     */
    private List<OrderModel> mrun = new ArrayList<>();
    private HandlerUtils handlerUtils;
    /**
     * Chooses the adapter and the status sent to the server; the one-argument constructor leaves
     * it at 0.
     */
    private int Type = 0;
    private int pageIndex = 1;
    /**
     * Flat list of every item in the response's msg1 array; sortData2UI splits it per order by the
     * prefix of goods_group_id.
     */
    private List<OrderItem> allItem = new ArrayList<>();//订单详情数据
    private boolean islastpage = false;
    private boolean isGetNew = false;//是否加载最新的数据
    /**
     * When true, a fetch starts the swipe spinner itself in onStart and closes the progress dialog
     * in onResult; pull-to-refresh clears it because the SwipeRefreshLayout already shows its own
     * spinner, and refresh sets it again.
     */
    private boolean isShowpaor = true;
    /**
     * Index into mrun of the row last opened through the plain detail click; -1 until then. delete
     * relies on it.
     */
    private int selectPosition = -1;


    /**
     * Builds the layout for the given type but loads nothing; the caller must call refresh to
     * fetch.
     */
    public OrderControl(Context context, int type) {
        super(context);
        mContext = context;
        Type = type;
        InitUI();
    }

    /**
     * Leaves Type at 0, so this builds the photo-order list and starts a load at once.
     */
    public OrderControl(Context context) {
        super(context);
        mContext = context;
        InitUI();
        DataToUI();
    }

    // 是否正在加载
    private boolean isLoading = false;

    private void InitUI() {
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById calls below find them on this control.
        LayoutInflater.from(mContext).inflate(R.layout.layout_order_contorl, this);
        handlerUtils = new HandlerUtils(mContext);
        handlerUtils.setOnRefreshCallBack(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshTask);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.baseColor));
        llnone = (LinearLayout) findViewById(R.id.llnone);
        lv = (ListView) findViewById(R.id.lvrun);
        // mrun is still the empty list from its field initializer here, so this shows the
        // empty-state view.
        if (mrun.size() > 0) {
            llnone.setVisibility(GONE);
            orderListAdapter1.notifyDataSetChanged();

        } else {
            llnone.setVisibility(VISIBLE);

        }
        // Field initializers run before the constructor body, so tpOrderList already exists here
        // even though it is declared at the end of the class.
        if (Type == 0) {
            orderListAdapter2 = new MyOrderLisTakePhotosAdapter(mContext, tpOrderList, Type);
            lv.setAdapter(orderListAdapter2);
        } else {
            orderListAdapter1 = new OrderListAdapter(mContext, mrun, Type);
            lv.setAdapter(orderListAdapter1);

            orderListAdapter1.setOnOrderClickListener(new OrderListAdapter.OnOrderClickListener() {


                @Override
                public void onClickListener(int i, int isdaan) {
                    // Remembered so delete can later remove this row from mrun.
                    selectPosition = i;

                    // Results come back to this Activity's onActivityResult under
                    // CANCEL_ORDER_CODE.
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("OrderModel", (Serializable) mrun.get(i));
                    intent.putExtra("OrderType", Type);
                    activity.startActivityForResult(intent, CANCEL_ORDER_CODE);
                }

                // Same detail screen as a plain click, but with EVALUATE_ORDER_CODE so the
                // Activity can tell the two results apart; selectPosition is not updated here.
                @Override
                public void onEvaluateClickListener(int i) {
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("OrderModel", (Serializable) mrun.get(i));
                    intent.putExtra("OrderType", Type);
                    activity.startActivityForResult(intent, EVALUATE_ORDER_CODE);
                }

                @Override
                public void onAgainClickListener(final int i) {
                    // Re-order: fetches this order's full waybill detail, copies recipient, goods,
                    // receipt and delivery fields into a KuaiZhao, and passes it to
                    // MainNewActivity.
                    JSONHelper jsonHelper = new JSONHelper("Query", "Q_Get_WayBill_Detail");
                    jsonHelper.AddParams("ord_id", mrun.get(i).getOrd_id());
                    new HttpUtilsNew(jsonHelper, true) {
                        @Override
                        public void onStart() {
                            handlerUtils.SHOWPROGRESSDIALOG();
                        }

                        @Override
                        public void onResult(String result, boolean issuc) {
                            handlerUtils.CloseProgressDialog();
                            Log.e("app", "onResult: " + result);
                            try {
                                // A failed or empty response shows the raw result text as the
                                // message and stops.
                                if (!issuc || TextUtils.isEmpty(result)) {
                                    ((BaseActivity) mContext).ShowMsg(result);
                                    return;
                                }
                                try {
                                    // A local list holds this one order's detail, so the loaded
                                    // list in the field mdata stays intact.
                                    List<OrderModel> mdata = new ArrayList<>();
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    // A plain substring test on the raw JSON, so a body that
                                    // contains only msg1 also passes it.
                                    if (result.contains("msg")) {
                                        String msg = jsonObject.getString("msg");
                                        List<OrderModel> list = JSON.parseArray(msg, OrderModel.class);
                                        mdata.addAll(list);
                                    }
                                    if (result.contains("msg1")) {
                                        String msg1 = jsonObject.getString("msg1");
                                        List<OrderItem> itemlist = JSON.parseArray(msg1, OrderItem.class);
                                        // Keeps only items whose goods_group_id prefix matches the
                                        // clicked order, the same matching rule sortData2UI
                                        // applies to the whole list.
                                        List<OrderItem> thisList = new ArrayList<>();
                                        for (OrderItem item : itemlist) {
                                            String goods_group_id = item.getGoods_group_id();
                                            String[] split = goods_group_id.split("-");
                                            if (split[0].equals(mrun.get(i).getOrd_id())) {
                                                item.setId(Integer.parseInt(split[1]));
                                                thisList.add(item);
                                            }
                                        }
                                        Collections.sort(thisList, new Comparator<OrderItem>() {
                                            @Override
                                            public int compare(OrderItem orderItem, OrderItem t1) {
                                                if (orderItem.getId() > t1.getId()) {
                                                    return 1;
                                                }
                                                return -1;
                                            }
                                        });
                                        // Needs at least one order in msg; an empty array makes
                                        // get(0) throw, and the outer catch turns that into a
                                        // message.
                                        mdata.get(0).setItemList(thisList);
                                    } else {
                                        ArrayList<OrderItem> list = new ArrayList<>();
                                        mdata.get(0).setItemList(list);
                                    }
                                    OrderModel orderModel = mdata.get(0);
                                    //收件人相关的信息
                                    OrderItem itemSh = mdata.get(0).getItemList().get(0);
                                    // After sorting, the item with the highest group index
                                    // supplies the recipient name, phone, address and coordinates,
                                    // as well as the collect-on-delivery amount and the unit
                                    // below.
                                    OrderItem itemShou = mdata.get(0).getItemList().get(mdata.get(0).getItemList().size() - 1);

                                    KuaiZhao kuaizhao = new KuaiZhao();
                                    kuaizhao.setConsignee(itemShou.getR_name());
                                    kuaizhao.setConsigneemb(itemShou.getR_mobile());
                                    kuaizhao.setSheng(itemShou.getR_province());
                                    kuaizhao.setCity(itemShou.getR_city());
                                    kuaizhao.setArea(itemShou.getR_area());
                                    kuaizhao.setTown(itemShou.getR_street());
                                    kuaizhao.setAddress(itemShou.getR_addr());
                                    kuaizhao.setLat(itemShou.getR_lat());
                                    kuaizhao.setLng(itemShou.getR_lng());
                                    // 物品信息
                                    kuaizhao.setProduct(orderModel.getGoods_name());
                                    kuaizhao.setQty(orderModel.getQty() + "");
                                    kuaizhao.setPackageX(orderModel.getPackages());
                                    kuaizhao.setWeight(orderModel.getWeight() + "");
                                    kuaizhao.setVolumn(orderModel.getVolumn() + "");
                                    kuaizhao.setMaxlength(orderModel.getMaxlength());
                                    // 代收货款
                                    kuaizhao.setAccdaishou(itemShou.getAccdaishou() + "");
                                    // 回单
                                    if (orderModel.getPaper_receipt() > 0) {
                                        kuaizhao.setReceipt("1");
                                        kuaizhao.setReceipt_type("纸质回单");
                                    } else if (orderModel.getPic_receipt() > 0) {
                                        kuaizhao.setReceipt("1");
                                        kuaizhao.setReceipt_type("电子回单");
                                    } else {
                                        kuaizhao.setReceipt("0");
                                        kuaizhao.setReceipt_type("");
                                    }
                                    // 尾程派送
                                    if (orderModel.getTailstockacc() > 0) {
                                        kuaizhao.setIstailstock("1");
                                    } else {
                                        kuaizhao.setIstailstock("0");
                                    }
                                    // 备注
                                    kuaizhao.setRemark(orderModel.getRemark());
                                    // TMSTYPE is 1 when isTMS is positive, and only then is the
                                    // unit copied; otherwise it is 2. It is sent along with the
                                    // snapshot.
                                    int TMSTYPE = 1;
                                    if (orderModel.getIsTMS() > 0) {
                                        TMSTYPE = 1;
                                        kuaizhao.setUnit(itemShou.getUnit());
                                    } else {
                                        TMSTYPE = 2;
                                    }
                                    Activity activity = (Activity) mContext;
                                    Intent intent = new Intent(mContext, MainNewActivity.class);
                                    intent.putExtra("TMSkuaizhao", kuaizhao);
                                    intent.putExtra("TMSTYPE", TMSTYPE);
                                    // The result returns to the host Activity under request code
                                    // 2007.
                                    activity.startActivityForResult(intent, 2007);

                                } catch (NumberFormatException ex) {
                                    ((BaseActivity) mContext).ShowMsg(result);
                                }

                            } catch (Exception ex) {
                                ((BaseActivity) mContext).ShowMsg(result);

                            }
                        }
                    };

                }

                @Override
                public void onToPayClickListener(int i) {
                    Activity activity = (Activity) mContext;
                    Intent intent = new Intent(mContext, PayOrderAgainActivity.class);
                    intent.putExtra("ord_id", mrun.get(i).getOrd_id());
                    // Freight arrives as a string and is truncated, not rounded: "12.8" becomes 12
                    // and is sent as "12".
                    double freight = Double.parseDouble(mrun.get(i).getFreight());
                    intent.putExtra("pricetInfo", (int) freight + "");
                    intent.putExtra("coupon", mrun.get(i).getCoupon_amount());
                    activity.startActivityForResult(intent, PAY_ORDER_CODE);

                }


            });
        }

        // Pull-to-refresh fetches at once, without refresh's isLoading guard or 500 ms delay, and
        // the current rows stay on screen until the response replaces them.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isGetNew = true;
                isShowpaor = false;
                // Type to status: 0→-10, 1→0, 2→1, 3→2, 4→4, 5→999, the same table refresh uses.
                if (Type == 0) {
                    getOrder(-10, "up", "0");
                } else if (Type == 1) {
                    getOrder(0, "up", "0");
                } else if (Type == 2) {
                    getOrder(1, "up", "0");
                } else if (Type == 3) {
                    getOrder(2, "up", "0");
                } else if (Type == 4) {
                    getOrder(4, "up", "0");
                } else if (Type == 5) {
                    getOrder(999, "up", "0");
                }

            }
        });
    }

    private void DataToUI() {

        refresh();

    }

    /**
     * Full reload: empties the lists first so the adapter shows nothing while loading, then
     * fetches after 500 ms.
     */
    public void refresh() {
        Log.e("app", "refresh: ");
        // 当加载的时候不再重新加载
        if (isLoading) {
            return;
        }
        isLoading = true;
        isShowpaor = true;
        if (Type == 0) {
            tpOrderList.clear();
            orderListAdapter2.notifyDataSetChanged();
        } else {
            mrun.clear();
            mdata.clear();
            allItem.clear();
            orderListAdapter1.notifyDataSetChanged();
        }

        // The Timer runs its task once on its own background thread; cancelling inside run makes
        // this the timer's last task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                Log.e("app", "refresh: ");
                if (Type == 0) {
                    getOrder(-10, "up", "0");
                } else if (Type == 1) {
                    getOrder(0, "up", "0");
                } else if (Type == 2) {
                    getOrder(1, "up", "0");
                } else if (Type == 3) {
                    getOrder(2, "up", "0");
                } else if (Type == 4) {
                    getOrder(4, "up", "0");
                } else if (Type == 5) {
                    getOrder(999, "up", "0");
                }
            }
        }, 500);

    }


    //获取订单

    private void getOrder(final int status, String gettype, String id) {
        // Sends the waybill query for one status; both callers pass gettype "up" and id "0".
        Log.e("app", "getOrder: ");
        JSONHelper jsonHelper = new JSONHelper("Query", "Q_Get_Shipper_Waybill_V3");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("id", id);
        jsonHelper.AddParams("gettype", gettype);
        jsonHelper.AddParams("status", status);

        new HttpUtilsNew(jsonHelper, true) {
            @Override
            public void onStart() {
                // Marks the load busy again, which covers pull-to-refresh fetches that skip
                // refresh's guard.
                isLoading = true;
                if (isShowpaor) {
                    refreshLayout.setRefreshing(true);
                }

            }

            @Override
            public void onResult(String result, boolean issuc) {
                isLoading = false;
                if (isShowpaor) {
                    handlerUtils.CloseProgressDialog();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                try {
                    if (!issuc || TextUtils.isEmpty(result)) {
                        ((BaseActivity) mContext).ShowMsg(result);
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Status -10 is sent only for type 0, so this branch fills the photo-order
                    // lists; the copy in cacthTPOrderList is what showSearchList filters and
                    // restores from.
                    if (status == -10) {
                        String msg = jsonObject.getString("msg");
                        List<OrderTakePhotos> list = JSON.parseArray(msg, OrderTakePhotos.class);
                        tpOrderList.clear();
                        cacthTPOrderList.clear();
                        tpOrderList.addAll(list);
                        cacthTPOrderList.addAll(list);
                        if (tpOrderList.size() > 0) {
                            llnone.setVisibility(GONE);
                            orderListAdapter2.notifyDataSetChanged();
                        } else {
                            llnone.setVisibility(VISIBLE);
                            orderListAdapter2.notifyDataSetChanged();
                        }


                    } else {
                        // Each response replaces mdata and allItem outright rather than appending,
                        // so the list shows only the orders from this response.
                        if (result.contains("msg")) {
                            String msg = jsonObject.getString("msg");
                            List<OrderModel> list = JSON.parseArray(msg, OrderModel.class);
                            mdata.clear();
                            mdata.addAll(list);
                            islastpage = true;
                        }
                        if (result.contains("msg1")) {
                            String msg1 = jsonObject.getString("msg1");
                            List<OrderItem> itemlist = JSON.parseArray(msg1, OrderItem.class);
                            allItem.clear();
                            allItem.addAll(itemlist);
                        }
                        // Joins items to their orders, then copies mdata into mrun for display.
                        sortData2UI(0);
                        // An implicit broadcast with action TYPE_NEW_MSG goes out after every
                        // successful non-photo load.
                        Intent intent = new Intent();
                        intent.setAction("TYPE_NEW_MSG");
                        mContext.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    ((BaseActivity) mContext).ShowMsg(result);

                }
            }
        };
    }

    //排序数据 到UI
    private void sortData2UI(int what) {
        // For each order this scans all of allItem, so the work grows as orders times items.
        if (mdata.size() > 0) {
            for (int i = 0; i < mdata.size(); i++) {
                OrderModel orderModel = mdata.get(i);
                List<OrderItem> thisOrderItems = new ArrayList<>();
                for (OrderItem item : allItem) {
                    String goods_group_id = item.getGoods_group_id();
                    String[] split = goods_group_id.split("-");
                    if (split[0].equals(orderModel.getOrd_id())) {
                        // Example: for ord_id "A7", items "A7-2" and "A7-1" get ids 2 and 1 and
                        // sort to 1, 2, while "B3-1" is skipped. A goods_group_id without a dash
                        // or with a non-numeric suffix throws here, and getOrder's catch then
                        // shows the raw result.
                        item.setId(Integer.parseInt(split[1]));
                        thisOrderItems.add(item);
                    }
                }
                // Orders each item list ascending by the numeric suffix.
                Collections.sort(thisOrderItems, new Comparator<OrderItem>() {
                    @Override
                    public int compare(OrderItem t, OrderItem t1) {
                        if (t.getId() > t1.getId()) {
                            return 1;
                        }
                        return -1;
                    }
                });
                mdata.get(i).setItemList(thisOrderItems);

            }
        }
        setListTo(mdata, what);


    }

    /**
     * Replaces both the shown and master lists with the given orders; fewer than 10 marks the last
     * page. Unlike the two-argument form, it does not notify the adapter when the list is empty.
     */
    public void setListTo(List<OrderModel> list) {//全部刷新

        mrun.clear();
        mdata.clear();
        mrun.addAll(list);
        mdata.addAll(list);
        if (mrun.size() > 0) {
            if (mrun.size() < 10) {
                islastpage = true;
            }
            llnone.setVisibility(GONE);
            orderListAdapter1.notifyDataSetChanged();

        } else {
            llnone.setVisibility(VISIBLE);

        }

    }

    /**
     * Refreshes only what is shown: mrun gets a copy of the given list while the field mdata keeps
     * its contents; the parameter named mdata hides that field inside this method.
     */
    public void setListTo(List<OrderModel> mdata, int type) {//局部刷新
        mrun.clear();
        mrun.addAll(mdata);
        if (mrun.size() > 0) {
            llnone.setVisibility(GONE);
            orderListAdapter1.notifyDataSetChanged();
        } else {
            llnone.setVisibility(VISIBLE);
            orderListAdapter1.notifyDataSetChanged();

        }
    }

    /**
     * Filters the shown list from the master copy for the current type; a null or empty keyword
     * restores the master in full.
     */
    public void showSearchList(String keyWord) {
        if (Type == 0) {
            if (TextUtils.isEmpty(keyWord)) {
                tpOrderList.clear();
                tpOrderList.addAll(cacthTPOrderList);
                orderListAdapter2.notifyDataSetChanged();
            } else {
                tpOrderList.clear();
                ArrayList<OrderTakePhotos> orderModels = SearchUtils.ContainsInOrderTP(
                        cacthTPOrderList, keyWord);
                tpOrderList.addAll(orderModels);
                if (orderListAdapter2 != null) {
                    orderListAdapter2.notifyDataSetChanged();
                } else {
                    orderListAdapter2 = new MyOrderLisTakePhotosAdapter(mContext, tpOrderList, Type);
                    lv.setAdapter(orderListAdapter2);
                }
            }
        } else {
            if (TextUtils.isEmpty(keyWord)) {
                mrun.clear();
                mrun.addAll(mdata);
                orderListAdapter1.notifyDataSetChanged();
            } else {
                mrun.clear();
                // SearchUtils decides which orders match; its result replaces mrun.
                ArrayList<OrderModel> orderModels = SearchUtils.ContainsInOrder(mdata, keyWord);
                mrun.addAll(orderModels);
                if (orderListAdapter1 != null) {
                    orderListAdapter1.notifyDataSetChanged();
                } else {
                    orderListAdapter1 = new OrderListAdapter(mContext, mrun, Type);
                    lv.setAdapter(orderListAdapter1);
                }
            }
        }


    }

    /**
     * Required by HandlerUtils.RefreshCallBack; InitUI registers this control, but the callback
     * does nothing here.
     */
    @Override
    public void OnRefreshData(int i) {
    }


    /**
     * Removes the row last opened by a plain click from the shown list; mdata still holds it, so
     * an empty search brings it back.
     */
    public void delete() {
        if (selectPosition != -1) {
            mrun.remove(selectPosition);
            orderListAdapter1.notifyDataSetChanged();
        }
    }

    /**
     * Request codes passed to startActivityForResult so the host Activity can tell which action
     * returned.
     */
    private static final int PAY_ORDER_CODE = 610;//支付订单
    private static final int CANCEL_ORDER_CODE = 609;//取消订单
    private static final int EVALUATE_ORDER_CODE = 611;//评价订单


    /**
     * Photo-order rows shown by orderListAdapter2, paired with the master copy below the way mrun
     * pairs with mdata.
     */
    private List<OrderTakePhotos> tpOrderList = new ArrayList<>();

    private List<OrderTakePhotos> cacthTPOrderList = new ArrayList<>();


}
