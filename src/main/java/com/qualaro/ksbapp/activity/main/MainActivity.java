/*
 * Runs the home screen for placing a whole-vehicle freight order. At startup it either continues a
 * cached login or logs in again automatically, then loads the open cities, takes one location fix,
 * and loads the vehicle types for the chosen city into a tab-linked ViewPager. The user edits one
 * shipper (bsiteAddressInfo) and a list of receiver rows (addressList). Each edit requests a road
 * distance through getDistance, which in turn requests a freight quote through calculate and
 * stores it in pricetInfo. goXiaDanActivity then packs the shipper, the receivers, the car on the
 * current page and that quote into a parameter map for the pay screen. editAddressIndex is shared
 * state: it tells onActivityResult which slot a picked address fills, and it tells getDistance
 * which leg to measure.
 */
package com.qualaro.ksbapp.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.address.AddrMapAndMsgZCActivity;
import com.qualaro.ksbapp.activity.main.address.CityActivity;
import com.qualaro.ksbapp.activity.main.control.HomeCarControl;
import com.qualaro.ksbapp.activity.main.more.FeeDetailActivity;
import com.qualaro.ksbapp.activity.main.xiadan.PayOrderActivity;
import com.qualaro.ksbapp.activity.tms.TMSLoginActivity;
import com.qualaro.ksbapp.activity.tms.TmsOrderActivity;
import com.qualaro.ksbapp.activity.user.CustomerServiceCenterActivity;
import com.qualaro.ksbapp.activity.user.MoreSetUpActivity;
import com.qualaro.ksbapp.activity.user.MyDriverActivity;
import com.qualaro.ksbapp.activity.user.MyMoneyActivity;
import com.qualaro.ksbapp.activity.user.message.MessageNoticeActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.activity.user.myself.MySelfCentreActivity;
import com.qualaro.ksbapp.adapter.HomeAddressAdapter;
import com.qualaro.ksbapp.adapter.SearchAdapter;
import com.qualaro.ksbapp.adapter.WaybilltabAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.AllocationInfo;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.LineInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.model.OrderModel;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.model.TMSUserModel;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.model.WaybilltabInfo;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LineFiltrationUtil;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.CustomYYDatePicker;
import com.qualaro.ksbapp.widget.GridViewInScrollView;
import com.qualaro.ksbapp.widget.SelectCarWindow;
import com.qualaro.ksbapp.widget.UIDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves as the click, touch and location listener for its own views, so onClick,
 * onTouch and onLocationChanged all read and write the same fields below.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, View.OnTouchListener {
    /**
     * Shows one HomeCarControl page per entry of carList; its current item index is also used as
     * the index into carList when the order map and the fee detail are built.
     */
    ViewPager viewpager_car;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the mail-book picks
     * use the literal codes 999 (receiver) and 998 (shipper) instead.
     */
    public static int TYPE_CITY = 1001;
    public static int TYPE_ADDRESS = 1002;
    public static int TYPE_KAIDAN = 1003;
    public static int TYPE_PAY = 1004;
    private PagerAdapter adapter;
    /**
     * Vehicle types for the selected city, refilled in place by updataCarList; tabs, mData pages
     * and the pager all follow this list index for index.
     */
    private List<CarInfo> carList = new ArrayList<>();
    /**
     * One HomeCarControl view per car in carList, built in initViewPage and served as pages by the
     * PagerAdapter.
     */
    private ArrayList<HomeCarControl> mData = new ArrayList<>();
    private ImageView ivRight;
    private ImageView ivLeft;
    private TextView tvBsiteAddress;
    private TextView tvBsiteCity;
    private LinearLayout llCarList;
    private LinearLayout llTailstockAcc;
    private CheckBox checkBoxExtra;
    private TextView tvDistance;
    private TextView tvMoney;
    private boolean canPinChe = false;
    private TextView tvName;
    private TextView tvPhone;
    private ImageView ivAvatar;
    private TextView tvTMS;
    private HandlerUtils handlerUtils;
    private LinearLayout llShowSpecial;
    private LinearLayout llWaybilltab;
    private LinearLayout llSL;
    private ImageView ivShowSpecial;
    private GridView lvWaybilltab;

    private WaybilltabAdapter waybilltabAdapter;
    /**
     * Extra-service tags built from the user's comma-separated waybilltab string; an entry whose
     * type is 1 is treated as selected and is written into the order's waybilltab value.
     */
    private List<WaybilltabInfo> WaybilltabInfoList = new ArrayList<WaybilltabInfo>();
    private ScrollView scrollView;
    private CheckBox ckSl;
    private LinearLayout lltesu;
    private LinearLayout llZX;
    private LinearLayout lltesuSL;
    private LinearLayout lltesuZX;
    private LinearLayout llAppointmentTimeSelect;
    private GridViewInScrollView lvAppointmentTime;
    /**
     * Delivery-time choices shown in lvAppointmentTime, loaded from R.array.AppointmentTime by
     * getNowTime, which drops the first entry once the user's cut-off hour has passed.
     */
    private List<String> chooseDataAppointmentTime = new ArrayList<>();
    /**
     * Pickup period and date sent with the order; getNowTime sets defaults and a pick in the
     * appointment list overwrites both.
     */
    private String fetch_period;
    private String fetch_date;

    private LinearLayout llAppointmentTime;
    private DrawerLayout dlSlidingLayout;
    private LinearLayout llMenu;
    private ImageView messageNoticeIv;
    private TextView moreSetUpTv;
    private TextView customerServiceTv;
    private CustomYYDatePicker customDatePicker;
    private SearchAdapter appointmentTimeAdapter;
    private TextView tvAppointmentTime;
    /**
     * The open city the screen works in; updataCarList reads city.getCity() with no null check, so
     * this must be set before any car-list load.
     */
    private OpenCityInfo city;
    private TextView tvCity;
    /**
     * Receiver rows in stop order. Every path that clears or removes from it adds a blank
     * AddressInfo back, so the list view always has at least one row; a row with an empty province
     * counts as not filled in.
     */
    private List<AddressInfo> addressList;
    private ListView lvAddress;
    private ImageView iv_Bsite_txl;

    private HomeAddressAdapter addressAdapter;

    private RadioGroup rgSL;
    /**
     * The location client and its options; location() builds a fresh pair each time, and onDestroy
     * releases the client.
     */
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mlocationClient;
    private RadioButton radio1;
    private RadioButton radio2;
    private EditText etFloor;

    /**
     * The shipper. It is set from the location fix or the cached shipper, from a re-placed order,
     * from a mail-book or map pick, or from the user's default. getDistance and goXiaDanActivity
     * read it without a null check, so it has to be set before they run.
     */
    private AddressInfo bsiteAddressInfo;
    /**
     * The last located position, used as the starting address when an empty receiver row is opened
     * in the map editor.
     */
    private AddressInfo cacheAddressInfo;
    private boolean isArgin = false;//判断是否是重新下单

    /**
     * The order being placed again, delivered through onNewIntent.
     */
    private OrderModel orderInfo;
    /**
     * Which slot an address pick writes: -1 means the shipper, 0 or more means that receiver row.
     * getDistance also reads it, measuring shipper to first receiver when it is 0 or less, and row
     * index-1 to row index otherwise.
     */
    private int editAddressIndex = -1;
    /**
     * Last kilometre figure returned by GetDistinct; it is passed to the fee detail screen as
     * text.
     */
    private double distance = 0;
    /**
     * Pattern "#" prints no decimal places, so 12.6 becomes "13"; it is used for both distance
     * labels.
     */
    private DecimalFormat dfm = new DecimalFormat("#");
    /**
     * The latest freight quote from calculate. It stays null until the first successful
     * GetFreightZC response, and the fee detail and ordering paths both refuse to run while it is
     * null.
     */
    private PriceInfo pricetInfo;
    private List<PriceInfo> Pricelist = new ArrayList<>();
    private TextView tvShipperInfo;
    private EditText etAccFloor;
    private EditText etAcczx;
    private EditText etRemark;

    /**
     * tvgls shows the shipper-to-first-receiver leg, and getDistance reads its text back as a
     * number when it adds up the total distance.
     */
    private TextView tvgls;
    private TextView tvglTitle;

    private CheckBox ckZx;


    @Override
    public int setContentLayout(Bundle bundle) {
        return R.layout.activity_main;
    }

    @Override
    public void InitUI() {

        // The status bar is made translucent with immersive drawing turned off, so the layout
        // underneath shows through.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, false);


        mytab = findViewById(R.id.mytab);
        lvAddress = findViewById(R.id.lvAddress);
        llCarList = findViewById(R.id.llCarList);
        dlSlidingLayout = findViewById(R.id.dlSlidingLayout);
        llMenu = findViewById(R.id.llMenu);
        messageNoticeIv = findViewById(R.id.messageNoticeIv);
        moreSetUpTv = findViewById(R.id.moreSetUpTv);
        customerServiceTv = findViewById(R.id.customerServiceTv);
        tvCity = findViewById(R.id.tvCity);
        viewpager_car = (ViewPager) findViewById(R.id.viewpager_car);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        // The street address line goes into the tvBsiteHouseNum view, and the underlined
        // province-to-house-number line goes into tvBsiteAddr; updateBsite writes both.
        tvBsiteAddress = findViewById(R.id.tvBsiteHouseNum);
        tvBsiteCity = findViewById(R.id.tvBsiteAddr);
        llTailstockAcc = findViewById(R.id.llTailstockAcc);
        checkBoxExtra = findViewById(R.id.checkBoxExtra);
        tvDistance = findViewById(R.id.tvDistance);
        // Shows the shipper's name and phone, or a prompt when no name is set.
        tvShipperInfo = findViewById(R.id.tvBsiteName);
        tvMoney = findViewById(R.id.tvMoney);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvTMS = findViewById(R.id.tvTMS);


        // Used for the progress dialog and toasts; the dialog opened in DataToUI is closed by
        // whichever step ends the startup chain.
        handlerUtils = new HandlerUtils(this);
        llShowSpecial = findViewById(R.id.llShowSpecial);
        llWaybilltab = findViewById(R.id.llWaybilltab);
        llZX = findViewById(R.id.llZX);
        llSL = findViewById(R.id.llSL);
        ivShowSpecial = findViewById(R.id.ivShowSpecial);
        lvWaybilltab = (GridView) findViewById(R.id.lvWaybilltab);
        etAcczx = findViewById(R.id.etAcczx);
        rgSL = findViewById(R.id.rgSL);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        etFloor = findViewById(R.id.etFloor);
        etAccFloor = findViewById(R.id.etAccFloor);
        scrollView = findViewById(R.id.scrollView);
        ckZx = findViewById(R.id.ckZx);
        ckSl = findViewById(R.id.ckSl);
        lltesu = findViewById(R.id.lltesu);
        lltesuZX = findViewById(R.id.lltesuZX);
        lltesuSL = findViewById(R.id.lltesuSL);
        lvAppointmentTime = findViewById(R.id.lvAppointmentTime);
        llAppointmentTimeSelect = findViewById(R.id.llAppointmentTimeSelect);
        llAppointmentTime = findViewById(R.id.llAppointmentTime);
        tvAppointmentTime = findViewById(R.id.tvAppointmentTime);
        iv_Bsite_txl = findViewById(R.id.iv_Bsite_txl);
        etRemark = findViewById(R.id.etRemark);
        tvgls = findViewById(R.id.tvgls);
        tvglTitle = findViewById(R.id.tvglTitle);

    }

    @Override
    public void DataToUI() {
        setListener();

        addressList = new ArrayList<>();
        // Seeded with one blank row so the list starts with a single empty receiver to fill in.
        addressList.add(new AddressInfo());
        addressAdapter = new HomeAddressAdapter(MainActivity.this, addressList);
        // The adapter reports a row action by its label, either delete or address book, together
        // with the row position.
        addressAdapter.setControlInterface(new HomeAddressAdapter.ControlInterface() {
            @Override
            public void control(String name, int position) {

                if (name.equals("删除")) {
                    UIDialog dialog = new UIDialog(MainActivity.this);
                    dialog.setMessage("确定删除该地址?");
                    dialog.AddButton("取消");
                    dialog.AddDefaultButton("确认删除", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String text) {
                            // Row i stores the distance from row i to row i+1, because getDistance
                            // writes a leg onto the earlier row. Deleting row p therefore makes
                            // row p-1's figure stale, so it is zeroed. Row 0 has no earlier row to
                            // clear.
                            if (position > 0 && addressList.size() > position) {
                                addressList.get(position - 1).setDistance(0.0);
                            }
                            // If the last row is removed, a blank row is put back so the list
                            // never becomes empty.
                            addressList.remove(position);
                            if (addressList.size() == 0) {
                                addressList.add(new AddressInfo());
                            }
                            addressAdapter.notifyDataSetChanged();
                            // Re-measures the leg picked by editAddressIndex as it was left by the
                            // last edit, then adds up all rows again and requests a new quote.
                            getDistance();
                        }
                    });
                    dialog.show();
                } else if (name.equals("通讯录")) {

                    // Remembers the row so that the request-999 result replaces this row rather
                    // than the shipper.
                    editAddressIndex = (position);
                    Intent intent = new Intent(MainActivity.this, MailBookNewActivity.class);
                    intent.putExtra("MAILBOOKTYPE", 1);
                    startActivityForResult(intent, 999);
                    return;
                }
            }
        });
        lvAddress.setAdapter(addressAdapter);
        // Tab taps move the pager; the pager-to-tab direction is linked later by
        // setupWithViewPager in initViewPage.
        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewpager_car.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        handlerUtils.SHOWPROGRESSDIALOG();
        // A non-empty gid on the in-memory user counts as already logged in.
        if (!TextUtils.isEmpty(ConstValues.LoginUser().getGid())) {
            getOpenCity();
            setUserInfo();
            CommonUtils.CheckAppUpdate(this, false);
            // The waybill tags and the delivery-time defaults are only built on this branch.
            updateWaybilltabInfoList();
            getNowTime();
        } else {//未登录时尝试自动登录
            // Not logged in: automatic login will start getOpenCity itself once it succeeds.
            loginUser();
        }
    }

    private void loginUser() {
        //按缓存的登录方式自动登录,否则跳转至登录页面
        BaseActivity.CurrentActivity = MainActivity.this;
        String appToken = ConstValues.getValue(MainActivity.this, "appToken");
        String loginMb = ConstValues.getValue(MainActivity.this, "loginMb");
        String password = ConstValues.getPassword(MainActivity.this);
        String loginType = ConstValues.getValue(MainActivity.this, "loginType");

        // Password login needs both the cached phone and the cached password; if either is missing
        // the user goes to the login page.
        if (loginType.equals("账号密码")) {
            if (!TextUtils.isEmpty(loginMb) && !TextUtils.isEmpty(password)) {
                automaticLogin(loginMb, password, loginType);
            } else {
                go();
            }
        } else if (loginType.equals("微信")) {
            // WeChat login needs the cached phone and openId.
            String openId = ConstValues.getValue(MainActivity.this, "openId");
            if (!TextUtils.isEmpty(loginMb) && !TextUtils.isEmpty(openId)) {
                automaticLoginWX(loginMb, openId, loginType);
            } else {
                go();
            }
        } else {
            // Any other cached login type goes straight to the login page.
            go();
        }
    }

    private void go() {
        // finish() removes this screen so that going back from the login page does not come back
        // here.
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the isArgin flag the new intent is ignored.
        isArgin = intent.getBooleanExtra("isArgin", false);
        if (isArgin) {
            orderInfo = (OrderModel) intent.getSerializableExtra("orderInfo");
            OrderItem orderItem = orderInfo.getItemList().get(0);
            canPinChe = orderInfo.getCarrytype().equals("整车") ? true : false;
            //填充数据
            bsiteAddressInfo = new AddressInfo();
            bsiteAddressInfo.setProvince(orderItem.getR_province());
            bsiteAddressInfo.setCity(orderItem.getR_city());
            bsiteAddressInfo.setArea(orderItem.getR_area());
            bsiteAddressInfo.setStreet(orderItem.getR_street());
            bsiteAddressInfo.setHouseNum(orderItem.getR_number());
            bsiteAddressInfo.setAddress(orderItem.getR_addr());
            // An empty stored coordinate becomes "0" because parseDouble would throw on an empty
            // string; the same pattern is used for every coordinate below.
            bsiteAddressInfo.setLongitude(Double.parseDouble(TextUtils.isEmpty(orderItem.getR_lng()) ? "0" : orderItem.getR_lng()));
            bsiteAddressInfo.setLatitude(Double.parseDouble(TextUtils.isEmpty(orderItem.getR_lat()) ? "0" : orderItem.getR_lat()));
            bsiteAddressInfo.setName(orderItem.getR_name());
            bsiteAddressInfo.setPhone(orderItem.getR_mobile());
            // Cleared before rebuilding, so rows left from the previous form do not stay.
            addressList.clear();
            if (orderInfo.getItemList().size() >= 2) {
                for (int i = 1; i < orderInfo.getItemList().size(); i++) {
                    AddressInfo addressi = new AddressInfo();
                    OrderItem orderItem1 = orderInfo.getItemList().get(i);
                    addressi.setProvince(orderItem1.getR_province());
                    addressi.setCity(orderItem1.getR_city());
                    addressi.setArea(orderItem1.getR_area());
                    addressi.setStreet(orderItem1.getR_street());
                    addressi.setHouseNum(orderItem1.getR_number());
                    addressi.setAddress(orderItem1.getR_addr());
                    addressi.setLongitude(Double.parseDouble(TextUtils.isEmpty(orderItem1.getR_lng()) ? "0" : orderItem1.getR_lng()));
                    addressi.setLatitude(Double.parseDouble(TextUtils.isEmpty(orderItem1.getR_lat()) ? "0" : orderItem1.getR_lat()));
                    addressi.setName(orderItem1.getR_name());
                    addressi.setPhone(orderItem1.getR_mobile());
                    // Receivers also carry the collect-on-delivery amount and the urgent flag from
                    // the old item; the shipper does not.
                    addressi.setAccdaishou(orderItem1.getAccdaishou());
                    addressi.setUrgent(orderItem1.getUrgent());
                    addressList.add(addressi);
                }
            } else {
                addressList.add(new AddressInfo());
            }
            addressAdapter.notifyDataSetChanged();
            boolean isfind = false;
            //循环判断城市是否开通
            for (int i = 0; i < ConstValues.openCityList.size(); i++) {
                OpenCityInfo openCityInfo = ConstValues.openCityList.get(i);
                if (openCityInfo.getCity_name().equals(bsiteAddressInfo.getCity())) {
                    city = openCityInfo;
                    isfind = true;
                }
            }
            if (isfind) {
                updataCarList();
            } else {
                Toast.makeText(this, "你所在的城市暂未开通,请重新选择!", Toast.LENGTH_LONG).show();
                goCityActivity();
            }
        }
    }

    /**
     * Shows the nickname, the masked phone and the avatar. Any failure, such as a phone shorter
     * than three characters making substring throw, is caught, and the fields set before the
     * failure stay as they are.
     */
    private void setUserInfo() {
        try {
            tvName.setText(ConstValues.LoginUser().getNikename());
            String usermb = ConstValues.LoginUser().getUsermb();
            if (!TextUtils.isEmpty(usermb)) {
                // Keeps the first 3 and last 4 characters, so "12345678901" becomes "123****8901".
                usermb = usermb.substring(0, 3) + "****" + usermb.substring(usermb.length() - 4);
                tvPhone.setText(usermb);
            } else {
                tvPhone.setText("");
            }

            if (!TextUtils.isEmpty(ConstValues.LoginUser().getPortrait_path())) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_headportrait_40).centerCrop();
                String imgUrl = ConstValues.LoginUser().getPortrait_path();
                // A portrait path without "http" is treated as relative and placed after the fixed
                // file-server base.
                if (!imgUrl.contains("http")) {
                    imgUrl = "http://files.example:8030/" + imgUrl;
                }
                Glide.with(this).load(imgUrl).apply(options).into(ivAvatar);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取定位
     */
    private void location() {
        // An earlier client is destroyed first, so only one client at a time delivers results to
        // this activity.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        // With once-location set, the client reports a single fix to onLocationChanged;
        // onLocationChanged also stops it.
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * Registers click, touch and change listeners. Most taps go to onClick; the avatar toggles the
     * drawer; the row list, the car arrows, the tailstock box, the elevator radios and the floor
     * field have their own handlers.
     */
    private void setListener() {
        findViewById(R.id.ivAllCar).setOnClickListener(this); // 点击全部车辆
        findViewById(R.id.tvAddAddress).setOnClickListener(this);//添加地址
        findViewById(R.id.ivPerson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the side menu when it is closed and closes it when it is open.
                if (dlSlidingLayout.isDrawerOpen(llMenu)) {
                    dlSlidingLayout.closeDrawer(llMenu);
                } else {
                    dlSlidingLayout.openDrawer(llMenu);
                }
            }
        });

        findViewById(R.id.tvNowUseCar).setOnClickListener(this);
        findViewById(R.id.rlPerson).setOnClickListener(this);
        findViewById(R.id.rlConnectionService).setOnClickListener(this);
        findViewById(R.id.rlMore).setOnClickListener(this);

        findViewById(R.id.llMyCoupon).setOnClickListener(this);
        findViewById(R.id.llMyWallet).setOnClickListener(this);
        findViewById(R.id.llMyTMS).setOnClickListener(this);
        findViewById(R.id.llMyOrder).setOnClickListener(this);

        // A tap on the menu panel itself matches no case in onClick and only reaches the
        // closeDrawer call at its end.
        findViewById(R.id.llMenu).setOnClickListener(this);

        findViewById(R.id.llCity).setOnClickListener(this);//切换城市
        findViewById(R.id.llBsite).setOnClickListener(this);//发货人地址
        findViewById(R.id.llMyMap).setOnClickListener(this);
        findViewById(R.id.llMX).setOnClickListener(this);//费用明细

        messageNoticeIv.setOnClickListener(this);
        moreSetUpTv.setOnClickListener(this);
        customerServiceTv.setOnClickListener(this);


        // Opens the map address editor for the tapped row. A row with no province yet is opened
        // with the located position, so editing starts where the device is.
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editAddressIndex = position;
                Intent intent = new Intent(MainActivity.this, AddrMapAndMsgZCActivity.class);
                intent.putExtra("type", "收");
                intent.putExtra("xdtype", 0);
                intent.putExtra("address", TextUtils.isEmpty(addressList.get(position).getProvince()) ? cacheAddressInfo : addressList.get(position));
                intent.putExtra("cacheAddressInfo", cacheAddressInfo);
                // The province extra is always the fixed value shown, whatever city is selected.
                intent.putExtra("province", "广州");
                intent.putExtra("inputType", "ALL");
                startActivityForResult(intent, TYPE_ADDRESS);
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one car forward; on the last car the tap does nothing, and ivLeft below
                // mirrors this at index 0.
                int currentPosition = viewpager_car.getCurrentItem();
                ++currentPosition;
                if (currentPosition > carList.size() - 1) {
                    return;
                }
                viewpager_car.setCurrentItem(currentPosition);
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = viewpager_car.getCurrentItem();
                --currentPosition;
                if (currentPosition < 0) {
                    return;
                }
                viewpager_car.setCurrentItem(currentPosition);
            }
        });
        checkBoxExtra.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change of the tailstock box requests a new quote.
                calculate();
            }
        });//设置是否带尾板

        llShowSpecial.setOnClickListener(this);
        tvAppointmentTime.setOnClickListener(this);
        iv_Bsite_txl.setOnClickListener(this);
        // The elevator choice feeds isElevator in both the quote and the order, so a change
        // requests a new quote.
        rgSL.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = findViewById(checkedId);
                String str = rb.getText().toString();
                calculate();
            }
        });

        // These touch listeners only switch focus and styling; a typed floor value requests a
        // quote through AccTextWatcher after every edit.
        etRemark.setOnTouchListener(this);
        etFloor.setOnTouchListener(this);
        etFloor.addTextChangedListener(new AccTextWatcher(etFloor));
    }


    /**
     * 接收所有的点击事件
     */
    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivAllCar:
                // Shows the vehicle list anchored at llCarList; a quote is requested straight
                // after the window is built.
                new SelectCarWindow(MainActivity.this, llCarList, carList, new SelectCarWindow.SelectCarCallBck() {
                    @Override
                    public void onSelect(CarInfo carInfo) {

                    }

                    @Override
                    public void onCancel(SelectCarWindow selectCarWindow) {
                        selectCarWindow.dismissWindow();

                    }
                }).builder();
                calculate();
                break;
            case R.id.llCity:
                goCityActivity();
                break;
            case R.id.messageNoticeIv:
                openMessageNoticeActivity();
                break;
            case R.id.moreSetUpTv:
                openMoreSetUpActivity();
                break;
            case R.id.customerServiceTv:
                openCustomerServiceCenterActivity();
                break;
            case R.id.tvNowUseCar:
                // Starts ordering after goXiaDanActivity's checks.
                goXiaDanActivity("");
                break;
            case R.id.rlPerson:
                startActivity(new Intent(this, MySelfCentreActivity.class));
                break;
            case R.id.rlConnectionService:
                openCustomerServiceCenterActivity();
                break;
            case R.id.rlMore:
                openMoreSetUpActivity();
                break;
            case R.id.tvAddAddress:
                // Appends a blank receiver row; the row only counts as filled once an address with
                // a province is picked.
                addressList.add(new AddressInfo());
                addressAdapter.notifyDataSetChanged();
                break;
            case R.id.llMyCoupon:
                startActivity(new Intent(MainActivity.this, MyDriverActivity.class));//车主
                break;
            case R.id.llMyMap:
                startActivity(new Intent(getApplicationContext(), OfflineMapActivity.class));//离线地图
                break;
            case R.id.llMyTMS:
                gotoTMS();
                break;
            case R.id.llMyWallet:
                startActivity(new Intent(MainActivity.this, MyMoneyActivity.class));//钱包
                break;
            case R.id.llMyOrder:
                startActivity(new Intent(MainActivity.this, MyOrder2Activity.class));//订单列表
                break;
            case R.id.iv_Bsite_txl:
                Intent intent = new Intent(this, MailBookNewActivity.class);
                // MAILBOOKTYPE 0 with request 998 picks the shipper; the receiver path uses 1 with
                // request 999.
                intent.putExtra("MAILBOOKTYPE", 0);
                startActivityForResult(intent, 998);
                break;
            case R.id.llBsite:
                selectBsite();//地址选择
                break;
            case R.id.llMX://费用明细
                // Fee detail needs a quote. It sends the full car list, the quote, the city, the
                // distance as text and the car on the current page.
                if (pricetInfo != null) {
                    Intent intent2 = new Intent(this, FeeDetailActivity.class);
                    intent2.putExtra("carList", (Serializable) carList);
                    intent2.putExtra("pricetInfo", pricetInfo);
                    intent2.putExtra("city", city);
                    intent2.putExtra("distance", distance + "");
                    intent2.putExtra("car", carList.get(viewpager_car.getCurrentItem()));
                    startActivity(intent2);
                } else {
                    Toast.makeText(this, "暂无费用明细", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.llShowSpecial:
                // Opening or closing the special-service panel also hides the time list and drops
                // the remark's focus styling.
                llAppointmentTimeSelect.setVisibility(View.GONE);
                tvAppointmentTime.setBackgroundResource(R.drawable.edit_normal);
                etRemark.clearFocus();
                etRemark.setCursorVisible(false);
                etRemark.setBackgroundResource(R.drawable.edit_normal);
                if (llWaybilltab.getVisibility() == View.GONE) {
                    llWaybilltab.setVisibility(View.VISIBLE);
                    ivShowSpecial.setImageResource(R.drawable.icon_more_open_o_12);
                    // The lltesu hint is shown only while the load/unload block llZX is hidden.
                    lltesu.setVisibility(llZX.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else if (llWaybilltab.getVisibility() == View.VISIBLE) {
                    llWaybilltab.setVisibility(View.GONE);
                    ivShowSpecial.setImageResource(R.drawable.icon_more_folding_o_12);
                    lltesu.setVisibility(View.GONE);
                }
                hideInput();
                // Scrolls after the layout change so the newly shown panel comes into view.
                scrollToDown();
                break;
            case R.id.tvAppointmentTime:
                hideInput();
                InitAppointmentTimeDialog();
                break;
        }
        // Reached after every tap that passed the double-click check, including those that opened
        // another screen.
        dlSlidingLayout.closeDrawer(llMenu);
    }

    public void gotoTMS() {
        // TMS entry logs in with cached TMS credentials; see TMSLogin.
        TMSLogin();
    }

    private void selectBsite() {
        // -1 routes the TYPE_ADDRESS result into bsiteAddressInfo instead of a receiver row.
        editAddressIndex = -1;
        Intent intent = new Intent(this, AddrMapAndMsgZCActivity.class);
        intent.putExtra("type", "发");
        intent.putExtra("xdtype", 0);
        intent.putExtra("address", bsiteAddressInfo);
        intent.putExtra("cacheAddressInfo", cacheAddressInfo);
        intent.putExtra("province", "广州");
        intent.putExtra("inputType", "ALL");
        startActivityForResult(intent, TYPE_ADDRESS);
    }

    /**
     * Validates in this order: shipper name set, every receiver row has a province, and a quote
     * exists. On success it opens the pay screen with the quote and the parameter map from
     * orderMap, and the TYPE_KAIDAN result resets the form.
     */
    private void goXiaDanActivity(String titleType) {
        if (TextUtils.isEmpty(bsiteAddressInfo.getName())) {
            Toast.makeText(this, "发货人信息未填写,请填写完再下单!", Toast.LENGTH_LONG).show();
            return;
        }
        boolean isNotEmpty = true;
        for (int i = 0; i < addressList.size(); i++) {
            // One unfilled row blocks the whole order, even if others are complete.
            if (addressList.get(i) == null || TextUtils.isEmpty(addressList.get(i).getProvince())) {
                isNotEmpty = false;
            }
        }
        if (!isNotEmpty) {
            Toast.makeText(this, "有地址信息未填写,请填写完再下单!", Toast.LENGTH_LONG).show();
            return;
        }
        if (pricetInfo == null) {
            Toast.makeText(this, "运费未计算,请稍后再下单!", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, PayOrderActivity.class);
        intent.putExtra("pricetInfo", pricetInfo);
        intent.putExtra("map", (Serializable) orderMap());
        // The result comes back as TYPE_KAIDAN, which saves the addresses and opens the order
        // list.
        startActivityForResult(intent, MainActivity.TYPE_KAIDAN);
    }

    /** Adds a value under key; the receivers' values are joined with "@", as calculate sends them. */
    private static void add(Map<String, String> map, String key, Object value) {
        // Each value passes through string concatenation, so a null becomes "null"; adding "A" and
        // then "B" under the same key stores "A@B".
        map.put(key, map.containsKey(key) ? map.get(key) + "@" + value : value + "");
    }

    /** One stop's contact and address under its prefix: s_ for the shipper, r_ for each receiver. */
    private static void putAddress(Map<String, String> map, String side, AddressInfo info) {
        add(map, side + "name", info.getName());
        add(map, side + "mb", info.getPhone());
        add(map, side + "prov", info.getProvince());
        add(map, side + "city", info.getCity());
        add(map, side + "area", info.getArea());
        add(map, side + "street", info.getStreet());
        add(map, side + "addr", info.getAddress());
        add(map, side + "number", info.getHouseNum());
        // Coordinates are doubles, so they are stored in Java's double text form, such as "113.3".
        add(map, side + "lng", info.getLongitude());
        add(map, side + "lat", info.getLatitude());
    }

    /** The waybill's parameters (AddWayBill3) from the shipper, the receivers, the car on show and the quote. */
    private Map<String, String> orderMap() {
        // Keys appear once here except the receiver fields and accdaishou, which add() joins
        // across rows.
        Map<String, String> map = new HashMap<>();
        map.put("userid", ConstValues.LoginUser().getGid());
        putAddress(map, "s_", bsiteAddressInfo);
        // With two receivers named N1 and N2, r_name becomes "N1@N2" and accdaishou lines up with
        // them in the same order.
        for (AddressInfo addr : addressList) {
            putAddress(map, "r_", addr);
            add(map, "accdaishou", addr.getAccdaishou());
        }
        // Each selected tag name is followed by "、", so selecting two tags A and B gives "A、B、",
        // and none selected gives an empty string.
        String waybilltab = "";
        for (WaybilltabInfo tab : WaybilltabInfoList) {
            waybilltab += tab.getType() == 1 ? tab.getName() + "、" : "";
        }
        map.put("waybilltab", waybilltab);
        // The order uses whichever car page is showing, which is also the page whose selection
        // last triggered calculate.
        CarInfo car = carList.get(viewpager_car.getCurrentItem());
        map.put("vehicletype", car.getVehicletype());
        map.put("companyid", car.getCompanyid());
        map.put("istailstock", checkBoxExtra.isChecked() ? "1" : "0");
        map.put("iszx", ckZx.isChecked() ? "1" : "0");
        map.put("zxfreight", etAcczx.getText().toString());
        map.put("floor", etFloor.getText().toString());
        // A checked radio1 sends "0" and anything else sends "1", the same mapping calculate uses.
        map.put("isElevator", radio1.isChecked() ? "0" : "1");
        map.put("upstairs_freight", etAccFloor.getText().toString());
        map.put("remark", etRemark.getText().toString());
        // gls is the rounded total shown in tvDistance, so legs that have not been measured yet
        // count as 0.
        map.put("gls", tvDistance.getText().toString());
        // freight is the total that calculate put on the quote, not a raw server field.
        map.put("freight", pricetInfo.getTotal() + "");
        map.put("receivefreight", pricetInfo.getReceiveFreight_1() + "");
        map.put("centerid", pricetInfo.getCenterid());
        map.put("fetch_date", fetch_date);
        map.put("fetch_period", fetch_period);
        map.put("carrytype", "整车");
        map.put("ordertype", "1");
        return map;
    }

    private void goCityActivity() {
        Intent intent = new Intent(this, CityActivity.class);
        // Passes the current city's name, or an empty string before any city is set; the pick
        // returns as TYPE_CITY.
        intent.putExtra("city", city == null ? "" : city.getCity());
        startActivityForResult(intent, TYPE_CITY);
    }

    private void openMessageNoticeActivity() {
        startActivity(new Intent(MainActivity.this, MessageNoticeActivity.class));
    }

    private void openMoreSetUpActivity() {
        startActivity(new Intent(MainActivity.this, MoreSetUpActivity.class));
    }

    private void openCustomerServiceCenterActivity() {
        startActivity(new Intent(MainActivity.this, CustomerServiceCenterActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == TYPE_CITY) { //选择城市返回
            OpenCityInfo openCityInfo = (OpenCityInfo) data.getSerializableExtra("city");
            tvCity.setText(openCityInfo.getCity());
            city = openCityInfo;
            // Saved as JSON under "city" so that onLocationChanged restores it at the next start.
            ConstValues.SaveValue(MainActivity.this, "city", JSON.toJSONString(city));
            handlerUtils.SHOWPROGRESSDIALOG();
            // The progress dialog opened here is closed once the car list has loaded or failed.
            updataCarList();
        } else if (requestCode == TYPE_ADDRESS) { //选择地址返回
            AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
            if (editAddressIndex == -1) {//代表选择发货人地址
                bsiteAddressInfo = addressInfo;
                updateBsite(1);
            } else {
                Log.e("main", "onActivityResult: 填入的金额" + addressInfo.getAccdaishou() + "  回单" + addressInfo.getBackqty());
                // Replaces the row at editAddressIndex, which was set when the row or its
                // address-book button was tapped.
                addressList.set(editAddressIndex, addressInfo);
                addressAdapter.notifyDataSetChanged();
            }
            // Measures the leg touched by this edit and then requests a new quote.
            getDistance();

        } else if (requestCode == TYPE_KAIDAN) {
            // After an order is placed, the shipper is cached and the receivers are appended to
            // the user's address history, keyed by gid. The receiver list is reset to one blank
            // row, and the order list opens.
            String value = ConstValues.getValue(this, "HistoryAddress" + ConstValues.LoginUser().getGid());
            List<AddressInfo> list = JSON.parseArray(value, AddressInfo.class);
            if (list == null) { //缓存列表为空时新建列表,避免空指针
                list = new ArrayList<>();
            }
            ConstValues.SaveValue(this, "bsiteAddressInfo", JSON.toJSONString(bsiteAddressInfo));
            list.addAll(addressList); //addAll 合并上一次下单过得地址
            String jsonString = JSON.toJSONString(list);
            ConstValues.SaveValue(this, "HistoryAddress" + ConstValues.LoginUser().getGid(), jsonString); //缓存地址
            addressList.clear(); //清空 地址列表
            addressList.add(new AddressInfo()); //增加一个空的值
            addressAdapter.notifyDataSetChanged(); //通知更新
            getDistance();
            // isPay from the pay screen is passed on to the order list.
            boolean isPay = data.getBooleanExtra("isPay", false);
            Intent intent = new Intent(this, MyOrder2Activity.class);
            intent.putExtra("isPay", isPay);
            startActivity(intent);
        } else if (requestCode == 999) { //通过通讯录修改数据
            // Mail-book fields map county to area and building_number to house number; the
            // collect-on-delivery amount and the urgent flag are not set on this path.
            MailBook mailBook = (MailBook) data.getSerializableExtra("MailBook"); //获取地址信息
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setProvince(mailBook.getProv());
            addressInfo.setCity(mailBook.getCity());
            addressInfo.setArea(mailBook.getCounty());
            addressInfo.setStreet(mailBook.getStreet());
            addressInfo.setHouseNum(mailBook.getBuilding_number());
            addressInfo.setAddress(mailBook.getAddr());
            addressInfo.setLongitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLng()) ? "0" : mailBook.getLng()));
            addressInfo.setLatitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLat()) ? "0" : mailBook.getLat()));
            addressInfo.setName(mailBook.getName());
            addressInfo.setPhone(mailBook.getPhone());

            // Overwrites the row whose address-book button was tapped.
            addressList.set(editAddressIndex, addressInfo);
            addressAdapter.notifyDataSetChanged(); // 通知更新
            getDistance();
        } else if (requestCode == 998) { //修改发货人地址
            MailBook mailBook = (MailBook) data.getSerializableExtra("MailBook"); //获取地址信息
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setProvince(mailBook.getProv());
            addressInfo.setCity(mailBook.getCity());
            addressInfo.setArea(mailBook.getCounty());
            addressInfo.setStreet(mailBook.getStreet());
            addressInfo.setHouseNum(mailBook.getBuilding_number());
            addressInfo.setAddress(mailBook.getAddr());
            addressInfo.setLongitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLng()) ? "0" : mailBook.getLng()));
            addressInfo.setLatitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLat()) ? "0" : mailBook.getLat()));
            addressInfo.setName(mailBook.getName());
            addressInfo.setPhone(mailBook.getPhone());
            // Replaces the shipper object entirely and then redraws it.
            bsiteAddressInfo = addressInfo;
            updateBsite(1);
            getDistance();
        }

        // The base class receives the result only after this screen has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called with 0 only on the first car-list load and with 1 after shipper changes. The default
     * receiver, when present, always goes to row 0 and sets editAddressIndex to 0, so the
     * following getDistance measures shipper to first receiver.
     */
    private void updateBsite(int option) {
        if (option == 0) {
            // May still be null if the default is loaded before any location fix or cache has set
            // the shipper.
            if (bsiteAddressInfo == null) {
                bsiteAddressInfo = new AddressInfo();
            }
            // Option 0 loads the user's default shipper and receiver mail books; any other option
            // only redraws the shipper area. Empty stored coordinates count as 0, as in the
            // mail-book results in onActivityResult.
            if (ConstValues.LoginUser().getBsiteMailBook() != null) {
                MailBook bsite = ConstValues.LoginUser().getBsiteMailBook();
                bsiteAddressInfo.setAddress(bsite.getAddr());
                bsiteAddressInfo.setProvince(bsite.getProv());
                bsiteAddressInfo.setCity(bsite.getCity());
                bsiteAddressInfo.setArea(bsite.getArea());
                bsiteAddressInfo.setStreet(bsite.getStreet_r());
                bsiteAddressInfo.setHouseNum(bsite.getHouseNum());
                bsiteAddressInfo.setLongitude(Double.parseDouble(TextUtils.isEmpty(bsite.getLng()) ? "0" : bsite.getLng()));
                bsiteAddressInfo.setLatitude(Double.parseDouble(TextUtils.isEmpty(bsite.getLat()) ? "0" : bsite.getLat()));
                bsiteAddressInfo.setName(bsite.getName());
                bsiteAddressInfo.setPhone(bsite.getPhone());
            }
            if (ConstValues.LoginUser().getEsiteMailBook() != null) {
                MailBook esite = ConstValues.LoginUser().getEsiteMailBook();
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setAddress(esite.getAddr());
                addressInfo.setProvince(esite.getProv());
                addressInfo.setCity(esite.getCity());
                addressInfo.setArea(esite.getArea());
                addressInfo.setStreet(esite.getStreet_r());
                addressInfo.setHouseNum(esite.getHouseNum());
                addressInfo.setLongitude(Double.parseDouble(TextUtils.isEmpty(esite.getLng()) ? "0" : esite.getLng()));
                addressInfo.setLatitude(Double.parseDouble(TextUtils.isEmpty(esite.getLat()) ? "0" : esite.getLat()));
                addressInfo.setName(esite.getName());
                addressInfo.setPhone(esite.getPhone());
                editAddressIndex = 0;
                addressList.set(editAddressIndex, addressInfo);
                addressAdapter.notifyDataSetChanged();
            }
        }
        if (bsiteAddressInfo != null) {
            // The shipper is handed to LineFiltrationUtil before the views are redrawn.
            LineFiltrationUtil.setLinesBySender(bsiteAddressInfo);
            tvBsiteAddress.setText(bsiteAddressInfo.getAddress());
            if (TextUtils.isEmpty(bsiteAddressInfo.getName())) {
                tvShipperInfo.setText("请填写发货人信息");
            } else {
                tvShipperInfo.setText(bsiteAddressInfo.getName() + "   " + bsiteAddressInfo.getPhone());
            }
            // Joins the five parts with spaces, so province P, city C, area A, street S and number
            // H give "P C A S H"; an empty part still leaves its spaces.
            SpannableString ss = new SpannableString(bsiteAddressInfo.getProvince()
                    + " " + bsiteAddressInfo.getCity() + " " + bsiteAddressInfo.getArea() + " " + bsiteAddressInfo.getStreet() + " " + bsiteAddressInfo.getHouseNum()); //发货地址加下划线显示
            ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBsiteCity.setText(ss);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client so it stops reporting to this activity.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the name, phone and avatar whenever the screen comes back from another
        // activity.
        setUserInfo();
    }


    /**
     * Loads the vehicle types for the selected city. An empty list or a failed request sends the
     * user to the city picker; a non-empty list rebuilds the pager.
     */
    private void updataCarList() {
        JSONHelper jsonHelper = new JSONHelper("Query", "Q_Get_City_VehicleType");
        // The city sent is the selected city, as MainNewActivity and ChargeStandardActivity send it.
        jsonHelper.AddParams("city", city.getCity());
        // onResult receives the body and whether the request succeeded.
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                try {
                    if (isOk) { //返回 成功
                        // parseArray can return null for an empty body, so that case is turned
                        // into an empty list and sent to the same no-cars branch.
                        List<CarInfo> carlist = JSON.parseArray(result, CarInfo.class);
                        if (carlist == null) { //如果 carList 为空,则初始化为 一个空值
                            carlist = new ArrayList<>();
                        }
                        // Cleared and refilled in place because the pager adapter and the
                        // SelectCarWindow keep this list instance.
                        carList.clear(); //清空 当前车辆列表
                        carList.addAll(carlist); //拷贝 一个列表
                        if (carList.size() == 0) {
                            Toast.makeText(MainActivity.this, "你选择的城市暂无车辆信息,请重新选择!", Toast.LENGTH_LONG).show();
                            goCityActivity();
                            handlerUtils.CloseProgressDialog();
                        } else {
                            // initViewPage closes the progress dialog itself.
                            initViewPage(); // 初始化 viewpage
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "你选择的城市暂无车辆信息,请重新选择!", Toast.LENGTH_LONG).show();
                        goCityActivity();
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception ex) {
                    // A parse failure only closes the dialog; the old cars and pages stay as they
                    // were.
                    handlerUtils.CloseProgressDialog();
                    ex.printStackTrace();
                }
            }
        };

    }

    TabLayout mytab;

    // 初始化 viewpage
    private void initViewPage() {
        mytab.removeAllTabs();
        for (int i = 0; i < carList.size(); ++i) { //添加多少tab
            mytab.addTab(mytab.newTab().setText(carList.get(i).getVehicletype()));
        }
        mData.clear();
        //创建 HOME控制
        for (int i = 0; i < carList.size(); ++i) { //循环创建
            // Every page is given the current city and filled straight away.
            HomeCarControl homecar = new HomeCarControl(MainActivity.this, carList.get(i), city);
            homecar.DataToUI();
            mData.add(homecar);
        }
        // Recorded before the adapter is created so updateBsite can tell the first load from later
        // ones.
        boolean firstLoad = adapter == null;
        if (adapter == null) {
            //创建adapter
            adapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return mData.size(); //Pager 总数 ,就是车辆列表的长度
                }


                public void destroyItem(ViewGroup container, int position,
                                        Object object) {
                    // Pages beyond mData are not removed, since after a reload they may no longer
                    // exist there.
                    if (position < mData.size()) {
                        View view = (View) object;
                        container.removeView(view);
                    }
                }


                public Object instantiateItem(ViewGroup container, int position) {
                    // Adds the HomeCarControl itself as the page view and returns it as the key,
                    // which is what isViewFromObject compares.
                    if (position < mData.size()) {
                        HomeCarControl v = mData.get(position);
                        container.addView(v);
                        return v;
                    } else {
                        // An out-of-range position gets the last page back without it being added
                        // to the container.
                        return mData.get(mData.size() - 1);
                    }
                }


                public CharSequence getPageTitle(int position) {
                    return carList.get(position).getVehicletype();
                }

                @Override
                public int getItemPosition(@NonNull Object object) {

                    // POSITION_NONE makes the pager drop and re-create every page on
                    // notifyDataSetChanged, which is needed because mData holds new view objects
                    // after each load.
                    return POSITION_NONE;
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }
            };

            // Registered once together with the adapter; later loads reuse it.
            viewpager_car.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    HomeCarControl homecar = mData.get(position);
                    CarInfo carInfo = carList.get(position);
                    homecar.DataToUI();
                    if (carInfo.getIsTailstock() > 0) {
                        llTailstockAcc.setVisibility(View.VISIBLE);
                        // Unchecking fires the tailstock listener only if the box was checked, and
                        // that listener requests its own quote before the one below.
                        checkBoxExtra.setChecked(false);
                        // Shows the tailstock price from the car in the label, for example 50
                        // gives a label ending in "50)".
                        checkBoxExtra.setText("带尾板(\u00a5" + carInfo.getTailstockAcc() + ")");
                    } else {
                        llTailstockAcc.setVisibility(View.GONE);
                    }
                    // With three cars, page 0 hides the left arrow, page 2 hides the right one,
                    // and page 1 shows both.
                    if (position == 0) {
                        ivLeft.setVisibility(View.INVISIBLE);
                    } else {
                        ivLeft.setVisibility(View.VISIBLE);
                    }
                    if (position == carList.size() - 1) {
                        ivRight.setVisibility(View.INVISIBLE);
                    } else {
                        ivRight.setVisibility(View.VISIBLE);
                    }
                    checkBoxExtra.setChecked(false);
                    calculate(); //车辆发生改变的时候,重新计算运费
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });//切换车辆时触发事件
            viewpager_car.setAdapter(adapter); //设置格式化数据;
            // Links tab selection back to the pager and titles the tabs from getPageTitle.
            mytab.setupWithViewPager(viewpager_car);
        } else {
            // With POSITION_NONE every page is rebuilt from the new mData.
            adapter.notifyDataSetChanged();
            mData.get(0).DataToUI();
        }
        // On the first load this fills the shipper and the first receiver from the user's default
        // mail-book entries before the first distance request; later loads only redraw the shipper.
        updateBsite(firstLoad ? 0 : 1);
        // Measures the first leg and then requests the first quote for this car list.
        getDistance();
        // Sets the tailstock row for the first car, matching the state onPageSelected sets for a
        // selected car.
        CarInfo carInfo = carList.get(0);
        if (carInfo.getIsTailstock() > 0) {
            llTailstockAcc.setVisibility(View.VISIBLE);
            checkBoxExtra.setChecked(false);
            checkBoxExtra.setText("带尾板(\u00a5" + carInfo.getTailstockAcc() + ")");
        } else {
            llTailstockAcc.setVisibility(View.GONE);
        }
        handlerUtils.CloseProgressDialog();
        // The arrows are set as for page 0: with one car both are hidden, with two or more only
        // the right one shows.
        ivLeft.setVisibility(View.INVISIBLE);
        if (carList.size() >= 2) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (loc.getErrorCode() == 0) {
            Log.e("city", loc.toStr());
            // A city saved by an earlier pick wins over the located city.
            String cityCache = ConstValues.getValue(this, "city");
            if (!TextUtils.isEmpty(cityCache)) {
                city = JSON.parseObject(cityCache, OpenCityInfo.class);
                tvCity.setText(city.getCity());
            }
            String bsiteAddressInfoCache = ConstValues.getValue(this, "bsiteAddressInfo");
            if (TextUtils.isEmpty(bsiteAddressInfoCache)) { //如果为空,则 赋值为定位信息
                bsiteAddressInfo = new AddressInfo();
                bsiteAddressInfo.setProvince(loc.getProvince());
                bsiteAddressInfo.setCity(loc.getCity());
                // The area comes from the AOI name and the address from the POI name of the fix.
                bsiteAddressInfo.setArea(loc.getAoiName());
                bsiteAddressInfo.setStreet(loc.getStreet());
                bsiteAddressInfo.setHouseNum("");
                bsiteAddressInfo.setAddress(loc.getPoiName());
                bsiteAddressInfo.setLongitude(loc.getLongitude());
                bsiteAddressInfo.setLatitude(loc.getLatitude());
            } else {
                //发货人缓存地址
                bsiteAddressInfo = JSON.parseObject(bsiteAddressInfoCache, AddressInfo.class);
            }
            // Always taken from the fix, whatever shipper was restored, so empty receiver rows
            // open at the device's position.
            cacheAddressInfo = new AddressInfo();
            cacheAddressInfo.setProvince(loc.getProvince());
            cacheAddressInfo.setCity(loc.getCity());
            cacheAddressInfo.setArea(loc.getAoiName());
            cacheAddressInfo.setStreet(loc.getStreet());
            cacheAddressInfo.setHouseNum("");
            cacheAddressInfo.setAddress(loc.getPoiName());
            cacheAddressInfo.setLongitude(loc.getLongitude());
            cacheAddressInfo.setLatitude(loc.getLatitude());
            if (city == null) { //当城市为空 ,定位出来,后
                boolean isfind = false;
                //循环判断城市是否开通
                for (int i = 0; i < ConstValues.openCityList.size(); i++) {
                    OpenCityInfo openCityInfo = ConstValues.openCityList.get(i);
                    // Only used when no city was cached; the located city name is matched against
                    // the open list and the match is saved.
                    if (openCityInfo.getCity_name().equals(loc.getCity())) {
                        city = openCityInfo;
                        ConstValues.SaveValue(this, "city", JSON.toJSONString(city));
                        isfind = true;
                    }
                }
                if (isfind) {
                    tvCity.setText(city.getCity());
                    updataCarList();
                } else {
                    Toast.makeText(this, "你所在的城市暂未开通,请重新选择!", Toast.LENGTH_LONG).show();
                    goCityActivity();
                    handlerUtils.CloseProgressDialog();
                }
            } else {
                boolean isfind = false;
                //循环判断城市是否开通
                for (int i = 0; i < ConstValues.openCityList.size(); i++) {
                    OpenCityInfo openCityInfo = ConstValues.openCityList.get(i);
                    // A cached city is matched again by name so that it is replaced by the current
                    // server record, or rejected if it is no longer open.
                    if (openCityInfo.getCity_name().equals(city.getCity())) {
                        city = openCityInfo;
                        ConstValues.SaveValue(this, "city", JSON.toJSONString(city));
                        isfind = true;
                    }
                }
                if (isfind) {
                    updataCarList();
                } else {
                    Toast.makeText(this, "你所在的城市暂未开通,请重新选择!", Toast.LENGTH_LONG).show();
                    goCityActivity();
                    handlerUtils.CloseProgressDialog();
                }
            }
            // Stops the client after one successful fix.
            mlocationClient.stopLocation();
        } else {
            //定位失败
            Log.e("AmapError", "location Error, ErrCode:"
                    + loc.getErrorCode() + ", errInfo:"
                    + loc.getErrorInfo());
            // On a location error no car list is loaded; the user can still pick a city from the
            // header.
            handlerUtils.CloseProgressDialog();
        }
    }

    /**
     * Builds "@"-terminated longitude and latitude strings for one leg and asks GetDistinct for
     * its distance. The result goes either to tvgls (first leg) or onto the earlier row, then all
     * legs are added up into tvDistance and a new quote is requested.
     */
    private void getDistance() { //执行结束后,计算运费
        String startLng = "";
        String startLat = "";
        if (editAddressIndex <= 0) {
            startLng += bsiteAddressInfo.getLongitude() + "@";
            startLat += bsiteAddressInfo.getLatitude() + "@";
            if (addressList.size() > 0) {
                AddressInfo addressInfo = addressList.get(0);
                if (!TextUtils.isEmpty(addressInfo.getProvince())) {
                    startLng += addressInfo.getLongitude() + "@";
                    startLat += addressInfo.getLatitude() + "@";
                }
            }
        } else {
            //修改中间某一项时
            if (addressList.size() > editAddressIndex) {
                AddressInfo addressInfo = addressList.get(editAddressIndex - 1);
                if (!TextUtils.isEmpty(addressInfo.getProvince())) {
                    startLng += addressInfo.getLongitude() + "@";
                    startLat += addressInfo.getLatitude() + "@";
                }
                AddressInfo addressInfo2 = addressList.get(editAddressIndex);
                if (!TextUtils.isEmpty(addressInfo2.getProvince())) {
                    startLng += addressInfo2.getLongitude() + "@";
                    startLat += addressInfo2.getLatitude() + "@";
                }
            }
        }

        JSONHelper jsonHelper = new JSONHelper("Func", "GetDistinct");
        jsonHelper.AddParams("lngstr", startLng);
        jsonHelper.AddParams("latstr", startLat);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                if (isOk) {
                    try {
                        // The body is expected to be a bare number; anything else throws, and the
                        // catch below skips the quote.
                        distance = Double.parseDouble(result);
                        // A result of 0 or less changes neither tvgls nor any row, but the total
                        // and the quote below are still refreshed.
                        if (distance > 0 && editAddressIndex <= 0) {
                            tvgls.setVisibility(View.VISIBLE);
                            tvglTitle.setVisibility(View.VISIBLE);
                            tvgls.setText(dfm.format(distance));
                        } else if (distance > 0 && editAddressIndex > 0) {
                            addressList.get(editAddressIndex - 1).setDistance(distance);
                            addressAdapter.notifyDataSetChanged();
                        }
                        // Total equals the tvgls leg plus every row's stored leg, so tvgls "8"
                        // with rows at 5.0 and 0.0 shows "13".
                        double tvglsdis = 0.0;
                        if (!(TextUtils.isEmpty(tvgls.getText().toString()))) {
                            tvglsdis = Double.parseDouble(tvgls.getText().toString());
                        }
                        double totaldistance = 0;
                        if (addressList.size() > 0) {
                            for (AddressInfo addressInfo : addressList) {
                                totaldistance += addressInfo.getDistance();
                            }
                        }
                        tvDistance.setText(dfm.format(totaldistance + tvglsdis));

                        // The quote always follows a successful distance, so the two stay in step.
                        calculate();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests a GetFreightZC quote for all receivers. On success it locks or clears the
     * load/unload and stair fee fields, depending on the boxes and the bargain flags, then sets
     * pricetInfo's total and shows it. Nothing is sent while there are no receiver rows.
     */
    private void calculate() {
        try {
            if (addressList == null || addressList.size() <= 0) return;
            String r_prov = "", r_city = "", r_area = "", r_street = "", s_lng = "", s_lat = "", r_lng = "", r_lat = "", accdaishou = "";
            for (AddressInfo addr : addressList) { //收货人 省市区 经纬度
                // Each field ends with "@", so two receivers in provinces P1 and P2 give "P1@P2@";
                // this differs from orderMap, whose values carry no trailing "@".
                r_prov += addr.getProvince() + "@";
                r_city += addr.getCity() + "@";
                r_area += addr.getArea() + "@";
                r_street += addr.getStreet() + "@";
                accdaishou += addr.getAccdaishou() + "@";
                r_lat += addr.getLatitude() + "@";
                r_lng += addr.getLongitude() + "@";
            }
            // With no shipper yet, empty coordinate strings are sent.
            if (bsiteAddressInfo != null) { //发货人经纬度
                s_lng = bsiteAddressInfo.getLongitude() + "";
                s_lat = bsiteAddressInfo.getLatitude() + "";
            }
            JSONHelper jsonHelper = new JSONHelper("Func", "GetFreightZC");
            jsonHelper.AddParams("r_prov", r_prov);
            jsonHelper.AddParams("r_city", r_city);
            jsonHelper.AddParams("r_area", r_area);
            jsonHelper.AddParams("r_street", r_street);
            jsonHelper.AddParams("s_lng", s_lng);
            jsonHelper.AddParams("s_lat", s_lat);
            jsonHelper.AddParams("r_lng", r_lng);
            jsonHelper.AddParams("r_lat", r_lat);
            // Volume, weight, vehicle length, tailstock flag, quantity and gls go as the constants
            // shown, not from the screen.
            jsonHelper.AddParams("volumn", "1");
            jsonHelper.AddParams("weight", "1");
            jsonHelper.AddParams("vehiclelen", "4-4.2米");
            jsonHelper.AddParams("istailstock", "0");
            jsonHelper.AddParams("mb", ConstValues.LoginUser().getUsermb());
            jsonHelper.AddParams("qty", "1");
            jsonHelper.AddParams("floor", etFloor.getText().toString());
            jsonHelper.AddParams("isElevator", radio1.isChecked() ? 0 : 1);
            jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
            jsonHelper.AddParams("gls", 0.0);
            jsonHelper.AddParams("accdaishou", accdaishou);
            jsonHelper.AddParams("isdrug", "0"); // 假定为非 药品

            new HttpUtilsNew(jsonHelper) {
                @Override
                public void onStart() {

                }

                @Override
                public void onResult(String result, boolean isOk) {
                    // Any result closes the progress dialog, which ends the startup wait once the
                    // first quote arrives.
                    handlerUtils.CloseProgressDialog();
                    Log.e("calculate", "onResult: 计算运费" + result);
                    try {
                        if (isOk) {
                            pricetInfo = JSON.parseObject(result, PriceInfo.class);
                            if (ckZx.isChecked()) {
                                // A bargain flag of 0 shows the server's load/unload fee and locks
                                // the field; any other value shows the negotiated label in red and
                                // also locks it.
                                if (pricetInfo.getIszxBargain() == 0) {//装卸不可议价
                                    etAcczx.setText(pricetInfo.getAcczx() + "");
                                    etAcczx.setFocusable(false);
                                    etAcczx.setFocusableInTouchMode(false);
                                    etAcczx.setTextColor(getResources().getColor(R.color.text_10));
                                } else {
                                    etAcczx.setFocusable(false);
                                    etAcczx.setFocusableInTouchMode(false);
                                    etAcczx.setText("议价");
                                    etAcczx.setTextColor(getResources().getColor(R.color.red));
                                }
                            } else {
                                // With the box unchecked the fee field is emptied.
                                etAcczx.setText("");
                            }

                            if (ckSl.isChecked()) {
                                // Same rule for the stair fee, based on the stair box and the
                                // stair bargain flag.
                                if (pricetInfo.getIsslBargain() == 0) {//上楼不可议价
                                    etAccFloor.setText(pricetInfo.getAccsl() + "");
                                    etAccFloor.setFocusable(false);
                                    etAccFloor.setFocusableInTouchMode(false);
                                    etAccFloor.setTextColor(getResources().getColor(R.color.text_10));
                                } else {
                                    etAccFloor.setText("议价");
                                    etAccFloor.setTextColor(getResources().getColor(R.color.red));
                                    etAccFloor.setFocusable(false);
                                    etAccFloor.setFocusableInTouchMode(false);
                                }
                            } else {
                                etAccFloor.setText("");
                            }

                            double totelPrice = 0;
                            if (pricetInfo != null) {
                                // Total = receiveFreight_1 + tailstockAcc + acc_rebates; for 200,
                                // 50 and 0 it is 250.0, and that is what orderMap later sends as
                                // freight.
                                totelPrice = pricetInfo.getReceiveFreight_1() + pricetInfo.getTailstockAcc() + pricetInfo.getAcc_rebates();
                                pricetInfo.setTotal(totelPrice);
                            }

                            // The double is shown through concatenation, so 250 appears as
                            // "250.0".
                            tvMoney.setText(totelPrice + "");
                        } else {
                            // On a failed request the response text is shown as a toast, and the
                            // previous quote stays in pricetInfo.
                            handlerUtils.ShowToase(result);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        handlerUtils.ShowToase(result);
                    }
                }
            };


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    // 获取开放城市
    public void getOpenCity() {
        JSONHelper jsonHelper = new JSONHelper("Query", "Q_Get_Open_City");
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                try {
                    if (isOk) {
                        List<OpenCityInfo> openCityInfos = JSON.parseArray(result, OpenCityInfo.class);
                        // A null parse result becomes an empty list, in which case every city
                        // later fails the open-city check.
                        if (openCityInfos == null) openCityInfos = new ArrayList<>();
                        ConstValues.openCityList.clear();
                        ConstValues.openCityList.addAll(openCityInfos);
                        location();
                    } else {
                        handlerUtils.CloseProgressDialog();
                        handlerUtils.ShowToase(result);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    handlerUtils.CloseProgressDialog();
                }


            }
        };
    }

    /**
     * Logs in with the cached phone and password. The response object carries users under msg,
     * mail books under msg1, allocations under msg2 and lines under msg3. On success the user and
     * login details are stored, the push alias is set and startup continues with getOpenCity;
     * otherwise the user goes to the login page.
     */
    private void automaticLogin(String loginMb, String password, String loginType) {
        JSONHelper jsonHelper = new JSONHelper("Func", "ShipperLogin");
        jsonHelper.AddParams("usermb", loginMb);
        jsonHelper.AddParams("pwd", password);
        jsonHelper.AddParams("logintype", loginType);
        jsonHelper.AddParams("portrait_path", "");
        jsonHelper.AddParams("openid", "");
        jsonHelper.AddParams("nikename", "");
        jsonHelper.AddParams("code", "");
        jsonHelper.AddParams("sex", "");
        new HttpUtilsNew(jsonHelper, true) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(String result, boolean isOk) {
                if (isOk) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        List<User> userList = JSON.parseArray(jsonObject.getString("msg"), User.class);
                        List<MailBook> mailBookList = JSON.parseArray(jsonObject.getString("msg1"), MailBook.class);
                        List<AllocationInfo> allocationInfos = JSON.parseArray(jsonObject.getString("msg2"), AllocationInfo.class);
                        List<LineInfo> lineInfos = JSON.parseArray(jsonObject.getString("msg3"), LineInfo.class);
                        // Allocations and lines are set on the shared ConstValues fields before
                        // the user list is checked.
                        ConstValues.allocationInfoList = allocationInfos;
                        ConstValues.lineInfos = lineInfos;
                        if (userList != null && userList.size() > 0) {
                            // The user is stored AES-encrypted as JSON under "LOGINUSER",
                            // alongside the plain phone and login type and the AES-encrypted password.
                            String userinfo = EncryptUtil.aesEncrypt(JSON.toJSONString(userList.get(0)), ConstValues.AESKey);
                            ConstValues.getInstance().setLoginUser(userList.get(0));
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "loginMb", loginMb);
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "password", EncryptUtil.aesEncrypt(password, ConstValues.AESKey));
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "loginType", loginType);
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "usermb", userList.get(0).getUsermb());
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "usergid", userList.get(0).getGid());
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "LOGINUSER", userinfo);
                            // The alias is the gid with its hyphens removed, so "ab-cd-ef" becomes
                            // "abcdef".
                            String uid = userList.get(0).getGid();
                            String[] strings = uid.split("-");
                            String jalias = "";
                            for (String str : strings) {
                                jalias = jalias + str;
                            }
                            JPushInterface.setAlias(MainActivity.this.getApplicationContext(), 1, jalias);
                            MainActivity.this.getOpenCity();
                            setUserInfo();
                            CommonUtils.CheckAppUpdate(MainActivity.this, false);
                        } else {
                            // A valid response with no users is treated like a failed login, but
                            // no toast is shown.
                            go();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(MainActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                        go();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                    go();
                }

            }
        };
    }

    /**
     * WeChat login sends only the openId and login type. Unlike automaticLogin, the response is
     * read as a plain user array, and the openId is cached instead of a password.
     */
    private void automaticLoginWX(String loginMb, String openId11, String loginType) {
        JSONHelper jsonHelper = new JSONHelper("Func", "ShipperLogin");
        jsonHelper.AddParams("usermb", "");
        jsonHelper.AddParams("pwd", "");
        jsonHelper.AddParams("logintype", loginType);
        jsonHelper.AddParams("portrait_path", "");
        jsonHelper.AddParams("openid", openId11);
        jsonHelper.AddParams("nikename", "");
        jsonHelper.AddParams("code", "");
        jsonHelper.AddParams("sex", "");
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(String result, boolean isOk) {
                if (isOk) {
                    try {
                        List<User> list = JSON.parseArray(result, User.class);
                        if (list != null && list.size() > 0) {
                            // The user is stored the same way as in automaticLogin, including the
                            // encrypted copy under "LOGINUSER".
                            ConstValues.getInstance().setLoginUser(list.get(0));
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "loginMb", loginMb);
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "openId", openId11);
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "loginType", loginType);
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "usermb", list.get(0).getUsermb());
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "usergid", list.get(0).getGid());

                            ConstValues.getInstance().setLoginUser(list.get(0));
                            String userinfo = EncryptUtil.aesEncrypt(JSON.toJSONString(list.get(0)), ConstValues.AESKey);
                            ConstValues.SaveValue(MainActivity.this.getApplicationContext(), "LOGINUSER", userinfo);

                            String uid = list.get(0).getGid();
                            String[] strings = uid.split("-");
                            String jalias = "";
                            for (String str : strings) {
                                jalias = jalias + str;
                            }
                            JPushInterface.setAlias(MainActivity.this.getApplicationContext(), 1, jalias);
                            MainActivity.this.getOpenCity();
                            setUserInfo();
                            CommonUtils.CheckAppUpdate(MainActivity.this, false);
                        } else {
                            // An empty user list gets the same toast and redirect as a failed
                            // request.
                            Toast.makeText(MainActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                            go();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(MainActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                        go();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                    go();
                }

            }
        };
    }

    public void gotoOrder() {
        // Opens the order list in its paid state, the same intent the TYPE_KAIDAN result builds
        // with isPay true.
        Intent intent = new Intent(this, MyOrder2Activity.class);
        intent.putExtra("isPay", true);
        startActivity(intent);
    }

    /**
     * Logs in to TMS with the cached company, user and password. On success the TMS user is stored
     * encrypted under "TMSLOGINUSER" and the TMS orders open; every failure path shows a message
     * and opens the TMS login screen.
     */
    private void TMSLogin() {
        String companyId = ConstValues.getValue(this, "tmscompanyid");
        String userId = ConstValues.getValue(this, "tmsuserid");
        String password = ConstValues.getValue(this, "tmspassword");
        JSONHelper jsonHelper = new JSONHelper("Func", "TMSLogin");
        jsonHelper.AddParams("userid", userId);
        jsonHelper.AddParams("password", password);
        jsonHelper.AddParams("companyid", companyId);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                // The dialog shown here is closed first thing in onResult.
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isOk) {
                handlerUtils.CloseProgressDialog();
                if (isOk) {
                    try {
                        List<TMSUserModel> list = JSON.parseArray(result, TMSUserModel.class);
                        if (list != null && list.size() > 0) {
                            ConstValues.getInstance().setTMSLoginUser(list.get(0));
                            String userinfo = EncryptUtil.aesEncrypt(JSON.toJSONString(list.get(0)), ConstValues.AESKey);
                            ConstValues.SaveValue(MainActivity.this, "TMSLOGINUSER", userinfo);
                            Intent intent = new Intent(MainActivity.this, TmsOrderActivity.class);
                            MainActivity.this.startActivity(intent);
                        } else {
                            MainActivity.this.ShowMsg("账号或者密码有误...");
                            Intent intent = new Intent(MainActivity.this, TMSLoginActivity.class);
                            MainActivity.this.startActivity(intent);
                        }
                    } catch (Exception ex) {
                        MainActivity.this.ShowMsg(result);
                        Intent intent = new Intent(MainActivity.this, TMSLoginActivity.class);
                        MainActivity.this.startActivity(intent);
                    }
                } else {
                    MainActivity.this.ShowMsg(result);
                    Intent intent = new Intent(MainActivity.this, TMSLoginActivity.class);
                    MainActivity.this.startActivity(intent);
                }
            }
        };
    }


    /**
     * Rebuilds the tags from the user's comma-separated string, so "A,B" gives two tags with
     * default type. The adapter and its tap callback are created once; later calls only refresh
     * the adapter.
     */
    private void updateWaybilltabInfoList() {
        ConstValues.getInstance();
        String[] strings = ConstValues.LoginUser().getWaybilltab().split(",");

        // Cleared in place because the adapter keeps this list instance.
        WaybilltabInfoList.clear();
        for (int i = 0; i < strings.length; ++i) {
            WaybilltabInfo orderTabInfo = new WaybilltabInfo();
            orderTabInfo.setName(strings[i]);
            WaybilltabInfoList.add(orderTabInfo);
        }
        if (waybilltabAdapter == null) {
            waybilltabAdapter = new WaybilltabAdapter(MainActivity.this, WaybilltabInfoList);
            waybilltabAdapter.setItemCallbackInterface(new WaybilltabAdapter.ItemCallbackInterface() {
                @Override
                public void selectItem(int positon) {
                    // The callback reads the tapped tag's type, where 1 means selected, and treats
                    // entry 0 as the tag that is selected together with 上楼, reading entry 1's type
                    // directly.
                    WaybilltabInfo waybilltabInfo = WaybilltabInfoList.get(positon);
                    if (waybilltabInfo.getName().equals("装卸")) {
                        if (WaybilltabInfoList.get(1).getType() == 1) {//当上楼是选中的时候点击装卸只显示装卸,与上楼车次合并
                            WaybilltabInfoList.get(0).setType(1);
                            waybilltabAdapter.notifyDataSetChanged();
                            // Entry 1 is selected here, so entry 0 is forced to selected and only
                            // the combined hint lltesu is shown.
                            llZX.setVisibility(waybilltabInfo.getType() == 1 ? View.VISIBLE : View.GONE);
                            lltesu.setVisibility(View.VISIBLE);
                            lltesuZX.setVisibility(View.GONE);
                            lltesuSL.setVisibility(View.GONE);
                            ckZx.setChecked(waybilltabInfo.getType() == 1 ? true : false);
                        } else {//正常点击单个,显示单个效果
                            // Without entry 1 selected, the load/unload block follows this tag
                            // alone and its own hint lltesuZX is shown.
                            llZX.setVisibility(waybilltabInfo.getType() == 1 ? View.VISIBLE : View.GONE);
                            lltesu.setVisibility(View.GONE);
                            lltesuZX.setVisibility(View.VISIBLE);
                            lltesuSL.setVisibility(View.GONE);
                            ckZx.setChecked(waybilltabInfo.getType() == 1 ? true : false);
                        }
                        scrollToDown();
                    } else if (waybilltabInfo.getName().equals("上楼")) {
                        if (waybilltabInfo.getType() == 1) {//上楼选中的时候,把装卸也选中
                            WaybilltabInfoList.get(0).setType(1);
                            waybilltabAdapter.notifyDataSetChanged();
                            llSL.setVisibility(View.VISIBLE);
                            llZX.setVisibility(View.VISIBLE);
                            lltesu.setVisibility(View.GONE);
                            lltesuZX.setVisibility(View.GONE);
                            lltesuSL.setVisibility(View.VISIBLE);
                            ckZx.setChecked(true);
                            ckSl.setChecked(true);
                        } else {
                            // Deselecting the stair tag hides its block; lltesu comes back only if
                            // the load/unload block is hidden.
                            llSL.setVisibility(waybilltabInfo.getType() == 1 ? View.VISIBLE : View.GONE);
                            lltesu.setVisibility(llZX.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            lltesuZX.setVisibility(View.GONE);
                            lltesuSL.setVisibility(View.GONE);
                            ckSl.setChecked(false);
                        }
                        scrollToDown();
                    }
                    // Every tag tap requests a new quote, since the load/unload and stair fees
                    // depend on the boxes set above.
                    calculate();
                }
            });
            lvWaybilltab.setAdapter(waybilltabAdapter);
        } else {
            waybilltabAdapter.notifyDataSetChanged();
        }
    }

    // 滑动到底部
    public void scrollToDown() {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // The remark field gets the focused frame and a visible cursor.
            if (v == etRemark) {
                llAppointmentTimeSelect.setVisibility(View.GONE);
                tvAppointmentTime.setBackgroundResource(R.drawable.edit_normal);
                etRemark.requestFocus();
                etRemark.setCursorVisible(true);
                etRemark.setBackgroundResource(R.drawable.wireframe_edit_focus);
            } else if (v == etFloor) {
                llAppointmentTimeSelect.setVisibility(View.GONE);
                tvAppointmentTime.setBackgroundResource(R.drawable.edit_normal);
                etRemark.clearFocus();
                etRemark.setCursorVisible(false);
                etRemark.setBackgroundResource(R.drawable.edit_normal);
                etFloor.requestFocus();
            }
        }
        return false;


    }


    /**
     * The first call creates the time adapter, shows the list and installs the pick handler. Later
     * calls toggle the list between shown and hidden, with the matching frame style on the time
     * field.
     */
    private void InitAppointmentTimeDialog() {
        etRemark.clearFocus();
        etRemark.setCursorVisible(false);
        etRemark.setBackgroundResource(R.drawable.edit_normal);

        if (appointmentTimeAdapter == null) { //如果 预约时间适配器,为null
            appointmentTimeAdapter = new SearchAdapter(MainActivity.this, chooseDataAppointmentTime);
            lvAppointmentTime.setAdapter(appointmentTimeAdapter);
            llAppointmentTimeSelect.setVisibility(View.VISIBLE);
            lvAppointmentTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    llAppointmentTimeSelect.setVisibility(View.GONE);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    // 今天送 sets today's date; 今装明送 and 明天送 set tomorrow's date as yyyy-MM-dd, with
                    // 今装明送 using its own period label.
                    String today = chooseDataAppointmentTime.get(i);
                    if (today.equals("今天送")) {
                        fetch_period = "上午08:00-12:00"; //取货时间
                        fetch_date = dateFormat.format(calendar.getTime());
                    } else if (today.equals("今装明送")) {
                        fetch_period = "【当天装】上午08:00-12:00";
                        //修改时间
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        fetch_date = dateFormat.format(calendar.getTime());

                    } else if (today.equals("明天送")) {
                        fetch_period = "上午08:00-12:00";
                        //修改时间
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        fetch_date = dateFormat.format(calendar.getTime());
                    }
                    // The chosen label is shown, and the frame goes back to normal as the list
                    // closes.
                    tvAppointmentTime.setText(chooseDataAppointmentTime.get(i));
                    tvAppointmentTime.setBackgroundResource(R.drawable.edit_normal);
                }
            });
            tvAppointmentTime.setBackgroundResource(R.drawable.wireframe_edit_focus);
        } else {
            if (llAppointmentTimeSelect.getVisibility() == View.GONE) {
                appointmentTimeAdapter.notifyDataSetChanged();
                llAppointmentTimeSelect.setVisibility(View.VISIBLE);
                tvAppointmentTime.setBackgroundResource(R.drawable.wireframe_edit_focus);
            } else {
                llAppointmentTimeSelect.setVisibility(View.GONE);
                tvAppointmentTime.setBackgroundResource(R.drawable.edit_normal);
            }
        }
    }

    // 获取当前时间
    private void getNowTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        chooseDataAppointmentTime.clear();
        String[] strings = getResources().getStringArray(R.array.AppointmentTime);
        for (int i = 0; i < strings.length; ++i) {
            chooseDataAppointmentTime.add(strings[i]);
        }

        // Strictly greater: with a cut-off of 16 the hour 16 still gives today, and 17 gives
        // tomorrow.
        if (hour > ConstValues.LoginUser().getWayouttime()) {
            // Removes the first array entry, so the choices offered after the cut-off start from
            // the second one.
            chooseDataAppointmentTime.remove(0);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            tvAppointmentTime.setText("明天送");
        } else {
            tvAppointmentTime.setText("今天送");
        }
        fetch_period = "上午08:00-12:00"; //取货时间
        // The date follows the calendar, which was moved forward one day only in the after-cut-off
        // branch.
        fetch_date = dateFormat.format(calendar.getTime());


        llAppointmentTimeSelect.setVisibility(View.GONE);
        tvAppointmentTime.setBackgroundResource(R.drawable.edit_normal);

    }

    /**
     * Removes the choice at index when the hour has reached i.
     */
    private void isOvertime(int hour, int i, int index) {
        if (hour >= i) {
            chooseDataAppointmentTime.remove(index);
        }
    }

    /**
     * Requests a new quote after every change to the watched field's text; it is attached to the
     * floor field in setListener.
     */
    public class AccTextWatcher implements TextWatcher {

        private View editText;

        public AccTextWatcher(View editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.e("tvgls", "****" + tvgls.getText().toString());

            // Each keystroke sends its own GetFreightZC request.
            calculate();
        }
    }
}
