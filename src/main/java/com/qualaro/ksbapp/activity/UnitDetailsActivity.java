/*
 * Shows one order's details: the first waybill's fields, a tracking list that can be expanded,
 * network entries, up to three photos, and the route drawn on an AMap map, with the details in a
 * bottom sheet. The base activity's hooks feed it in order: setContentLayout keeps the saved
 * state, InitUI binds views, adapter and map, and DataToUI reads the order and company id from the
 * intent and fills everything, so InitUI has to run first. Clicks enter through onClick, which
 * builds a join point and calls onClickAdvice; that drops double clicks before onClickBody
 * dispatches by view id. Locating the vehicle posts a request and shows the reply in a panel.
 */
package com.qualaro.ksbapp.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.NetInfoAdapter;
import com.qualaro.ksbapp.adapter.TailAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.ImageInfo;
import com.qualaro.ksbapp.model.Locating;
import com.qualaro.ksbapp.model.OrderInfo;
import com.qualaro.ksbapp.model.PosInfo;
import com.qualaro.ksbapp.model.TrackInfo;
import com.qualaro.ksbapp.model.WaybillInfo;
import com.qualaro.ksbapp.utils.CallPhoneUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.LocationDefeatedDialog;
import com.qualaro.ksbapp.widget.UIDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UnitDetailsActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {

    IntentFilter mFilter = new IntentFilter();
    private LinearLayout llShowMore;
    private BottomSheetBehavior<View> behavior;
    private OrderInfo order;
    private LinearLayout llTrackNew;
    private TextView tvUnit;
    private TextView tvState;
    private TextView tvSection;
    private TextView tvProduct;
    private TextView tvQTY;
    private TextView tvWeight;
    private TextView tvVolumn;
    private TextView tvConsignee;
    private TextView tvAddress;
    private LinearLayout llConsigneeCall;
    private LinearLayout llAccType;
    private LinearLayout ll_acc;
    private TextView tvBackqty;
    private TextView tvOkprocess;
    private TextView tvAccarrived;
    private TextView labCompany;
    private TextView tvConsigneemb;
    private TextView tvHKstate;
    private TextView tvAccdaishou;
    private TextView tvCopy;
    private ImageView imcall;
    private LinearLayout llaccdaishou;
    private ImageView ivHKstate;
    private TextView tv_line;

    private MapView mapView;
    private Bundle bundle;
    private ListView lvTail;
    private TailAdapter adapter;
    private Polyline polyline;
    private ListView lvNet;
    private View nestedScrollView;
    private TextView tvUnit2;
    private AMap aMap;
    private LinearLayout llType;
    private TextView tvShow;
    private ImageView im_open;
    private String companyid;
    private HandlerUtils handlerUtils;
    private CoordinatorLayout rlBG;
    private ImageView imageView0;
    private ImageView imageView1;
    private ImageView imageView2;
    private List<ImageView> imageViewList;
    private RelativeLayout rlLocalization;
    private TextView tvLocatingTime;
    private TextView tvLocatingSpd;
    private TextView tvLocatingAddress;

    // join point of onClick, used by the double-click guard advice
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        // Runs once at class load, so the static part exists before any click and each click only
        // has to build a per-call join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UnitDetailsActivity.java", UnitDetailsActivity.class);
        // Describes the execution of onClick(View) as a static join point; onClick combines it
        // with this and the clicked view on every call.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.UnitDetailsActivity", "android.view.View", "view", "", "void"), 377);
    }

    @Override
    public void onClick(View view) {
        // Instead of handling the click here, the call is routed through onClickAdvice, which
        // decides whether onClickBody runs at all.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Static, so it reaches the activity's private fields only through the activity argument; each
     * case matches one id registered in setListener.
     */
    private static final void onClickBody(final UnitDetailsActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.ivBack:
                activity.finish();
                break;

            case R.id.llConsigneeCall:
            case R.id.tvConsigneemb:
                // Requires a non-null phone string on the first waybill. No waybill or an empty
                // string shows a toast instead of the call dialog.
                if (activity.order.getWaybill_info().isEmpty() || activity.order.getWaybill_info().get(0).getConsigneemb().equals("")) {
                    Toast.makeText(activity, "手机号码不合法", Toast.LENGTH_LONG).show();
                } else {
                    // Read again only after the guard above has shown a first waybill exists with
                    // a non-empty number; final so the dialog callback can capture it.
                    final String consigneemb = activity.order.getWaybill_info().get(0).getConsigneemb();

                    UIDialog dialog = new UIDialog(activity);
                    SpannableString spanStr = new SpannableString("是否拨打电话:" + consigneemb);
                    // The prefix "是否拨打电话:" is seven characters, so the span from index 7 to the
                    // end colors just the phone number blue, e.g. a number of 11 digits covers
                    // indexes 7 to 18.
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0079FF")),7,spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    dialog.setMessage1(spanStr);
                    dialog.AddButton("取消");
                    dialog.AddDefaultButton("拨打", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String Result) {
                            //参数1：电话号码的String类型
                            CallPhoneUtils.callPhone(consigneemb, activity);
                        }
                    });
                    dialog.show();
                }
                break;

            case R.id.llShowMore:
                // Flips between the collapsed view (one track entry) and the full list, updates
                // the label and arrow icon to match, then updataTrack rebuilds listTail from the
                // new flag.
                if (activity.isShowMoreTrack) {
                    activity.isShowMoreTrack = false;
                    activity.tvShow.setText("点击查看更多物流信息");
                    activity.im_open.setBackgroundResource(R.drawable.icon_more_open_o_12);
                } else {
                    activity.isShowMoreTrack = true;
                    activity.tvShow.setText("收起");
                    activity.im_open.setBackgroundResource(R.drawable.icon_more_folding_o_12);
                }
                activity.updataTrack();
                break;
            case R.id.llLocalization:
                // Locating happens only after the user confirms in this dialog; the isLocation
                // intent extra in fillUI is the one path that calls localization without it.
                UIDialog dialog = new UIDialog(activity);

                SpannableString spanStr2 = new SpannableString("实时定位货物当前位置，定位成功扣除1张定位票");
                // The message is 22 characters long; indexes 15 to 22 cover its last seven
                // characters, the part about the deducted ticket, which is shown in red.
                spanStr2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),15,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                dialog.setMessage1(spanStr2);
                dialog.AddButton("取消");
                dialog.AddDefaultButton("确认定位", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String Result) {
                        activity.localization();
                    }
                });
                dialog.show();
                break;

            case R.id.llMyUnitList:
                activity.finish();
                break;
            case R.id.tvCopy:
                // Copies tvUnit2, which fillUI sets to companyid, "-" and the waybill unit,
                // without the "订单号" prefix shown in tvUnit.
                String contentToSend = activity.tvUnit2.getText().toString();
                String str = "复制成功";
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(activity.getApplicationContext().CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(contentToSend);
                Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // InitUI passes this to mapView.onCreate, so it has to be stored here before InitUI runs.
        bundle = savedInstanceState;
        return R.layout.activity_unit_details;
    }

    @SuppressLint("WrongViewCast")
    @Override
    @SuppressWarnings("ConstantConditions")
    public void InitUI() {
        // Kept in a field because localization shows and closes its progress dialog through it.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);

        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        tvState = (TextView) findViewById(R.id.tvState);
        tvUnit = (TextView) findViewById(R.id.tvUnit);

        imageView0 = (ImageView) findViewById(R.id.imageView0);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        // The list order fixes which view shows which photo: fillUI puts image i into
        // imageViewList.get(i) for i from 0 to 2.
        imageViewList = new ArrayList<>();
        imageViewList.add(imageView0);
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        tvUnit2 = (TextView) findViewById(R.id.tvUnit2);
        tvSection = (TextView) findViewById(R.id.tvSection);
        tvProduct = (TextView) findViewById(R.id.tvProduct);
        tvQTY = (TextView) findViewById(R.id.tvQTY);

        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvVolumn = (TextView) findViewById(R.id.tvVolumn);
        tvConsignee = (TextView) findViewById(R.id.tvConsignee);
        tvConsigneemb = (TextView) findViewById(R.id.tvConsigneemb);
        tvBackqty = (TextView) findViewById(R.id.tvBackqty);
        tvOkprocess = (TextView) findViewById(R.id.tvOkprocess);
        tvAccarrived = (TextView) findViewById(R.id.tvAccarrived);
        tvAccdaishou = (TextView) findViewById(R.id.tvAccdaishou);
        tvHKstate = (TextView) findViewById(R.id.tvHKstate);
        ivHKstate = (ImageView) findViewById(R.id.ivHKstate);

        tvCopy = (TextView) findViewById(R.id.tvCopy);
        imcall = (ImageView) findViewById(R.id.imcall);
        llaccdaishou = (LinearLayout) findViewById(R.id.llaccdaishou);
        tv_line = (TextView) findViewById(R.id.tv_line);
        ll_acc = (LinearLayout) findViewById(R.id.ll_acc);
        llAccType = (LinearLayout) findViewById(R.id.llAccType);
        llTrackNew = (LinearLayout) findViewById(R.id.llTrackNew);

        tvAddress = (TextView) findViewById(R.id.tvAddress);
        llShowMore = (LinearLayout) findViewById(R.id.llShowMore);
        labCompany = (TextView) findViewById(R.id.labCompany);
        tvLocatingTime = (TextView) findViewById(R.id.tvLocatingTime);
        tvLocatingSpd = (TextView) findViewById(R.id.tvLocatingSpd);
        tvLocatingAddress = (TextView) findViewById(R.id.tvLocatingAddress);
        rlLocalization = (RelativeLayout) findViewById(R.id.rlLocalization);

        lvNet = (ListView) findViewById(R.id.lvNet);
        llConsigneeCall = (LinearLayout) findViewById(R.id.llConsigneeCall);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        mapView = (MapView) findViewById(R.id.mapview);
        llType = (LinearLayout) findViewById(R.id.llType);
        lvTail = (ListView) findViewById(R.id.lvTail);
        tvShow = (TextView) findViewById(R.id.tvShow);
        im_open = (ImageView) findViewById(R.id.im_open);
        rlBG = (CoordinatorLayout) findViewById(R.id.rlBG);

        // The MapView needs onCreate with the saved state before getMap is used; onResume, onPause
        // and onDestroy forward the rest of the lifecycle to it.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NAVI);
        behavior = BottomSheetBehavior.from(nestedScrollView);

        //BottomSheet状态改变监听器
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Turns the background grey once the sheet's top rises above half of llType's
                // height, e.g. with llType 200 px tall a top of 80 px is below 100 and picks
                // global_background_grey, a top of 150 px picks colorPrimary_gray.
                if (bottomSheet.getTop() < llType.getHeight() * 0.5) {
                    rlBG.setBackgroundColor(getResources().getColor(R.color.global_background_grey));
                } else {
                    rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));
                }
            }
        });
        // The adapter holds listTail itself, so updataTrack changes that list in place and only
        // has to call notifyDataSetChanged; replacing the list object would leave the adapter on
        // the old one.
        adapter = new TailAdapter(this, listTail);
        lvTail.setAdapter(adapter);

        // Called after aMap is set above, because setListener configures the location style on it.
        setListener();

    }

    /**
     * Registers this activity as the click listener for every view that onClickBody switches on,
     * then turns on the map's location layer in single-locate mode.
     */
    private void setListener() {
        findViewById(R.id.labEvaluate).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        llShowMore.setOnClickListener(this);

        findViewById(R.id.llLocalization).setOnClickListener(this);

        findViewById(R.id.llMyUnitList).setOnClickListener(this);

        tvCopy.setOnClickListener(this);
        tvConsigneemb.setOnClickListener(this);
        llConsigneeCall.setOnClickListener(this);

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点。
        aMap.setMyLocationStyle(myLocationStyle);
        //设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    @Override
    public void DataToUI() {
        // fillUI dereferences order at once, so the "order" extra must hold a non-null OrderInfo;
        // companyid is only concatenated into text, so a missing one shows as "null".
        order = (OrderInfo) getIntent().getSerializableExtra("order");
        companyid = getIntent().getStringExtra("companyid");
        fillUI();
    }

    private List<TrackInfo> listTail = new ArrayList<>();

    private boolean isShowMoreTrack = false;

    /**
     * Needs InitUI to have run, since it uses adapter, aMap and the bound views; the track list
     * and route are drawn before the waybill fields.
     */
    private void fillUI() {
        updataTrack();
        updataLine();
        adapter.notifyDataSetChanged();
        // Only the first waybill is shown; with an empty list every waybill field keeps its layout
        // default while net info, photos and the optional locate still run.
        if (order.getWaybill_info().size() > 0) {
            WaybillInfo waybill = order.getWaybill_info().get(0);
            tvState.setText(waybill.getState());
            tvUnit.setText("订单号" + companyid + "-" + waybill.getUnit());
            tvUnit2.setText(companyid + "-" + waybill.getUnit());
            tvSection.setText(waybill.getBsite() + "→" + waybill.getEsite());
            tvProduct.setText(waybill.getProduct());
            tvQTY.setText(waybill.getQty() + waybill.getPackages());
            tvWeight.setText(waybill.getWeight() + "㎏");
            tvVolumn.setText(waybill.getVolumn() + "m³");
            tvConsignee.setText(waybill.getConsignee());
            tvConsigneemb.setText(waybill.getConsigneemb());

            // The call icon and divider are only made visible here and never hidden, so an empty
            // number leaves them as the layout defines them.
            if (!TextUtils.isEmpty(waybill.getConsigneemb())) {
                tv_line.setVisibility(View.VISIBLE);
                imcall.setVisibility(View.VISIBLE);
            }
            // The arrival charge rows appear only for a value above zero; zero or less leaves
            // their layout visibility unchanged.
            if (waybill.getAccarrived() > 0) {
                ll_acc.setVisibility(View.VISIBLE);
                llAccType.setVisibility(View.VISIBLE);
                tvAccarrived.setText("" + waybill.getAccarrived());
            }
            // Unlike the block above, this one hides the collection row explicitly when the amount
            // is zero or less.
            if (waybill.getAccdaishou() > 0) {
                llaccdaishou.setVisibility(View.VISIBLE);
                llaccdaishou.setVisibility(View.VISIBLE);
                tvAccdaishou.setText("" + waybill.getAccdaishou());
            } else {
                llaccdaishou.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(waybill.getRaddr())) {
                llTrackNew.setVisibility(View.VISIBLE);
                tvAddress.setText("[收货地址] " + waybill.getRaddr());
            }

            tvHKstate.setText(waybill.getHkstate());
            labCompany.setText(waybill.getCygsname());


            // Only the exact state "货款未收" gets the red text and icon; any other text, including an
            // empty one, gets the green style.
            if (waybill.getHkstate().equals("货款未收")) {

                tvHKstate.setTextColor(getResources().getColor(R.color.red2));
                ivHKstate.setImageResource(R.drawable.icon_del_red_24);

            } else {
                tvHKstate.setTextColor(getResources().getColor(R.color.green));
                ivHKstate.setImageResource(R.drawable.pic_0k_16);
            }
        }

        NetInfoAdapter netInfoAdapter = new NetInfoAdapter(this, order.getNet_info());
        lvNet.setAdapter(netInfoAdapter);

        List<ImageInfo> imgInfoList = order.getImages();
        // Shows at most three photos: with five images only indexes 0 to 2 are loaded, and with
        // one image only imageView0 is made visible.
        for (int i = 0; i < imgInfoList.size() && i < 3; i++) {
            imageViewList.get(i).setVisibility(View.VISIBLE);
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.ic_launcher);
            Glide.with(this).load(imgInfoList.get(i).getPath()).apply(options).into(imageViewList.get(i));
        }

        // When the caller sets isLocation to true, the vehicle is located at once on opening
        // without the confirmation dialog.
        boolean isLocation = getIntent().getBooleanExtra("isLocation", false);
        if (isLocation) {
            localization();
        }
    }

    /**
     * Builds the route from order.getPos() in list order: the first point gets the start marker
     * and the last the finish marker. With a single point only the start marker is added, since
     * the i == 0 branch wins; with no points an empty polyline is still added.
     */
    private void updataLine() {
        List<LatLng> pointlist = new ArrayList<>();
        List<PosInfo> pos = order.getPos();
        for (int i = 0; i < pos.size(); i++) {
            LatLng latLng = new LatLng(pos.get(i).getLatitude(), pos.get(i).getLongitude());
            if (i == 0) {

                aMap.addMarker(new MarkerOptions().position(latLng).
                        icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.page_ydxq_pic_start))));

            } else if (i == pos.size() - 1) {

                aMap.addMarker(new MarkerOptions().position(latLng).
                        icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.page_ydxq_pic_finish))));

            }

            pointlist.add(latLng);
        }
        PolylineOptions run = new PolylineOptions()
                .addAll(pointlist)
                .width(10)
                .color(Color.argb(255, 54, 136, 255))
                .setDottedLine(false)
                .visible(true);
        polyline = aMap.addPolyline(run);
    }

    /**
     * Rebuilds listTail from the order's tracks according to isShowMoreTrack and gives the adapter
     * the order's images; called by fillUI and by each llShowMore click.
     */
    private void updataTrack() {

        List<ImageInfo> imgInfoList = order.getImages();
        List<TrackInfo> track_info = order.getTrack_info();

        listTail.clear();

        // Sorts the order's own track list in place by ascending id, so the single entry shown
        // when collapsed is the one with the smallest id.
        Collections.sort(track_info, new Comparator<TrackInfo>() {
            @Override
            public int compare(TrackInfo o1, TrackInfo o2) {
                // Only the sign of the difference is used, mapped to -1, 0 or 1; equal ids keep
                // their relative order because Collections.sort is stable.
                int d = o1.getId() - o2.getId();
                if (d > 0) {
                    return 1;
                } else if (d < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // Zero tracks hide the toggle and leave the list empty; one track is shown without a
        // toggle; two or more show the toggle and either every track or just the first.
        if (track_info.size() == 0) {
            llShowMore.setVisibility(View.GONE);
        } else if (track_info.size() == 1) {
            llShowMore.setVisibility(View.GONE);
            listTail.addAll(track_info);
        } else {
            llShowMore.setVisibility(View.VISIBLE);
            if (isShowMoreTrack) {
                listTail.addAll(track_info);
            } else {
                listTail.add(track_info.get(0));
            }
        }
        adapter.setImageList(imgInfoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnRefreshData(int what) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Turns the location layer off before the map is destroyed, and both happen before
        // super.onDestroy.
        aMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    //定位
    final void localization() {

        // Builds the position query for the current user and the order's vehicle; no method is
        // called on the HttpUtilsNew instance after it is constructed, and onStart and onResult
        // are its callbacks.
        JSONHelper helper = new JSONHelper("USP_V_SEARCH_POSITION", "position");
        ConstValues.getInstance();
        helper.AddParams("userid", ConstValues.LoginUser().getGid());
        // The order's vehicle is the first waybill's; an order without a waybill has none.
        helper.AddParams("vehicle_no", order.getWaybill_info().size() > 0 ? order.getWaybill_info().get(0).getVehicleno() : "");
        helper.AddParams("type", "0");

        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String strResult, boolean isSucceed) {
                Log.e("strResult", "strResult=" + strResult);
                // The progress dialog is closed before either branch, so it goes away on success
                // and on failure alike.
                handlerUtils.CloseProgressDialog();
                if (isSucceed) {
                    // A successful reply is parsed into Locating, and updataLocating reads its
                    // data block for address, speed and time.
                    Locating ret = JSONObject.parseObject(strResult, Locating.class);
                    updataLocating(ret);
                } else {
                    // Any unsuccessful result shows the failure dialog and leaves the location
                    // panel as it was.
                    LocationDefeatedDialog locationDefeatedDialog = new LocationDefeatedDialog(UnitDetailsActivity.this);
                    locationDefeatedDialog.show();
                }
            }
        };
    }

    /**
     * The location panel stays hidden until the first successful locate, then shows the reported
     * address, the speed with "km/h" appended, and the time.
     */
    private void updataLocating(Locating locating) {
        tvLocatingAddress.setText(locating.getData().getAddress());
        tvLocatingSpd.setText(locating.getData().getSpd() + "km/h");
        tvLocatingTime.setText(locating.getData().getTime());
        rlLocalization.setVisibility(View.VISIBLE);
    }

    // double-click guard around the click handling
    private static final void onClickAdvice(UnitDetailsActivity target, View view, JoinPoint joinPoint, AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        // Every click is logged, including ones dropped as double clicks; onClickBody runs only
        // when NoDoubleClickUtils.isDoubleClick() returns false.
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(target, view, proceedingJoinPoint);
        }

    }
}
