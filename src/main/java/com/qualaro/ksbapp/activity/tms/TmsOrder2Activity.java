/*
 * Shows the delivery company's waybills (KuaiZhao) and hands a chosen one, with its start and
 * destination addresses, to the order screen. DataToUI builds the start address from the logged-in
 * TMS user, geocoding it first if it has no stored latitude, and then loads the list from the
 * server into mdata (everything loaded) and mCache (what is shown, shared with the adapter). The
 * search box, the filter dialog and the sort window narrow or reorder mCache locally, while
 * refresh reloads both lists from the server. Tapping a row or scanning a code leads to
 * selectDataToLatLng, a POI lookup, then handler.RefreshData(0) and goXianDanActivity1. A paid
 * result, from onActivityResult or a sticky EventBus message, removes that waybill, found by
 * countUnit, from both lists.
 */
package com.qualaro.ksbapp.activity.tms;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainNewActivity;
import com.qualaro.ksbapp.adapter.TmsOrderListAdapter;
import com.qualaro.ksbapp.adapter.TmsRecyclerViewAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.KuaiZhao;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.model.TMSMessageEvent;
import com.qualaro.ksbapp.qrcode.QR_ScanActivityCapture;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.SearchUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.FilterTmsDialog;
import com.qualaro.ksbapp.widget.MyRecyclerView;
import com.qualaro.ksbapp.widget.SelectSortPopWindow;

import java.lang.reflect.Field;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TmsOrder2Activity extends BaseActivity implements HandlerUtils.RefreshCallBack, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    //运单列表

    public static final String TAG = "TMS";
    /**
     * Registered in initView with this activity as its refresh callback, so RefreshData(0) and
     * RefreshData(1) come back to OnRefreshData; it also owns the progress dialog that several
     * steps open and close.
     */
    private HandlerUtils handler;
    private MyRecyclerView lv;

    EditText search_tv_search;
    private TextView tv_sx, tv_refresh, tv_seting, tv_heji;
    private RelativeLayout search_rl_top;
    private ImageView search_iv_back, iv_qrcode;
    private LinearLayout ll_heji, ll_search;
    private TextView tvfilter, tvsort;
    private TextView tv_title, search_tv_img;

    private float LL_LEFTMARGIN;
    private float LL_LEFTMARGIN_MAX;
    private float LL_SEARCH_MAX_TOP_MARGIN;
    private float LL_SEARCH_MAX_WIDTH;
    private float LL_SEARCH_MIN_TOP_MARGIN;
    private float LL_SEARCH_MIN_WIDTH;
    private float TV_TITLE_MAX_TOP_MARGIN;

    /**
     * Every waybill from the last server load; local filters always rebuild from this list, so it
     * must only change on reload or removal after payment.
     */
    private List<KuaiZhao> mdata = new ArrayList<>();
    /**
     * The rows actually displayed; the same list instance is handed to the adapter, so it is only
     * cleared and refilled in place and then the adapter is notified, never reassigned.
     */
    private List<KuaiZhao> mCache = new ArrayList<>();
    private String mOrderName = "";
    private int mOrderIndex = -1;
    private int mOrderType = 0;
    /**
     * Sort direction read by the comparator in getServerDataNew; true only when the sort type is
     * exactly "ASC".
     */
    private boolean mOrderAsc = true;
    /**
     * Filter dialog output: field keys, comparison words and values, each kept as one string that
     * getServerDataNew splits on "@" into index-aligned lists.
     */
    private String mCondition = "";
    private String mType = "";
    private String mVal = "";
    /**
     * Sort field key (a KuaiZhao field name from TmsSreachMap) and direction ("ASC" or "DSC");
     * both empty means keep the loaded order.
     */
    private String mSequ_type = "";
    private String mSequ = "";
    /**
     * Start address (the user's company site, built in DataToUI) and destination of the selected
     * waybill; both are passed to the order screen.
     */
    private AddressInfo bsiteAddressInfo, esiteAddressInfo = new AddressInfo();
    /**
     * Tells onGeocodeSearched whether the pending result is for the start address (then load the
     * list) or for a destination (then open the order screen).
     */
    private boolean isBsite = false;
    private PriceInfo pricetInfo;
    /**
     * Waybill number of the last selected waybill; after a successful payment the row with this
     * unit is removed.
     */
    private String countUnit = "", countAddress = "";
    /**
     * Text returned by the scanner; OnRefreshData(1) only looks it up when it is not empty.
     */
    private String mQrcod = "";
    /**
     * Request code for the order screen; its result carries the "isPay" flag.
     */
    public static int TYPE_PAY = 1006;
    private FilterTmsDialog filterDialog;
    private ArrayList<String> mHeadTitle;
    private TmsOrderListAdapter adapter;
    private TmsRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Waybill most recently tapped or found by scan; forwarded to the order screen and used for
     * its address in onPoiSearched.
     */
    private KuaiZhao mKz;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private long exitTime = 0;
    private ViewGroup.MarginLayoutParams titleLayoutParams, searchLayoutParams;
    /**
     * Current sort choice shown preselected the next time the sort window opens; reset by the
     * refresh button.
     */
    private String sortType = "";
    private boolean isAscending = true;
    private boolean isdowm1 = false, isdowm2 = false;
    /**
     * Parses billdate for sorting; a value in any other pattern fails and sorts as the epoch.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void InitUI() {
        //透明状态栏
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        initView();
        InitListView();
        // Registration lets the sticky TMSMessageEvent reach messageEventBus even if it was posted
        // earlier; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts the first load: the start address must be complete before getServerData runs, so when
     * coordinates are missing the load waits for the geocoder callback.
     */
    @Override
    public void DataToUI() {
        //请求首页接口默认从公司地址开始
        bsiteAddressInfo = new AddressInfo();
        // Full text for geocoding, built by joining province, city, area, town and street address
        // of the login user with no separators.
        String startAddress = ConstValues.TMSLoginUser().getSheng() + ConstValues.TMSLoginUser().getCity() + ConstValues.TMSLoginUser().getArea() + ConstValues.TMSLoginUser().getTown() + ConstValues.TMSLoginUser().getWebaddress();
        bsiteAddressInfo.setProvince(ConstValues.TMSLoginUser().getSheng());
        bsiteAddressInfo.setCity(ConstValues.TMSLoginUser().getCity());
        bsiteAddressInfo.setArea(ConstValues.TMSLoginUser().getArea());
        bsiteAddressInfo.setStreet(ConstValues.TMSLoginUser().getTown());
        bsiteAddressInfo.setAddress(ConstValues.TMSLoginUser().getWebaddress());
        bsiteAddressInfo.setName(ConstValues.TMSLoginUser().getUsername());
        bsiteAddressInfo.setPhone(ConstValues.LoginUser().getUsermb());
        bsiteAddressInfo.setWebid(ConstValues.TMSLoginUser().getLoginwebid());
        bsiteAddressInfo.setSite(ConstValues.TMSLoginUser().getLoginsite());
        bsiteAddressInfo.setTmscode(ConstValues.TMSLoginUser().getCompanyid());

        // No stored latitude: show progress and geocode the joined address; onGeocodeSearched sees
        // isBsite and calls getServerData whether or not a point is found.
        if (TextUtils.isEmpty(ConstValues.TMSLoginUser().getLat())) {
            handler.SHOWPROGRESSDIALOG();
            isBsite = true;
            getAddresslatlng(startAddress, "");
        } else {
            // Stored coordinates are used as given; the longitude is read whenever a latitude
            // exists, and both must be numeric text.
            bsiteAddressInfo.setLatitude(Double.parseDouble(ConstValues.TMSLoginUser().getLat()));
            bsiteAddressInfo.setLongitude(Double.parseDouble(ConstValues.TMSLoginUser().getLng()));
            getServerData("", "", "", "", "");
        }
    }


    /**
     * Asynchronous AMap geocoding; the answer arrives in onGeocodeSearched, and the address is
     * trimmed before the query is built.
     */
    private void getAddresslatlng(String address, String city) {
        //调用高德地理编码接口，根据name获取经纬度。
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(address.trim(), city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    private void initView() {
        tv_sx = findViewById(R.id.tv_sx);
        tv_refresh = findViewById(R.id.tv_refresh);
        ll_search = findViewById(R.id.llSearch);
        search_iv_back = findViewById(R.id.search_iv_back);
        search_rl_top = findViewById(R.id.search_rl_top);
        search_tv_search = findViewById(R.id.search_tv_search);

        tv_heji = findViewById(R.id.tv_heji);
        ll_heji = findViewById(R.id.ll_heji);
        tv_seting = findViewById(R.id.tv_seting);
        iv_qrcode = findViewById(R.id.ivQrcode);
        tvfilter = findViewById(R.id.tvfilter);
        tvsort = findViewById(R.id.tvsort);
        lv = findViewById(R.id.lv);
        // Created here, before any request, because getServerData and the list click listener use
        // it immediately.
        handler = new HandlerUtils(this);
        handler.setOnRefreshCallBack(this);
        search_iv_back.setOnClickListener(this);
        tv_sx.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        tv_seting.setOnClickListener(this);
        iv_qrcode.setOnClickListener(this);
        tvfilter.setOnClickListener(this);
        tvsort.setOnClickListener(this);
        //初始化可排序表头
        initHead();
        // initHead, just above, must run before the filter dialog or sort window is used, since
        // they rely on mHeadTitle and TmsSreachMap.
        LL_SEARCH_MIN_TOP_MARGIN = CommonUtils.dp2px(this, 14.5f);
        LL_SEARCH_MAX_TOP_MARGIN = CommonUtils.dp2px(this, 55f);
        LL_SEARCH_MAX_WIDTH = CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 5f);
        LL_SEARCH_MIN_WIDTH = CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 165f);
        TV_TITLE_MAX_TOP_MARGIN = CommonUtils.dp2px(this, 11.5f);
        LL_LEFTMARGIN = CommonUtils.dp2px(this, 15f);
        LL_LEFTMARGIN_MAX = CommonUtils.dp2px(this, 32f);


    }


    /**
     * Wires the list to mCache and makes the search box a live filter over mdata.
     */
    private void InitListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lv.setLayoutManager(linearLayoutManager);
        // Adapter reads mCache directly, so every change to mCache must be followed by
        // notifyDataSetChanged.
        recyclerViewAdapter = new TmsRecyclerViewAdapter(this, mCache);
        lv.setAdapter(recyclerViewAdapter);
        // A row tap shows progress and starts the address lookup; the dialog is closed later by
        // onPoiSearched or goXianDanActivity1.
        recyclerViewAdapter.setListener(new TmsRecyclerViewAdapter.onTmsClickListener() {
            @Override
            public void onTmsClick(int pos, KuaiZhao data) {
                handler.SHOWPROGRESSDIALOG();
                mKz = data;
                selectDataToLatLng(mKz);
            }
        });

        // Cursor stays hidden until the box is tapped; SearchCursorClickListener handles that
        // click.
        search_tv_search.setCursorVisible(false);
        //输入类型为虚拟键盘输入数字，没有确定键盘，需要手动选择键盘退出，所以没有用inputType
        search_tv_search.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        search_tv_search.setOnClickListener(new SearchCursorClickListener(this));
        //新添加过滤
        search_tv_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果输入框条件发生改变，过滤内容
                if (!TextUtils.isEmpty(s)) {
                    // Non-empty text rebuilds mCache from mdata using
                    // SearchUtils.ContainsInKuaiZhao; empty text restores all of mdata in loaded
                    // order, so any dialog filter or local sort is replaced by either branch.
                    mCache.clear();
                    String sreachValue = s + "";
                    ArrayList<KuaiZhao> kuaiZhaos = SearchUtils.ContainsInKuaiZhao(mdata, sreachValue);
                    mCache.addAll(kuaiZhaos);
                    recyclerViewAdapter.notifyDataSetChanged();
                    setHejiStr(mCache.size());
                } else {
                    mCache.clear();
                    mCache.addAll(mdata);
                    recyclerViewAdapter.notifyDataSetChanged();
                    setHejiStr(mCache.size());
                }
            }
        });
    }

    /**
     * Looks up a single waybill by the number in the search box (filled from a scan in
     * OnRefreshData). The first returned row goes through the same selection path as a tap; an
     * empty list shows "not found", and an unparsable reply is shown as a toast.
     */
    private void TMSOrderOne() {
        //扫描查询单个运单
        String unit = search_tv_search.getText().toString();
        final JSONHelper help = new JSONHelper("Func", "TMSOrderOne");
        help.AddParams("companyid", ConstValues.TMSLoginUser().getCompanyid());
        help.AddParams("site", ConstValues.TMSLoginUser().getLoginsite());
        help.AddParams("webid", ConstValues.TMSLoginUser().getLoginwebid());
        help.AddParams("unit", unit);
        new HttpUtilsNew(help) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    handler.CloseProgressDialog();
                    // The reply is a JSON array of waybills; any exception here lands in the catch
                    // below.
                    List<KuaiZhao> kuaiZhaos = com.alibaba.fastjson.JSON.parseArray(result, KuaiZhao.class);
                    if (kuaiZhaos.size() > 0) {
                        mKz = kuaiZhaos.get(0);
                        selectDataToLatLng(mKz);
                    } else {
                        Toast.makeText(TmsOrder2Activity.this, "未找到对应运单", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(TmsOrder2Activity.this, result, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Builds the destination address from a waybill and starts the POI lookup that ends with
     * opening the order screen. On a bad amount it closes progress and stops, so nothing else
     * runs.
     */
    private void selectDataToLatLng(KuaiZhao kuaiZhao) {
        String address = kuaiZhao.getAddress();
        String unit = kuaiZhao.getUnit();
        String qty = kuaiZhao.getQty();
        countUnit = unit;
        // Amount to collect is the cash-on-delivery value plus the freight paid on arrival, e.g.
        // "30" and "12.5" give 42.5. An empty part counts as 0; an unparsable one refuses the waybill.
        double paymentValue = 0;//收款
        try {
            if (!TextUtils.isEmpty(kuaiZhao.getAccdaishou())) {
                paymentValue = Double.parseDouble(kuaiZhao.getAccdaishou());
            }
            if (!TextUtils.isEmpty(kuaiZhao.getAccarrived())) {
                paymentValue += Double.parseDouble(kuaiZhao.getAccarrived());
            }
        } catch (NumberFormatException e) {
            handler.CloseProgressDialog();
            Toast.makeText(this, "运单金额有误", Toast.LENGTH_LONG).show();
            return;
        }
        String name = "";
        // Consignee name and mobile default to an empty string when missing.
        name = !TextUtils.isEmpty(kuaiZhao.getConsignee()) ? kuaiZhao.getConsignee() : "";
        String phone = "";
        phone = !TextUtils.isEmpty(kuaiZhao.getConsigneemb()) ? kuaiZhao.getConsigneemb() : "";
        // No mobile number: fall back to the landline, which may itself be empty or null.
        if (TextUtils.isEmpty(phone)) {
            phone = kuaiZhao.getConsigneetel();
        }
        String receipt = "";//是否有回单
        receipt = !TextUtils.isEmpty(kuaiZhao.getBackqty()) ? kuaiZhao.getBackqty() : "";
        // A new local object is filled, then stored into the field below, replacing the previous
        // destination.
        AddressInfo esiteAddressInfo = new AddressInfo();
        esiteAddressInfo.setAddress(address);
        esiteAddressInfo.setName(name);
        esiteAddressInfo.setPhone(phone);
        esiteAddressInfo.setReceipt(receipt);
        esiteAddressInfo.setAccdaishou(paymentValue);
        esiteAddressInfo.setUnit(unit);
        esiteAddressInfo.setQty(qty);
        // countUnit and esiteAddressInfo now describe the same waybill; payment removal relies on
        // countUnit.
        this.esiteAddressInfo = esiteAddressInfo;
        countAddress = address;
        // Continues in onPoiSearched, which always ends with RefreshData(0).
        queryAddress(countAddress, "");
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_tms_order2;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");

        // Taps arriving too quickly after the previous one are dropped, so one tap cannot open two
        // dialogs or screens.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (v == tv_sx) {
            searchDialog();
        } else if (v == iv_qrcode) {//点击弹出二维码扫描
            Intent intent = new Intent(TmsOrder2Activity.this, QR_ScanActivityCapture.class);
            // Request code 22 identifies the scanner result in onActivityResult.
            startActivityForResult(intent, 22);
        } else if (v == search_iv_back) {
            gotoMainActivity();
        } else if (v == tv_seting) {
            gotoSettingActivity();
        } else if (v == tv_refresh) {//点击刷新按钮
            // Refresh clears every filter and sort setting, resets the bold labels and the
            // dialog's selections, then reloads unsorted and unfiltered from the server.
            mCondition = mType = mVal = "";
            tvfilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvfilter.getPaint().setFakeBoldText(false);
            tvsort.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvsort.getPaint().setFakeBoldText(false);
            sortType = "";
            isAscending = true;
            mSequ = mSequ_type = "";
            if (filterDialog != null) {
                filterDialog.clearData();
            }
            getServerData("", "", "", "", "");

        } else if (v == tvfilter) {
            searchDialog();
        } else if (v == tvsort) {
            showSelectSortWindow();
        }
    }

    private void gotoSettingActivity() {
        Intent intent = new Intent(this, TMSSettingActivity.class);
        startActivity(intent);
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainNewActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Callback from handler.RefreshData: 0 opens the order screen for mKz; 1 looks up the scanned
     * code.
     */
    @Override
    public void OnRefreshData(int nType) {
        if (nType == 0) {
            goXianDanActivity1(mKz);
        } else if (nType == 1) {
            // Setting the text also fires afterTextChanged, so the list filters to that number
            // while TMSOrderOne queries the server.
            if (!TextUtils.isEmpty(mQrcod)) {
                search_tv_search.setText(mQrcod);
                TMSOrderOne();
            }
        }
    }


    /**
     * Opens the order screen with the start address, destination and waybill; TMSTYPE 1 marks a
     * TMS launch, and the result comes back under TYPE_PAY.
     */
    private void goXianDanActivity1(KuaiZhao kz) {
        Intent intent = new Intent(this, MainNewActivity.class);
        intent.putExtra("TMSbsiteAddressInfo", bsiteAddressInfo);
        intent.putExtra("TMSesiteAddressInfo", esiteAddressInfo);
        intent.putExtra("TMSkuaizhao", kz);
        intent.putExtra("TMSTYPE", 1);//判断是否是TMS 打开
        // Closes the progress dialog opened when the waybill was tapped or scanned.
        handler.CloseProgressDialog();
        startActivityForResult(intent, TYPE_PAY);
    }

    /**
     * 初始化可以排序的标题名称
     */
    private void initHead() {
        // Labels offered by the filter dialog and sort window, in this order.
        mHeadTitle = new ArrayList<>();
        mHeadTitle.add("运单号");
        mHeadTitle.add("开单日期");
        mHeadTitle.add("货号");
        mHeadTitle.add("收货人");
        mHeadTitle.add("收货人电话");
        mHeadTitle.add("品名");
        mHeadTitle.add("地址");
        mHeadTitle.add("提付");
        // Maps each label to the KuaiZhao field name that getValue reads by reflection; for
        // example the sort choice "提付" becomes "accarrived".
        ConstValues.TmsSreachMap.put("运单号", "unit");
        ConstValues.TmsSreachMap.put("开单日期", "billdate");
        ConstValues.TmsSreachMap.put("货号", "billno");
        ConstValues.TmsSreachMap.put("收货人", "consignee");
        ConstValues.TmsSreachMap.put("收货人电话", "consigneemb");
        ConstValues.TmsSreachMap.put("品名", "product");
        ConstValues.TmsSreachMap.put("地址", "address");
        ConstValues.TmsSreachMap.put("提付", "accarrived");
    }

    /**
     * 按条件搜索dialog
     */
    private void searchDialog() {
        // The dialog is built once and reused, so its selections survive between openings until
        // refresh clears them.
        if (filterDialog == null) {
            filterDialog = new FilterTmsDialog(TmsOrder2Activity.this, tvfilter, mHeadTitle);
            filterDialog.builder();
            filterDialog.setListener(new FilterTmsDialog.OnFilterClickListener() {
                @Override
                public void OnClick(String sequ, String sequ_type, String condition, String type, String val) {
                    Log.e(TAG, "OnClick: sequ=" + sequ + " sequ_type=" + sequ_type
                            + " condition=" + condition + " type=" + type + " val=" + val);
                    mCondition = condition;
                    mType = type;
                    mVal = val;
                    // sequ "查找" means a filter was applied, so the filter label is shown bold; any
                    // other value returns it to normal.
                    if (sequ.equals("查找")) {
                        tvfilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tvfilter.getPaint().setFakeBoldText(true);
                    } else {
                        tvfilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tvfilter.getPaint().setFakeBoldText(false);
                    }
                    /**
                     * 如果条件，类别，内容 ，都为空的时候，直接用排序条件过滤数据
                     * 如果当前筛选条件不为空。那么用当前筛选条件过滤数据库里面的数据
                     */
                    if (TextUtils.isEmpty(mCondition) && TextUtils.isEmpty(mType) && TextUtils.isEmpty(mVal)) {
                        // No conditions: reload from the server with the current sort keys.
                        // Otherwise filter and sort the already loaded data locally, without a
                        // request.
                        getServerData(mSequ, mSequ_type, "", "", "");
                    } else {
                        getServerDataNew(mSequ, mSequ_type, mCondition, mType, mVal);
                    }
                }
            });
        }
        if (!filterDialog.isShowing()) {
            filterDialog.Show();
        }
    }

    /**
     * 从服务器获取运单列表
     */
    private void getServerData(final String sequ, final String sequ_type, String condition, String type, String val) {
        // Coordinates come from the login user's start mail book, and each is sent as an empty
        // string when missing.
        MailBook bsiteMailBook = ConstValues.LoginUser().getBsiteMailBook();
        String lat = "";
        String lng = "";
        if (bsiteMailBook != null) {
            //经纬度位置
            if (!TextUtils.isEmpty(bsiteMailBook.getLat())) {
                lat = bsiteMailBook.getLat();
            }

            if (!TextUtils.isEmpty(bsiteMailBook.getLng())) {
                lng = bsiteMailBook.getLng();
            }
        }
        // Server function TMSOrder2 returns the company's waybill list as a JSON array.
        JSONHelper help = new JSONHelper("Func", "TMSOrder2", true);
        help.AddParams("companyid", ConstValues.TMSLoginUser().getCompanyid());
        help.AddParams("sequ_type", sequ_type);
        // Empty condition, type and value are sent as "@" rather than blank.
        help.AddParams("condition", TextUtils.isEmpty(condition) ? "@" : condition);
        help.AddParams("type", TextUtils.isEmpty(type) ? "@" : type);
        help.AddParams("val", TextUtils.isEmpty(val) ? "@" : val);
        help.AddParams("site", ConstValues.TMSLoginUser().getLoginsite());
        help.AddParams("webid", ConstValues.TMSLoginUser().getLoginwebid());
        help.AddParams("sequ", sequ);
        help.AddParams("usermb", ConstValues.LoginUser().getUsermb());
        help.AddParams("lng", lng);
        help.AddParams("lat", lat);
        new HttpUtilsNew(help) {
            @Override
            public void onStart() {
                handler.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    Log.e(TAG, "onResult: " + result);

                    // An empty reply is reported as an error and the current lists are kept.
                    if (TextUtils.isEmpty(result)) {
                        handler.ShowError(result);
                    } else {
                        // Both lists are replaced together, so the display shows every loaded
                        // waybill with no local filter.
                        mdata.clear();
                        mCache.clear();
                        final List<KuaiZhao> rows = com.alibaba.fastjson.JSON.parseArray(result, KuaiZhao.class);
                        mdata.addAll(rows);
                        mCache.addAll(mdata);
                        Log.e(TAG, "onResult: Size=" + mCache.size());
                        recyclerViewAdapter.notifyDataSetChanged();
                        setHejiStr(mCache.size());
                    }

                } catch (Exception e) {
                    // A reply that is not a waybill array is shown as the error text.
                    handler.ShowError(result);
                }
                // Runs after success and failure alike, closing the dialog opened in onStart.
                handler.CloseProgressDialog();
            }
        };
    }

    /**
     * 在本地按条件过滤已加载的数据，再按排序条件排序
     */
    private void getServerDataNew(final String sequ, final String sequ_type, String condition, String type, String val) {

        // Filters and sorts locally. If the filter dialog's lists don't line up, the outer catch
        // leaves mCache as it was and unsorted.
        try {
            if (!TextUtils.isEmpty(condition)) {//条件不为空才过滤
                // Parallel lists: with condition "unit@consignee", type "包含@等于" and val "12@x",
                // the first map tests that unit contains "12" and the second that consignee equals
                // "x".
                String[] conditions = condition.split("@");
                String[] types = type.split("@");
                String[] vals = val.split("@");
                ArrayList<HashMap<String, String>> conditionlist = new ArrayList<>();
                for (int i = 0; i < conditions.length; i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("index", conditions[i]);
                    map.put("where", types[i]);
                    map.put("content", vals[i]);
                    conditionlist.add(map);
                }
                filterContent(conditionlist);
            }
            // "ASC" sorts ascending; "DSC" and an empty type both sort descending.
            mOrderAsc = sequ_type.equals("ASC");
            // Sorts mCache in place, whether freshly filtered or left as shown; with no condition
            // the current rows, including a search-box filter, are kept and only reordered.
            Collections.sort(mCache, new Comparator<KuaiZhao>() {
                // Collation for the China locale, so text fields sort by collation rules rather
                // than raw character codes.
                Collator cmp = Collator.getInstance(java.util.Locale.CHINA);

                @Override
                public int compare(KuaiZhao o1, KuaiZhao o2) {
                    try {
                        String index = sequ;
                        // Dates must match sdf's "yyyy-MM-dd HH:mm"; a value that fails to parse
                        // counts as the epoch.
                        if (index.equals("billdate")) {//用时间排序
                            Date one = parseBilldate(o1.getBilldate());
                            Date two = parseBilldate(o2.getBilldate());
                            if (mOrderAsc) {//顺序排序
                                return one.compareTo(two);
                            } else {
                                return two.compareTo(one);
                            }
                        } else if (index.equals("unit")) {//运单号排序
                            // Waybill numbers compare as numbers, so "9" comes before "10"; an
                            // empty or unparsable number counts as 0.
                            Double one = parseUnit(o1.getUnit());
                            Double two = parseUnit(o2.getUnit());
                            if (mOrderAsc) {
                                return one.compareTo(two);
                            } else {
                                return two.compareTo(one);
                            }
                        } else {
                            if (mOrderAsc) {
                                // Any other key is compared as text via getValue; an empty key
                                // makes every value "", all rows compare equal, and the stable
                                // sort keeps the current order.
                                return cmp.compare(getValue(o1, index), getValue(o2, index));
                            } else {
                                return cmp.compare(getValue(o2, index), getValue(o1, index));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mOrderAsc) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                }
            });
            // Footer count and list are refreshed after both filtering and sorting.
            setHejiStr(mCache.size());
            recyclerViewAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 本地过滤数据，只保留满足全部条件的运单
     */
    private void filterContent(ArrayList<HashMap<String, String>> conditionlist) throws IllegalAccessException {
        // No conditions means mCache is left untouched.
        if (conditionlist == null || conditionlist.size() == 0) {
            return;
        }
        // The result is rebuilt from all of mdata, so the search-box text no longer narrows the
        // list afterwards.
        mCache.clear();
        for (int i = 0; i < mdata.size(); i++) {
            KuaiZhao kuaiZhao = mdata.get(i);
            // One result per condition; an unknown comparison word matches nothing, leaving false,
            // and that excludes the row.
            boolean[] write = new boolean[conditionlist.size()];
            for (int j = 0; j < conditionlist.size(); j++) {
                HashMap<String, String> conditions = conditionlist.get(j);
                String index = conditions.get("index");
                String content = conditions.get("content");
                String where = conditions.get("where");
                // Reads the waybill field named by the condition; a missing field or null value
                // reads as "".
                String values = getValue(kuaiZhao, index);
                try {
                    // Text tests compare the field's string form exactly; the numeric tests below
                    // treat an empty field or empty value as 0.
                    if (where.equals("等于")) {
                        write[j] = values.equals(content);
                    }
                    if (where.equals("包含")) {
                        write[j] = values.contains(content);
                    }
                    if (where.equals("不包含")) {
                        write[j] = !values.contains(content);
                    }
                    if (where.equals("为空")) {
                        write[j] = TextUtils.isEmpty(values);
                    }
                    if (where.equals("不为空")) {
                        write[j] = !TextUtils.isEmpty(values);
                    }
                    // Example: accarrived "" against "大于" "5" compares 0 > 5 and fails.
                    if (where.equals("大于")) {
                        Double o1Value = TextUtils.isEmpty(values) ? 0 : Double.parseDouble(values);
                        Double o2Value = TextUtils.isEmpty(content) ? 0 : Double.parseDouble(content);
                        write[j] = o1Value > o2Value;
                    }
                    if (where.equals("小于")) {
                        Double o1Value = TextUtils.isEmpty(values) ? 0 : Double.parseDouble(values);
                        Double o2Value = TextUtils.isEmpty(content) ? 0 : Double.parseDouble(content);
                        write[j] = o1Value < o2Value;
                    }
                    if (where.equals("大于等于")) {
                        Double mValues = TextUtils.isEmpty(values) ? 0 : Double.parseDouble(values);
                        double mContent = TextUtils.isEmpty(content) ? 0 : Double.parseDouble(content);
                        write[j] = mValues >= mContent;
                    }
                    if (where.equals("小于等于")) {
                        Double o1Value = TextUtils.isEmpty(values) ? 0 : Double.parseDouble(values);
                        Double o2Value = TextUtils.isEmpty(content) ? 0 : Double.parseDouble(content);
                        write[j] = o1Value <= o2Value;
                    }
                } catch (NumberFormatException e) {
                    // Non-numeric text fails this condition and skips the remaining ones, so the
                    // row is dropped.
                    write[j] = false;
                    break;
                }
            }
            // Counts satisfied conditions; a row is kept only when all of them hold.
            int schedule = 0;
            for (boolean type : write) {
                if (type) {
                    schedule++;
                }
            }
            if (schedule >= conditionlist.size()) {
                mCache.add(kuaiZhao);
            }
        }
    }

    /**
     * Finds a field by name on the waybill's class or any superclass up to Object and returns its
     * string form; null or no match gives "".
     */
    private String getValue(KuaiZhao obj, String index) throws IllegalAccessException {
        Class c = obj.getClass();
        for (; c != Object.class; c = c.getSuperclass()) {
            Field[] fields = c.getDeclaredFields();
            for (Field field : fields) {
                // Needed to read private fields; every field visited is made accessible and read.
                field.setAccessible(true);
                Object value = field.get(obj);
                if (field.getName().equals(index)) {
                    return value == null ? "" : value.toString();
                }
                System.out.println("属性：" + field.getName() + " 值：" + value);
            }
        }
        return "";
    }

    /**
     * Converts a billdate for sorting; null or text in any other format gives the epoch, so such
     * rows sort first when ascending.
     */
    private Date parseBilldate(String value) {
        try {
            return sdf.parse(value);
        } catch (Exception e) {
            return new Date(0);
        }
    }

    /**
     * Used only for numeric waybill-number sorting; null or empty gives 0 without trying to parse.
     */
    private Double parseUnit(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * Footer shows the number of displayed rows and is hidden when there are none.
     */
    private void setHejiStr(int size) {
        if (size > 0) {
            ll_heji.setVisibility(View.VISIBLE);
            tv_heji.setText("合计:" + size + " 条记录");
        } else {
            ll_heji.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled scans and order screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        boolean isPay = false;
        //扫描二维码
        if (requestCode == 22) {
            // Scanner result is read from the "result" extra, then RefreshData(1) fills the box
            // and queries the server.
            Bundle bundle = data.getExtras();
            mQrcod = bundle.getString("result", "");
            // Goes through the handler rather than calling TMSOrderOne directly; OnRefreshData
            // does the lookup.
            handler.RefreshData(1);
        } else if (requestCode == TYPE_PAY) {
            Bundle bundle = data.getExtras();
            // After payment, removes the paid waybill identified by countUnit.
            isPay = bundle.getBoolean("isPay");
            //如果支付成功，删除对应的运单
            if (isPay && !TextUtils.isEmpty(countUnit)) {
                // Search the displayed rows first and remove the match from both lists; the loop
                // stops right after removing so the list is not iterated further.
                boolean removed = false;
                for (KuaiZhao kuaZhao : mCache) {
                    if (kuaZhao.getUnit().equals(countUnit)) {
                        mCache.remove(kuaZhao);
                        mdata.remove(kuaZhao);
                        removed = true;
                        setHejiStr(mCache.size());
                        recyclerViewAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // Not displayed (filtered out): remove it from mdata and show the whole remaining
                // list, dropping the filter.
                if (!removed) {
                    for (KuaiZhao kuaZhao : mdata) {
                        if (kuaZhao.getUnit().equals(countUnit)) {
                            mdata.remove(kuaZhao);
                            mCache.clear();
                            mCache.addAll(mdata);
                            setHejiStr(mdata.size());
                            recyclerViewAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }

        // The base class still receives every OK result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Handles geocoding for both the start address (isBsite) and a destination; every branch ends
     * either loading the list or opening the order screen.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        //高德地理编码回调
        if (rCode == 1000) {
            // Only the first match is used.
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                //纬度
                double latitude = address.getLatLonPoint().getLatitude();
                //经度
                double longititude = address.getLatLonPoint().getLongitude();
                // adcode是地址对应的区域编码
                String adCode = address.getAdcode();
                //获取所在省份
                String province = address.getProvince();
                //当前所在市
                String city = address.getCity();
                //所在区
                String district = address.getDistrict();
                Log.e("lgq地理编码", adCode + "");
                Log.e("lgq纬度latitude", latitude + "");
                //经度
                Log.e("lgq经度longititude", longititude + "");
                Log.i("lgq", "dddwww====" + longititude);
                // Start address: update it and load the list; progress stays up until
                // getServerData closes it.
                if (isBsite) {
                    isBsite = false;
                    if (bsiteAddressInfo != null) {
                        bsiteAddressInfo = resetAddress(bsiteAddressInfo, address, 0);
                        getServerData("", "", "", "", "");
                    }
                } else {
                    // Destination: update it, then open the order screen through OnRefreshData(0).
                    handler.CloseProgressDialog();
                    esiteAddressInfo = resetAddress(esiteAddressInfo, address, 1);
                    handler.RefreshData(0);
                }
            } else {
                // No match: the list still loads or the order screen still opens, without
                // coordinates.
                handler.CloseProgressDialog();
                //获取不到定位
                if (isBsite) {
                    isBsite = false;
                    getServerData("", "", "", "", "");
                } else {
                    //跳转到下单界面
                    handler.RefreshData(0);
                }
            }

        } else {
            //获取不到定位
            handler.CloseProgressDialog();
            // Search failure is handled like no match.
            if (isBsite) {
                isBsite = false;
                getServerData("", "", "", "", "");
            } else {
                //跳转到下单界面
                handler.RefreshData(0);
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        //逆地理编码
    }


    /**
     * Copies the geocoded point and region into addressInfo, then keeps only the part of the
     * street text below the district. Type 0 keeps the stored text; type 1 prefixes province,
     * city, district, township and neighborhood to it.
     */
    private AddressInfo resetAddress(AddressInfo addressInfo, GeocodeAddress address, int type) {
        addressInfo.setLatitude(address.getLatLonPoint().getLatitude());
        addressInfo.setLongitude(address.getLatLonPoint().getLongitude());
        addressInfo.setProvince(address.getProvince());
        addressInfo.setCity(address.getCity());
        addressInfo.setArea(address.getDistrict());
        String result = "";
        // For type 1 with stored text "X路", the string becomes
        // province+city+district+township+neighborhood+"X路", and the removals below leave
        // township+neighborhood+"X路".
        if (type == 0) {
            result = addressInfo.getAddress();
        } else {
            result = address.getProvince() + address.getCity() + address.getDistrict() +
                    address.getTownship() + address.getNeighborhood() + addressInfo.getAddress();
        }
        Log.e(TAG, "resetAddress: 格式化前的地址" + result);
        // Each region name found anywhere in the text is removed, so a stored address that repeats
        // it loses every occurrence.
        if (result.contains(address.getProvince())) {
            result = result.replaceAll(address.getProvince(), "");
        }
        if (result.contains(address.getCity())) {
            result = result.replaceAll(address.getCity(), "");
        }
        if (result.contains(address.getDistrict())) {
            result = result.replaceAll(address.getDistrict(), "");
        }
        Log.e(TAG, "resetAddress: 格式化后的地址" + result);
        //地址规范化
        addressInfo.setAddress(result);
        return addressInfo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens the main screen and finishes this one instead of the default back
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoMainActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sticky so a payment message posted before this activity registered is still delivered; it
     * runs on the main thread, so list changes are safe for the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEventBus(TMSMessageEvent message) {
        Log.e("wxpay", "messageEventBus: 接收到事件" + message.msg + "  " + message.ispay);
        // Only "TMS" messages act; others are ignored.
        switch (message.msg) {
            case "TMS"://接收到TMS页面跳转过来的消息
                boolean isPay = message.ispay;
                // Same removal as after the order screen returns: displayed rows first, otherwise
                // the full list followed by a rebuilt display.
                if (isPay && !TextUtils.isEmpty(countUnit)) {
                    boolean removed = false;
                    for (KuaiZhao kuaZhao : mCache) {
                        if (kuaZhao.getUnit().equals(countUnit)) {
                            mCache.remove(kuaZhao);
                            mdata.remove(kuaZhao);
                            removed = true;
                            setHejiStr(mCache.size());
                            recyclerViewAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    if (!removed) {
                        for (KuaiZhao kuaZhao : mdata) {
                            if (kuaZhao.getUnit().equals(countUnit)) {
                                mdata.remove(kuaZhao);
                                mCache.clear();
                                mCache.addAll(mdata);
                                setHejiStr(mdata.size());
                                recyclerViewAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in InitUI.
        EventBus.getDefault().unregister(TmsOrder2Activity.this);
    }

    /**
     * 开始进行poi搜索
     */
    private void queryAddress(String address, String city) {
        // POI keyword search on the destination address, with no type and the given city; up to 10
        // results per page.
        query = new PoiSearch.Query(address, "", city);//第二个参数表示POI搜索类型
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Asynchronous; the answer arrives in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    //兴趣点搜索回调里的接口
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        Log.e(TAG, "onPoiSearched: 定位" + rCode);
        // Progress closes here, and every branch then opens the order screen through
        // RefreshData(0).
        handler.CloseProgressDialog();
        if (rCode == 1000) {
            // Only the first point is considered.
            if (poiResult.getPois().size() > 0) {
                PoiItem poiItem = poiResult.getPois().get(0);
                //一般情况下下单列表里默认有地址
                if (esiteAddressInfo == null) {
                    esiteAddressInfo = new AddressInfo();
                }
                String result = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() +
                        poiItem.getSnippet() + poiItem.getTitle();
                Log.e(TAG, "resetAddress: 格式化前的地址" + result);
                if (result.contains(poiItem.getProvinceName())) {
                    result = result.replaceAll(poiItem.getProvinceName(), "");
                }
                if (result.contains(poiItem.getCityName())) {
                    result = result.replaceAll(poiItem.getCityName(), "");
                }
                if (result.contains(poiItem.getAdName())) {
                    result = result.replaceAll(poiItem.getAdName(), "");
                }
                Log.e(TAG, "resetAddress: 格式化后的地址" + result);
                // The destination address is reset to the waybill's own address text.
                esiteAddressInfo.setAddress(mKz.getAddress());
                handler.RefreshData(0);
            } else {
                // No points or a failed search still proceeds, keeping the destination built in
                // selectDataToLatLng.
                handler.RefreshData(0);
            }
        } else {
            handler.RefreshData(0);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        Log.e(TAG, "onPoiItemSearched: 定位" + rCode);
    }


    /**
     * 选择排序的popwindow
     */
    public void showSelectSortWindow() {
        // The window opens with the current sortType and direction preselected.
        SelectSortPopWindow picTypeWindow = new SelectSortPopWindow(this, tvsort, sortType, isAscending, new SelectSortPopWindow.ChooseSortInterface() {
            @Override
            public void choose(String sorttype, boolean isascending) {
                Log.e(TAG, "sorttype" + sorttype + " isascending" + isascending);
                isAscending = isascending;
                sortType = sorttype;
                mSequ = "";
                mSequ_type = "";
                //非默认排序时排序按钮加粗显示
                if (sorttype.contains("默认")) {
                    // A choice containing "默认" shows the label normally; any other choice is bold.
                    tvsort.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvsort.getPaint().setFakeBoldText(false);
                } else {
                    tvsort.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvsort.getPaint().setFakeBoldText(true);
                }
                // A label such as "按运单号排序" is stripped to "运单号", then mapped to "unit"; a label
                // with no mapping, such as the default choice, leaves mSequ empty, so the order
                // stays unchanged.
                if (!TextUtils.isEmpty(sorttype)) {
                    sorttype = sorttype.replace("按", "").replace("排序", "");
                    String s = ConstValues.TmsSreachMap.get(sorttype);
                    if (!TextUtils.isEmpty(s)) {
                        mSequ = s;
                    }
                    // Any non-empty choice sets a direction, even when no field key was found.
                    mSequ_type = isascending ? "ASC" : "DSC";
                }
                // Reapplies the current filter from mdata, if there is one, and sorts locally
                // without a server request.
                getServerDataNew(mSequ, mSequ_type, mCondition, mType, mVal);
            }
        });
        picTypeWindow.builder();
    }
}
