package com.qualaro.ksbapp.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.address.AddrMapAndMsgNewActivity;
import com.qualaro.ksbapp.activity.main.xiadan.MyCouponListActivity;
import com.qualaro.ksbapp.activity.main.xiadan.PayOrderAndReceiptActivity;
import com.qualaro.ksbapp.activity.main.xiadan.ProductActivity;
import com.qualaro.ksbapp.activity.main.xiadan.TakePictureKaiDanActivity;
import com.qualaro.ksbapp.activity.tms.TMSLoginActivity;
import com.qualaro.ksbapp.activity.tms.TmsOrderActivity;
import com.qualaro.ksbapp.activity.user.CustomerServiceCenterActivity;
import com.qualaro.ksbapp.activity.user.MoreSetUpActivity;
import com.qualaro.ksbapp.activity.user.MyDriverActivity;
import com.qualaro.ksbapp.activity.user.MyMoneyActivity;
import com.qualaro.ksbapp.activity.user.UserChangeActivity;
import com.qualaro.ksbapp.activity.user.account.ModificationAccActivity;
import com.qualaro.ksbapp.activity.user.account.ModificationOrderActivity;
import com.qualaro.ksbapp.activity.user.message.MessageNoticeActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.activity.user.myself.MySelfCentreActivity;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.KuaiZhao;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LineFiltrationUtil;
import com.qualaro.ksbapp.utils.LoginUtile;
import com.qualaro.ksbapp.utils.WTCPApplication;
import com.qualaro.ksbapp.widget.AppointmentTimeBottomDialog;
import com.qualaro.ksbapp.widget.DispatchDriverPopupwindow;
import com.qualaro.ksbapp.widget.MyAlertDialog;
import com.qualaro.ksbapp.widget.SelectCarWindow;
import com.qualaro.ksbapp.widget.UIDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen: the open city and its vehicle types as tabs (or from the full list in
 * SelectCarWindow), the goods volume for less-than-truckload and whole-vehicle orders with the
 * volume calculator, collection on delivery, an own driver to dispatch to, the cargo clause and
 * 下单, for the sender and receiver picked on the map. TMS and 再来一单 open it with a KuaiZhao
 * (TMSkuaizhao) and TMS with the sender and receiver (TMSbsiteAddressInfo, TMSesiteAddressInfo)
 * that prefill the form. The user menu
 * (a drawer) opens the user's screens, and the unread message count follows UPDATA_MSGNUM_ON_MAIN.
 * The located position becomes the login user's current address (nowAddressInfo).
 */
public class MainNewActivity extends BaseActivity implements View.OnClickListener, SelectCarWindow.SelectCarCallBck,
        AMapLocationListener {
    TabLayout mytab;
    TextView tvDriver;
    String driverId = "";
    View tvDriverDel;
    EditText etVolumn;
    EditText etVolumn_zc;
    EditText etAccdaishou;
    boolean clauseIsRed;
    ImageView ivClause;

    private TextView tvCity;
    private View llCarList;
    private final List<CarInfo> carList = new ArrayList<>();
    private OpenCityInfo openCity;
    private CarInfo carInfo;
    private KuaiZhao kuaiZhao;
    private int tmsType;
    private static final int TYPE_BSITE = 1001;
    private static final int TYPE_ESITE = 1002;
    private static final int TYPE_PRODUCT = 1003;
    private static final int TYPE_PAY = 1004;
    private TextView tvProduct;
    private TextView tvAppointmentTime;
    private String fetch_date = "";
    private String fetch_period = "";
    private AddressInfo bsiteAddressInfo;
    private AddressInfo esiteAddressInfo;
    private AMapLocationClient locationClient;
    private TextView tvBsite;
    private TextView tvEsite;
    private DrawerLayout dlSlidingLayout;
    private TextView tvMsgNum;
    private final MsgNumReceiver msgNumReceiver = new MsgNumReceiver();

    /** Target screens of the menu entries and the header's photo order. */
    private static final int[] MENU_IDS = {R.id.rlPerson, R.id.llMyOrder, R.id.llMyWallet, R.id.llMyDriver,
            R.id.llMyCoupon, R.id.messageNoticeIv, R.id.llMyTMS, R.id.customerServiceTv, R.id.moreSetUpTv, R.id.tvTakePicture, R.id.tvKaiDan,
            R.id.llModificationAcc, R.id.llModificationOrder, R.id.llUserChange};
    private static final Class<?>[] MENU_SCREENS = {MySelfCentreActivity.class, MyOrder2Activity.class, MyMoneyActivity.class,
            MyDriverActivity.class, MyCouponListActivity.class, MessageNoticeActivity.class, TMSLoginActivity.class,
            CustomerServiceCenterActivity.class, MoreSetUpActivity.class, TakePictureKaiDanActivity.class, NewKaiDanActivity.class,
            ModificationAccActivity.class, ModificationOrderActivity.class, UserChangeActivity.class};

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_main_new;
    }

    @Override
    public void InitUI() {
        mytab = findViewById(R.id.mytab);
        tvCity = findViewById(R.id.tvCity);
        llCarList = findViewById(R.id.llCarList);
        etVolumn = findViewById(R.id.etVolumn);
        etVolumn_zc = findViewById(R.id.etVolumn_zc);
        etAccdaishou = findViewById(R.id.etAccdaishou);
        tvDriver = findViewById(R.id.tvDriver);
        tvDriverDel = findViewById(R.id.tvDriverDel);
        ivClause = findViewById(R.id.ivClause);
        findViewById(R.id.ivAllCar).setOnClickListener(this);
        findViewById(R.id.ivVolumn).setOnClickListener(this);
        findViewById(R.id.ivVolumn_zc).setOnClickListener(this);
        tvDriver.setOnClickListener(this);
        tvDriverDel.setOnClickListener(this);
        findViewById(R.id.tvNowUseCar).setOnClickListener(this);
        findViewById(R.id.llClause).setOnClickListener(new ClauseDialogClickListener(this));
        dlSlidingLayout = findViewById(R.id.dlSlidingLayout);
        tvMsgNum = findViewById(R.id.tvMsgNum);
        findViewById(R.id.ivPerson).setOnClickListener(this);
        for (int id : MENU_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        registerReceiver(msgNumReceiver, new IntentFilter("UPDATA_MSGNUM_ON_MAIN"));

        clauseIsRed = ConstValues.getBooleanValue(this, "clauseIsRed", false);
        ivClause.setImageResource(clauseIsRed ? R.drawable.icon_xz_y_o_12 : R.drawable.icon_xz_n_12);

        tvBsite = findViewById(R.id.tvBsite);
        tvEsite = findViewById(R.id.tvEsite);
        tvBsite.setOnClickListener(this);
        tvEsite.setOnClickListener(this);
        tvProduct = findViewById(R.id.tvProduct);
        tvProduct.setOnClickListener(this);
        tvAppointmentTime = findViewById(R.id.tvAppointmentTime);
        tvAppointmentTime.setOnClickListener(this);
        bsiteAddressInfo = (AddressInfo) getIntent().getSerializableExtra("TMSbsiteAddressInfo");
        esiteAddressInfo = (AddressInfo) getIntent().getSerializableExtra("TMSesiteAddressInfo");
        showAddress(tvBsite, bsiteAddressInfo);
        showAddress(tvEsite, esiteAddressInfo);
        if (bsiteAddressInfo != null) {
            LineFiltrationUtil.setLinesBySender(bsiteAddressInfo);
        }
        kuaiZhao = (KuaiZhao) getIntent().getSerializableExtra("TMSkuaizhao");
        tmsType = getIntent().getIntExtra("TMSTYPE", 0);
        if (kuaiZhao != null) {
            etVolumn.setText(kuaiZhao.getVolumn());
            etAccdaishou.setText(kuaiZhao.getAccdaishou());
            tvProduct.setText(kuaiZhao.getProduct());
            if (esiteAddressInfo == null) {
                esiteAddressInfo = receiver(kuaiZhao);
                showAddress(tvEsite, esiteAddressInfo);
            } else if (TextUtils.isEmpty(esiteAddressInfo.getProvince())) {
                geocodeReceiver();
            }
        }
        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                carInfo = carList.get(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void DataToUI() {
        if (TextUtils.isEmpty(ConstValues.LoginUser().getGid())) {
            loginUser();
            return;
        }
        getOpenCity();
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * No login user (GardenActivity clears its gid): as MainActivity does, logs in again the saved way
     * (password or WeChat) and starts over, else opens the login screen.
     */
    private void loginUser() {
        String loginType = ConstValues.getValue(this, "loginType");
        String loginMb = ConstValues.getValue(this, "loginMb");
        final String openId = ConstValues.getValue(this, "openId");
        if (loginType.equals("账号密码") && !TextUtils.isEmpty(loginMb) && !TextUtils.isEmpty(ConstValues.getValue(this, "password"))) {
            LoginUtile.loginUser(this, new LoginUtile.LoginCallBack() {
                @Override
                public void callBack() {
                    DataToUI();
                }
            });
        } else if (loginType.equals("微信") && !TextUtils.isEmpty(loginMb) && !TextUtils.isEmpty(openId)) {
            new HttpUtilsNew(LoginActivity.weChatLogin(openId)) {
                @Override
                public void onResult(String result, boolean isOk) {
                    if (isOk) {
                        try {
                            User user = JSON.parseArray(result, User.class).get(0);
                            ConstValues.getInstance().setLoginUser(user);
                            ConstValues.SaveValue(getApplicationContext(), "usergid", user.getGid());
                            ConstValues.SaveValue(getApplicationContext(), "LOGINUSER", EncryptUtil.aesEncrypt(JSON.toJSONString(user), ConstValues.AESKey));
                            DataToUI();
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    Toast.makeText(MainNewActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(MainNewActivity.this, LoginActivity.class));
                    finish();
                }
            };
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /** The current position is the login user's nowAddressInfo, where the address pickers start. */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (loc.getErrorCode() != 0) {
            return;
        }
        AddressInfo info = new AddressInfo();
        info.setProvince(loc.getProvince());
        info.setCity(loc.getCity());
        info.setArea(loc.getAoiName());
        info.setStreet(loc.getStreet());
        info.setAddress(loc.getPoiName());
        info.setLongitude(loc.getLongitude());
        info.setLatitude(loc.getLatitude());
        ConstValues.LoginUser().setNowAddressInfo(info);
    }

    /** The open cities; the one saved as "city" is used, else the first. */
    private void getOpenCity() {
        new HttpUtilsNew(new JSONHelper("Query", "Q_Get_Open_City")) {
            @Override
            public void onResult(String result, boolean isOk) {
                if (!isOk) {
                    ShowMsg(result);
                    return;
                }
                List<OpenCityInfo> cities = JSON.parseArray(result, OpenCityInfo.class);
                ConstValues.openCityList.clear();
                ConstValues.openCityList.addAll(cities);
                OpenCityInfo saved = JSON.parseObject(ConstValues.getValue(MainNewActivity.this, "city"), OpenCityInfo.class);
                for (OpenCityInfo info : cities) {
                    if (openCity == null || saved != null && info.getCity().equals(saved.getCity())) {
                        openCity = info;
                    }
                }
                if (openCity == null) {
                    ShowMsg("暂无开通城市");
                    return;
                }
                ConstValues.SaveValue(MainNewActivity.this, "city", JSON.toJSONString(openCity));
                tvCity.setText(openCity.getCity_name());
                updataCarList();
            }
        };
    }

    /** The open city's vehicle types become the tabs. */
    private void updataCarList() {
        JSONHelper jsonHelper = new JSONHelper("Query", "Q_Get_City_VehicleType");
        jsonHelper.AddParams("city", openCity.getCity());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                if (!isOk) {
                    ShowMsg(result);
                    return;
                }
                carList.clear();
                carList.addAll(JSON.parseArray(result, CarInfo.class));
                mytab.removeAllTabs();
                for (CarInfo info : carList) {
                    mytab.addTab(mytab.newTab().setText(info.getVehicletype()));
                }
                if (carList.isEmpty()) {
                    ShowMsg("你选择的城市暂无车辆信息,请重新选择!");
                }
            }
        };
    }

    /** Messages read meanwhile (one by one or 一键已读) lowered the unread count. */
    @Override
    protected void onResume() {
        super.onResume();
        showMsgNum();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(msgNumReceiver);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    private static void showAddress(TextView view, AddressInfo info) {
        if (info != null) {
            view.setText(info.getName() + "  " + info.getPhone() + "\n" + info.getProvince() + info.getCity()
                    + info.getArea() + info.getStreet() + info.getAddress() + info.getHouseNum());
        }
    }

    /** The receiver of an order placed again (再来一单): the KuaiZhao's consignee and address. */
    private static AddressInfo receiver(KuaiZhao kz) {
        AddressInfo info = new AddressInfo();
        info.setName(kz.getConsignee());
        info.setPhone(kz.getConsigneemb());
        info.setProvince(kz.getSheng());
        info.setCity(kz.getCity());
        info.setArea(kz.getArea());
        info.setStreet(kz.getTown());
        info.setAddress(kz.getAddress());
        info.setLatitude(TextUtils.isEmpty(kz.getLat()) ? 0 : Double.parseDouble(kz.getLat()));
        info.setLongitude(TextUtils.isEmpty(kz.getLng()) ? 0 : Double.parseDouble(kz.getLng()));
        return info;
    }

    /** A TMS waybill's receiver comes with its address only: its region and coordinates are geocoded as TmsOrderActivity does. */
    private void geocodeReceiver() {
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rcode) {
                if (rcode != 1000 || result == null || result.getGeocodeAddressList() == null || result.getGeocodeAddressList().isEmpty()) {
                    ShowMsg(String.format("运单%s收货地址的经纬度获取失败，请到TMS系统补充完整再试！", esiteAddressInfo.getUnit()));
                    return;
                }
                showAddress(tvEsite, TmsOrderActivity.resetAddress(esiteAddressInfo, result.getGeocodeAddressList().get(0), 1));
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rcode) {
            }
        });
        search.getFromLocationNameAsyn(new GeocodeQuery(esiteAddressInfo.getAddress().trim(), ConstValues.TMSLoginUser().getLoginwebid()));
    }

    /** The sender or receiver picked on the map comes back as "addressInfo". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == TYPE_PRODUCT) {
            tvProduct.setText(data.getStringExtra("product3"));
            return;
        }
        if (requestCode == TYPE_PAY) {
            Intent intent = new Intent(this, MyOrder2Activity.class);
            intent.putExtra("isPay", data.getBooleanExtra("isPay", false));
            startActivity(intent);
            return;
        }
        AddressInfo info = (AddressInfo) data.getSerializableExtra("addressInfo");
        if (requestCode == TYPE_BSITE) {
            bsiteAddressInfo = info;
            LineFiltrationUtil.setLinesBySender(info);
            showAddress(tvBsite, info);
        } else if (requestCode == TYPE_ESITE) {
            esiteAddressInfo = info;
            showAddress(tvEsite, info);
        }
    }

    private void pickAddress(String type, AddressInfo current, int requestCode) {
        Intent intent = new Intent(this, AddrMapAndMsgNewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("inputType", "ADDR");
        AddressInfo now = ConstValues.LoginUser().getNowAddressInfo();
        now = now == null ? new AddressInfo() : now;
        // A side not filled yet starts at the located address, as MainActivity's receiver rows do.
        intent.putExtra("address", current == null || TextUtils.isEmpty(current.getProvince()) ? now : current);
        intent.putExtra("cacheAddressInfo", now);
        startActivityForResult(intent, requestCode);
    }

    private void showMsgNum() {
        tvMsgNum.setText(String.valueOf(WTCPApplication.badgres));
        tvMsgNum.setVisibility(WTCPApplication.badgres > 0 ? View.VISIBLE : View.GONE);
    }

    /** A pushed message changed the unread count. */
    private class MsgNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showMsgNum();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        for (int i = 0; i < MENU_IDS.length; i++) {
            if (id == MENU_IDS[i]) {
                dlSlidingLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, MENU_SCREENS[i]));
                return;
            }
        }
        if (id == R.id.ivPerson) {
            dlSlidingLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.tvBsite) {
            pickAddress("发", bsiteAddressInfo, TYPE_BSITE);
        } else if (id == R.id.tvEsite) {
            pickAddress("收", esiteAddressInfo, TYPE_ESITE);
        } else if (id == R.id.tvProduct) {
            startActivityForResult(new Intent(this, ProductActivity.class), TYPE_PRODUCT);
        } else if (id == R.id.tvAppointmentTime) {
            new AppointmentTimeBottomDialog(this, new AppointmentTimeBottomDialog.AppointmentInterface() {
                @Override
                public void appointment(String str, String time) {
                    fetch_date = str;
                    fetch_period = time;
                    tvAppointmentTime.setText(str + " " + time);
                }
            }).show();
        } else if (id == R.id.ivAllCar) {
            new SelectCarWindow(this, llCarList, carList, this).setChooseCarInterface(new MainNewCarChooseCallback(this)).builder();
        } else if (id == R.id.ivVolumn) {
            MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setClicklistener(new VolumeSaveListener(this));
            dialog.show();
        } else if (id == R.id.ivVolumn_zc) {
            MyAlertDialog dialog = new MyAlertDialog(this);
            dialog.setClicklistener(new ZcVolumeSaveListener(this));
            dialog.show();
        } else if (id == R.id.tvDriver) {
            new DispatchDriverPopupwindow(this, v).showWindow(new DispatchDriverCallback(this));
        } else if (id == R.id.tvDriverDel) {
            driverId = "";
            tvDriver.setText("");
            tvDriverDel.setVisibility(View.GONE);
        } else if (id == R.id.tvNowUseCar) {
            if (carInfo == null) {
                ShowMsg("请选择车型");
            } else if (!clauseIsRed) {
                ShowMsg("请先阅读并同意《货物运输条款》");
            } else {
                UIDialog dialog = new UIDialog(this);
                dialog.setMessage("确定使用" + carInfo.getVehicletype() + "下单吗?");
                dialog.AddButton("取消");
                dialog.AddDefaultButton("确定", new UseCarConfirmListener(this));
                dialog.show();
            }
        }
    }

    @Override
    public void onSelect(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    @Override
    public void onCancel(SelectCarWindow selectCarWindow) {
        selectCarWindow.dismissWindow();
    }

    /**
     * Checks the sender, the receiver and the goods, quotes the freight of the chosen vehicle type
     * (GetFreightZC: distance and freight) and opens the pay screen with the order's parameters.
     */
    void goXiaDanActivity(String titleType) {
        if (bsiteAddressInfo == null || TextUtils.isEmpty(bsiteAddressInfo.getName())) {
            ShowMsg("发货人信息未填写,请填写完再下单!");
            return;
        }
        if (esiteAddressInfo == null || TextUtils.isEmpty(esiteAddressInfo.getProvince())) {
            ShowMsg("有地址信息未填写,请填写完再下单!");
            return;
        }
        if (TextUtils.isEmpty(tvProduct.getText().toString())) {
            ShowMsg("品名未填写,请填写完再下单!");
            return;
        }
        JSONHelper jsonHelper = new JSONHelper("Func", "GetFreightZC");
        jsonHelper.AddParams("r_prov", esiteAddressInfo.getProvince() + "@");
        jsonHelper.AddParams("r_city", esiteAddressInfo.getCity() + "@");
        jsonHelper.AddParams("r_area", esiteAddressInfo.getArea() + "@");
        jsonHelper.AddParams("r_street", esiteAddressInfo.getStreet() + "@");
        jsonHelper.AddParams("s_lng", bsiteAddressInfo.getLongitude() + "");
        jsonHelper.AddParams("s_lat", bsiteAddressInfo.getLatitude() + "");
        jsonHelper.AddParams("r_lng", esiteAddressInfo.getLongitude() + "@");
        jsonHelper.AddParams("r_lat", esiteAddressInfo.getLatitude() + "@");
        jsonHelper.AddParams("volumn", etVolumn_zc.getText().toString());
        jsonHelper.AddParams("vehiclelen", carInfo.getLenth() + "米");
        jsonHelper.AddParams("istailstock", "0");
        jsonHelper.AddParams("mb", ConstValues.LoginUser().getUsermb());
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("accdaishou", etAccdaishou.getText().toString());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                if (!isOk) {
                    ShowMsg(result);
                    return;
                }
                PriceInfo pricetInfo = JSON.parseObject(result, PriceInfo.class);
                Intent intent = new Intent(MainNewActivity.this, PayOrderAndReceiptActivity.class);
                intent.putExtra("pricetInfo", pricetInfo);
                intent.putExtra("map", (Serializable) orderMap(pricetInfo));
                intent.putExtra("TMSTYPE", tmsType);
                startActivityForResult(intent, TYPE_PAY);
            }
        };
    }

    /** One side's contact and address under its prefix: s_ for the sender, r_ for the receiver. */
    private static void putAddress(Map<String, String> map, String side, AddressInfo info) {
        map.put(side + "name", info.getName());
        map.put(side + "mb", info.getPhone());
        map.put(side + "prov", info.getProvince());
        map.put(side + "city", info.getCity());
        map.put(side + "area", info.getArea());
        map.put(side + "street", info.getStreet());
        map.put(side + "addr", info.getAddress());
        map.put(side + "number", info.getHouseNum());
        map.put(side + "lng", info.getLongitude() + "");
        map.put(side + "lat", info.getLatitude() + "");
    }

    /** The waybill's parameters (AddWayBill3) from the home screen and the quote. */
    private Map<String, String> orderMap(PriceInfo pricetInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", ConstValues.LoginUser().getGid());
        putAddress(map, "s_", bsiteAddressInfo);
        putAddress(map, "r_", esiteAddressInfo);
        map.put("goods_name", tvProduct.getText().toString());
        map.put("volumn", etVolumn.getText().toString());
        map.put("volumn_zc", etVolumn_zc.getText().toString());
        map.put("accdaishou", etAccdaishou.getText().toString());
        map.put("vehicletype", carInfo.getVehicletype());
        map.put("gls", pricetInfo.getDistance() + "");
        map.put("freight", pricetInfo.getTotal() + "");
        map.put("receivefreight", pricetInfo.getReceiveFreight_1() + "");
        map.put("companyid", carInfo.getCompanyid());
        map.put("centerid", pricetInfo.getCenterid());
        map.put("chaufferid", driverId);
        map.put("fetch_date", fetch_date);
        map.put("fetch_period", fetch_period);
        map.put("carrytype", "整车");
        map.put("ordertype", "1");
        return map;
    }
}
