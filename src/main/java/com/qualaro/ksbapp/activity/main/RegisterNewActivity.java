/*
 * Drives one screen that serves three flows chosen by the "Register" intent extra: shipper
 * registration by default, password reset when the title is 忘记密码, and password change when it is
 * 修改密码. InitUI binds the views, adjusts which rows show for the mode and starts a one-shot AMap
 * location. DataToUI then loads the logistics-park list for the autocomplete field. An address
 * reaches registration either through the map screen (onActivityResult) or through input tips, a
 * POI search and onPoiSearched, and both paths end in getAddrInfo, whose reverse geocode fills
 * myAddressMode. UIToData refuses to submit until myAddressMode is set, and getSMSCode's isSMSCode
 * flag plus the 60-second Timer block repeat code requests.
 */
package com.qualaro.ksbapp.activity.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.address.AddrMapNewActivity;
import com.qualaro.ksbapp.activity.main.address.LogisticsCompanyActivity;
import com.qualaro.ksbapp.adapter.LogisticeCompanyAdapter;
import com.qualaro.ksbapp.adapter.SeekAddress2Adapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.AllocationInfo;
import com.qualaro.ksbapp.model.BackInfo;
import com.qualaro.ksbapp.model.LineInfo;
import com.qualaro.ksbapp.model.LogisticsCompanyInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LoginUtile;
import com.qualaro.ksbapp.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Implements click handling, the AMap input-tip and POI-search callbacks, and the HandlerUtils
 * refresh callback, so all of them land in methods of this one activity.
 */
public class RegisterNewActivity extends BaseActivity implements View.OnClickListener,
        Inputtips.InputtipsListener, HandlerUtils.RefreshCallBack, PoiSearch.OnPoiSearchListener {
    private static final String TAG = "RegisterNewActivity";
    private TextView labLogin, labSMS;
    private EditText newPasswordEt,oldPasswordEt,phoneEt,tbSMSCode,surePasswordEt;
    private CheckBox chbRead;
    private Button btnOK;
    private boolean isSMSCode = false;//默认没有发送验证码
    private LinearLayout newPasswordLl,oldPasswordLl,surePasswordLl,codeLl;
    private View againPasswordLineV,codeLineV,oldPasswordV;
    /**
     * Screen mode and title bar text. It is compared by exact string in InitUI and onClick, so any
     * other value, including the default 注册, selects registration.
     */
    private String title = "";
    private EditText ed_companyname,ed_name,ed_tel,et_ywy_no,tv_bulidnum;
    private AutoCompleteTextView ed_address,ed_garden;
    private ImageView ivAddr,ivLogisticsCompany;
    /**
     * True while ed_address has focus; set by its focus listener and cleared when a tip is picked.
     */
    private boolean isHasFou = false;
    private TextView tvAddrEmpty;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates and street of the chosen address, kept as strings. onPoiSearched or the map
     * result fills them, and they are sent unchanged as lng, lat and street, so they stay empty
     * strings if neither ran.
     */
    private String mLng = "";
    private String mlat = "";
    private String mStreet = "";
    private HandlerUtils handlerUtils;
    private List<Tip> seekAddressList = new ArrayList<>();//精确查询结果
    /**
     * Address handed to the map screen as its starting point. It is replaced by the located
     * address and by the map result, and is updated in place by tip picks and POI results.
     */
    private AddressInfo oldAddr = new AddressInfo();
    /**
     * Result of the one-shot location. It stays null until a fix with error code 0 arrives, and
     * while it is null the address buttons do nothing.
     */
    private AddressInfo cacheAddressInfo;
    /**
     * Administrative parts (province, city, district, township) from the reverse geocode;
     * registration is blocked while this is null.
     */
    private MyAddressMode myAddressMode;
    private List<LogisticsCompanyInfo> LogisticsCompanyInfoList = new ArrayList<>();

    /**
     * Request codes for startActivityForResult, matched in onActivityResult to tell the map result
     * from the park result.
     */
    public static int TYPE_ADDRESS = 1001;
    public static int TYPE_LOGISTICE_COMPANY = 1002;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        Log.e(TAG, "onPoiSearched: 定位" + i);
        if (1000 == i && poiResult.getPois().size() > 0) {
            PoiItem poiItem = poiResult.getPois().get(0);
            Log.e(TAG, "onPoiSearched: getProvinceName" + poiItem.getProvinceName() + " getCityName" + poiItem.getCityName());
            Log.e(TAG, "onPoiSearched: getSnippet" + poiItem.getSnippet() + " getDirection" + poiItem.getDirection());
            Log.e(TAG, "onPoiSearched: getTitle" + poiItem.getDistance() + " getTitle" + poiItem.getTitle());
            mLng = poiItem.getLatLonPoint().getLongitude() + "";
            mlat = poiItem.getLatLonPoint().getLatitude() + "";
            mStreet = poiItem.getSnippet();
            oldAddr.setLatitude(poiItem.getLatLonPoint().getLatitude());
            oldAddr.setLongitude(poiItem.getLatLonPoint().getLongitude());
            oldAddr.setProvince(poiItem.getProvinceName());
            oldAddr.setCity(poiItem.getCityName());
            oldAddr.setArea(poiItem.getDirection());
            oldAddr.setStreet(poiItem.getSnippet());
            getAddrInfo(0, poiItem.getLatLonPoint().getLongitude() + "", poiItem.getLatLonPoint().getLatitude() + "");
        } else {
            handlerUtils.ShowToase("定位失败");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_register_new;
    }

    @Override
    public void InitUI() {
        // A missing or empty extra falls back to 注册, so title is never null for the equals checks
        // below.
        title = getIntent().getStringExtra("Register");
        if (title == null || TextUtils.isEmpty(title)) {
            title = "注册";
            labBaseTitle.setText(title);
        } else {
            labBaseTitle.setText(title);
        }
        // The HandlerUtils instance is created here, before any request or location callback can
        // use it for toasts, dialogs or RefreshData.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        phoneEt = (EditText) this.findViewById(R.id.phoneEt);
        tbSMSCode = (EditText)this.findViewById(R.id.tbSMSCode);
        surePasswordEt = (EditText)this.findViewById(R.id.surePasswordEt);
        btnOK = (Button) this.findViewById(R.id.btnOK);
        chbRead = (CheckBox) this.findViewById(R.id.chbRead);
        labLogin = (TextView) this.findViewById(R.id.labLogin);
        labSMS = (TextView) this.findViewById(R.id.labSMS);
        newPasswordEt = (EditText)this.findViewById(R.id.newPasswordEt);
        oldPasswordEt = (EditText)this.findViewById(R.id.oldPasswordEt);
        newPasswordLl = (LinearLayout)this.findViewById(R.id.newPasswordLl);
        surePasswordLl = (LinearLayout)this.findViewById(R.id.surePasswordLl);
        codeLl = (LinearLayout)this.findViewById(R.id.codeLl);
        oldPasswordLl = (LinearLayout)this.findViewById(R.id.oldPasswordLl);
        againPasswordLineV = this.findViewById(R.id.againPasswordLineV);
        codeLineV = this.findViewById(R.id.codeLineV);
        oldPasswordV = this.findViewById(R.id.oldPasswordV);
        ed_companyname = (EditText) this.findViewById(R.id.ed_companyname);
        ed_name = (EditText) this.findViewById(R.id.ed_name);
        ed_tel = (EditText) this.findViewById(R.id.ed_tel);
        ed_address = (AutoCompleteTextView) this.findViewById(R.id.ed_address);
        ed_garden = (AutoCompleteTextView) this.findViewById(R.id.ed_garden);
        tv_bulidnum =  this.findViewById(R.id.tv_bulidnum);
        tvAddrEmpty = (TextView) this.findViewById(R.id.tvAddrEmpty);
        ivAddr = (ImageView) this.findViewById(R.id.ivAddr);
        et_ywy_no = (EditText) this.findViewById(R.id.et_ywy_no);
        ivLogisticsCompany = findViewById(R.id.ivLogisticsCompany);
        btnOK.setOnClickListener(this);
        labLogin.setOnClickListener(this);
        labSMS.setOnClickListener(this);
        tvAddrEmpty.setOnClickListener(this);
        ivAddr.setOnClickListener(this);
        ivLogisticsCompany.setOnClickListener(this);
        // Forgot-password mode hides the confirm-password row. Change-password mode shows the
        // old-password row and hides the SMS-code row. Registration keeps the layout defaults.
        if (title.equals("忘记密码")) {
            againPasswordLineV.setVisibility(View.GONE);
            surePasswordLl.setVisibility(View.GONE);
        } else if (title.equals("修改密码")) {
            oldPasswordLl.setVisibility(View.VISIBLE);
            oldPasswordV.setVisibility(View.VISIBLE);
            codeLl.setVisibility(View.GONE);
            codeLineV.setVisibility(View.GONE);
        }
        // Tapping the right-hand drawable toggles the confirm-password field between masked and
        // visible; the same handler is repeated for the old and new password fields below.
        surePasswordEt.setOnTouchListener(new View.OnTouchListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Index 2 of getCompoundDrawables is the right drawable; without one there is
                    // no icon to hit, so the touch falls through.
                    if (surePasswordEt.getCompoundDrawables()[2] != null) {
                        // The hit zone is the strip the right drawable occupies, between the total
                        // right padding and the plain right padding. With width 600, total right
                        // padding 80 and right padding 20, only 520 < x < 580 counts.
                        boolean touchable =event.getX() > (surePasswordEt.getWidth()
                                - surePasswordEt.getTotalPaddingRight())
                                && (event.getX() < ((surePasswordEt.getWidth() - surePasswordEt
                                .getPaddingRight())));
                        if (touchable) {
                            // Checking for 129 picks the direction. A match switches to
                            // visible-password text with the open-eye icon; anything else goes
                            // back to the masked password type with the crossed-out icon.
                            if(surePasswordEt.getInputType()==129){
                                surePasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                surePasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.login_input_visibility, 0);
                            }else{
                                surePasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                                surePasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.login_input_visibility_off, 0);
                            }
                            // Consuming the event keeps a tap on the icon from also being handled
                            // as an ordinary touch on the text field.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Same icon toggle as above, for the old-password field.
        oldPasswordEt.setOnTouchListener(new View.OnTouchListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (oldPasswordEt.getCompoundDrawables()[2] != null) {
                        boolean touchable =event.getX() > (oldPasswordEt.getWidth()
                                - oldPasswordEt.getTotalPaddingRight())
                                && (event.getX() < ((oldPasswordEt.getWidth() - oldPasswordEt
                                .getPaddingRight())));
                        if (touchable) {
                            if(oldPasswordEt.getInputType()==129){
                                oldPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                oldPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.login_input_visibility, 0);
                            }else{
                                oldPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                                oldPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.login_input_visibility_off, 0);
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Same icon toggle as above, for the new-password field.
        newPasswordEt.setOnTouchListener(new View.OnTouchListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (newPasswordEt.getCompoundDrawables()[2] != null) {
                        boolean touchable =event.getX() > (newPasswordEt.getWidth()
                                - newPasswordEt.getTotalPaddingRight())
                                && (event.getX() < ((newPasswordEt.getWidth() - newPasswordEt
                                .getPaddingRight())));
                        if (touchable) {
                            if(newPasswordEt.getInputType()==129){
                                newPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                                newPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.login_input_visibility, 0);
                            }else{
                                newPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                                newPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.login_input_visibility_off, 0);
                            }
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        ed_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isHasFou = b;
            }
        });
        ed_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty address hides the field and shows tvAddrEmpty in its place, which opens
                // the map screen when clicked; any text swaps them back.
                if (TextUtils.isEmpty(ed_address.getText().toString())) {
                    ed_address.setVisibility(View.GONE);
                    tvAddrEmpty.setVisibility(View.VISIBLE);
                } else {
                    ed_address.setVisibility(View.VISIBLE);
                    tvAddrEmpty.setVisibility(View.GONE);
                }
                if (isHasFou) {
                }
            }
        });
        // Location starts at the end of setup, so cacheAddressInfo is still null until the SDK
        // answers.
        location();
    }

    @Override
    public void DataToUI() {
        // Only the logistics-park list is loaded here; address data arrives through the location
        // and search callbacks.
        getLogisticsCompany();
    }

    /**
     * Fetches the logistics parks with an empty centerid and attaches them as suggestions for
     * ed_garden. Nothing happens on a failed request, and a parse error is only printed, leaving
     * any earlier list and adapter in place.
     */
    public void getLogisticsCompany() {
        JSONHelper jsonHelper = new JSONHelper("Query", "Q_Get_Logistics_Park_APP");
        jsonHelper.AddParams("centerid", "");
        new HttpUtilsNew(jsonHelper){
            @Override
            public void onResult(String results, boolean isSuc) {
                if (isSuc) {
                    try {
                        List<LogisticsCompanyInfo> data = JSON.parseArray(results, LogisticsCompanyInfo.class);
                        // A null parse result is treated as an empty list, so the clear and addAll
                        // below always leave a valid list for the adapter.
                        if (data == null) data = new ArrayList<>();
                        LogisticsCompanyInfoList.clear();
                        LogisticsCompanyInfoList.addAll(data);
                        // The dropdown is 200 px narrower than the screen width and 600 px tall. A
                        // threshold of 1 opens suggestions after the first typed character.
                        ed_garden.setDropDownWidth(ConstValues.Screen_Width - 200);
                        ed_garden.setDropDownHeight(600);
                        LogisticeCompanyAdapter adapter = new LogisticeCompanyAdapter(RegisterNewActivity.this, LogisticsCompanyInfoList);
                        adapter.setControlInterface(new LogisticeCompanyAdapter.ControlInterface() {
                            @Override
                            public void control(LogisticsCompanyInfo logisticsCompanyInfo) {
                                ed_garden.setText(logisticsCompanyInfo.getName());
                                ed_garden.dismissDropDown();
                                tv_bulidnum.requestFocus();
                            }
                        });
                        ed_garden.setAdapter(adapter);
                        ed_garden.setThreshold(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Routes clicks by view. The SMS label requests a code, the login label closes this screen,
     * and OK submits according to title. The address and park icons open their picker screens for
     * a result.
     */
    @Override
    public void onClick(View view) {
        if (view == labSMS) {
            getSMSCode();
        } else if (view == labLogin) {
            finish();
        } else if (view == btnOK) {
            if (title.equals("忘记密码")) {
                resetPassword();
            } else if (title.equals("修改密码")) {
                postModifyLoginPassword();
            } else {
                UIToData();
            }
        } else if (view == tvAddrEmpty || view == ivAddr) {
            // The map screen opens only after a location fix, because it is given cacheAddressInfo
            // and its province.
            if (cacheAddressInfo != null) {
                Intent intent = new Intent(RegisterNewActivity.this, AddrMapNewActivity.class);
                intent.putExtra("type", "发");
                intent.putExtra("address", oldAddr);
                intent.putExtra("cacheAddressInfo", cacheAddressInfo);
                intent.putExtra("province", cacheAddressInfo.getProvince());
                startActivityForResult(intent, TYPE_ADDRESS);
            }
        } else if (view == ivLogisticsCompany) {
            startActivityForResult(new Intent(RegisterNewActivity.this, LogisticsCompanyActivity.class), TYPE_LOGISTICE_COMPANY);
        }
    }

    /**
     * Runs a single high-accuracy fix. On error code 0 it builds cacheAddressInfo with the AOI
     * name as area and as address, falling back to the POI name for the address when the AOI name
     * is empty. It then points oldAddr at the same object. Other error codes leave both unchanged.
     */
    private void location() {
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                try {
                    if (aMapLocation.getErrorCode() == 0) {
                        cacheAddressInfo = new AddressInfo();
                        cacheAddressInfo.setProvince(aMapLocation.getProvince());
                        cacheAddressInfo.setCity(aMapLocation.getCity());

                        cacheAddressInfo.setArea(aMapLocation.getAoiName());

                        cacheAddressInfo.setStreet(aMapLocation.getStreet());
                        cacheAddressInfo.setHouseNum("");

                        if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                            cacheAddressInfo.setAddress(aMapLocation.getAoiName());
                        } else {
                            cacheAddressInfo.setAddress(aMapLocation.getPoiName());
                        }
                        cacheAddressInfo.setLongitude(aMapLocation.getLongitude());
                        cacheAddressInfo.setLatitude(aMapLocation.getLatitude());
                        // oldAddr and cacheAddressInfo now share one object, so later in-place
                        // edits of oldAddr (tip picks, POI results) also change what the map
                        // screen receives as cacheAddressInfo.
                        oldAddr = cacheAddressInfo;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once-location mode means the listener fires for a single fix; onDestroy still stops and
        // destroys the client.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * Checks in order that phone, old, new and confirm passwords are filled, that the new one
     * differs from the old, and that it matches the confirmation. It stops at the first failure
     * with a toast. Only the old and new passwords are sent; the phone number is checked but not
     * included.
     */
    private void postModifyLoginPassword() {
        final String oldPwd = oldPasswordEt.getText().toString();
        final String newPwd = newPasswordEt.getText().toString();
        String mbile = phoneEt.getText().toString();
        String surepassword = surePasswordEt.getText().toString();
        if (TextUtils.isEmpty(mbile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(this, "请输入旧密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(surepassword)) {
            Toast.makeText(this, "请输入确认密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (oldPwd.equals(newPwd)) {
            Toast.makeText(this, "新旧密码不能一样!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPwd.equals(surepassword)) {
            Toast.makeText(this, "新密码和确认密码不一致!", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONHelper jsonUtil = new JSONHelper("USP_UPDATE_PWD_APP",true);
        jsonUtil.AddParams("pwd", oldPwd);
        jsonUtil.AddParams("newpwd", newPwd);
        new HttpUtilsNew(jsonUtil) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在保存新密码中...");
            }

            @Override
            public void onResult(String results, boolean isSuc) {
                // The dialog is closed before the result is examined, so it goes away on both
                // success and failure.
                handlerUtils.CloseProgressDialog();
                try {
                    if (isSuc) {
                        Toast.makeText(RegisterNewActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // On success the saved password, login type, phone, gid and user record
                        // are blanked so the next login starts fresh, then the login screen opens;
                        // this activity itself is not finished.
                        ConstValues.SaveValue(getApplicationContext(), "password", "");
                        ConstValues.SaveValue(getApplicationContext(), "loginType", "");
                        ConstValues.SaveValue(getApplicationContext(), "usermb", "");
                        ConstValues.SaveValue(getApplicationContext(), "usergid", "");
                        ConstValues.SaveValue(getApplicationContext(), "LOGINUSER", "");
                        openLoginActivity();
                    } else {
                        Toast.makeText(RegisterNewActivity.this, "修改失败 " + results, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(RegisterNewActivity.this, "修改失败 " + results, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Validates the registration form field by field, showing the first problem and returning
     * false, then sends ShipperRegist. A true result only means the request was started; the
     * outcome is handled in onResult.
     */
    private boolean UIToData() {
        String salesmanNo = et_ywy_no.getText().toString();
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ShowMsg("请输入手机号码");
            return false;
        }
        if (TextUtils.isEmpty(tbSMSCode.getText().toString())) {
            ShowMsg("请输入短信验证码...");
            return false;
        }
        if (TextUtils.isEmpty(newPasswordEt.getText().toString())) {
            ShowMsg("请输入密码");
            return false;
        }
        // An empty confirmation and a mismatch with the password share one message.
        if (TextUtils.isEmpty(surePasswordEt.getText().toString())
                || !newPasswordEt.getText().toString().equals(surePasswordEt.getText().toString())) {
            ShowMsg("两次密码不正确");
            return false;
        }
        if (TextUtils.isEmpty(ed_companyname.getText().toString())) {
            ShowMsg("请输入公司名称...");
            return false;
        }
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ShowMsg("请输入联系人名称...");
            return false;
        }
        if (TextUtils.isEmpty(ed_address.getText().toString())) {
            ShowMsg("请输入公司地址...");
            return false;
        }
        // myAddressMode comes only from getAddrInfo, which runs after a map result or a picked
        // tip, so a typed address alone never passes this check.
        if (myAddressMode == null) {
            handlerUtils.ShowToase("请先进入地图,以便获取定位");
            return false;
        }
        if (TextUtils.isEmpty(tv_bulidnum.getText().toString())) {
            ShowMsg("请输入村...");
            return false;
        }
        // Strips the province, city, district and township names out of the address text, since
        // those parts are sent in their own fields. For example, text made of province + city +
        // district + township + "No. 5 Road" becomes "No. 5 Road". replace removes every
        // occurrence of a name, not just a leading one.
        String resultStr = ed_address.getText().toString();
        if (resultStr.contains(myAddressMode.getProvince())) {
            resultStr = resultStr.replace(myAddressMode.getProvince(), "");
        }
        if (resultStr.contains(myAddressMode.getCity())) {
            resultStr = resultStr.replace(myAddressMode.getCity(), "");
        }
        if (resultStr.contains(myAddressMode.getDistrict())) {
            resultStr = resultStr.replace(myAddressMode.getDistrict(), "");
        }
        if (resultStr.contains(myAddressMode.getTownship())) {
            resultStr = resultStr.replace(myAddressMode.getTownship(), "");
        }
        if (TextUtils.isEmpty(salesmanNo)) {
            salesmanNo = "";
        }
        JSONHelper jsonHelper = new JSONHelper("Func", "ShipperRegist");
        jsonHelper.AddParams("usermb", phoneEt.getText().toString());
        jsonHelper.AddParams("code", tbSMSCode.getText().toString());
        jsonHelper.AddParams("pwd", surePasswordEt.getText().toString());
        jsonHelper.AddParams("lxr", ed_name.getText().toString());
        jsonHelper.AddParams("prov", myAddressMode.getProvince());
        jsonHelper.AddParams("city", myAddressMode.getCity());
        jsonHelper.AddParams("area", myAddressMode.getDistrict());
        // street comes from the POI snippet or the map result, while street_r is the township from
        // the reverse geocode.
        jsonHelper.AddParams("street", mStreet);
        jsonHelper.AddParams("street_r", myAddressMode.getTownship());
        jsonHelper.AddParams("addr", resultStr);//address
        jsonHelper.AddParams("building_number", tv_bulidnum.getText().toString());
        jsonHelper.AddParams("lng", mLng);
        jsonHelper.AddParams("lat", mlat);
        jsonHelper.AddParams("logistics_park", ed_garden.getText().toString());
        jsonHelper.AddParams("companyname", ed_companyname.getText().toString());
        jsonHelper.AddParams("salesmanno", salesmanNo);
        new HttpUtilsNew(jsonHelper, true) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在注册中...");
            }

            @Override
            public void onResult(String results, boolean isSuc) {
                handlerUtils.CloseProgressDialog();
                if (isSuc) {
                    try {
                        // The response is an object whose msg holds the user list and msg1 the
                        // mail books. msg2, msg3 and msg5 are stored in ConstValues statics before
                        // the user list is checked.
                        JSONObject jsonObject = JSON.parseObject(results);
                        List<User> data = JSON.parseArray(jsonObject.getString("msg"), User.class);
                        List<MailBook> mailBooklist = JSON.parseArray(jsonObject.getString("msg1"), MailBook.class);
                        List<AllocationInfo> data2 = JSON.parseArray(jsonObject.getString("msg2"),
                                AllocationInfo.class);
                        List<LineInfo> data3 = JSON.parseArray(jsonObject.getString("msg3"),
                                LineInfo.class);
                        List<BackInfo> data5 = JSON.parseArray(jsonObject.getString("msg5"),
                                BackInfo.class);
                        ConstValues.backInfos = data5;
                        ConstValues.allocationInfoList = data2;
                        ConstValues.lineInfos = data3;
                        // An empty user list counts as a rejected registration and is reported as
                        // a likely wrong SMS code, with the raw response appended.
                        if (data != null && data.size() > 0) {
                            User user = data.get(0);
                            for (int i = 0; i < mailBooklist.size(); i++) {
                                // Mail book type "0" goes to setBsiteMailBook and every other type
                                // to setEsiteMailBook, so a later entry of the same kind
                                // overwrites an earlier one.
                                if (mailBooklist.get(i).getType().equals("0")) {
                                    user.setBsiteMailBook(mailBooklist.get(i));
                                } else {
                                    user.setEsiteMailBook(mailBooklist.get(i));
                                }
                            }
                            // Saves the typed phone, the AES-encrypted password, the server's
                            // phone and gid, the login type and the AES-encrypted user JSON, and
                            // sets the in-memory login user before LoginUtile.loginUser runs.
                            ConstValues.SaveValue(RegisterNewActivity.this, "loginMb", phoneEt.getText().toString());
                            ConstValues.SaveValue(RegisterNewActivity.this, "password", EncryptUtil.aesEncrypt(surePasswordEt.getText().toString(), ConstValues.AESKey));
                            ConstValues.SaveValue(RegisterNewActivity.this, "usermb", user.getUsermb());
                            ConstValues.SaveValue(RegisterNewActivity.this, "usergid", user.getGid());
                            ConstValues.SaveValue(RegisterNewActivity.this, "loginType", "账号密码");
                            ConstValues.getInstance().setLoginUser(user);
                            String json = EncryptUtil.aesEncrypt(JSON.toJSONString(user), ConstValues.AESKey);
                            ConstValues.SaveValue(RegisterNewActivity.this, "LOGINUSER", json);
                            LoginUtile.loginUser(RegisterNewActivity.this, new LoginUtile.LoginCallBack() {
                                @Override
                                public void callBack() {
                                    try {
                                        // The push alias is the gid with hyphens removed;
                                        // "ab-12-cd" becomes "ab12cd". The sequence number passed
                                        // to setAlias is fixed at 1. The main screen opens only if
                                        // this block runs without an exception.
                                        String[] id = ConstValues.LoginUser().getGid().split("-");
                                        String aD = "";
                                        for (String s : id) {
                                            aD = aD + s;
                                        }
                                        JPushInterface.setAlias(getApplicationContext(), 1, aD);
                                        GoToNext();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            ShowMsg("请检查短信验证码是否正确..." + results);
                        }

                    } catch (Exception e) {
                        // Any parse failure shows the raw response text instead.
                        ShowMsg(results);
                    }

                } else {
                    ShowMsg(results);
                }
            }
        };
        return true;
    }

    /**
     * Requires phone, new password and SMS code, then sends ChangePassWord with those three
     * values. The confirm field is not read, in line with its row being hidden in this mode.
     */
    private boolean resetPassword() {

        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ShowMsg("请输入手机号码");
            return false;
        }
        if (TextUtils.isEmpty(newPasswordEt.getText().toString())) {
            ShowMsg("请输入密码");
            return false;
        }
        if (TextUtils.isEmpty(tbSMSCode.getText().toString())) {
            ShowMsg("请输入短信验证码...");
            return false;
        }
        JSONHelper jsonHelper = new JSONHelper("Func", "ChangePassWord");
        jsonHelper.AddParams("usermb", phoneEt.getText().toString());
        jsonHelper.AddParams("code", tbSMSCode.getText().toString());
        jsonHelper.AddParams("pwd", newPasswordEt.getText().toString());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在提交新密码...");
            }

            @Override
            public void onResult(String results, boolean isSuc) {
                handlerUtils.CloseProgressDialog();
                if (isSuc) {
                    Log.e("reset", "onResult: " + results);
                    try {
                        // The response is read as a JSON array whose first object carries msg.
                        // When present, that message is shown, and the screen closes only when it
                        // contains 成功. A response without msg shows nothing, and an unparseable
                        // one is shown raw.
                        JSONArray data = JSONArray.parseArray(results);
                        if (data.getJSONObject(0).containsKey("msg")) {
                            String msg = data.getJSONObject(0).getString("msg");
                            ShowMsg(msg);
                            if (!TextUtils.isEmpty(msg) && msg.contains("成功")) {
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        ShowMsg(results);
                    }
                } else {
                    ShowMsg(results);
                }
            }
        };
        return true;
    }

    /**
     * Finishing here removes the registration screen from the back stack once the main screen
     * starts.
     */
    private void GoToNext() {
        startActivity(new Intent(this, MainNewActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping and destroying the location client and cancelling the countdown keeps their
        // callbacks from reaching this activity after it is gone.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Seconds left in the resend countdown; written on the timer thread and read by the UI
     * runnables it posts.
     */
    private int mSeconds = 0;//剩余多少秒
    private Timer mTimer;

    /**
     * 显示倒计时
     */
    private void showtimes() {
        // Starts the 60-second countdown, cancelling any previous timer first. The task first runs
        // after one second and then every second. Each tick decrements and shows the value, so the
        // label reads 59s down to 0s over 60 ticks. The tick after that restores the label, clears
        // isSMSCode to allow a new request and cancels the timer.
        mSeconds = 60;
        if (mTimer != null) mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mSeconds <= 0) {
                    isSMSCode = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            labSMS.setText("获取验证码");
                        }
                    });
                    mTimer.cancel();
                } else {
                    mSeconds--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The label text is built when the runnable executes on the UI thread,
                            // so it shows mSeconds as of that moment.
                            labSMS.setText(Html.fromHtml(mSeconds + "<small>s</small>"));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * Needs a phone number and returns early while isSMSCode is set, which covers the running
     * countdown. msgtype is fixed at 1 for every mode of this screen. The flag is set and the
     * countdown started only after the server reports success.
     */
    private void getSMSCode() {
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ShowMsg("请先输入手机号码");
            return;
        }
        if (isSMSCode) return;
        JSONHelper jsonHelper = new JSONHelper("Func", "SendMsg");
        jsonHelper.AddParams("usermb", phoneEt.getText().toString());
        jsonHelper.AddParams("msgtype", "1");
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String results, boolean isSuc) {
                if (isSuc) {
                    ShowMsg("短信发送成功");
                    isSMSCode = true;
                    showtimes();
                } else {
                    ShowMsg(results);
                }
            }
        };
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        Log.e("onGetInputtips", "" + list.size());
        if (list != null && list.size() > 0) {
            Log.e(TAG, "onGetInputtips: " + list.size() + "  " + list);
            seekAddressList.clear();
            seekAddressList.addAll(list);
            handlerUtils.RefreshData(1);
        }
    }

    @Override
    public void OnRefreshData(int type) {
        if (type == 1) {
            ed_address.setDropDownWidth(ConstValues.Screen_Width);
            SeekAddress2Adapter adapter = new SeekAddress2Adapter(this, seekAddressList);
            ed_address.setAdapter(adapter);
            ed_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a tip fills the address, moves focus to the park field and records
                    // the name in oldAddr. It then searches POIs by the tip's name within its
                    // adcode, which leads on to onPoiSearched and getAddrInfo.
                    Tip tip = seekAddressList.get(i);
                    isHasFou = false;
                    String content = String.format("%s", tip.getName());
                    ed_address.setText(content);
                    ed_garden.requestFocus();
                    oldAddr.setAddress(tip.getName());
                    queryAddress(tip.getName(), tip.getAdcode());
                }
            });
            ed_address.setThreshold(1);
            ed_address.showDropDown();
        }
    }

    /**
     * Starts an asynchronous POI search with no category and 10 results per page; the city
     * parameter receives the tip's adcode. Results arrive in onPoiSearched, which uses only the
     * first item.
     */
    private void queryAddress(String name, String city) {
        query = new PoiSearch.Query(name, "", city);
        query.setPageSize(10);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed pickers are ignored. Any exception while reading the extras is
        // printed and the form left as it was.
        if (resultCode != RESULT_OK) return;
        try {
            if (requestCode == TYPE_ADDRESS) {
                // A map result replaces the coordinates, street, address text and oldAddr, then
                // reverse-geocodes the new point so myAddressMode matches it.
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                mLng = addressInfo.getLongitude() + "";
                mlat = addressInfo.getLatitude() + "";
                mStreet = addressInfo.getStreet();
                ed_address.setText(addressInfo.getAddress());
                oldAddr = addressInfo;
                getAddrInfo(0, mLng + "", mlat + "");
            }else if(requestCode == TYPE_LOGISTICE_COMPANY){
                // A park picked on the list screen only fills the text field; a null extra is
                // ignored.
                LogisticsCompanyInfo logisticsCompanyInfo = (LogisticsCompanyInfo) data.getSerializableExtra("logisticsCompany");
                if (logisticsCompanyInfo != null) {
                    ed_garden.setText(logisticsCompanyInfo.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reverse-geocodes the coordinates to get province, city, district and township
    private void getAddrInfo(final int type, String lng, String lat) {
        // On success the addressComponent object inside regeocode is parsed into MyAddressMode and
        // stored in the field; the local variable shadows the field, hence the qualified
        // assignment. A JSON error closes the progress dialog and shows a toast, other exceptions
        // are only printed, and myAddressMode keeps its previous value in every failure case.
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    String strInfo = jsonObject.getString("regeocode");
                    MyAddressMode myAddressMode = JSON.parseObject(new org.json.JSONObject(strInfo).getString("addressComponent"), MyAddressMode.class);
                    Log.e(TAG, "onSuccess: 省" + myAddressMode.getProvince());
                    Log.e(TAG, "onSuccess: 市" + myAddressMode.getCity());
                    Log.e(TAG, "onSuccess: 区" + myAddressMode.getDistrict());
                    Log.e(TAG, "onSuccess: 街道" + myAddressMode.getTownship());
                    RegisterNewActivity.this.myAddressMode = myAddressMode;
                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUtils.CloseProgressDialog();
                    handlerUtils.ShowToase("获取街道失败");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                handlerUtils.CloseProgressDialog();
                handlerUtils.ShowToase("获取街道失败");
            }
        };
        // The request goes to the AMap web REST regeo endpoint with location written as
        // longitude,latitude, matching the argument order callers pass. String.format fills the
        // single %s slot with the key.
        OkHttpUtils.get(String.format("https://restapi.amap.com/v3/geocode/regeo?key=%s&location=" + lng + "," + lat + "&output=json","YOUR_AMAP_WEB_KEY"), resultCallback);
    }
}
