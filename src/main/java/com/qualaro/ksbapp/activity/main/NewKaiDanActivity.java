/*
 * Lets a user place a shared-ride freight order: the sender comes from the logged-in user's saved
 * address and the receiver, goods and extras are typed in, picked from saved contacts or chosen in
 * dialogs. Once both points have coordinates, the road distance is fetched. Any change to
 * distance, quantity, weight, volume, declared amount or floor asks the server for a new quote,
 * which fills the handling and upstairs fees and the total. Pressing the order button validates
 * the form, sets isPay and requotes, and only the quote's success callback builds the waybill map
 * and opens the payment screen. When that screen returns OK, the form is cleared and the user goes
 * to the order list.
 */
package com.qualaro.ksbapp.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.xiadan.PayOrderActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.adapter.ListAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.model.PoisApiModel;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.utils.CalculateUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LineFiltrationUtil;
import com.qualaro.ksbapp.utils.OkHttpUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.LineDialog;
import com.qualaro.ksbapp.widget.UIDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound in InitUI, and listeners are wired in DataToUI. Shared state such as pricetInfo,
 * isPay, fetch_date and guid links the quote callback to payOrder.
 */
public class NewKaiDanActivity extends BaseActivity implements View.OnClickListener {

    private List<PoisApiModel> seekAddressListpoi = new ArrayList<>();
    private AutoCompleteTextView etProduct, etEsiteName, etEsitePhone, etEsiteAddr;
    TextView tvEsiteArea;
    TextView tvEsiteCity;
    TextView tvEsiteStreet;
    TextView tvEsiteLngLat;
    private TextView tvBsite;
    private TextView tvBsiteLngLat;

    TextView tvBsiteProvince;
    private TextView tvBsiteCity;
    private TextView tvBsiteArea;
    private TextView tvBsiteStreet;


    TextView tvPackage;
    TextView tvMaxlength;

    private String fetch_date;
    private String fetch_period;
    EditText etQTY, etWeight, etVolumn;
    private EditText etFloor, etAccdaishou;
    private CheckBox checkBoxZX, checkBoxSL;
    private RadioGroup rgSL;
    private RadioButton radio1, radio2;
    private TextView tvAccZX, tvAccSL;
    TextView tvBack;
    TextView tvEsiteProvince;
    TextView tvEsiteZone;
    TextView tvAppointmentTime;
    private EditText etRemark;
    private TextView tvNowUseCar;
    private TextView tvgls, tvMoney;
    /**
     * Receiver and goods inputs in focus order. Each view's tag is set to its index here, and
     * checkViewFounsNew walks forward from that index to find the next empty field.
     */
    private List<View> inputViewList = new ArrayList<>();
    /**
     * Latest quote from GetFreightV2. calculate sets it to null before every request, so it is
     * null while a request is pending or after any invalid input. payOrder refuses to build an
     * order while it is null.
     */
    private PriceInfo pricetInfo;
    /**
     * Set by the address field's focus listener to true while the field has focus.
     */
    private boolean isEditAddr = false;
    private LinearLayout llEsite, llElevator, llSL;
    /**
     * Marks that the pending quote was started by the order button. Every early return in
     * calculate clears it, and the success callback clears it before calling payOrder, so one
     * press places at most one order.
     */
    private boolean isPay = false;
    /**
     * Loading-time options for the time dialog. getNowTime rebuilds it from the AppointmentTime
     * array and drops the first option after the cut-off hour.
     */
    private List<String> chooseDataAppointmentTime = new ArrayList<>();

    /**
     * Request code for PayOrderActivity. onActivityResult matches on it to reset the form.
     */
    public static int TYPE_KAIDAN = 1003;
    /**
     * Sent as the waybill's guid. It stays empty until the first order comes back OK, and each OK
     * result then replaces it with a new random UUID.
     */
    private String guid = "";

    /**
     * Only looks up and stores the views. No listener is attached here, so setting text during
     * layout setup fires no watcher.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void InitUI() {
        handlerUtils = new HandlerUtils(this);
        StatusBarUtil.setStatusBarColor(this, 0x00000000);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        //初始化顶部工具
        setTitle("");
        setLeftImage(R.drawable.icon_nav_white_b);

        //初始化发货人信息
        tvBsite = (TextView) findViewById(R.id.tvBsite);
        tvBsiteLngLat = (TextView) findViewById(R.id.tvBsiteLngLat);
        tvBsiteProvince = (TextView) findViewById(R.id.tvBsiteProvince);
        tvBsiteCity = (TextView) findViewById(R.id.tvBsiteCity);
        tvBsiteArea = (TextView) findViewById(R.id.tvBsiteArea);
        tvBsiteStreet = (TextView) findViewById(R.id.tvBsiteStreet);

        //初始化收货人信息
        etEsiteName = (AutoCompleteTextView) findViewById(R.id.etEsiteName);
        etEsitePhone = (AutoCompleteTextView) findViewById(R.id.etEsitePhone);
        tvEsiteZone = (TextView) findViewById(R.id.tvEsiteZone);
        llEsite = (LinearLayout) findViewById(R.id.llEsite);
        tvEsiteProvince = (TextView) findViewById(R.id.tvEsiteProvince);
        tvEsiteCity = (TextView) findViewById(R.id.tvEsiteCity);
        tvEsiteArea = (TextView) findViewById(R.id.tvEsiteArea);
        tvEsiteStreet = (TextView) findViewById(R.id.tvEsiteStreet);

        tvEsiteLngLat = (TextView) findViewById(R.id.tvEsiteLngLat);

        tvgls = (TextView) findViewById(R.id.tvgls);
        etEsiteAddr = (AutoCompleteTextView) findViewById(R.id.etEsiteAddr);

        //初始化货物信息
        etProduct = (AutoCompleteTextView) findViewById(R.id.etProduct);
        tvPackage = (TextView) findViewById(R.id.tvPackage);
        etQTY = (EditText) findViewById(R.id.etQTY);
        tvMaxlength = (TextView) findViewById(R.id.tvMaxlength);
        etWeight = (EditText) findViewById(R.id.etWeight);
        etVolumn = (EditText) findViewById(R.id.etVolumn);
        tvAccZX = (TextView) findViewById(R.id.tvAccZX);
        etAccdaishou = (EditText) findViewById(R.id.etAccdaishou);

        //初始化勾选控制
        checkBoxZX = (CheckBox) findViewById(R.id.checkBoxZX);
        checkBoxSL = (CheckBox) findViewById(R.id.checkBoxSL);
        llElevator = (LinearLayout) findViewById(R.id.llElevator);
        llSL = (LinearLayout) findViewById(R.id.llSL);

        //电梯控制
        rgSL = (RadioGroup) findViewById(R.id.rgSL);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        etFloor = (EditText) findViewById(R.id.etFloor);
        tvAccSL = (TextView) findViewById(R.id.tvAccSL);
        tvBack = (TextView) findViewById(R.id.tvBack);
        tvAppointmentTime = (TextView) findViewById(R.id.tvAppointmentTime);

        etRemark = (EditText) findViewById(R.id.etRemark);
        tvNowUseCar = (TextView) findViewById(R.id.tvNowUseCar);
        tvMoney = (TextView) findViewById(R.id.tvMoney);

    }

    /**
     * setListener must run before initBsite: the text watchers then already exist when the sender
     * coordinates are written, so a distance query can start as soon as a receiver point appears.
     */
    @Override
    public void DataToUI() {
        setListener();
        initBsite();
        getNowTime();
    }

    /**
     * Sender contact taken from the logged-in user. It stays null if the user has none, and
     * payOrder then returns without ordering.
     */
    private MailBook baseMailBook;

    /**
     * Fills the sender display from the user's saved mail book. Coordinates are written as
     * "lng,lat", the format every later split(",") expects. Nothing happens when no mail book is
     * set, which leaves the sender fields empty and makes calculate stop early.
     */
    private void initBsite() {
        if (ConstValues.LoginUser().getBsiteMailBook() != null) {
            baseMailBook = ConstValues.LoginUser().getBsiteMailBook();
            tvBsiteLngLat.setText(baseMailBook.getLng() + "," + baseMailBook.getLat());
            tvBsite.setText(baseMailBook.getName() + "," + baseMailBook.getPhone() + "," + baseMailBook.getAddr());
            tvBsiteProvince.setText(baseMailBook.getProv());
            tvBsiteCity.setText(baseMailBook.getCity());
            tvBsiteArea.setText(baseMailBook.getArea());
            tvBsiteStreet.setText(baseMailBook.getStreet());
            //检测发货地址能否发货
            LineFiltrationUtil.getAllocationInfo(tvBsiteLngLat.getText().toString());
        }
    }

    /**
     * Wires every listener on the form. Most paths end in calculate, so a quote is refreshed after
     * almost any relevant edit.
     */
    private void setListener() {


        inputViewList.add(etEsiteName);
        inputViewList.add(etEsitePhone);
        inputViewList.add(etEsiteAddr);
        inputViewList.add(etProduct);
        inputViewList.add(etQTY);
        inputViewList.add(etWeight);
        inputViewList.add(etVolumn);
        inputViewList.add(etAccdaishou);
        inputViewList.add(etFloor);
        inputViewList.add(etRemark);

        // editorActionListener replaces each view's focus listener. etEsiteAddr's focus listener
        // is set again further down, and because a View keeps only one focus-change listener, that
        // later one wins for the address field.
        for (int i = 0; i < inputViewList.size(); i++) {
            inputViewList.get(i).setTag(i);
            editorActionListener((EditText) inputViewList.get(i));
        }


        // Either coordinate changing may start a new distance query.
        tvBsiteLngLat.addTextChangedListener(new LngLatTextWatcher());
        tvEsiteLngLat.addTextChangedListener(new LngLatTextWatcher());

        // tvgls is watched as well, so a new distance from getDistinctNew starts a quote, and
        // clearing it makes calculate stop and clear isPay.
        tvgls.addTextChangedListener(new AccTextWatcher());
        etQTY.addTextChangedListener(new AccTextWatcher());
        etWeight.addTextChangedListener(new AccTextWatcher());
        etVolumn.addTextChangedListener(new AccTextWatcher());
        etAccdaishou.addTextChangedListener(new AccTextWatcher());
        etFloor.addTextChangedListener(new AccTextWatcher());
        tvEsiteZone.setOnClickListener(this);
        tvPackage.setOnClickListener(this);
        tvMaxlength.setOnClickListener(this);
        tvAppointmentTime.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvNowUseCar.setOnClickListener(this);

        // The handling fee appears only when this box is checked, so toggling it requests a new
        // quote.
        checkBoxZX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculate(etWeight.getText().toString(), etVolumn.getText().toString());
            }
        });

        checkBoxSL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking shows the floor and elevator rows and resets elevator choice, floor and
                // fee. Unchecking keeps the elevator row's space (INVISIBLE), removes the upstairs
                // row (GONE) and also clears floor and fee, so quote and waybill drop them.
                if (isChecked) {
                    llSL.setVisibility(View.VISIBLE);
                    llElevator.setVisibility(View.VISIBLE);
                    radio1.setChecked(true);
                    etFloor.setText("");
                    tvAccSL.setText("");
                } else {
                    llElevator.setVisibility(View.INVISIBLE);
                    llSL.setVisibility(View.GONE);
                    etFloor.setText("");
                    tvAccSL.setText("");
                }
                calculate(etWeight.getText().toString(), etVolumn.getText().toString());
            }
        });

        // Highlights the address field while it has focus and records that state in isEditAddr.
        etEsiteAddr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isEditAddr = hasFocus;
                if (hasFocus) {
                    etEsiteAddr.setBackgroundColor(getResources().getColor(R.color.hui_bg));
                } else {
                    etEsiteAddr.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        //初始化下拉选择框
        ArrayAdapter adapter = ArrayAdapter.createFromResource(NewKaiDanActivity.this, R.array.mian_product,
                android.R.layout.simple_list_item_1);

        // Starts with the fixed product list from resources. Picking a saved contact later swaps
        // in that contact's own goods names.
        etProduct.setAdapter(adapter);
        etProduct.setDropDownHeight(400);
        // After a product is picked, focus moves to the next empty input; the keyboard is hidden
        // only if none is left.
        etProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (checkViewFounsNew((int) etProduct.getTag())) {
                    hideInput();
                }
            }
        });
        //从第一个字符就开始提示，用来设定用户输入了几个字符后提示
        etProduct.setThreshold(1);
    }

    /**
     * Asks the server for the distance between sender and receiver. tvgls is cleared first, so the
     * quote stays blank until the reply arrives.
     */
    private void getDistinctNew() {
        String strStartLngLat = tvBsiteLngLat.getText().toString();
        String strEndLngLat = tvEsiteLngLat.getText().toString();
        tvgls.setText("");
        if (TextUtils.isEmpty(strStartLngLat))
            return;
        if (TextUtils.isEmpty(strEndLngLat))
            return;
        // Index 0 is longitude and index 1 is latitude, matching the "lng,lat" text written by
        // initBsite, the geocoder and the contact picker.
        String[] startLngLat = strStartLngLat.split(",");
        String[] endLngLat = strEndLngLat.split(",");
        JSONHelper json = new JSONHelper("Func", "GetDistinct2");
        json.AddParams("s_lng", startLngLat[0]);
        json.AddParams("s_lat", startLngLat[1]);
        json.AddParams("r_lng", endLngLat[0]);
        json.AddParams("r_lat", endLngLat[1]);
        json.AddParams("centerid", ConstValues.centerid);
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isOk) {
                try {
                    if (isOk) {
                        // Both coordinate fields are checked again because either may have been
                        // cleared while the request was in flight. A late reply must not show a
                        // distance for a route that no longer exists.
                        if (!TextUtils.isEmpty(result)
                                && !TextUtils.isEmpty(tvBsiteLngLat.getText().toString())
                                && !TextUtils.isEmpty(tvEsiteLngLat.getText().toString())) {
                            // The "公里" suffix added here is stripped again in calculate and
                            // payOrder before the number is used.
                            tvgls.setText(result + "公里");
                        }
                    } else {
                        ShowMsg(result);
                    }
                } catch (NumberFormatException e) {
                    ShowMsg(result);
                }
            }

            @Override
            public void onStart() {

            }
        };
    }

    @Override
    @SingleClick(1000)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                showBack();
                break;

            case R.id.tvAppointmentTime:
                showAppointmentTime();
                break;
            // If either fee came back as negotiable ("议价"), the user must confirm before the order
            // goes on. Otherwise ordering starts at once.
            case R.id.tvNowUseCar:
                String msgErr = "";
                String accZX = tvAccZX.getText().toString();
                String accSL = tvAccSL.getText().toString();
                if ((!TextUtils.isEmpty(accZX) && accZX.equals("议价"))
                        || (!TextUtils.isEmpty(accSL) && accSL.equals("议价"))) {
                    msgErr = "装卸费和上楼费存在议价,是否继续下单?";
                }
                if (!msgErr.equals("")) {
                    UIDialog uiDialog = new UIDialog(NewKaiDanActivity.this);
                    uiDialog.setMessage(msgErr);
                    uiDialog.AddButton("取消");
                    uiDialog.AddButton("下单", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dlg, String v) {
                            goXiaDanActivity("");
                        }
                    });
                    uiDialog.show();
                } else {
                    goXiaDanActivity("");
                }

                break;
            // The zone dialog only lets the user pick city, area and street. The province is
            // copied from the sender, so the receiver is always in the sender's province.
            case R.id.tvEsiteZone:
                final LineDialog dialog = new LineDialog(this);

                dialog.setAddr(tvEsiteCity.getText().toString(), tvEsiteArea.getText().toString(), tvEsiteStreet.getText().toString());
                dialog.setLineControlInterface(new LineDialog.LineControlInterface() {
                    @Override
                    public void control(String city, String area, String street) {
                        // tvEsiteZone keeps the four parts comma-joined. calculate needs at least
                        // four parts from it before it will quote.
                        tvEsiteZone.setText(tvBsiteProvince.getText().toString() + "," + city + "," + area + "," + street);
                        tvEsiteProvince.setText(tvBsiteProvince.getText().toString());
                        tvEsiteCity.setText(city);
                        tvEsiteArea.setText(area);
                        tvEsiteStreet.setText(street);
                        // Forward geocoding of the joined address, limited to the chosen city.
                        // Only the first match is used; an empty result leaves the old coordinates
                        // in place. Writing the coordinates triggers the distance watcher.
                        GeocodeSearch geocoderSearch = new GeocodeSearch(NewKaiDanActivity.this);
                        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                                if (result == null || result.getGeocodeAddressList() == null
                                        || result.getGeocodeAddressList().isEmpty())
                                    return;
                                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                                tvEsiteLngLat.setText(address.getLatLonPoint().getLongitude() + "," + address.getLatLonPoint().getLatitude());
                            }

                            @Override
                            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

                            }
                        });
                        GeocodeQuery query = new GeocodeQuery(tvBsiteProvince.getText().toString() + city + area + street, city);
                        geocoderSearch.getFromLocationNameAsyn(query);
                    }
                });
                dialog.show();
                break;
            case R.id.tvPackage:
                showPackage();
                break;
            case R.id.tvMaxlength:
                showMaxlength();
                break;


            default:
                break;
        }
    }

    /**
     * 使用用车
     */
    final void goXiaDanActivity(String msg) {
        // Only starts a quote with isPay set. The order itself is placed later, in calculate's
        // success callback, because a fresh quote must exist before the waybill is built.
        try {
            if (!check())
                return;
            isPay = true;
            calculate(etWeight.getText().toString(), etVolumn.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            ShowMsg("goXiaDanActivity异常信息:" + e.toString());
        }
    }


    /**
     * Validates the form in screen order. On the first gap it shows a message, moves focus to that
     * field where possible and returns false, so the user fixes one problem at a time.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etEsiteName.getText().toString())) {
            ShowMsg("收货人名称未填写,请填写完再下单!");
            etEsiteName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etEsitePhone.getText().toString())) {
            ShowMsg("收货人电话未填写,请填写完再下单!");
            etEsitePhone.requestFocus();
            return false;
        }
        // The receiver point must split into at least two parts with a first part other than "0".
        // A point that was never geocoded fails here.
        String[] esiteLngLat = LineFiltrationUtil.getLngLat(tvEsiteLngLat.getText().toString());
        if (esiteLngLat != null && esiteLngLat.length >= 2 && !esiteLngLat[0].equals("0")) {

        } else {
            ShowMsg("收货人地址有误,请填写完再下单!");
            return false;
        }
        if (TextUtils.isEmpty(etProduct.getText().toString())) {
            ShowMsg("品名未填写,请填写完再下单!");
            etProduct.requestFocus();
            return false;
        }
        String qty = etQTY.getText().toString();
        if (TextUtils.isEmpty(qty)) {
            ShowMsg("件数未填写,请填写完再下单!");
            etQTY.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(tvPackage.getText().toString())) {
            ShowMsg("包装未填写,请填写完再下单!");
            tvPackage.requestFocus();
            return false;
        }

        String weight = etWeight.getText().toString();
        if (TextUtils.isEmpty(weight)) {
            ShowMsg("重量未填写,请填写完再下单!");
            etWeight.requestFocus();
            return false;
        }
        String volumn = etVolumn.getText().toString();
        if (TextUtils.isEmpty(volumn)) {
            ShowMsg("体积未填写,请填写完再下单!");
            etVolumn.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(tvMaxlength.getText().toString())) {
            ShowMsg("单边最长未填写,请填写完再下单!");
            return false;
        }
        // A floor is required only when the upstairs box is checked. Route filtering comes last
        // because it is the only check that looks at service coverage.
        if (checkBoxSL.isChecked()) {
            if (TextUtils.isEmpty(etFloor.getText().toString())) {
                ShowMsg("请输入上楼楼层");
                etFloor.requestFocus();
                return false;
            }
        }
        //过滤条件（线路，是否能下单）
        if (!guolv(tvBsiteLngLat.getText().toString() + "", tvEsiteLngLat.getText().toString() + "")) {
            return false;
        }

        return true;
    }

    /**
     * 地址过滤（线路及能否下单）
     */
    private boolean guolv(String fa_arr, String to_arr) {
        // Accepts the order only if the sender can be served and the receiver is in range.
        // allocationIDListByLine is reset first so a line list from an earlier call cannot leak
        // into this one. For the sender, the centre test runs first, and the address-based line
        // search runs only when that test fails; if both fail, the order is refused.
        String[] Arr_fa = fa_arr.split(",");
        String[] Arr_ta = to_arr.split(",");
        ConstValues.allocationIDListByLine = null;
        //（先找线，如果找线失败且改地址不在公排中心内则无法下单）
        if (!LineFiltrationUtil.isInGPZXAndSetGPZX(Double.parseDouble(Arr_fa[0]), Double.parseDouble(Arr_fa[1])) && !LineFiltrationUtil.findLineByAddrAndSetGPZXList(tvBsiteProvince.getText().toString(), tvBsiteCity.getText().toString(), tvBsiteArea.getText().toString(), tvBsiteStreet.getText().toString())) {
            return false;
        }

        //是否在线路上，不在则判断是否在公排池
        if (!TextUtils.isEmpty(to_arr)) {
            // When the line list is non-empty, a receiver inside a centre must belong to one of
            // the listed centres. A receiver outside every centre passes this branch.
            if (ConstValues.allocationIDListByLine != null && ConstValues.allocationIDListByLine.size() > 0) {
                //验证收货地是否在公排中心地址内
                if (LineFiltrationUtil.isInGPZXAndSetGPZX(Double.parseDouble(Arr_ta[0]), Double.parseDouble(Arr_ta[1]))) {
                    if (!ConstValues.allocationIDListByLine.contains(ConstValues.currentAllocationInfo.getCenter_id())) {
                        ShowMsg("当前地址不在配送范围内!");
                        return false;
                    }
                }
            } else {
                // With no line list, the receiver's province, city, area and street decide whether
                // it can be served.
                if (!LineFiltrationUtil.isCanDispatching(tvEsiteProvince.getText().toString(), tvEsiteCity.getText().toString(), tvEsiteArea.getText().toString(), tvEsiteStreet.getText().toString())) {
                    ShowMsg("当前地址不在配送范围内!");
                    return false;
                }
            }
        }

        return true;

    }

    /**
     * Shows the package options as radio buttons and pre-checks the current value. Picking one
     * stores it and closes the dialog (type 0 in setRaidBtnAttribute).
     */
    private void showPackage() {
        String oldValue = tvPackage.getText().toString();

        final UIDialog dialog = new UIDialog(this);
        dialog.setTitle("请选择包装方式");
        View view = LayoutInflater.from(NewKaiDanActivity.this).inflate(R.layout.dialog_radiogroup, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        String[] mian_package = NewKaiDanActivity.this.getResources().getStringArray(R.array.mian_package);
        int i = 0;
        List<String> array = new ArrayList<>(Arrays.asList(mian_package));
        for (String item : array) {
            RadioButton radioBtn = new RadioButton(NewKaiDanActivity.this);
            if (!TextUtils.isEmpty(oldValue)) {
                if (item.equals(oldValue))
                    radioBtn.setChecked(true);
            }
            // i becomes the button's view id, so ids run 0, 1, 2 … in array order.
            setRaidBtnAttribute(radioBtn,
                    item, i, dialog, 0);

            radioGroup.addView(radioBtn);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioBtn
                    .getLayoutParams();
            radioBtn.setLayoutParams(params);
            i++;
        }
        dialog.setContentView(view);// 将这个布局对象添加到dialog
        dialog.AddButton("关闭");
        dialog.show();


    }

    /**
     * Same dialog pattern for the maximum single-side length (type 1). That value is sent to the
     * quote as vehiclelen, so picking one also requotes.
     */
    private void showMaxlength() {
        String oldValue = tvMaxlength.getText().toString();

        final UIDialog dialog = new UIDialog(this);
        dialog.setTitle("请选择单边最长");
        View view = LayoutInflater.from(NewKaiDanActivity.this).inflate(R.layout.dialog_radiogroup, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        String[] mian_maxlength = NewKaiDanActivity.this.getResources().getStringArray(R.array.mian_maxlength);
        int i = 0;
        List<String> array = new ArrayList<>(Arrays.asList(mian_maxlength));
        for (String item : array) {
            RadioButton radioBtn = new RadioButton(NewKaiDanActivity.this);
            if (!TextUtils.isEmpty(oldValue)) {
                if (item.equals(oldValue))
                    radioBtn.setChecked(true);
            }
            setRaidBtnAttribute(radioBtn,
                    item, i, dialog, 1);

            radioGroup.addView(radioBtn);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioBtn
                    .getLayoutParams();
            radioBtn.setLayoutParams(params);
            i++;
        }
        dialog.setContentView(view);// 将这个布局对象添加到dialog
        dialog.AddButton("关闭");
        dialog.show();

    }

    /**
     * Receipt options with an extra free-text box (type 3). A radio pick applies right away; "确定"
     * applies the typed text only if it is non-empty, so an empty box keeps the previous choice.
     */
    private void showBack() {
        String oldValue = tvBack.getText().toString();

        final UIDialog dialog = new UIDialog(this);
        dialog.setTitle("请选择回单");
        View view = LayoutInflater.from(NewKaiDanActivity.this).inflate(R.layout.dialog_radiogroup, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        String[] mian_maxlength = NewKaiDanActivity.this.getResources().getStringArray(R.array.Back);
        int i = 0;
        List<String> array = new ArrayList<>(Arrays.asList(mian_maxlength));

        final EditText tbSearch = (EditText) view.findViewById(R.id.tbSearch);
        //操作输入框
        tbSearch.setVisibility(View.VISIBLE);
        tbSearch.setHint("请输入回单要求");

        for (String item : array) {
            RadioButton radioBtn = new RadioButton(NewKaiDanActivity.this);
            if (!TextUtils.isEmpty(oldValue)) {
                if (item.equals(oldValue))
                    radioBtn.setChecked(true);
            }
            setRaidBtnAttribute(radioBtn,
                    item, i, dialog, 3);

            radioGroup.addView(radioBtn);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioBtn
                    .getLayoutParams();
            radioBtn.setLayoutParams(params);
            i++;
        }
        dialog.AddButton("关闭");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog dlg, String v) {
                String strBack = tbSearch.getText().toString();
                if (!TextUtils.isEmpty(strBack))
                    tvBack.setText(strBack);
            }
        });
        dialog.setContentView(view);// 将这个布局对象添加到dialog
        dialog.show();

    }

    /**
     * Offers the loading times built by getNowTime (type 2). Picking one only changes the label;
     * fetch_date and fetch_period keep the values getNowTime set.
     */
    private void showAppointmentTime() {
        String oldValue = tvAppointmentTime.getText().toString();

        final UIDialog dialog = new UIDialog(this);
        dialog.setTitle("请选择装货时间");
        View view = LayoutInflater.from(NewKaiDanActivity.this).inflate(R.layout.dialog_radiogroup, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        int i = 0;
        for (String item : chooseDataAppointmentTime) {
            RadioButton radioBtn = new RadioButton(NewKaiDanActivity.this);
            if (!TextUtils.isEmpty(oldValue)) {
                if (item.equals(oldValue))
                    radioBtn.setChecked(true);
            }
            setRaidBtnAttribute(radioBtn,
                    item, i, dialog, 2);

            radioGroup.addView(radioBtn);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) radioBtn
                    .getLayoutParams();
            radioBtn.setLayoutParams(params);
            i++;
        }
        dialog.setContentView(view);// 将这个布局对象添加到dialog
        dialog.AddButton("关闭");
        dialog.show();
    }

    /**
     * Sets the delivery day from the current hour. With a cut-off of 12, at 14:00 the first time
     * option is removed, the date moves to tomorrow and the label reads "明天送"; at 09:00 today is
     * kept. fetch_date is formatted as yyyy-MM-dd after any such shift.
     */
    private void getNowTime() {
        SimpleDateFormat format = new SimpleDateFormat("dd");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        int nowHour = instance.get(instance.HOUR_OF_DAY);
        chooseDataAppointmentTime.clear();
        //添加数组内容
        String[] mian_AppointmentTime = NewKaiDanActivity.this.getResources().getStringArray(R.array.AppointmentTime);
        for (int j = 0; j < mian_AppointmentTime.length; j++) {
            chooseDataAppointmentTime.add(mian_AppointmentTime[j]);
        }


        //判断时间段
        //日期后推
        if (nowHour > ConstValues.LoginUser().getWayouttime()) {
            //            如果是下午则删除第零个值
            chooseDataAppointmentTime.remove(0);
            instance.add(Calendar.DATE, 1);
            tvAppointmentTime.setText("明天送");
        } else {
            tvAppointmentTime.setText("今天送");
        }

        // The fetch period is always this fixed morning slot, whatever option is picked.
        fetch_period = "上午08:00-12:00";
        fetch_date = format1.format(instance.getTime());
    }

    /**
     * Builds one option button. type picks the target label: 0 package, 1 max length, 2 loading
     * time, 3 receipt.
     */
    private void setRaidBtnAttribute(
            final RadioButton radioBtn, final String item, int i,
            final UIDialog dialog, final int type) {
        if (radioBtn == null)
            return;
        radioBtn.setTextColor(getResources().getColorStateList(R.color.text_10));
        radioBtn.setId(i);
        radioBtn.setText(item);
        radioBtn.setGravity(Gravity.CENTER_VERTICAL);
        // Each branch stores the text, hides the keyboard and, for package and length, moves focus
        // to the next input. The dialog is closed in every case.
        radioBtn.setOnClickListener(new View.OnClickListener() {

            @SingleClick(1000)
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    tvPackage.setText(item);
                    hideInput();
                    etQTY.requestFocus();
                } else if (type == 1) {
                    tvMaxlength.setText(item);
                    hideInput();
                    etWeight.requestFocus();
                    // Max length is a quote input, so a new quote is requested right away.
                    calculate(etWeight.getText().toString(), etVolumn.getText().toString());
                } else if (type == 2) {
                    tvAppointmentTime.setText(item);
                    hideInput();
                } else if (type == 3) {
                    tvBack.setText(item);
                    hideInput();
                }
                dialog.dismiss();
            }
        });
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each option fills the
        // dialog's width.
        radioBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

    }


    /**
     * 高德逆地理编码
     */
    private void getAddrInfo(final int type, final String lng, final String lat) {

        // Reverse geocodes a point through the AMap REST service and, for any type except 0, fills
        // the receiver fields from regeocode.addressComponent. The receiver section is then hidden
        // again.
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String regeocode = jsonObject.getString("regeocode");
                    JSONObject jsonObject1 = new JSONObject(regeocode);
                    String addressComponent = jsonObject1.getString("addressComponent");
                    MyAddressMode myPoi = JSON.parseObject(addressComponent, MyAddressMode.class);

                    if (type != 0) {
                        tvEsiteProvince.setText(myPoi.getProvince());

                        // When the city is missing or its raw form is the empty JSON array "[]",
                        // the province is used as the city.
                        if (myPoi.getCity() != null && !myPoi.getCity1().equals("[]")) {
                            tvEsiteCity.setText(myPoi.getCity());
                        } else {
                            tvEsiteCity.setText(myPoi.getProvince());
                        }
                        //中山，东莞
                        if ("中山市".equals(myPoi.getCity()) || "东莞市".equals(myPoi.getCity())) {
                            // For these two cities the township is stored as the area and the
                            // street is left empty; other cities use district as area and township
                            // as street.
                            tvEsiteArea.setText(myPoi.getTownship());
                            tvEsiteStreet.setText("");
                        } else {
                            tvEsiteArea.setText(myPoi.getDistrict());
                            tvEsiteStreet.setText(myPoi.getTownship());
                        }
                        // Writing the coordinates here fires LngLatTextWatcher, which starts the
                        // distance query.
                        tvEsiteLngLat.setText(lng + "," + lat);
                        tvEsiteZone.setText(tvEsiteProvince.getText().toString() + "," + tvEsiteCity.getText().toString() + "," + tvEsiteArea.getText().toString() + "," + tvEsiteStreet.getText().toString());

                        llEsite.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSON error or a request failure the progress dialog is closed. Other
                    // exceptions are only logged.
                    handlerUtils.CloseProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception e) {
                handlerUtils.CloseProgressDialog();
            }
        };
        String url = String.format("https://restapi.amap.com/v3/geocode/regeo?key=YOUR_AMAP_KEY&location=" + lng + "," + lat + "&output=json");
        OkHttpUtils.get(url, resultCallback);
    }


    /**
     * 生成新的GUID
     */
    private void getMyUUID() {
        // Creates a random UUID and stores it in guid for the next waybill.
        UUID uuid = UUID.randomUUID();
        String myuuid = uuid.toString();
        Log.d("debug", "----->UUID" + uuid);
        guid = myuuid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, such as a cancelled payment, leave the form as it is so the user
        // can try again.
        if (resultCode != RESULT_OK)//resultCode不为RESULT_OK时直接返回
            return;
        if (requestCode == TYPE_KAIDAN) {
            getMyUUID();
            clearAll();
            // The payment screen's isPay extra is passed on to the order list; it defaults to
            // false if missing.
            boolean isPay = data.getBooleanExtra("isPay", false);
            Intent intent = new Intent(this, MyOrder2Activity.class);
            intent.putExtra("isPay", isPay);
            startActivity(intent);
        }
    }

    /**
     * Resets the form to defaults for the next order. Many of these setText calls fire watchers,
     * so calculate runs several times and stops early because the inputs are now empty. Clearing
     * the coordinates also clears the distance.
     */
    private void clearAll() {
        etEsiteName.setText("");
        etEsitePhone.setText("");
        etEsiteAddr.setText("");
        tvEsiteZone.setText("");
        tvEsiteProvince.setText("");
        tvEsiteCity.setText("");
        tvEsiteArea.setText("");
        tvEsiteStreet.setText("");
        tvEsiteLngLat.setText("");

        etProduct.setText("");
        etQTY.setText("");
        tvPackage.setText("纸箱");
        etWeight.setText("");
        etVolumn.setText("");
        tvAccZX.setText("");
        etFloor.setText("");
        tvAccSL.setText("");
        tvMoney.setText("0");
        tvMaxlength.setText("0-1米");
        etAccdaishou.setText("");
        // Unchecking the upstairs box runs its listener, which hides the floor rows and clears
        // floor and fee.
        checkBoxZX.setChecked(false);
        checkBoxSL.setChecked(false);
        // Recomputes the delivery day and label, since the cut-off may have passed while the last
        // order was made.
        getNowTime();
        radio1.setChecked(true);
        tvBack.setText("签物流单");
        llEsite.setVisibility(View.GONE);
        etRemark.setText("");
    }

    /**
     * Requests a freight quote from the current inputs. Any missing or non-positive input ends it
     * early and clears isPay, so a pending order press is dropped. Weight and volume come in as
     * arguments; everything else is read from the views.
     */
    final void calculate(String weight, String volume) {
        pricetInfo = null;
        String gls = tvgls.getText().toString();
        // Without a distance no quote is possible. This is also the path taken while a distance
        // request is pending.
        if (TextUtils.isEmpty(gls)) {
            isPay = false;
            return;
        }
        String maxlength = tvMaxlength.getText().toString();
        // Distance text such as "12.5公里" becomes 12.5 once the suffix is removed.
        float gls_int = Float.parseFloat(
                TextUtils.isEmpty(tvgls.getText().toString())
                        ||
                        tvgls.getText().toString().replace("公里", "") == ""
                        ? "0" : tvgls.getText().toString().replace("公里", ""));
        String bsiteLngLat = tvBsiteLngLat.getText().toString();
        String esiteLngLat = tvEsiteLngLat.getText().toString();
        String qty = etQTY.getText().toString();
        String stairs = etFloor.getText().toString();
        String baoxianjine = etAccdaishou.getText().toString();
        // An empty declared amount is sent as "0" rather than stopping the quote.
        if (TextUtils.isEmpty(baoxianjine)) {
            baoxianjine = "0";
        }
        if (TextUtils.isEmpty(bsiteLngLat)) {
            fyMoney();
            isPay = false;
            return;
        }
        if (TextUtils.isEmpty(esiteLngLat)) {
            fyMoney();
            isPay = false;
            return;
        }


        // Weight and volume must be numeric and above zero; "0" or "abc" stops the quote.
        if (!CalculateUtils.strIsNumber(weight)) {
            fyMoney();
            isPay = false;
            return;
        }
        if (TextUtils.isEmpty(weight) || Double.parseDouble(weight) <= 0) {
            fyMoney();
            isPay = false;
            return;
        }
        if (!CalculateUtils.strIsNumber(volume)) {
            fyMoney();
            isPay = false;
            return;
        }
        if (TextUtils.isEmpty(volume) || Double.parseDouble(volume) <= 0) {
            fyMoney();
            isPay = false;
            return;
        }
        if (TextUtils.isEmpty(qty)) {
            fyMoney();
            isPay = false;
            return;
        }
        if (TextUtils.isEmpty(maxlength)) {
            fyMoney();
            isPay = false;
            return;
        }
        // An empty floor counts as ground level ("0") instead of blocking the quote.
        if (TextUtils.isEmpty(stairs)) {
            stairs = "0";
        }

        if (TextUtils.isEmpty(tvEsiteZone.getText().toString())) {
            fyMoney();
            isPay = false;
            return;
        }
        // The zone must hold province, city, area and street in that order, because parts 0–3 are
        // sent as r_prov, r_city, r_area and r_street.
        String[] esiteZone = tvEsiteZone.getText().toString().split(",");
        if (esiteZone.length < 4) {
            fyMoney();
            isPay = false;
            return;
        }
        String[] bsiteLngLats = bsiteLngLat.split(",");
        String[] esiteLngLats = esiteLngLat.split(",");


        JSONHelper json = new JSONHelper("Func", "GetFreightV2", true);
        json.AddParams("r_prov", esiteZone[0]);
        json.AddParams("r_city", esiteZone[1]);
        json.AddParams("r_area", esiteZone[2]);
        json.AddParams("r_street", esiteZone[3]);
        json.AddParams("s_lng", bsiteLngLats[0]);
        json.AddParams("s_lat", bsiteLngLats[1]);
        json.AddParams("r_lng", esiteLngLats[0]);
        json.AddParams("r_lat", esiteLngLats[1]);
        json.AddParams("ordertype", 0);
        json.AddParams("weight", weight);
        json.AddParams("volumn", volume);
        json.AddParams("vehiclelen", maxlength);
        json.AddParams("istailstock", "0");
        json.AddParams("mb", ConstValues.LoginUser().getUsermb());
        json.AddParams("gls", gls_int);
        json.AddParams("qty", qty);
        json.AddParams("floor", stairs);
        // Elevator is 1 unless the second radio button is checked.
        json.AddParams("isElevator", rgSL.getCheckedRadioButtonId() != R.id.radio2 ? 1 : 0);
        json.AddParams("isdrug", "0");
        json.AddParams("carrytype", "拼车");

        json.AddParams("accdaishou", baoxianjine);

        // The order button turns grey while the quote is pending and back to orange when any reply
        // arrives.
        tvNowUseCar.setBackgroundColor(getResources().getColor(R.color.text_gray));
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isOk) {
                handlerUtils.CloseProgressDialog();
                tvNowUseCar.setBackgroundColor(getResources().getColor(R.color.default_orange_color));
                try {
                    if (isOk) {
                        // A negotiable fee is shown as "议价" instead of an amount. The handling fee
                        // is shown only when its box is checked, and the upstairs fee only when a
                        // floor is given; otherwise each is blanked.
                        pricetInfo = JSON.parseObject(result, PriceInfo.class);
                        if (checkBoxZX.isChecked()) {
                            if (pricetInfo.getIszxBargain() == 0) {
                                tvAccZX.setText("" + pricetInfo.getAcczx());
                            } else {
                                tvAccZX.setText("议价");
                            }
                        } else {
                            tvAccZX.setText("");
                        }
                        if (!TextUtils.isEmpty(etFloor.getText().toString())) {
                            if (pricetInfo.getIsslBargain() == 0) {
                                tvAccSL.setText("" + pricetInfo.getAccsl());
                            } else {
                                tvAccSL.setText("议价");
                            }
                        } else {
                            tvAccSL.setText("");
                        }
                        // The total is shown before any order is placed, because payOrder writes
                        // the shown total into pricetInfo.
                        showTotal();
                        // isPay is cleared first, so a later quote cannot place the order a second
                        // time.
                        if (isPay) {
                            isPay = false;
                            payOrder("");
                        }
                    } else {
                        // On a server error or a parse failure the message is shown and pricetInfo
                        // stays null, so no order can go out.
                        fyMoney();
                        handlerUtils.ShowToase(result);
                    }
                } catch (Exception c) {
                    c.printStackTrace();
                    fyMoney();
                    handlerUtils.ShowToase(result);
                }

            }
        };
    }

    /**
     * 下单
     */
    private void payOrder(String pic_base64) {
        // Collects every field into the map for AddWayBill3 and passes it to PayOrderActivity for
        // result. Each check that fails shows a message and returns without ordering. Any
        // exception is shown as a message as well.
        try {
            Map<String, String> map;

            if (baseMailBook == null)
                return;
            String s_mb = baseMailBook.getName(),
                    usermb = baseMailBook.getPhone(),
                    s_prov = tvBsiteProvince.getText().toString(),
                    s_city = tvBsiteCity.getText().toString(),
                    s_area = tvBsiteArea.getText().toString(),
                    s_street = tvBsiteStreet.getText().toString(),
                    s_addr = baseMailBook.getAddr(),
                    s_number = baseMailBook.getHouseNum();
            String tvBsiteLngLatStr = tvBsiteLngLat.getText().toString();
            // The sender text must split into exactly two parts: "113.2,23.1" passes, and an empty
            // string gives one part and fails.
            String[] a_LngLat = tvBsiteLngLatStr.split(",");
            if (a_LngLat.length != 2) {
                ShowMsg("发货经纬度不匹配!");
                return;
            }
            String s_lng = a_LngLat[0], s_lat = a_LngLat[1];
            if (TextUtils.isEmpty(s_lng) || TextUtils.isEmpty(s_lat)
                    || TextUtils.isEmpty(s_addr)) {
                ShowMsg("发货人地址有误,请填写完再下单!");
                return;
            }

            String r_name = etEsiteName.getText().toString(),
                    r_mb = etEsitePhone.getText().toString(),
                    r_prov = tvEsiteProvince.getText().toString(),
                    r_city = tvEsiteCity.getText().toString(),
                    r_area = tvEsiteArea.getText().toString(),
                    r_street = tvEsiteStreet.getText().toString(),
                    r_addr = etEsiteAddr.getText().toString();
            String tvEsiteLngLatStr = tvEsiteLngLat.getText().toString();
            String[] b_LngLat = tvEsiteLngLatStr.split(",");
            if (b_LngLat.length != 2) {
                ShowMsg("收货经纬度不匹配!");
                return;
            }
            String r_lng = b_LngLat[0], r_lat = b_LngLat[1];
            if (TextUtils.isEmpty(r_lng) || TextUtils.isEmpty(r_lat)
                    || TextUtils.isEmpty(r_addr)) {
                ShowMsg("收货人地址有误,请填写完再下单!");
                return;
            }


            if (pricetInfo == null) {
                ShowMsg("不在配送范围内");
                return;
            }
            String goods_name = etProduct.getText().toString(),
                    total = etQTY.getText().toString(),
                    weight = etWeight.getText().toString(),
                    volumn = etVolumn.getText().toString(),
                    sPackage = tvPackage.getText().toString(),
                    maxlength = tvMaxlength.getText().toString(),
                    accdaishou = etAccdaishou.getText().toString();
            String receipt_type = tvBack.getText().toString();
            String istailstock = "0";
            String stairs = etFloor.getText().toString();
            String freight = "";
            // upstairs starts as "1" and becomes "0" when a floor is given. The later map.put for
            // the same key replaces this value.
            String upstairs = "1";
            if (!TextUtils.isEmpty(stairs))
                upstairs = "0";
            // A negotiable or empty upstairs fee counts as "0" in this variable.
            freight = tvAccSL.getText().toString();
            if (TextUtils.isEmpty(freight) || freight.equals("议价"))
                freight = "0";

            String remark = etRemark.getText().toString();
            String site = "";//指定站点
            String opman = "";//业务员
            String s_street_r = tvBsiteStreet.getText().toString();
            String r_street_r = tvEsiteStreet.getText().toString();
            String gls = tvgls.getText().toString();
            gls = gls.replace("公里", "");
            if (TextUtils.isEmpty(gls) || gls.equals("0")) {
                ShowMsg("公里数不正确");
                return;
            }
            if (!CalculateUtils.strIsNumber(weight)) {
                ShowMsg("重量输入格式错误");
                return;
            }
            // When the user's own limit is 0, the stored setting "outWeight" is used, with 8000 as
            // its default. For example, with the default limit, a weight of 8500 is refused.
            int outWeight = ConstValues.LoginUser().getOutweight();
            if (outWeight == 0)
                outWeight = ConstValues.getIntValue(this,
                        "outWeight", 8000);
            if (Double.parseDouble(weight) > outWeight) {
                //超出限重
                ShowMsg("重量不能超过" + outWeight + "KG");
                return;
            }
            if (!CalculateUtils.strIsNumber(volumn)) {
                ShowMsg("体积输入格式错误");
                return;
            }
            // The same fallback applies to volume: the stored setting "outVolumn", defaulting to
            // 18.
            int outVolumn = ConstValues.LoginUser().getOutvolumn();
            if (outVolumn == 0)
                outVolumn = ConstValues.getIntValue(this,
                        "outVolumn", 18);
            if (Double.parseDouble(volumn) > outVolumn) {
                //超出限制体积
                ShowMsg("体积不能超过" + outVolumn + "方");
                return;
            }
            String chaufferid = "";
            if (pricetInfo != null) {
                // The shown total replaces the quote's total, so the freight sent below includes
                // the displayed fees. tvMoney must hold a number here, or the parse fails and the
                // catch block shows the error.
                pricetInfo.setTotal(Double.parseDouble(tvMoney.getText().toString()));
            }

            String tmscode = "";
            String webid = "";

            String zxfreight = tvAccZX.getText().toString();
            if (TextUtils.isEmpty(zxfreight) || zxfreight.equals("议价")) {
                zxfreight = "0";
            }

            // Tags for the waybill, for example "装卸、上楼、" when both handling and a floor apply.
            String waybilltab = "";

            if (checkBoxZX.isChecked()) {
                waybilltab += "装卸、";
            }

            if (!TextUtils.isEmpty(stairs)) {
                waybilltab += "上楼、";
            }
            // getNowTime always fills both fields, so this fails only if it has not run.
            if (TextUtils.isEmpty(fetch_date) || TextUtils.isEmpty(fetch_period)) {
                ShowMsg("请选择装货时间");
                return;
            }

            JSONHelper json = new JSONHelper("Func", "AddWayBill3");
            map = new HashMap<String, String>();

            map.put("r_street_r", r_street_r);
            map.put("s_name", s_mb);
            map.put("s_lng", s_lng);
            map.put("s_lat", s_lat);

            map.put("r_name", r_name);
            map.put("basecommission", (pricetInfo != null ? pricetInfo.getBaseCommission_1() : 0) + "");
            map.put("agentcommission", (pricetInfo != null ? pricetInfo.getAgentCommission_1() : 0) + "");
            map.put("receivefreight", (pricetInfo != null ? pricetInfo.getReceiveFreight_1() : 0) + "");


            map.put("unit", "");
            map.put("opman", opman);
            map.put("fetch_date", fetch_date);
            map.put("fetch_period", fetch_period);
            map.put("webid", webid);
            map.put("site", site);
            map.put("sendqty", "");
            map.put("tmscode", tmscode);
            map.put("s_street_r", s_street_r);
            map.put("gls", gls);

            map.put("r_mb", r_mb);
            map.put("r_prov", r_prov);
            map.put("r_city", r_city);
            map.put("r_area", r_area);
            map.put("r_street", r_street);
            map.put("r_addr", r_addr);
            map.put("r_number", "");
            map.put("r_lng", r_lng);
            map.put("r_lat", r_lat);
            map.put("goods_name", goods_name);
            map.put("total", total);
            map.put("weight", weight);
            map.put("volumn", volumn);
            map.put("package", sPackage);
            map.put("maxlength", maxlength);
            map.put("accdaishou", accdaishou);

            // receipt is always "1"; the receipt kind comes from the receipt label.
            map.put("receipt", "1");
            map.put("receipt_type", receipt_type);
            map.put("upstairs", upstairs);
            map.put("floor", stairs);
            if (TextUtils.isEmpty(freight) || freight.equals("议价")) {
                freight = "0";
            }
            map.put("upstairs_freight", freight);

            map.put("remark", remark);

            map.put("tailstockacc", (pricetInfo != null ? pricetInfo.getTailstockAcc() : 0) + "");
            map.put("s_mb", usermb);
            map.put("s_prov", s_prov);
            map.put("s_city", s_city);

            map.put("s_area", s_area);
            map.put("s_street", s_street);
            map.put("s_addr", s_addr);
            map.put("s_number", s_number);
            map.put("carman", "0");


            map.put("istailstock", istailstock);


            // Uses the total set above from tvMoney.
            map.put("freight", pricetInfo.getTotal() + "");
            map.put("userid", ConstValues.getInstance().LoginUser().getGid());
            map.put("companyid", pricetInfo != null ? pricetInfo.getCompanyid() : "");
            map.put("centerid", pricetInfo != null ? pricetInfo.getCenterid() : "");
            map.put("driverfreight", (pricetInfo != null ? pricetInfo.getDriverFreight_1() : 0) + "");
            map.put("zxfreight", zxfreight);
            map.put("chaufferid", chaufferid);
            map.put("acc_rebates", pricetInfo != null ? (pricetInfo.getAcc_rebates() + "") : "");


            // These puts replace the upstairs, floor and upstairs_freight entries made earlier.
            // The map therefore sends upstairs as 1 when a floor is given and upstairs_freight as
            // the raw fee label.
            map.put("upstairs", !TextUtils.isEmpty(stairs) ? "1" : "0");
            map.put("floor", stairs);
            map.put("upstairs_freight", tvAccSL.getText().toString());
            map.put("isElevator", rgSL.getCheckedRadioButtonId() == R.id.radio2 ? "0" : "1");
            map.put("iszxBargain", pricetInfo.getIszxBargain() + "");
            map.put("isslBargain", pricetInfo.getIsslBargain() + "");
            map.put("iszx", checkBoxZX.isChecked() ? "1" : "0");
            // Every caller here passes an empty string.
            map.put("picstr", pic_base64);
            map.put("waybilltab", waybilltab);
            map.put("ordertype", "0");
            map.put("tmsuserid", "");
            // guid is empty before the first completed order and a fresh UUID afterwards.
            map.put("guid", guid);
            map.put("isdrug", "0");
            map.put("carrytype", "拼车");
            map.put("accsafe", pricetInfo.getAccsafe() + "");
            map.put("hksxf", pricetInfo.getHksxf() + "");


            Intent intent = new Intent(NewKaiDanActivity.this, PayOrderActivity.class);
            // The order screen opens only if isInCenter accepts the sender point together with the
            // receiver's province, city and area. Otherwise the user sees the out-of-range
            // message.
            intent.putExtra("map", (Serializable) map);


            //第一次下单要检测是否在能够下单的区域
            if (LineFiltrationUtil.isInCenter(tvBsiteLngLat.getText().toString(), tvEsiteProvince.getText().toString(), tvEsiteCity.getText().toString(), tvEsiteArea.getText().toString())) {
                intent.putExtra("pricetInfo", pricetInfo);
                intent.putExtra("TMSTYPE", 0);
                startActivityForResult(intent, TYPE_KAIDAN);
            } else {
                ShowMsg("地址不在配送范围");
            }


        } catch (Exception e) {
            e.printStackTrace();
            ShowMsg("异常信息:" + e.toString());
            return;
        }

    }


    private void fyMoney() {
    }


    /**
     * Total = handling + upstairs + receiveFreight_1 + tailstockAcc + acc_rebates, with an empty
     * or "议价" fee counted as 0. Example: handling "20", upstairs "议价", 100, 0 and 5 give 125.0.
     * Without a quote the total is blanked.
     */
    private void showTotal() {
        if (pricetInfo != null) {
            String zx = tvAccZX.getText().toString();
            String sl = tvAccSL.getText().toString();
            if (TextUtils.isEmpty(zx) || zx.equals("议价"))
                zx = "0";
            if (TextUtils.isEmpty(sl) || sl.equals("议价"))
                sl = "0";

            double sum = 0;
            if (pricetInfo != null) {
                sum = Double.parseDouble(zx) + Double.parseDouble(sl)
                        + pricetInfo.getReceiveFreight_1()
                        + pricetInfo.getTailstockAcc()
                        + pricetInfo.getAcc_rebates();
                Double.parseDouble(zx);
                Double.parseDouble(sl);
                pricetInfo.getReceiveFreight();
                pricetInfo.getTailstockAcc();
            }
            tvMoney.setText("" + sum);
        } else {
            tvMoney.setText("");
        }
    }


    /**
     * Gives a text field its focus highlight and its IME "next" handling. Focusing the product
     * field also opens its suggestion list.
     */
    private void editorActionListener(final EditText view) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view.setBackgroundColor(getResources().getColor(R.color.hui_bg));
                    if (view == etProduct) {
                        etProduct.showDropDown();
                    }
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });


        view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // "Next" jumps to the next empty input in inputViewList and hides the keyboard
                // only when nothing is left. Returning true consumes the action so the default
                // focus move does not also happen.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    try {
                        if (checkViewFounsNew((int) view.getTag())) {
                            hideInput();
                        }
                    } catch (Exception e) {
                        ShowMsg("editorActionListener onEditorAction异常信息:" + e.toString());
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //返回true，则表示所有item填写完毕，可以隐藏输入法了
    private boolean checkViewFounsNew(int tag) {
        // Starts after the caller's own index; for etProduct (tag 3) the scan begins at etQTY. An
        // empty floor field is skipped unless the upstairs box is checked, so an unchecked box
        // lets the scan continue to the remark field.
        for (int i = ++tag; i < inputViewList.size(); i++) {
            View view = inputViewList.get(i);
            if (!(view instanceof EditText))
                continue;
            String inputText = ((EditText) view).getText().toString();
            if (TextUtils.isEmpty(inputText)) {
                //特殊处理上楼
                if (view == etFloor) {
                    if (checkBoxSL.isChecked()) {
                        view.requestFocus();
                        return false;
                    } else {
                        continue;
                    }
                }
                //为空的框获取焦点
                view.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Layout the base activity inflates for this screen.
     */
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_xd_main;

    }


    //==========================  属性监听类 ================================
    public class LngLatTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Queries the distance only when both points are set and different. Equal or missing
         * points clear the distance, and the quote then stops on the empty value.
         */
        @Override
        public void afterTextChanged(Editable s) {
            try {
                String strBsiteLngLat = "" + tvBsiteLngLat.getText().toString();
                String strEsiteLngLat = "" + tvEsiteLngLat.getText().toString();
                if (TextUtils.isEmpty(strBsiteLngLat) ||
                        TextUtils.isEmpty(strEsiteLngLat)) {
                    tvgls.setText("");
                } else {
                    if (!strBsiteLngLat.equals(strEsiteLngLat))
                        getDistinctNew();
                    else
                        tvgls.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shared by the distance label and the numeric inputs: any edit requests a new quote from the
     * current weight and volume.
     */
    public class AccTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            calculate(etWeight.getText().toString(), etVolumn.getText().toString());
        }
    }

    /**
     * The saved contacts are reloaded every time the screen resumes, for example after the order
     * list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取历史地址
        obtainMailBookListData();
    }

    /**
     * Attaches saved contacts as suggestions, shown from the first typed character. The drop-down
     * width is the screen width minus 100.
     */
    private void setDataToAutoComplete(AutoCompleteTextView autoCompleteTextView, EditText editText, List<MailBook> data) {
        autoCompleteTextView.setDropDownWidth(ConstValues.Screen_Width - 100);
        ListAdapter adapter = new ListAdapter(this, editText, data);
        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new AutoCompletelistener(autoCompleteTextView));
    }

    /**
     * Fills the whole receiver section from a picked saved contact.
     */
    private class AutoCompletelistener implements AdapterView.OnItemClickListener {
        private AutoCompleteTextView edview;

        AutoCompletelistener(AutoCompleteTextView edview) {
            this.edview = edview;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListAdapter adapter = (ListAdapter) parent.getAdapter();
            MailBook infoall = adapter.getItem(position);
            etEsiteName.setText(infoall.getName());
            etEsitePhone.setText(infoall.getPhone());
            etEsiteAddr.setText(infoall.getAddr());
            llEsite.setVisibility(View.GONE);
            tvEsiteProvince.setText(infoall.getProv());
            tvEsiteCity.setText(infoall.getCity());
            tvEsiteArea.setText(infoall.getArea());
            tvEsiteStreet.setText(infoall.getStreet_r());
            // Writing the coordinates starts the distance query, and through it a quote.
            tvEsiteLngLat.setText(infoall.getLng() + "," + infoall.getLat());
            tvEsiteZone.setText(tvEsiteProvince.getText().toString() + "," + tvEsiteCity.getText().toString() + "," + tvEsiteArea.getText().toString() + "," + tvEsiteStreet.getText().toString());
            // Uses the address field's tag (2), so focus lands on the first empty field from the
            // product onward.
            if (checkViewFounsNew((int) etEsiteAddr.getTag())) {
                hideInput();
            }
            //初始化商品
            String strGoodsname = infoall.getGoodsnames();
            // The contact's comma-separated goods names replace the product suggestions, so "a,b"
            // offers two entries.
            List<String> data = Arrays.asList(strGoodsname.split(","));
            List<String> strGoodsnames = new ArrayList<String>(data);
            //初始化下拉选择框
            ArrayAdapter<String> aAdapter_posa = new ArrayAdapter<String>(NewKaiDanActivity.this,
                    android.R.layout.simple_list_item_1, strGoodsnames);

            etProduct.setAdapter(aAdapter_posa);
            etProduct.setDropDownHeight(400);
            //从第一个字符就开始提示，用来设定用户输入了几个字符后提示
            etProduct.setThreshold(1);

        }
    }

    /**
     * Saved contacts for the name and phone suggestions, filled by obtainMailBookListData.
     */
    private List<MailBook> mMailBookList = new ArrayList<>();

    /**
     * 获取自己的历史地址
     */
    private void obtainMailBookListData() {
        // Clearing first means a failed or empty reply leaves no stale suggestions in the list.
        mMailBookList.clear();
        JSONHelper helper = new JSONHelper("Q_Get_Order_Linkman", true);
        helper.AddParams("type", "1");
        new HttpUtilsNew(helper) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(String result, boolean isOK) {
                try {
                    // The reply is parsed whatever isOK says. A parse failure is only logged, and
                    // the list stays empty.
                    List<MailBook> myDataList = JSONArray.parseArray(result, MailBook.class);
                    mMailBookList.clear();
                    mMailBookList.addAll(myDataList);
                    setDataToAutoComplete(etEsiteName, etEsiteName, mMailBookList);
                    setDataToAutoComplete(etEsitePhone, etEsitePhone, mMailBookList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Moves focus to the first empty goods field, checked from product through max length, and
     * returns true when all are filled.
     */
    private boolean checkRequestFocus() {
        if (TextUtils.isEmpty(etProduct.getText().toString())) {
            etProduct.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etQTY.getText().toString())) {
            etQTY.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(tvPackage.getText().toString())) {
            tvPackage.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etWeight.getText().toString())) {
            etWeight.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(etVolumn.getText().toString())) {
            etVolumn.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(tvMaxlength.getText().toString())) {
            tvMaxlength.requestFocus();
            return false;
        }
        return true;
    }

}
