/*
 * Shows one waybill to the shipper and lets them act on it. getOrder fetches the orders, items,
 * driver, evaluation and trace records in one request. sortData2UI groups the items under their
 * orders by group id, and setDataToUI renders the first order according to its state. Driving
 * routes are drawn one leg at a time: planRoute starts a search, onDriveRouteSearched draws the
 * result and sends RefreshData(0), and OnRefreshData plans the next leg until the last waypoint is
 * reached. Clicks pass through onClick, then onClickAdvice (a double-click filter), then
 * onClickBody. These steps share mdata, allItem, mImgs, wayPoints and index.
 */
package com.qualaro.ksbapp.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.more.FeeDetailActivity;
import com.qualaro.ksbapp.activity.main.xiadan.MyCouponActivity;
import com.qualaro.ksbapp.activity.user.account.PayOrderAgainActivity;
import com.qualaro.ksbapp.adapter.CunstomPhotosAdapter;
import com.qualaro.ksbapp.adapter.OrderAfterNewAdapter;
import com.qualaro.ksbapp.adapter.TraceUnitAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.base.PreViewActivity;
import com.qualaro.ksbapp.model.ChauffeurModel;
import com.qualaro.ksbapp.model.CouponInfo;
import com.qualaro.ksbapp.model.EvaluateModel;
import com.qualaro.ksbapp.model.ImageInfo;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.model.TraceUnit;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DisplayUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.CancelOrderDialog;
import com.qualaro.ksbapp.widget.ListViewInScrollView;
import com.qualaro.ksbapp.widget.PiaoTopDialog;
import com.qualaro.ksbapp.widget.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own click, grid-item, route-search and HandlerUtils refresh listener, so every
 * asynchronous result and every user action comes back into this one instance and its shared
 * fields.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RouteSearch.OnTruckRouteSearchListener, HandlerUtils.RefreshCallBack, RouteSearch.OnRouteSearchListener {

    public final static String TAG = "OrderDetail";
    /**
     * Bottom sheet wrapped around nestedScrollView; its peek height is reset to 120dp on every
     * slide event in InitUI.
     */
    private BottomSheetBehavior<NestedScrollView> behavior;
    private MapView mapview;
    private AMap map;
    private GridView gvPhoto;
    private TextView tvaccdetail, btncancel, tvother, tv_name, tv_vehicleno, tv_sj_mb, tvmsg, tvaccyf, tvvalue, tv_evamsg, labFontCount, btnLogin;
    private ImageView ivcall, ivmassage, iv_mainStatus, imS1, imS2, imS3, imS4, imS5, impic, iv_noname;
    private ListViewInScrollView lvOrder, lvTrace;
    private LinearLayout design_bottom_sheet1, labEvaluate, llmoney, llevaConten, llevabtn, ll_root;
    private EditText tbContent;
    private TextView btntopay;
    /**
     * Rebuilt by initplan from the displayed order's items, keeping item order; consecutive pairs
     * form the legs that are routed one after another.
     */
    private List<LatLonPoint> wayPoints;
    private PriceInfo pricetInfo;
    private CunstomPhotosAdapter photosAdapter;
    private List<TraceUnit> mTraceList;
    /**
     * Evaluation photo grid data, capped at 5 entries: type 2 is the add-picture tile, type 1 a
     * locally picked image, type 3 an image already submitted or loaded from the saved evaluation.
     */
    private ArrayList<ImageInfo> mImgs = new ArrayList<>(), mHuiImgs = new ArrayList<>();
    private List<LocalMedia> selectList;
    private Bundle bundle;
    private NestedScrollView nestedScrollView;
    private OrderAfterNewAdapter adapter;
    private HandlerUtils handlerUtils;
    private PiaoTopDialog piaoTopDialog;
    /**
     * Index of the leg being routed. It is reset to 0 in setDataToUI and advanced in
     * OnRefreshData(0); it also picks the polyline colour through index % 4.
     */
    private int index = 0;
    /**
     * Four route colours cycled by leg; initplan refills this list on every render.
     */
    private List<String> colors = new ArrayList<>();
    /**
     * Order passed in the launching intent under "OrderModel"; only its ord_id is used, for the
     * detail query and the coupon request.
     */
    private OrderInfoNew orderModel_old;
    private List<OrderItem> Itemlist = new ArrayList<>();
    private int Type = 0;
    /**
     * Request code for MyCouponActivity; its result is handled in onActivityResult.
     */
    public static int TYPE_COUPON = 1003;
    /**
     * Orders parsed from "msg"; index 0 is the one rendered, cancelled and paid.
     */
    List<OrderModel> mdata = new ArrayList<>();
    /**
     * Every item from "msg1" before sortData2UI splits them by order.
     */
    private List<OrderItem> allItem = new ArrayList<>();
    private boolean isNoName = false;
    /**
     * First record of "msg3"; read when state 4 has isevaluate > 0.
     */
    private EvaluateModel mEvaluate;
    private OrderModel mOrderModel;
    private double distance = 0.0;
    /**
     * Chosen star rating; 0 means none chosen, and uploadEvaPic refuses to submit while it is 0.
     */
    private int evaluate_level = 0;
    private double start_km = 0.0;
    private List<ChauffeurModel> chauffeurModels = new ArrayList<>();
    /**
     * Accumulates the points of every drawn route step across all legs; it is not cleared when the
     * map is redrawn.
     */
    private List<LatLng> chauffeurpoints = new ArrayList<>();
    /**
     * Starts empty and is set from the first order's status only when the driver has non-zero
     * coordinates. It chooses the driver's route target and the wording of the arrival estimate.
     */
    private String mOrderstatus = "";
    /**
     * Request code for PayOrderAgainActivity; an OK result triggers RefreshData(1).
     */
    public final static int START_TAG = 608;
    /**
     * Pattern "#" prints no fraction digits and rounds half-even, so 1.5 hours formats as "2" and
     * 2.5 as "2".
     */
    public static DecimalFormat dfm = new DecimalFormat("#");// 格式化小数


    /**
     * Keeps the saved state so InitUI can hand it to mapview.onCreate.
     */
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        bundle = savedInstanceState;
        return R.layout.activity_order_detail;
    }

    /**
     * Reads the intent extras, binds the views and listeners, and starts the MapView; data loading
     * happens separately in DataToUI.
     */
    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        setTitle("我的订单");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);

        orderModel_old = (OrderInfoNew) getIntent().getSerializableExtra("OrderModel");
        Type = getIntent().getIntExtra("OrderType", 0);
        // Refresh messages sent through handlerUtils come back to OnRefreshData on this activity.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);


        mapview = findViewById(R.id.mapview);
        // MapView needs each lifecycle call forwarded; onResume, onPause and onDestroy below
        // forward the rest.
        mapview.onCreate(bundle);// 此方法必须重写
        map = mapview.getMap();
        map.setMapType(AMap.MAP_TYPE_NAVI);
        gvPhoto = (GridView) findViewById(R.id.gvPhoto);
        tvaccdetail = findViewById(R.id.tvaccdetail);
        ivcall = findViewById(R.id.ivcall);
        ivmassage = findViewById(R.id.ivmassage);
        btncancel = findViewById(R.id.btncancel);
        tvother = findViewById(R.id.tvother);
        tv_name = findViewById(R.id.tv_name);
        tv_vehicleno = findViewById(R.id.tv_vehicleno);
        tv_sj_mb = findViewById(R.id.tv_sj_mb);
        imS1 = findViewById(R.id.imS1);
        imS2 = findViewById(R.id.imS2);
        imS3 = findViewById(R.id.imS3);
        imS4 = findViewById(R.id.imS4);
        imS5 = findViewById(R.id.imS5);
        lvOrder = findViewById(R.id.lvOrder);
        lvTrace = findViewById(R.id.lvTrace);
        labEvaluate = findViewById(R.id.labEvaluate);
        btntopay = findViewById(R.id.btntopay);
        tvmsg = findViewById(R.id.tvmsg);
        impic = findViewById(R.id.impic);
        llmoney = findViewById(R.id.llmoney);
        tvaccyf = findViewById(R.id.tvaccyf);
        iv_mainStatus = findViewById(R.id.iv_mainStatus);
        tvvalue = findViewById(R.id.tvvalue);
        tv_evamsg = findViewById(R.id.tv_evamsg);
        iv_noname = findViewById(R.id.iv_noname);
        tbContent = findViewById(R.id.tbContent);
        btnLogin = findViewById(R.id.btnLogin);
        llevabtn = findViewById(R.id.llevabtn);
        labFontCount = findViewById(R.id.labFontCount);
        llevaConten = findViewById(R.id.llevaConten);
        design_bottom_sheet1 = findViewById(R.id.design_bottom_sheet1);
        nestedScrollView = findViewById(R.id.nestedScrollView);


        // The grid starts with only the add tile, so a first tap on it opens the picker.
        mImgs.clear();
        mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
        photosAdapter = new CunstomPhotosAdapter(this, mImgs);
        // Deletion asks for confirmation, removes the image, and puts the add tile back if the
        // list has room. Example: 5 photos with no tile, delete one, 4 remain with no tile, so the
        // tile is appended and the list is back to 5 entries.
        photosAdapter.setOnPhotoDeleteListener(new CunstomPhotosAdapter.OnPhotoDeleteListener() {
            @Override
            public void onClickPhotoDelete(ImageInfo img, int position, CunstomPhotosAdapter adapter) {
                final UIDialog dialog = new UIDialog(OrderDetailActivity.this);
                dialog.setMessage("确定删除选中的图片吗?");
                dialog.AddButton("取消");
                dialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String msg) {
                        mImgs.remove(img);
                        boolean isAdd = false;//判断集合是否有增加按钮
                        // Checks whether an add tile is still present, so that a second one is not
                        // appended.
                        for (ImageInfo mModel : mImgs) {
                            if (mModel.getType() == 2) {
                                isAdd = true;
                            }
                        }
                        // Five is the cap on grid entries, the add tile included.
                        if (mImgs.size() < 5 && !isAdd) {
                            mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
                        }
                        photosAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });

        gvPhoto.setOnItemClickListener(this);
        tvaccdetail.setOnClickListener(this);
        ivmassage.setOnClickListener(this);
        ivcall.setOnClickListener(this);
        btncancel.setOnClickListener(this);
        tvother.setOnClickListener(this);
        imS1.setOnClickListener(this);
        imS2.setOnClickListener(this);
        imS3.setOnClickListener(this);
        imS4.setOnClickListener(this);
        imS5.setOnClickListener(this);
        btntopay.setOnClickListener(this);
        iv_noname.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tbContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 200, e.g. "37/200"; the watcher only updates this
                // label.
                labFontCount.setText(s.length() + "/200");
            }
        });

        behavior = BottomSheetBehavior.from(nestedScrollView);//联动动画
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The peek height is reapplied on every slide callback rather than once at setup.
                behavior.setPeekHeight(DisplayUtil.dip2px(OrderDetailActivity.this, 120));
            }
        });

    }

    /**
     * When a running instance receives a new intent, the order from that intent replaces the old
     * one and the screen reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {    //界面重启方法
        super.onNewIntent(intent);

        orderModel_old = (OrderInfoNew) intent.getSerializableExtra("OrderModel");

        DataToUI();
    }

    @Override
    public void DataToUI() {
        // With no order in the intent the query is still sent, with an empty ord_id.
        getOrder(this.orderModel_old != null ? orderModel_old.getOrd_id() : "");
    }

    /**
     * Loads the waybill detail. The response object is expected to hold JSON-array strings under
     * msg (orders), msg1 (items), msg2 (driver), msg3 (evaluation) and msg4 (trace).
     */
    private void getOrder(String orderid) {
        JSONHelper jh = new JSONHelper("Query", "Q_Get_WayBill_Detail");
        jh.AddParams("ord_id", orderid);
        new HttpUtilsNew(jh, true) {

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String value, boolean result) {
                Log.e(TAG, "onResult: 订单详情" + value);
                // The progress dialog opened in onStart is closed on every response, successful or
                // not.
                handlerUtils.CloseProgressDialog();
                if (result) {

                    try {
                        if (!TextUtils.isEmpty(value)) {

                            // Clearing first keeps a reload from duplicating orders and items;
                            // chauffeurModels is cleared only when "msg2" is present.
                            mdata.clear();
                            allItem.clear();
                            JSONObject mjson = JSON.parseObject(value);
                            // These presence tests are substring checks on the raw text, so "msg"
                            // also matches when only "msg1" to "msg4" appear.
                            if (value.contains("msg")) {
                                List<OrderModel> mlist = JSON.parseArray(mjson.getString("msg"), OrderModel.class);
                                mdata.addAll(mlist);
                            }

                            if (value.contains("msg1")) {
                                List<OrderItem> mlistItem = JSON.parseArray(mjson.getString("msg1"), OrderItem.class);
                                allItem.addAll(mlistItem);
                            }

                            if (value.contains("msg2")) {
                                //司机、车辆信息
                                chauffeurModels.clear();
                                List<ChauffeurModel> mlist = JSON.parseArray(mjson.getString("msg2"), ChauffeurModel.class);
                                chauffeurModels.addAll(mlist);
                            }

                            if (value.contains("msg3")) {
                                String mmsg = mjson.getString("msg3");
                                // Payloads of three characters or fewer, such as "[]", are
                                // skipped, so mEvaluate keeps its earlier value.
                                if (!TextUtils.isEmpty(mmsg) && mmsg.length() > 3) {
                                    JSONArray mArr = JSON.parseArray(mmsg);
                                    mEvaluate = mArr.getObject(0, EvaluateModel.class);
                                }
                            }

                            if (value.contains("msg4")) {
                                String mmsg = mjson.getString("msg4");
                                if (!TextUtils.isEmpty(mmsg) && mmsg.length() > 3) {
                                    // The trace list gets a new adapter only when trace data
                                    // arrives; otherwise the earlier one stays.
                                    mTraceList = JSON.parseArray(mmsg, TraceUnit.class);
                                    TraceUnitAdapter traceAdapter = new TraceUnitAdapter(OrderDetailActivity.this, mTraceList);
                                    lvTrace.setAdapter(traceAdapter);
                                }
                            }

                            // Runs after every list is filled, because the grouping needs both
                            // mdata and allItem.
                            sortData2UI();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a parse failure the raw response text is shown to the user.
                        Toast.makeText(OrderDetailActivity.this, value, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

    }

    // 根据goupid拆分订单装发卸货点信息
    private void sortData2UI() {
        // Attaches each order's own items to it, sorted by their numeric suffix. It renders only
        // when at least one order exists.
        List<OrderItem> lst;
        if (mdata.size() > 0) {
            for (int i = 0; i < mdata.size(); i++) {
                OrderModel mOrder = mdata.get(i);
                lst = new ArrayList<>();
                for (OrderItem item : allItem) {
                    // Group ids take the form "<ord_id>-<n>": "A100-2" goes to order A100 with id
                    // 2. An id with no "-" or a non-numeric suffix throws here and ends the pass.
                    String str = item.getGoods_group_id();
                    String strs[] = str.split("-");
                    if (strs[0].equals(mOrder.getOrd_id())) {
                        item.setId(Integer.parseInt(strs[1]));
                        lst.add(item);
                    }
                }

                //根据id排序
                Collections.sort(lst, new Comparator<OrderItem>() {
                    @Override
                    public int compare(OrderItem o1, OrderItem o2) {
                        // Sorts ascending by the parsed suffix, so items keep their sequence.
                        return (o1.getId() > o2.getId()) ? 1 : -1;
                    }
                });
                Log.e(TAG, "sortData2UI: " + lst.toString());
                mdata.get(i).setItemList(lst);
            }
            // Only the first order is rendered, although every order gets its item list.
            setDataToUI(mdata.get(0));
        }
    }


    /**
     * Sets visibility by order state, builds the price info, fills the order list, draws markers
     * and starts route planning, then fills the driver panel.
     */
    public void setDataToUI(OrderModel orderModel) {
        if (orderModel != null) {
            mOrderModel = orderModel;
        }
        // State 0 shows both the pay and cancel buttons.
        if (orderModel.getOrderstate() == 0) {
            btntopay.setVisibility(View.VISIBLE);
            btncancel.setVisibility(View.VISIBLE);
            labEvaluate.setVisibility(View.GONE);
        } else if (orderModel.getOrderstate() == 1) {
            btntopay.setVisibility(View.GONE);
            tvmsg.setTextColor(Color.parseColor("#A4A8C6"));
            tvmsg.setText("订单已受理，请等待平台派车...");
            btncancel.setVisibility(View.VISIBLE);
            impic.setVisibility(View.VISIBLE);
            labEvaluate.setVisibility(View.GONE);
        } else if (orderModel.getOrderstate() == 2 || orderModel.getOrderstate() == 5) {
            btntopay.setVisibility(View.GONE);
            btncancel.setVisibility(View.GONE);
            tvmsg.setVisibility(View.GONE);
            impic.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_vehicleno.setVisibility(View.VISIBLE);
            tv_sj_mb.setVisibility(View.VISIBLE);
            ivcall.setVisibility(View.VISIBLE);
            ivmassage.setVisibility(View.VISIBLE);
            labEvaluate.setVisibility(View.GONE);
        } else if (orderModel.getOrderstate() == 3) {
            btntopay.setVisibility(View.GONE);
            btncancel.setVisibility(View.GONE);
            tvmsg.setVisibility(View.GONE);
            impic.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_vehicleno.setVisibility(View.VISIBLE);
            tv_sj_mb.setVisibility(View.VISIBLE);
            ivcall.setVisibility(View.VISIBLE);
            ivmassage.setVisibility(View.VISIBLE);
            labEvaluate.setVisibility(View.GONE);
        } else if (orderModel.getOrderstate() == 4) {
            btntopay.setVisibility(View.GONE);
            btncancel.setVisibility(View.GONE);
            tvmsg.setVisibility(View.GONE);
            impic.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_sj_mb.setVisibility(View.VISIBLE);
            tv_vehicleno.setVisibility(View.VISIBLE);
            ivcall.setVisibility(View.VISIBLE);
            ivmassage.setVisibility(View.VISIBLE);
            // A saved evaluation is shown read-only; this branch requires that "msg3" supplied
            // mEvaluate.
            if (orderModel.getIsevaluate() > 0) {
                labEvaluate.setVisibility(View.VISIBLE);
                labFontCount.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mEvaluate.getEvaluate_content())) {
                    tv_evamsg.setVisibility(View.VISIBLE);
                    tv_evamsg.setText("" + mEvaluate.getEvaluate_content());
                } else {
                    tv_evamsg.setVisibility(View.GONE);
                }
                llevaConten.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tbContent.setVisibility(View.GONE);
                llevabtn.setVisibility(View.GONE);
                evaluate_level = mEvaluate.getEvaluate_level();
                setLabEvaluate(evaluate_level);
                // The add tile is replaced by the saved pictures, so no new photos can be added.
                mImgs.clear();
                if (!TextUtils.isEmpty(mEvaluate.getPicpath())) {
                    String str[] = mEvaluate.getPicpath().split("@");
                    if (str.length > 0) {
                        for (int i = 0; i < str.length; i++) {
                            mImgs.add(new ImageInfo(str[i], 3));
                        }
                    }
                }
                iv_mainStatus.setImageResource(R.drawable.list_pic_ypj);

                design_bottom_sheet1.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            } else {
                // Not yet evaluated: the input area is shown and the stars stay clickable.
                labEvaluate.setVisibility(View.VISIBLE);
                iv_mainStatus.setImageResource(R.drawable.list_pic_yqs);
            }

            llmoney.setVisibility(View.VISIBLE);
            // Shows the freight string with a ¥ prefix, as the server sent it.
            tvaccyf.setText("¥" + orderModel.getFreight());

            iv_mainStatus.setVisibility(View.GONE);
        } else if (orderModel.getOrderstate() == 999) {
            btncancel.setVisibility(View.GONE);
            btntopay.setVisibility(View.GONE);
            tvmsg.setTextColor(Color.parseColor("#A4A8C6"));
            tvmsg.setText("订单已取消");
        }
        // Price details for FeeDetailActivity and the coupon screen; parseDouble throws if the
        // freight text is not numeric.
        pricetInfo = new PriceInfo();
        pricetInfo.setStart_price(orderModel.getStart_freight());
        pricetInfo.setTailstockacc(orderModel.getTailstockacc());
        pricetInfo.setFreight(orderModel.getKm_freight());
        pricetInfo.setCenterid(orderModel.getCenterid());
        pricetInfo.setTotal(Double.parseDouble(orderModel.getFreight()));

        distance = orderModel.getDistance();
        start_km = orderModel.getStart_km();

        // The adapter lists every fetched order, not just the first.
        adapter = new OrderAfterNewAdapter(OrderDetailActivity.this, mdata);
        adapter.setControlInterface(new OrderAfterNewAdapter.ControlInterface() {
            @Override
            public void control(String controlname, String value) {
                // Only the coupon action is handled. The chosen coupon returns under TYPE_COUPON,
                // and r_area comes from the first item overall.
                if (controlname.equals("兑换优惠劵")) {
                    Intent intent = new Intent(OrderDetailActivity.this, MyCouponActivity.class);
                    intent.putExtra("pricetInfo", pricetInfo);
                    intent.putExtra("r_area", allItem.get(0).getR_area());
                    intent.putExtra("ordertype", orderModel.getOrder_type());
                    intent.putExtra("couponid", "");
                    intent.putExtra("fetch_date", orderModel.getFetch_date());
                    intent.putExtra("paytype", orderModel.getPay_type());
                    startActivityForResult(intent, TYPE_COUPON);
                }
            }
        });
        lvOrder.setAdapter(adapter);

        // The photo grid is attached only in state 4, where evaluations happen.
        if (orderModel.getOrderstate() == 4) {
            gvPhoto.setAdapter(photosAdapter);
        }
        // Resets the leg counter and clears earlier overlays before drawing, so a reload does not
        // stack routes.
        index = 0;
        map.clear();
        Itemlist.clear();
        Itemlist.addAll(orderModel.getItemList());
        initplan(Itemlist);
        // Two or more waypoints are routed; a single one gets just a marker, and none draws
        // nothing.
        if (index < wayPoints.size() - 1) {
            String startPlace = "", endPlace = "";
            if (Itemlist.size() > 0) {
                // Labels prefer the area and fall back to the city when the area is empty.
                startPlace = TextUtils.isEmpty(Itemlist.get(0).getR_area()) ? Itemlist.get(0).getR_city() : Itemlist.get(0).getR_area();
                endPlace = TextUtils.isEmpty(Itemlist.get(Itemlist.size() - 1).getR_area()) ? Itemlist.get(Itemlist.size() - 1).getR_city() : Itemlist.get(Itemlist.size() - 1).getR_area();
            }

            LatLng start = convertToLatLng(wayPoints.get(0));
            LatLng end = convertToLatLng(wayPoints.get(wayPoints.size() - 1));
            // "起" and "终" select the start and end marker styles in getBitmapView.
            addMarkerToMap(start, "起", startPlace);
            addMarkerToMap(end, "终", endPlace);

            // On the first load mOrderstatus is still empty, so this test passes whenever a driver
            // record exists.
            if (chauffeurModels.size() > 0 && !mOrderstatus.equals("已完成")) {
                ChauffeurModel model = chauffeurModels.get(0);
                // Empty coordinates become 0.0; the driver is routed only when both are non-zero.
                Double lat = TextUtils.isEmpty(model.getLat()) ? 0.0 : Double.parseDouble(model.getLat());
                Double lng = TextUtils.isEmpty(model.getLng()) ? 0.0 : Double.parseDouble(model.getLng());
                if (lat != 0 && lng != 0) {
                    LatLonPoint point = new LatLonPoint(lat, lng);
                    mOrderstatus = mdata.get(0).getOrderstatus();
                    // With status "已接单" the driver is routed to the first waypoint; otherwise to
                    // the last one.
                    if (mOrderstatus.equals("已接单")) {
                        planRoute(point, wayPoints.get(0));
                    } else {
                        planRoute(point, wayPoints.get(wayPoints.size() - 1));
                    }

                } else {
                    planRoute(wayPoints.get(index), wayPoints.get(index + 1));

                }
                // The dialog stays open until a route callback or the final leg closes it.
                handlerUtils.SHOWPROGRESSDIALOG();
            } else {
                planRoute(wayPoints.get(index), wayPoints.get(index + 1));
                handlerUtils.SHOWPROGRESSDIALOG();
            }

        } else if (wayPoints.size() > 0) {
            LatLng start = convertToLatLng(wayPoints.get(0));
            addMarkerToMap(start, "发", Itemlist.get(0).getR_addr());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 20));
        }

        // Scrolling down, or reaching the bottom, makes the comment box focusable. The bottom is
        // reached when scrollY equals child height minus view height, e.g. 2000 - 800 = 1200.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    //向下滑动
                    Log.e("=====", "下滑");
                    design_bottom_sheet1.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    tbContent.setFocusable(true);
                    tbContent.setFocusableInTouchMode(true);
                }
                if (scrollY < oldScrollY) {
                    //向上滑动
                    Log.e("=====", "上滑");
                }
                if (scrollY == 0) {
                    Log.e("=====", "滑倒顶部");
                }
                View view = v.getChildAt(0);
                if (scrollY == (view.getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.e("=====", "滑倒底部");
                    design_bottom_sheet1.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    tbContent.setFocusable(true);
                    tbContent.setFocusableInTouchMode(true);
                }

            }
        });

        // Fills the driver panel from the first order whatever its state; the visibility set above
        // decides whether it is seen.
        setChauffeurInfo();


    }

    /**
     * Items with a blank latitude or longitude are skipped, so there can be fewer waypoints than
     * items. Non-numeric coordinates make parseDouble throw.
     */
    private void initplan(List<OrderItem> mItemlist) {
        wayPoints = new ArrayList<>();
        for (OrderItem mItem : mItemlist) {
            if (!TextUtils.isEmpty(mItem.getR_lat()) && !TextUtils.isEmpty(mItem.getR_lng())) {
                double r_lat = Double.parseDouble(mItem.getR_lat());
                double r_lng = Double.parseDouble(mItem.getR_lng());
                wayPoints.add(new LatLonPoint(r_lat, r_lng));
            }
        }
        colors = new ArrayList<>();
        colors.add("#32C5FF");
        colors.add("#00A17D");
        colors.add("#FA6400");
        colors.add("#6236FF");
    }

    /**
     * 根据起始点和终点画线
     *
     * @param start
     * @param end
     */
    private void planRoute(LatLonPoint start, LatLonPoint end) {
        // Each call starts its own asynchronous search, and the result comes back to
        // onDriveRouteSearched on this activity.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch search = new RouteSearch(this);
        search.setRouteSearchListener(this);
        search.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * 添加marker点
     */
    private void addMarkerToMap(LatLng target, String text, String snippet) {
        // The marker's icon is rendered from the layout built by getBitmapView, so the title and
        // snippet appear on the map itself.
        MarkerOptions
                markerOptions = new MarkerOptions();
        markerOptions.position(target);
        markerOptions.title(text);
        markerOptions.snippet(snippet);
        markerOptions.visible(true);
        markerOptions.alpha(100);

        markerOptions.icon(BitmapDescriptorFactory
                .fromView(getBitmapView(this, text, snippet))
        );

        map.addMarker(markerOptions);
    }

    /**
     * Loads the portrait through Glide with a placeholder; a path without "http" is prefixed with
     * the file server base.
     */
    public void setChauffeurInfo() {
        if (mdata.size() > 0) {
            String str = mdata.get(0).getPortrait_path();
            if (!TextUtils.isEmpty(str)) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_headportrait_40)
                        .centerCrop();
                Glide.with(this)
                        .load(str.contains("http") ? str : "http://files.example:8030/" + str)
                        .apply(options)
                        .into(impic);
            }

            tv_name.setText(mdata.get(0).getChauffername());
            // Vehicle number is shown after a "-" separator.
            tv_vehicleno.setText("-" + mdata.get(0).getVehicleno());
            String phone = mdata.get(0).getChauffermb();
            // The call and SMS actions in onClickBody read the number back from this TextView.
            tv_sj_mb.setText(phone);

        }
    }

    /**
     * Tapping the add tile opens the picker; tapping any image opens the preview on the whole list
     * at that position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == gvPhoto) {
            // mUpArr gathers every entry that is not type 3, the add tile included.
            ArrayList<String> mUpArr = new ArrayList<>();
            ArrayList<ImageInfo> mEvaArr = new ArrayList<>();
            for (ImageInfo mInfo : mImgs) {
                if (mInfo.getType() == 3) {
                    mEvaArr.add(mInfo);
                } else {
                    mUpArr.add(mInfo.getPath());
                }
            }
            if (mImgs.get(position).getType() == 2) {
                //增加图片

//             拍照和图片
                if (mUpArr.size() == 5) {
                    return;
                } else {
                    photoAndCamera();

                }
            } else {
                Intent prev = new Intent(this, PreViewActivity.class);
                prev.putExtra("index", position);
                prev.putExtra("imglist", mImgs);
                prev.putExtra("Title", "图片预览");
                startActivity(prev);
            }
        }

    }

    /**
     * Any result other than OK returns early, before super.onActivityResult is reached.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK) {//点击取消按钮
            return;
        }
        // Picked images go in before the last entry, where the add tile sits. The compressed path
        // is preferred, then the cropped one, then the original.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {//图片
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia mMedia = selectList.get(i);
                // 是否压缩图片
                if (mMedia.isCompressed()) {
                    mImgs.add(mImgs.size() - 1, new ImageInfo(mMedia.getCompressPath(), 1));
                } else if (mMedia.isCut()) {//是否裁剪图片
                    mImgs.add(mImgs.size() - 1, new ImageInfo(mMedia.getCutPath(), 1));
                } else {
                    mImgs.add(mImgs.size() - 1, new ImageInfo(mMedia.getPath(), 1));
                }
            }
            // Trims to five entries. Example: [p1,p2,p3,tile] plus three picks gives
            // [p1,p2,p3,n1,n2,n3,tile]; removing index 5 twice drops n3 and the tile.
            while (mImgs.size() > 5) {
                mImgs.remove(5);
            }
            photosAdapter.notifyDataSetChanged();
        } else if (requestCode == START_TAG) {//支付成功回调
                    // Payment finished: OnRefreshData(1) hides the pay button and refreshes the
                    // account.
                    handlerUtils.RefreshData(1);
        } else if (requestCode == TYPE_COUPON) {
            // Sends the chosen coupon with the order id and reloads the order only if the request
            // succeeds; no coupon means no request.
            CouponInfo couponInfo = (CouponInfo) data.getSerializableExtra("coupon");
            if (couponInfo != null) {
                JSONHelper jh = new JSONHelper("Query", "API2103");
                jh.AddParams("ord_id", orderModel_old.getOrd_id());
                jh.AddParams("coupon_id", couponInfo.getId());
                new HttpUtilsNew(jh) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(String value, boolean result) {
                        if (result) {
                            getOrder(orderModel_old.getOrd_id());
                        }
                    }
                };
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Opens the gallery with the camera allowed and up to five selections. Images are compressed
     * at quality 90, with 100 as the minimum size, and the result comes back under CHOOSE_REQUEST.
     */
    public void photoAndCamera() {
        //相册选择
        PictureSelector.create(OrderDetailActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true)
                .maxSelectNum(5)
                .isCamera(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .compressSavePath("/LQWTCP/Image/")
                .setOutputCameraPath("/LQWTCP/Image/")
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must follow the activity lifecycle; these three methods forward it.
        mapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }


    /**
     * Truck routing is never requested here, since planRoute uses drive queries, so this callback
     * only logs.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int rCode) {
        Log.e(TAG, "onTruckRouteSearched: 地图回调" + rCode);

    }

    /**
     * Does nothing when start or the map is null. It animates to fit both points with 300 px
     * padding; any error is printed and ignored.
     */
    public void zoomToSpan(LatLng start, LatLng end, AMap mAMap) {
        if (start == null) {
            return;
        }
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                    getLatLngBounds(start, end), 300));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds bounds from both points, so their order does not matter.
     */
    protected LatLngBounds getLatLngBounds(LatLng start, LatLng end) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(start.latitude, start.longitude));
        b.include(new LatLng(end.latitude, end.longitude));
        return b.build();
    }


    /**
     * 把LatLonPoint对象转化为LatLon对象
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Converts a route-search point into the map library's coordinate type.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Type 0 arrives after each drawn leg: the next leg is planned 500 ms later, and after the
     * last one the camera fits the first-to-last span. With 3 waypoints, the first callback moves
     * index to 1 and routes 1→2; the second moves it to 2 and zooms.
     */
    @Override
    public void OnRefreshData( int Type) {
        if (Type == 0) {
            index++;
            Log.e(TAG, "OnRefreshData: index=" + index);

            if (index < wayPoints.size() - 1) {
                // 延时操作
                Handler mHandler = new Handler(Looper.getMainLooper());   //切换到主线程
                // The delayed task is posted to the main looper, and it reads index when it runs,
                // not when it is posted.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OrderDetailActivity.this.planRoute(wayPoints.get(index), wayPoints.get(index + 1));
                    }
                }, 500);

                //地图视野伸缩
            } else {
                // All legs are drawn: fit the whole route and close the dialog opened when routing
                // began.
                LatLng start = convertToLatLng(wayPoints.get(0));
                LatLng end = convertToLatLng(wayPoints.get(wayPoints.size() - 1));
                zoomToSpan(start, end, map);
                handlerUtils.CloseProgressDialog();
            }
        } else if (Type == 1) {
            //支付成功
            btntopay.setVisibility(View.GONE);

            // After payment the shipper's account balance is reloaded.
            getAcc();

        }

    }

    /**
     * Updates the logged-in user's account value from the first record returned; a parse failure
     * shows the raw response.
     */
    private void getAcc() {
        JSONHelper jh = new JSONHelper("Query", "Q_Get_Shipper_Account");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        new HttpUtilsNew(jh) {

            @Override
            public void onResult(String value, boolean result) {
                if (result) {
                    try {
                        List<User> list = JSON.parseArray(value, User.class);
                        if (list != null && list.size() > 0) {
                            ConstValues.LoginUser().setAcc(list.get(0).getAcc());
                        }
                    } catch (Exception e) {
                        Toast.makeText(OrderDetailActivity.this, value, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

    }

    /**
     * Draws the driver as an animated 12-frame car marker. A second marker, offset slightly,
     * carries the arrival estimate built from the summed step durations.
     */
    private void addChaffeurMarkerToMap(float predictduration) {
        if (chauffeurModels.size() <= 0) {
            return;
        }
        ChauffeurModel chauffeurModel = chauffeurModels.get(0);
        if (TextUtils.isEmpty(chauffeurModel.getLat()) || TextUtils.isEmpty(chauffeurModel.getLng())) {
            return;
        }

        // 拼车宝的图标
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0000));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0001));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0002));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0003));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0004));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0005));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0006));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0007));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0008));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0009));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0010));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.mapcar_0011));

        if (TextUtils.isEmpty(chauffeurModel.getLat()) || TextUtils.isEmpty(chauffeurModel.getLng())) {
            return;
        } else {
            double lat = Double.parseDouble(chauffeurModel.getLat());
            double lng = Double.parseDouble(chauffeurModel.getLng());
            LatLng position = convertToLatLng(new LatLonPoint(lat, lng));
            // Offset by 0.00001 degrees so the estimate marker does not sit exactly on the car.
            LatLng position2 = convertToLatLng(new LatLonPoint(lat + 0.00001, lng - 0.00001));

            MarkerOptions markerOption = new MarkerOptions();
            // period(2) sets how fast the 12 icons cycle; anchor(1,1) pins the icon's bottom-right
            // corner to the position.
            markerOption.title("拼车宝").visible(true)
                    .anchor(1, 1).position(position).icons(giflist)
                    .period(2);

            map.addMarker(markerOption);

            addMarker(position2, "拼车宝", predictduration);
        }


    }

    private void addMarker(LatLng position, String text, float predictduration) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.title(text);
        markerOptions.visible(true);
        markerOptions.alpha(100);
        // The info window is enabled and shifted by -100,-100 from the marker.
        markerOptions.setInfoWindowOffset(-100, -100);
        markerOptions.infoWindowEnable(true);
        markerOptions.icon(BitmapDescriptorFactory
                .fromView(getChauffeurView(this, predictduration))
        );

        map.addMarker(markerOptions);
    }


    /**
     * change view to bitmap
     */
    public View getChauffeurView(Context ctx, float predictduration) {
        // predictduration is divided by 60 twice. 5400 gives 90 minutes, which is 1.5 hours (over
        // 1), so the text reads "2" hours; 3000 gives 50 minutes, about 0.83 hours, so it reads
        // "50" minutes.
        View view = LayoutInflater.from(ctx).inflate(
                R.layout.layout_info_win_chauffeur, null);
        TextView content = view.findViewById(R.id.content);
        String msgText = "";
        float minute = predictduration / 60;
        float hours = minute / 60;
        if (hours > 1) {
            msgText = "正在前往%s，\n预计" + dfm.format(hours) + "小时到达";
        } else {
            msgText = "正在前往要%s，\n预计" + dfm.format(minute) + "分钟到达";
        }
        if (!TextUtils.isEmpty(msgText)) {
            // %s becomes the loading place when the status is "已接单", otherwise the delivery place.
            msgText = String.format(msgText, mOrderstatus.equals("已接单") ? "装货地" : "收货地");
            content.setText(msgText);
        } else {
            content.setText("亲~拼车宝正在拼命赶来");
        }

        return view;
    }

    /**
     * change view to bitmap
     */
    public View getBitmapView(Context ctx, String title, String content) {
        // The title picks the colour and anchor icon: "起", "到" and "终" each have a style. Other
        // titles, such as "发", keep the layout defaults.
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_info_win,
                null);
        TextView titletv, contenttv;
        ImageView iv;
        titletv = (TextView) view.findViewById(R.id.title);
        contenttv = (TextView) view.findViewById(R.id.content);
        iv = (ImageView) view.findViewById(R.id.ivanchor);
        titletv.setText(title);
        if (title.contains("起")) {
            titletv.setBackgroundColor(Color.parseColor("#3688FF"));
            iv.setImageResource(R.drawable.page_ydxq_map_start_o);
        } else if (title.contains("到")) {
            titletv.setBackgroundColor(Color.parseColor("#FFB300"));
            iv.setImageResource(R.drawable.page_ydxq_map_go_o);
        } else if (title.contains("终")) {
            titletv.setBackgroundColor(Color.parseColor("#6DD400"));
            iv.setImageResource(R.drawable.page_ydxq_map_end_o);
        }
        contenttv.setText(content);
        return view;
    }


    /**
     * 取消订单
     *
     * @param ordId  订单id
     * @param remark 原因
     */
    final void cancelOrder(String ordId, String remark) {
        // Sends the order id and the reason chosen in CancelOrderDialog.
        JSONHelper jh = new JSONHelper("Func", "WayBillCancel", true);
        jh.AddParams("ord_id", ordId);// 订单ID
        jh.AddParams("remark", remark);

        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String value, boolean result) {
                handlerUtils.CloseProgressDialog();

                try {
                    // Success needs both a true result and a non-empty reply; the activity then
                    // returns RESULT_OK and closes.
                    if (result && !TextUtils.isEmpty(value)) {
                        Toast.makeText(OrderDetailActivity.this, "取消订单成功！", Toast.LENGTH_LONG).show();
                        OrderDetailActivity.this.setResult(RESULT_OK);
                        OrderDetailActivity.this.finish();
                    } else {
                        Toast.makeText(OrderDetailActivity.this, "取消订单失败," + value, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(OrderDetailActivity.this, "取消订单失败," + value, Toast.LENGTH_LONG).show();
                }
            }

        };
    }

    /**
     * Requires a star rating first. Local images are uploaded in one request, and the "msg" path
     * string from the reply goes to upEvaluate; with no images it submits an empty path.
     */
    private void uploadEvaPic() {
        if (evaluate_level == 0) {
            Toast.makeText(this, "请选择评价等级！", Toast.LENGTH_LONG).show();
            return;
        }

        List<String> img = new ArrayList<>();
        if (mImgs.size() > 0) {
            for (ImageInfo mInfo : mImgs) {
                // Every entry except the add tile is sent.
                if (mInfo.getType() != 2) {
                    img.add(mInfo.getPath());
                }
            }

            if (img.size() > 0) {

                new HttpUtilsNew(img, true) {

                    @Override
                    public void onStart() {
                        // The dialog opened here stays open into upEvaluate on success; each
                        // failure branch closes it itself.
                        handlerUtils.SHOWPROGRESSDIALOG();
                    }

                    @Override
                    public void onResult(String value, boolean result) {
                        if (result) {
                            try {
                                if (!TextUtils.isEmpty(value)) {
                                    JSONObject mjson = JSON.parseObject(value);
                                    String pic = mjson.getString("msg");
                                    upEvaluate(pic);
                                } else {
                                    handlerUtils.CloseProgressDialog();
                                    Toast.makeText(OrderDetailActivity.this, "上传图片失败，请重试", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                handlerUtils.CloseProgressDialog();
                                Toast.makeText(OrderDetailActivity.this, "上传图片失败，请重试", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            handlerUtils.CloseProgressDialog();
                            Toast.makeText(OrderDetailActivity.this, "上传图片失败，请重试", Toast.LENGTH_LONG).show();
                        }
                    }
                };
            } else {
                upEvaluate("");
            }
        } else {
            upEvaluate("");
        }
    }


    /**
     * Sends the rating, text, anonymity flag and picture string for the displayed order. The
     * reviewer name is the nickname, or the real name when that is empty.
     */
    private void upEvaluate(String pic) {
        String evaluate_user = ConstValues.LoginUser().getNikename();
        if (TextUtils.isEmpty(evaluate_user)) {
            evaluate_user = ConstValues.LoginUser().getTruename();
        }
        String evaluate_content = tbContent.getText().toString();
        String evaluate_type;
        if (isNoName) {
            evaluate_type = "匿名";
        } else {
            evaluate_type = "非匿名";
        }
        JSONHelper jh = new JSONHelper("Modify", "U_Shipper_Evaluate");
        jh.AddParams("ord_id", mOrderModel.getOrd_id());
        // The driver id sent is the displayed order's userid field.
        jh.AddParams("chaufferid", mOrderModel.getUserid());
        jh.AddParams("evaluate_user", evaluate_user);
        jh.AddParams("evaluate_content", evaluate_content);
        jh.AddParams("evaluate_level", evaluate_level);
        jh.AddParams("evaluate_type", evaluate_type);
        jh.AddParams("picstr", pic);
        jh.AddParams("userid", ConstValues.LoginUser().getGid());

        new HttpUtilsNew(jh) {


            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String value, boolean result) {
                handlerUtils.CloseProgressDialog();

                // After success the section turns read-only: the text is shown as a label, input
                // is hidden, stars are disabled, the add tile is dropped and the remaining images
                // become type 3.
                if (result) {
                    tv_evamsg.setVisibility(View.VISIBLE);
                    tv_evamsg.setText("" + evaluate_content);
                    llevaConten.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tbContent.setVisibility(View.GONE);
                    llevabtn.setVisibility(View.GONE);

                    imS1.setEnabled(false);
                    imS2.setEnabled(false);
                    imS3.setEnabled(false);
                    imS4.setEnabled(false);
                    imS5.setEnabled(false);

                    if (mImgs.size() > 0) {
                        for (int i = 0; i < mImgs.size(); i++) {
                            if (mImgs.get(i).getType() == 2) {
                                mImgs.remove(i);
                            }
                        }
                        for (int i = 0; i < mImgs.size(); i++) {
                            mImgs.get(i).setType(3);
                        }
                        photosAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(OrderDetailActivity.this, "评价失败，请重试", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    //设置header评价
    private void setLabEvaluate(int level) {
        // Fills the first `level` stars and shows the matching label; levels outside 1–5 leave the
        // stars as they are. Stars are disabled in every case, so a saved rating cannot be
        // changed.
        switch (level) {
            case 1:
                imS1.setImageResource(R.drawable.page_icon_star_pre);
                imS2.setImageResource(R.drawable.page_icon_star);
                imS3.setImageResource(R.drawable.page_icon_star);
                imS4.setImageResource(R.drawable.page_icon_star);
                imS5.setImageResource(R.drawable.page_icon_star);
                tvvalue.setVisibility(View.VISIBLE);
                tvvalue.setText("非常差");
                break;
            case 2:
                imS1.setImageResource(R.drawable.page_icon_star_pre);
                imS2.setImageResource(R.drawable.page_icon_star_pre);
                imS3.setImageResource(R.drawable.page_icon_star);
                imS4.setImageResource(R.drawable.page_icon_star);
                imS5.setImageResource(R.drawable.page_icon_star);
                tvvalue.setVisibility(View.VISIBLE);
                tvvalue.setText("差");
                break;
            case 3:
                imS1.setImageResource(R.drawable.page_icon_star_pre);
                imS2.setImageResource(R.drawable.page_icon_star_pre);
                imS3.setImageResource(R.drawable.page_icon_star_pre);
                imS4.setImageResource(R.drawable.page_icon_star);
                imS5.setImageResource(R.drawable.page_icon_star);
                tvvalue.setVisibility(View.VISIBLE);
                tvvalue.setText("一般");
                break;
            case 4:
                imS1.setImageResource(R.drawable.page_icon_star_pre);
                imS2.setImageResource(R.drawable.page_icon_star_pre);
                imS3.setImageResource(R.drawable.page_icon_star_pre);
                imS4.setImageResource(R.drawable.page_icon_star_pre);
                imS5.setImageResource(R.drawable.page_icon_star);
                tvvalue.setVisibility(View.VISIBLE);
                tvvalue.setText("满意");
                break;
            case 5:
                imS1.setImageResource(R.drawable.page_icon_star_pre);
                imS2.setImageResource(R.drawable.page_icon_star_pre);
                imS3.setImageResource(R.drawable.page_icon_star_pre);
                imS4.setImageResource(R.drawable.page_icon_star_pre);
                imS5.setImageResource(R.drawable.page_icon_star_pre);
                tvvalue.setVisibility(View.VISIBLE);
                tvvalue.setText("非常满意");
                break;
        }

        imS1.setEnabled(false);
        imS2.setEnabled(false);
        imS3.setEnabled(false);
        imS4.setEnabled(false);
        imS5.setEnabled(false);

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {
        // Only rCode 1000 continues; any other code closes the dialog, shows the failure toast,
        // and the leg chain stops because RefreshData(0) is not sent.
        try {
            if (i == 1000) {
                float duration = 0;
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0) {
                        // Only the first returned path is drawn.
                        final DrivePath drivePath = result.getPaths().get(0);
                        List<DriveStep> steps = drivePath.getSteps();

                        LatLng leftbottom = convertToLatLng(result.getStartPos());
                        LatLng righttop = convertToLatLng(result.getTargetPos());
                        zoomToSpan(leftbottom, righttop, map);

                        for (DriveStep step : steps) {
                            List<LatLonPoint> polyline = step.getPolyline();
                            List<LatLng> lstLatlng = new ArrayList<>();


                            // Step durations add up to the leg's estimated time, which feeds the
                            // driver's arrival text.
                            duration += step.getDuration();
                            for (LatLonPoint point : polyline
                            ) {
                                lstLatlng.add(new LatLng(point.getLatitude(), point.getLongitude()));
                            }
                            chauffeurpoints.addAll(lstLatlng);
                            // Colour follows the leg: index 5 gives 5 % 4 = 1, the second colour.
                            map.addPolyline(new PolylineOptions().addAll(lstLatlng).width(30).setUseTexture(false).geodesic(false).color(Color.parseColor(colors.get(index % 4))));
                        }
                        Log.e(TAG, "onDriveRouteSearched: 预计时间" + duration);
                        handlerUtils.CloseProgressDialog();
                        // The driver marker is added only on the first leg, so it is drawn once
                        // per render.
                        if (chauffeurModels.size() > 0 && index == 0) {
                            addChaffeurMarkerToMap(duration);
                        }
                        // Sending 0 advances index and plans the next leg in OnRefreshData.
                        handlerUtils.RefreshData(0);


                    } else {
                        handlerUtils.CloseProgressDialog();
                        handlerUtils.ShowToase("路线规划失败!");
                    }
                } else {
                    handlerUtils.CloseProgressDialog();
                    handlerUtils.ShowToase("路线规划失败!");
                }
            } else {
                handlerUtils.CloseProgressDialog();
                handlerUtils.ShowToase("路线规划失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bus, ride and walk searches are never started here; these callbacks are empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }


    /**
     * Handles clicks that passed the double-click filter. All clicks are ignored until an order
     * has loaded, since most branches read mdata.get(0).
     */
    private static final void onClickBody(OrderDetailActivity ac, View v, JoinPoint joinPoint) {
        if (ac.mdata == null || ac.mdata.size() == 0) {
            return;
        }

        if (v == ac.tvaccdetail) {
            //跳转到价格明细
            Intent intent = new Intent(ac, FeeDetailActivity.class);
            // The fee detail screen gets the price info built in setDataToUI, with the distance
            // passed as text.
            intent.putExtra("pricetInfo", ac.pricetInfo);
            intent.putExtra("distance", "" + ac.distance);
            intent.putExtra("start_km", ac.start_km);
            intent.putExtra("Type", 1);
            ac.startActivity(intent);

        } else if (v == ac.ivcall) {
            //拨打电话给司机
            if (!TextUtils.isEmpty(ac.tv_sj_mb.getText().toString())) {
                // Uses the phone number shown in the driver panel; an empty number shows a toast
                // instead.
                CommonUtils.showCallPhoneDialog(ac, "", ac.tv_sj_mb.getText().toString());
            } else {
                Toast.makeText(ac, "司机电话为空！", Toast.LENGTH_LONG).show();
            }
        } else if (v == ac.ivmassage) {
            //发送短信给司机
            if (!TextUtils.isEmpty(ac.tv_sj_mb.getText().toString())) {
                CommonUtils.showSmsDialog(ac, "", ac.tv_sj_mb.getText().toString(), "师傅，您好！麻烦安全的将货物送达到指定目的地！");
            } else {
                Toast.makeText(ac, "司机电话为空！", Toast.LENGTH_LONG).show();
            }
        } else if (v == ac.btncancel) {
            //取消订单
            CancelOrderDialog dialog = new CancelOrderDialog(ac);
            dialog.setListener(new CancelOrderDialog.OnDialogListener() {
                @Override
                public void OnDialogCommitListener(String resultStr) {
                    // Cancels the first order with the reason text from the dialog; success closes
                    // this screen.
                    ac.cancelOrder(ac.mdata.get(0) .getOrd_id(), resultStr);
                }
            });
            dialog.show();
        } else if (v == ac.tvother) {
            ac.piaoTopDialog = new PiaoTopDialog(ac);
            ac.piaoTopDialog.show();
        } else if (v == ac.btntopay) {
            Intent intent = new Intent(ac, PayOrderAgainActivity.class);
            // The freight goes as text under "pricetInfo", with the coupon amount; the result
            // returns under START_TAG.
            intent.putExtra("ord_id", ac.mdata.get(0).getOrd_id());
            intent.putExtra("pricetInfo", "" + ac.mdata.get(0).getFreight());
            intent.putExtra("coupon", ac.mdata.get(0).getCoupon_amount());
            ac.startActivityForResult(intent, START_TAG);
        } else {
            if (v == ac.imS1) {
                //                评价选中
                ac.imS1.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS2.setImageResource(R.drawable.page_icon_star);
                ac.imS3.setImageResource(R.drawable.page_icon_star);
                ac.imS4.setImageResource(R.drawable.page_icon_star);
                ac.imS5.setImageResource(R.drawable.page_icon_star);
                ac.tvvalue.setVisibility(View.VISIBLE);
                ac.tvvalue.setText("非常差");
                ac.evaluate_level = 1;

                ac.tbContent.setFocusable(true);//是否可以获取焦点
                ac.tbContent.setFocusableInTouchMode(true);//是否可以触摸获取焦点

            } else if (v == ac.imS2) {
                //                评价选中2
                ac.imS1.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS2.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS3.setImageResource(R.drawable.page_icon_star);
                ac.imS4.setImageResource(R.drawable.page_icon_star);
                ac.imS5.setImageResource(R.drawable.page_icon_star);
                ac.tvvalue.setVisibility(View.VISIBLE);
                ac.tvvalue.setText("差");
                ac.evaluate_level = 2;

                ac.tbContent.setFocusable(true);//是否可以获取焦点
                ac.tbContent.setFocusableInTouchMode(true);//是否可以触摸获取焦点
            } else if (v == ac.imS3) {
                //                评价选中3
                ac.imS1.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS2.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS3.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS4.setImageResource(R.drawable.page_icon_star);
                ac.imS5.setImageResource(R.drawable.page_icon_star);
                ac.tvvalue.setVisibility(View.VISIBLE);
                ac.tvvalue.setText("一般");
                ac.evaluate_level = 3;

                ac.tbContent.setFocusable(true);//是否可以获取焦点
                ac.tbContent.setFocusableInTouchMode(true);//是否可以触摸获取焦点
            } else if (v == ac.imS4) {
                //                评价选中4
                ac.imS1.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS2.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS3.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS4.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS5.setImageResource(R.drawable.page_icon_star);
                ac.tvvalue.setVisibility(View.VISIBLE);
                ac.tvvalue.setText("满意");
                ac.evaluate_level = 4;

                ac.tbContent.setFocusable(true);//是否可以获取焦点
                ac.tbContent.setFocusableInTouchMode(true);//是否可以触摸获取焦点
            } else if (v == ac.imS5) {
                //                评价选中5
                ac.imS1.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS2.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS3.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS4.setImageResource(R.drawable.page_icon_star_pre);
                ac.imS5.setImageResource(R.drawable.page_icon_star_pre);
                ac.tvvalue.setVisibility(View.VISIBLE);
                ac.tvvalue.setText("非常满意");
                ac.evaluate_level = 5;

                ac.tbContent.setFocusable(true);//是否可以获取焦点
                ac.tbContent.setFocusableInTouchMode(true);//是否可以触摸获取焦点
            } else if (v == ac.iv_noname) {
                // Toggles anonymous submission and its icon; upEvaluate reads the flag.
                if (ac.isNoName) {
                    ac.iv_noname.setImageResource(R.drawable.icon_xz_o_n_20);
                    ac.isNoName = false;
                } else {
                    ac.iv_noname.setImageResource(R.drawable.icon_xz_o_y_20);
                    ac.isNoName = true;
                }
            } else if (v == ac.tbContent) {
                ac.tbContent.setFocusable(true);//是否可以获取焦点
                ac.tbContent.setFocusableInTouchMode(true);//是否可以触摸获取焦点

            } else if (v == ac.btnLogin) {
                // Submitting uploads the photos first, then the evaluation.
                ac.uploadEvaPic();
            }


        }
    }

    //声明JoinPoint.StaticPart 对象
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Builds the static join-point description once, when the class loads.
        ajc$preClinit();
    }

    /**
     * 初始化 JoinPoint
     */
    private static void ajc$preClinit() {
        // Describes the execution of onClick(View) on this class; onClick uses it for each click's
        // join point.
        Factory factory = new Factory("OrderDetailActivity.java", com.qualaro.ksbapp.activity.user.OrderDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.user.OrderDetailActivity", "android.view.View", "v", "", "void"), 658);
    }

    //关联通知与切点

    @Override
    public void onClick(View view) {
        // Wraps each click in a join point and hands it to onClickAdvice; the click handling
        // itself lives in onClickBody.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 过滤重复点击后再执行点击处理
    private static final void onClickAdvice(OrderDetailActivity ac, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // onClickBody runs only when NoDoubleClickUtils does not report a repeat click.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(ac, view, proceedingJoinPoint);
        }
    }

}
