/*
 * Runs a company-information form that collects company name, contact, address, park and building
 * number, resolves the address to coordinates and administrative parts, and saves it through a
 * "U_Save_CompanyInfo" request. On start, a single device location fix fills cacheAddressInfo,
 * which is handed to AddrMapNewActivity when the map icon is tapped. The address is settled either
 * by the map picker's result or by picking an input tip, which runs a POI search. Both paths end
 * in getAddrInfo, whose reverse-geocode result in myAddressMode must exist before setPark will
 * submit. mLng, mlat and mStreet carry the chosen coordinates and street into the save request,
 * and every shown exit path clears the login user's gid.
 */
package com.qualaro.ksbapp.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.qualaro.ksbapp.adapter.SeekAddress2Adapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.OkHttpUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//编辑个人信息页面
public class GardenActivity extends BaseActivity implements Inputtips.InputtipsListener, HandlerUtils.RefreshCallBack, PoiSearch.OnPoiSearchListener {

    private static final String TAG = "GardenActivity";
    private EditText ed_companyname;
    private EditText ed_name;
    private EditText ed_tel;
    private AutoCompleteTextView ed_address;

    /**
     * Holds the tips from the last non-empty input-tips callback. The dropdown adapter and its
     * item-click handler both index this same list, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<Tip> seekAddressList = new ArrayList<>();
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Mirrors whether the address field has focus: the focus listener sets it, and picking a tip
     * sets it to false.
     */
    private boolean isHasFou = false;

    /**
     * Request code for the map picker; onActivityResult matches on it.
     */
    public static int TYPE_ADDRESS = 1001;
    private HandlerUtils handlerUtils;
    /**
     * Seeded by the one-shot location fix and passed to the map picker. The picker click creates
     * an empty instance when no fix has arrived yet, so getProvince can be called on it.
     */
    AddressInfo cacheAddressInfo;
    /**
     * Takes the first successful fix when still null, or is created when a tip is picked;
     * onPoiSearched then overwrites its coordinates and region fields.
     */
    AddressInfo oldAddr;
    private EditText ed_garden;
    private TextView tv_addGarden;
    private ImageView ivTitleLeft;
    /**
     * Reverse-geocode result; it stays null until getAddrInfo succeeds, and setPark refuses to
     * save while it is null.
     */
    private MyAddressMode myAddressMode;
    /**
     * Coordinates and street sent with the save request. They stay empty strings until a map
     * result or a POI result arrives.
     */
    private String mLng="";
    private String mlat="";
    private String mStreet="";
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private EditText tv_bulidnum;

    /**
     * Binds the views, registers this activity as the refresh callback before any input tips can
     * be routed to it, wires the map-picker button and starts the location request.
     */
    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(GardenActivity.this, 0xFFFFFFFF);
        StatusBarUtil.setImmersiveStatusBar(GardenActivity.this, true);
        setTitle("个人信息");
        setLeftImage(R.drawable.nav_back_b);
        ivTitleLeft = getIvTitleLeft();
        ed_companyname = (EditText) findViewById(R.id.ed_companyname);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_tel = (EditText) findViewById(R.id.ed_tel);
        ed_address = (AutoCompleteTextView) findViewById(R.id.ed_address);
        ed_garden = (EditText) findViewById(R.id.ed_garden);
        tv_addGarden = (TextView) findViewById(R.id.tv_addGarden);
        tv_bulidnum = (EditText) findViewById(R.id.tv_bulidnum);
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        ed_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isHasFou = hasFocus;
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
            public void afterTextChanged(Editable editable) {

            }
        });

        findViewById(R.id.ivAddr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // A fix may not have arrived yet, so an empty AddressInfo keeps the extras
                    // below from dereferencing null.
                    if (cacheAddressInfo==null){
                      cacheAddressInfo=  new AddressInfo();
                    }
                    Intent inte = new Intent(GardenActivity.this, AddrMapNewActivity.class);
                    inte.putExtra("type", "发");
                    inte.putExtra("address", oldAddr);
                    inte.putExtra("cacheAddressInfo", cacheAddressInfo);
                    // The province extra is read from the cached fix, so it reflects the device
                    // location, not the text typed in the field.
                    inte.putExtra("province", cacheAddressInfo.getProvince());
                    startActivityForResult(inte, TYPE_ADDRESS);
                }
            }
        });
        location();
    }

    /**
     * Sets up a single high-accuracy fix; the listener fills cacheAddressInfo once and the client
     * is released in onDestroy.
     */
    private void location() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                try {
                    // An error code of 0 is a successful fix. Any other code leaves
                    // cacheAddressInfo and oldAddr as they were.
                    if (aMapLocation.getErrorCode() == 0) {
                        cacheAddressInfo = new AddressInfo();
                        cacheAddressInfo.setProvince(aMapLocation.getProvince());
                        cacheAddressInfo.setCity(aMapLocation.getCity());
                        cacheAddressInfo.setArea(aMapLocation.getAoiName());
                        cacheAddressInfo.setStreet(aMapLocation.getStreet());
                        cacheAddressInfo.setHouseNum("");
                        // The display address prefers the AOI name and falls back to the POI name
                        // when the AOI name is empty.
                        if (!TextUtils.isEmpty(aMapLocation.getAoiName())) {
                            cacheAddressInfo.setAddress(aMapLocation.getAoiName());
                        }else {
                            cacheAddressInfo.setAddress(aMapLocation.getPoiName());
                        }
                        cacheAddressInfo.setLongitude(aMapLocation.getLongitude());
                        cacheAddressInfo.setLatitude(aMapLocation.getLatitude());
                        // When set here, oldAddr is the same object as cacheAddressInfo. Later
                        // writes to oldAddr in onPoiSearched therefore also change what the map
                        // picker receives.
                        if (oldAddr == null) {
                            oldAddr = cacheAddressInfo;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        //设置定位参数
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置高精度定位模式
        mLocationOption.setOnceLocation(true);//获取一次定位结果
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.CheckAppUpdate(this, false);
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the location client before super.onDestroy, and nulls it so the
        // release is not repeated.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int code) {
        Log.e("onGetInputtips", "" + list.size());
        // Only a non-empty tip list replaces the current suggestions; an empty result keeps the
        // previous ones.
        if (list != null && list.size() > 0) {
            Log.e(TAG, "onGetInputtips: " + list.size() + "  " + list);
            seekAddressList.clear();
            seekAddressList.addAll(list);
            // The view is not touched here; the refresh is routed through handlerUtils with code 1
            // to OnRefreshData.
            handlerUtils.RefreshData(1);
        }
    }

    /**
     * For code 1, builds a fresh adapter over seekAddressList, sets a one-character threshold and
     * opens the dropdown at screen width.
     */
    @Override
    public void OnRefreshData(int what) {
        if (what == 1) {
            ed_address.setDropDownWidth(ConstValues.Screen_Width);
            SeekAddress2Adapter addressAdapter = new SeekAddress2Adapter(this, seekAddressList);
            ed_address.setAdapter(addressAdapter);
            ed_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes seekAddressList directly because the adapter was built
                    // over that same list.
                    Tip tip = seekAddressList.get(i);

                    isHasFou = false;
                    String mss = String.format("%s", tip.getName());
                    if (oldAddr == null) {
                        oldAddr = new AddressInfo();
                    }
                    oldAddr.setAddress(tip.getName());
                    ed_address.setText(mss);
                    ed_garden.requestFocus();
                    // Searches for the tip's name within the tip's adcode; the outcome arrives in
                    // onPoiSearched.
                    queryAddress(tip.getName(), tip.getAdcode());
                }
            });
            ed_address.setThreshold(1);
            ed_address.showDropDown();
        }
    }

    /**
     * Page size is 10, but onPoiSearched reads only the first POI.
     */
    private void queryAddress(String poiName, String adCode) {
        query = new PoiSearch.Query(poiName, "", adCode);
        query.setPageSize(10);
        poiSearch = new PoiSearch(GardenActivity.this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker returns here and leaves the address, coordinates and myAddressMode
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {

            if (requestCode == TYPE_ADDRESS) {
                // A null intent or a missing extra throws here and is caught below, which leaves
                // the earlier state in place.
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                mLng = addressInfo.getLongitude()+"";
                mlat = addressInfo.getLatitude()+"";
                mStreet= addressInfo.getStreet();

                // Joins the parts with no separators. For example, province "P", city "C", area
                // "D", street "S" and address "X" give "PCDSX". setPark later strips the province,
                // city, district and township from this text.
                ed_address.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getArea() + addressInfo.getStreet() + addressInfo.getAddress());
                // myAddressMode is refreshed only asynchronously, when the reverse-geocode reply
                // arrives.
                getAddrInfo(0, "" + addressInfo.getLongitude(), "" + addressInfo.getLatitude());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        //定位
        Log.e(TAG, "onPoiSearched: 定位"+i);
        // Only result code 1000 with at least one POI is used. Any other code, or an empty list,
        // falls through to the failure toast.
        if (i == 1000) {
            if (poiResult.getPois().size() > 0) {
                PoiItem poiItem = poiResult.getPois().get(0);
                Log.e(TAG, "onPoiSearched: getProvinceName"+poiItem.getProvinceName()+" getCityName"+poiItem.getCityName());
                Log.e(TAG, "onPoiSearched: getSnippet"+poiItem.getSnippet()+" getDirection"+poiItem.getDirection());
                Log.e(TAG, "onPoiSearched: getTitle"+poiItem.getDistance()+" getTitle"+poiItem.getTitle());
                // The coordinates and the snippet (used as the street) from the first POI replace
                // mLng, mlat and mStreet for the save request.
                mLng = poiItem.getLatLonPoint().getLongitude()+"";
                mlat = poiItem.getLatLonPoint().getLatitude()+"";
                mStreet = poiItem.getSnippet();
                oldAddr.setLatitude(poiItem.getLatLonPoint().getLatitude());
                oldAddr.setLongitude(poiItem.getLatLonPoint().getLongitude());
                oldAddr.setProvince(poiItem.getProvinceName());
                oldAddr.setCity(poiItem.getCityName());
                oldAddr.setArea(poiItem.getDirection());
                oldAddr.setStreet(poiItem.getSnippet());
                // Reverse-geocodes the POI's own coordinates so that myAddressMode matches the
                // chosen place.
                getAddrInfo(0, "" + poiItem.getLatLonPoint().getLongitude(), "" + poiItem.getLatLonPoint().getLatitude());
                return;
            }
        }
        handlerUtils.ShowToase("定位失败");
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Sends a GET to the AMap reverse-geocoding REST service and parses regeocode.addressComponent
     * into MyAddressMode with fastjson. Parameter log is the longitude and lat the latitude.
     */
    private void getAddrInfo(int index, String log, String lat) {
        OkHttpUtils.ResultCallback<String> mCallBack = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response is expected to hold regeocode.addressComponent. A JSON error
                    // shows a toast. Any other exception also shows a toast and clears
                    // myAddressMode, so the form cannot be saved with the previous address parts.
                    String regeocode = jsonObject.getString("regeocode");
                    JSONObject jsonObjects = new JSONObject(regeocode);
                    String addressComponent = jsonObjects.getString("addressComponent");

                    // Only a fully parsed component object replaces myAddressMode. A JSON error
                    // before this point keeps the earlier value.
                    MyAddressMode myAddressMode1 = JSON.parseObject(addressComponent, MyAddressMode.class);
                    Log.e(TAG, "onSuccess: 省" + myAddressMode1.getProvince());
                    Log.e(TAG, "onSuccess: 市" + myAddressMode1.getCity());
                    Log.e(TAG, "onSuccess: 区" + myAddressMode1.getDistrict());
                    Log.e(TAG, "onSuccess: 街道" + myAddressMode1.getTownship());
                    myAddressMode = myAddressMode1;
                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUtils.CloseProgressDialog();
                    handlerUtils.ShowToase("获取街道失败");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    myAddressMode = null;
                    handlerUtils.CloseProgressDialog();
                    handlerUtils.ShowToase("获取街道失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure does not touch myAddressMode.
                handlerUtils.CloseProgressDialog();
                handlerUtils.ShowToase("获取街道失败");
            }
        };
        // The location parameter is longitude first, then latitude, joined by a comma; for
        // example, 116.48,39.99.
        String requestUrl = String.format("https://restapi.amap.com/v3/geocode/regeo" + "?key=" + "YOUR_AMAP_KEY" + "&location=" + log + "," + lat + "&output=json");
        OkHttpUtils.get(requestUrl, mCallBack);
    }

    /**
     * Wires the title back button and the save button, both guarded by NoDoubleClickUtils. The
     * back button clears the gid before closing, the same as the hardware back key.
     */
    @Override
    public void DataToUI() {
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    ConstValues.LoginUser().setGid("");
                    finish();
                }
            }
        });
        tv_addGarden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    setPark();
                }
            }
        });
    }

    /**
     * Checks the company name, contact, address text and myAddressMode in that order, and shows
     * the first missing one as a toast. Only when all pass does it build and send the save
     * request.
     */
    final void setPark() {
        if (TextUtils.isEmpty(ed_companyname.getText().toString())) {
            handlerUtils.ShowToase("请先输入公司名称");
        } else if (TextUtils.isEmpty(ed_name.getText().toString())) {
            handlerUtils.ShowToase("请先输入联系人");
        } else if (TextUtils.isEmpty(ed_address.getText().toString())) {
            handlerUtils.ShowToase("请先输入联系地址");
        }
        else if (myAddressMode == null) {
            handlerUtils.ShowToase("请先输入联系地址,以便获取定位");
        } else {
            String addrr = ed_address.getText().toString();
            // String.replace removes every occurrence, so a region name that repeats inside the
            // street text is removed there too. For example, "PCDSX" with province "P", city "C",
            // district "D" and township "S" leaves "X" as addr.
            if (addrr.contains(myAddressMode.getProvince())) {
                addrr = addrr.replace(myAddressMode.getProvince(), "");
            }

            // City is the only region part checked for null before contains is called.
            if (myAddressMode.getCity() != null && addrr.contains(myAddressMode.getCity())) {
                addrr = addrr.replace(myAddressMode.getCity(), "");
            }

            if (addrr.contains(myAddressMode.getDistrict())) {
                addrr = addrr.replace(myAddressMode.getDistrict(), "");
            }

            if (addrr.contains(myAddressMode.getTownship())) {
                addrr = addrr.replace(myAddressMode.getTownship(), "");
            }

            final JSONHelper jsonHelper = new JSONHelper("Modify", "U_Save_CompanyInfo", true);
            jsonHelper.AddParams("companyname", ed_companyname.getText().toString());
            jsonHelper.AddParams("lxr", ed_name.getText().toString());
            jsonHelper.AddParams("addr", addrr);
            jsonHelper.AddParams("logistics_park",ed_garden.getText().toString() );
            jsonHelper.AddParams("prov", myAddressMode.getProvince());
            jsonHelper.AddParams("city", myAddressMode.getCity());
            jsonHelper.AddParams("area", myAddressMode.getDistrict());
            // street comes from mStreet, which is the POI snippet or the picker's street. street_r
            // is the township from the reverse geocode.
            jsonHelper.AddParams("street", mStreet);
            jsonHelper.AddParams("street_r", myAddressMode.getTownship());
            jsonHelper.AddParams("building_number",tv_bulidnum.getText().toString());
            jsonHelper.AddParams("lng", mLng);
            jsonHelper.AddParams("lat", mlat);
            // The anonymous HttpUtilsNew shows a progress dialog in onStart and closes it in
            // onResult. On success it shows the server message, clears the gid and moves on; on
            // failure it only shows the message.
            new HttpUtilsNew(jsonHelper) {
                @Override
                public void onStart() {
                    handlerUtils.SHOWPROGRESSDIALOG();
                }

                @Override
                public void onResult(String result, boolean sus) {
                    handlerUtils.CloseProgressDialog();
                    if (sus) {
                        handlerUtils.ShowToase(result);
                        ConstValues.LoginUser().setGid("");
                        GoToNext();
                    } else {
                        handlerUtils.ShowToase(result);
                    }
                }
            };
        }
    }

    /**
     * Opens the main screen and finishes this one, so back does not return to the form.
     */
    private void GoToNext() {
        startActivity(new Intent(GardenActivity.this, MainNewActivity.class));
        finish();
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_garden;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the hardware back key to clear the gid before finishing. Returning true stops
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ConstValues.LoginUser().setGid("");
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
