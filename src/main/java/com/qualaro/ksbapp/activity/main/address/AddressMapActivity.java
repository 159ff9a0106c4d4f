/*
 * Lets the user choose one address on a map, fill in the contact name, phone and extras, and
 * return it to the caller as an AddressInfo. An address can come from the "address" extra, the
 * saved history, keyword tips, dragging the map, a one-shot device location or a mail-book screen.
 * Each path ends in reverse geocoding or a POI search, and the first POI of that search may then
 * fill addressInfo and the two address labels. The flags isFirst, isSlide and isSelectAddress are
 * shared by the camera listener and onPoiSearched to decide when a result may overwrite what is
 * shown.
 */
package com.qualaro.ksbapp.activity.main.address;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MailBookNewActivity;
import com.qualaro.ksbapp.adapter.HistoryAddressAdapter;
import com.qualaro.ksbapp.adapter.MoreAddressAdapter;
import com.qualaro.ksbapp.adapter.SeekAddressAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.utils.AnimationUtil;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.SoftKeyBoardListener;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own listener for location, geocoding, POI, input-tip, map-click and click
 * events, so every asynchronous result lands on a method of this same instance and shares its
 * fields.
 */
public class AddressMapActivity extends BaseActivity implements HandlerUtils.RefreshCallBack, PoiSearch.OnPoiSearchListener, View.OnClickListener, Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, AMap.OnMapClickListener {

    private ImageView ivShowType, ivCentre;
    private CheckBox checkBoxUrgent, checkBoxBack;
    private TextView tvAddress, tvShowType, tvCity, tvSave;
    private EditText etPhone, etName, etFloor, etSeek, etAccdaishou;
    /**
     * llSeekAdderss holds the keyword-tip list, and llInputInfo is the form panel that slides away
     * while the map is dragged.
     */
    private LinearLayout llExtra, llAddressForm, llInputInfo, llSeekAdderss;
    /**
     * rlBG turns white while the search box is in use and back to colorPrimary_gray when the map
     * is shown again.
     */
    private View llHistory, rlBG;
    private AMap aMap;
    private MapView mapView;
    private OpenCityInfo city;
    private AMapLocationClient mLocationClient;
    private GeocodeSearch geocoderSearch;
    /**
     * query and poiSearch are replaced on every queryAddress call, so only the newest search
     * object is kept.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private AMapLocationClientOption mLocationOption = null;
    private MoreAddressAdapter addressAdapter;
    /**
     * Saved instance state is held here so InitUI can hand it to mapView.onCreate.
     */
    private Bundle bundle;
    private static final String TAG = "AddressMapActivity";
    private ListView lvHistoryAddress, lvAddress, lvMoreAddress;
    /**
     * Saved history in reverse of its stored order; the history adapter and its click handler both
     * index into this list.
     */
    private List<AddressInfo> history = new ArrayList<AddressInfo>();
    /**
     * Filled by onGetInputtips and shown by the adapter that OnRefreshData builds.
     */
    private List<Tip> seekAddressList = new ArrayList<Tip>();
    /**
     * Cleared and refilled by every POI result; addressAdapter is bound to this same list
     * instance, so the list must be changed in place rather than replaced.
     */
    private List<PoiItem> moreAddressList = new ArrayList<PoiItem>();
    /**
     * The form's original layout params, captured once in InitUI and restored whenever the
     * keyboard hides or the search box gains focus.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * One of "发", "到" or "收" picks the centre marker icon; "发" also clears the urgent and
     * accdaishou fields in fillUI and selects MAILBOOKTYPE 0.
     */
    private String type;
    private HandlerUtils handlerUtils;
    private boolean seekHasFocus = false;
    /**
     * The record returned by save; it is replaced wholesale by a history pick or a mail-book
     * result, and updated field by field from POI results.
     */
    private AddressInfo addressInfo = new AddressInfo();
    /**
     * True when the intent carried no address; fillUI then locates the device and resets the flag,
     * so later fillUI calls use the first branch.
     */
    private boolean noAddressExtra = false;
    /**
     * While true, camera moves do not hide the form and a POI result does not overwrite the
     * labels; it is cleared after the next POI result or after a failed reverse geocode.
     */
    private boolean isFirst = true;
    private boolean isSlide = false;//滑动地图
    private boolean isSelectAddress = false;//选择地址

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // The map view cannot be created here because its view is not looked up until InitUI.
        bundle = savedInstanceState;
        return R.layout.activity_address_map;
    }

    @Override
    public void InitUI() {
        type = getIntent().getStringExtra("type");
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("address");
        if (addressInfo == null) {
            this.addressInfo = new AddressInfo();
            noAddressExtra = true;
        }
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        rlBG = findViewById(R.id.rlBG);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvShowType = (TextView) findViewById(R.id.tvShowType);
        ivShowType = (ImageView) findViewById(R.id.ivShowType);
        llAddressForm = (LinearLayout) findViewById(R.id.llAddressForm);
        tvCity = (TextView) findViewById(R.id.tvCity);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etName = (EditText) findViewById(R.id.etName);
        etFloor = (EditText) findViewById(R.id.etFloor);
        llHistory = findViewById(R.id.llHistory);
        llSeekAdderss = (LinearLayout) findViewById(R.id.llSeekAdderss);
        lvHistoryAddress = (ListView) findViewById(R.id.lvHistoryAddress);
        lvAddress = (ListView) findViewById(R.id.lvAddress);
        lvMoreAddress = (ListView) findViewById(R.id.lvMoreAddress);
        etSeek = (EditText) findViewById(R.id.etSeek);
        mapView = (MapView) findViewById(R.id.mapview);
        llExtra = (LinearLayout) findViewById(R.id.llExtra);
        llInputInfo = (LinearLayout) findViewById(R.id.llInputInfo);
        checkBoxUrgent = (CheckBox) findViewById(R.id.checkBoxUrgent);
        ivCentre = (ImageView) findViewById(R.id.ivCentre);
        checkBoxBack = (CheckBox) findViewById(R.id.checkBoxBack);
        etAccdaishou = (EditText) findViewById(R.id.etAccdaishou);
        // Must be captured before any keyboard callback swaps in new layout params, or the form
        // could not be put back in place.
        layoutParams = llInputInfo.getLayoutParams();

        // The MapView needs onCreate with the saved state before getMap is used; onResume, onPause
        // and onDestroy below forward the rest of the lifecycle.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void DataToUI() {
        // The open city is stored as JSON; when it is empty, city stays null and keyword tips are
        // requested with an empty city.
        String _city = ConstValues.getValue(this, "city");

        if (!TextUtils.isEmpty(_city)) {
            city = JSON.parseObject(_city, OpenCityInfo.class);
        }

        addressAdapter = new MoreAddressAdapter(this, moreAddressList);
        lvMoreAddress.setAdapter(addressAdapter);
        setListener();
        initHistory();
        // initMap must run before fillUI, because fillUI's no-address branch calls startLocation
        // on the client that initMap creates.
        initMap();
        // A type other than the three listed keeps the layout's default marker icon and leaves
        // llExtra as it is.
        if (type.equals("发")) {
            llExtra.setVisibility(View.GONE);
            ivCentre.setImageResource(R.drawable.map_icon_point_start);
        } else if (type.equals("到")) {
            ivCentre.setImageResource(R.drawable.map_icon_point_go);
            llExtra.setVisibility(View.GONE);
        } else if (type.equals("收")) {
            ivCentre.setImageResource(R.drawable.map_icon_point_end);
            llExtra.setVisibility(View.GONE);
        }
        fillUI();
    }

    private void fillUI() {
        // With a given address, the form is filled from it and the map is centred there; otherwise
        // the device location is requested instead.
        if (addressInfo != null && !noAddressExtra) {
            etName.setText(TextUtils.isEmpty(addressInfo.getName()) ? "" : addressInfo.getName());
            etPhone.setText(TextUtils.isEmpty(addressInfo.getPhone()) ? "" : addressInfo.getPhone());
            etFloor.setText(TextUtils.isEmpty(addressInfo.getHouseNum()) ? "" : addressInfo.getHouseNum());
            tvAddress.setText(TextUtils.isEmpty(addressInfo.getAddress()) ? "" : addressInfo.getAddress());
            tvCity.setText(addressInfo.getProvince() + " " + addressInfo.getCity() + " " + addressInfo.getArea() + " " + addressInfo.getStreet());
            if (type.equals("发")) {
                checkBoxBack.setChecked(false);
                checkBoxUrgent.setChecked(false);
                etAccdaishou.setText("");
            } else {
                checkBoxUrgent.setChecked(addressInfo.getUrgent() == 1);
                // An accdaishou of 0 shows as an empty field; 12.5 shows as "12.5".
                etAccdaishou.setText(addressInfo.getAccdaishou() == 0 ? "" : "" + addressInfo.getAccdaishou());
            }
            LatLng _LatLng = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(_LatLng, 20));
            LatLonPoint latLonPoint = new LatLonPoint(_LatLng.latitude, _LatLng.longitude);
            // Setting isFirst keeps the camera move above from hiding the form, and keeps the POI
            // result of getAddress from overwriting the loaded labels. Trace: getAddress, then
            // onRegeocodeSearched, then queryAddress, then onPoiSearched fills only the list and
            // clears isFirst.
            isFirst = true;
            getAddress(latLonPoint);
        } else {
            // Clearing the flag sends any later fillUI call, such as one from a history pick,
            // through the first branch.
            noAddressExtra = false;
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            // The fix arrives in onLocationChanged, which uses it once and then tears the client
            // down.
            mLocationClient.startLocation();
        }

    }

    private void initHistory() {
        // History is kept per logged-in user under a key ending in that user's gid; the stored
        // JSON array is parsed into AddressInfo items.
        List<AddressInfo> _history = JSON.parseArray(ConstValues.getValue(this, "HistoryAddress" + ConstValues.LoginUser().getGid()), AddressInfo.class);
        // A missing or unparsable store is treated as an empty history.
        if (_history == null) {
            _history = new ArrayList<AddressInfo>();
        }
        Collections.reverse(_history);
        history.addAll(_history);
        HistoryAddressAdapter historyAddressAdapter = new HistoryAddressAdapter(this, history);
        lvHistoryAddress.setAdapter(historyAddressAdapter);
        lvHistoryAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(view);
                // The picked item becomes addressInfo itself, and fillUI then loads it into the
                // form and centres the map on it.
                addressInfo = history.get(position);
                isFirst = true;
                fillUI();
            }
        });
    }

    private void initMap() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        // High-accuracy mode is set on the option before the option is applied to the client.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));//动态设置地图缩放级别

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Log.e(TAG, "onCameraChange");
                // Only the first camera change of a gesture hides the form; isSlide stops repeated
                // hides while the camera keeps moving.
                if (!isSlide && !isFirst) {
                    isSlide = true;
                    llInputInfo.setVisibility(View.GONE);
                    llInputInfo.setAnimation(AnimationUtil.moveToViewBottom());
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // When a drag ends and no tip selection is pending, the form returns and the new
                // map centre is reverse geocoded, which then refills the address through
                // onPoiSearched.
                if (isSlide && !isFirst) {
                    if (llInputInfo.getVisibility() == View.GONE && !isSelectAddress) {
                        isSlide = false;
                        llInputInfo.setVisibility(View.VISIBLE);
                        llInputInfo.setAnimation(AnimationUtil.moveToViewLocation());
                        LatLng _LatLng = getMapCenterPoint();
                        LatLonPoint latLonPoint = new LatLonPoint(_LatLng.latitude, _LatLng.longitude);
                        getAddress(latLonPoint);
                    }
                }
                // A tip selection also moves the camera; the form is shown again here, but no
                // reverse geocode runs because queryAddress was already started for the tip.
                if (isSelectAddress) {
                    isSlide = false;
                    llInputInfo.setVisibility(View.VISIBLE);
                    llInputInfo.setAnimation(AnimationUtil.moveToViewLocation());
                }
            }
        });

        etFloor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN makes Enter save once per press instead of also on key up;
                // returning false leaves the key to its default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    save();
                }
                return false;
            }
        });
    }

    private void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.llInputInfo).setOnClickListener(this);
        findViewById(R.id.llGoMap).setOnClickListener(this);
        findViewById(R.id.tvIpa).setOnClickListener(this);
        findViewById(R.id.llShow).setOnClickListener(this);
        findViewById(R.id.tvHistoryDelete).setOnClickListener(this);
        tvSave.setOnClickListener(this);

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is acted on only when tips are loaded; isSelectAddress makes the next
                // POI result update addressInfo but keep the tip text in the labels.
                if (seekAddressList.size() > 0) {
                    isSelectAddress = true;
                    Tip _tip = seekAddressList.get(position);
                    tvAddress.setText(_tip.getName());
                    tvCity.setText(_tip.getDistrict() + " " + _tip.getAddress() + " ");
                    // The tip's name and adcode become a POI search whose first result supplies
                    // the coordinates and region fields of addressInfo.
                    queryAddress(_tip.getName(), _tip.getAdcode());
                    llSeekAdderss.setVisibility(View.GONE);
                    rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));
                    if (_tip != null) {
                        if (_tip.getPoint() != null) {//坐标
                            // The camera moves only when the tip has a point, at zoom 14.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(_tip.getPoint().getLatitude(), _tip.getPoint().getLongitude()), 14));//动态设置地图缩放级别
                        }
                    }
                    hideKeyboard(view);
                }
            }
        });
        lvMoreAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick from the more-address list overwrites both labels and addressInfo
                // directly, then collapses the list.
                PoiItem poiItem = moreAddressList.get(position);

                tvAddress.setText(poiItem.getTitle());
                tvCity.setText(poiItem.getProvinceName() + " " + poiItem.getCityName() + " " + poiItem.getAdName() + " " + poiItem.getSnippet());
                addressInfo.setAddress(poiItem.getTitle());
                addressInfo.setProvince(poiItem.getProvinceName());
                addressInfo.setCity(poiItem.getCityName());
                addressInfo.setArea(poiItem.getAdName());
                addressInfo.setStreet(poiItem.getSnippet());
                addressInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
                addressInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());

                lvMoreAddress.setVisibility(View.GONE);
                ivShowType.setImageResource(R.drawable.icon_down_12);
                tvShowType.setText("展开");
            }
        });

        // When the search box has focus, the keyboard shows the white search background and
        // history; otherwise the form is lifted above the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.e("test22", "keyBoardShow");
                if (seekHasFocus) {
                    rlBG.setBackgroundColor(getResources().getColor(R.color.white));
                    if (history.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // The form is pinned to the bottom with a margin equal to the keyboard height,
                    // e.g. a 700 px keyboard puts the form's bottom 700 px above the parent's
                    // bottom.
                    layoutParams.bottomMargin = height;
                    llInputInfo.setLayoutParams(layoutParams);
                }

            }

            @Override
            public void keyBoardHide(int height) {
                // The gray map background returns only when no tip list is showing; the form
                // always gets its original layout params back.
                if (llSeekAdderss.getVisibility() == View.GONE) {
                    rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));
                    llHistory.setVisibility(View.GONE);
                }
                llInputInfo.setLayoutParams(layoutParams);
            }
        });

        etSeek.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // seekHasFocus is read by keyBoardShow to choose between the search view and
                // lifting the form.
                seekHasFocus = hasFocus;
                if (seekHasFocus) {
                    lvMoreAddress.setVisibility(View.GONE);
                    ivShowType.setImageResource(R.drawable.icon_down_12);
                    tvShowType.setText("展开");
                    llInputInfo.setLayoutParams(layoutParams);
                    rlBG.setBackgroundColor(getResources().getColor(R.color.white));
                    if (history.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        etSeek.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String keyWord = etSeek.getText().toString();
                // An empty box shows history again, when there is any, and hides the tip list.
                if (TextUtils.isEmpty(keyWord)) {
                    if (history.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                    }
                    llSeekAdderss.setVisibility(View.GONE);
                } else {
                    llHistory.setVisibility(View.GONE);
                    llSeekAdderss.setVisibility(View.VISIBLE);
                    // Tips are requested from a new thread on each text change; the tips are
                    // delivered to onGetInputtips, limited to the open city when one is known.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            InputtipsQuery inputquery = new InputtipsQuery(keyWord, city == null ? "" : city.getCity());
                            Inputtips inputTips = new Inputtips(AddressMapActivity.this, inputquery);
                            inputTips.setInputtipsListener(AddressMapActivity.this);
                            inputTips.requestInputtipsAsyn();
                            try {
                                inputTips.requestInputtips();
                            } catch (AMapException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
    }

    private void queryAddress(String Keyword, String adcode) {
        // The adcode limits the POI search to that area and the type filter is left empty.
        query = new PoiSearch.Query(Keyword, "", adcode);// 第一个参数表示查询关键字，第二个参数表示查询种类，第三个参数表示查询城市区号。
        // Only the first page is requested, so at most 10 POIs reach onPoiSearched.
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    // Click logging and double-click filtering are woven around this method by BaseActivity.AspectTest.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llGoMap:
                llSeekAdderss.setVisibility(View.GONE);
                rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));
                hideKeyboard(v);
                break;
            case R.id.llShow:
                if (lvMoreAddress.getVisibility() == View.VISIBLE) {
                    lvMoreAddress.setVisibility(View.GONE);
                    ivShowType.setImageResource(R.drawable.icon_down_12);
                    tvShowType.setText("展开");
                } else {
                    lvMoreAddress.setVisibility(View.VISIBLE);
                    ivShowType.setImageResource(R.drawable.icon_up_12);
                    tvShowType.setText("收起");
                }
                break;
            case R.id.tvHistoryDelete:
                // Saving an empty value under the user's key clears the stored history, and the
                // in-memory list is emptied to match.
                ConstValues.SaveValue(this, "HistoryAddress" + ConstValues.LoginUser().getGid(), "");
                history.clear();
                llHistory.setVisibility(View.GONE);
                break;
            case R.id.tvIpa:
                openMailBookActivity();
                break;
            case R.id.tvSave:
                save();
                break;
        }
    }

    private void openMailBookActivity() {
        Intent intent = new Intent(this, MailBookNewActivity.class);
        // "发" asks the mail book for type 0 and any other type for type 1; request code 999 routes
        // the result in onActivityResult.
        if (type.equals("发")) {
            intent.putExtra("MAILBOOKTYPE", 0);
        } else {
            intent.putExtra("MAILBOOKTYPE", 1);
        }
        startActivityForResult(intent, 999);
    }

    /**
     * Name and phone are required. House number and accdaishou are optional, and an empty
     * accdaishou is saved as 0; one that is not a number keeps the screen open. The edited
     * addressInfo is returned under "addressInfo" with RESULT_OK.
     */
    private void save() {
        final String name = etName.getText().toString();
        final String phone = etPhone.getText().toString();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_LONG).show();
            return;
        }

        addressInfo.setName(name);
        addressInfo.setPhone(phone);
        addressInfo.setHouseNum(etFloor.getText().toString());
        try {
            // An empty field saves 0, "12.5" saves 12.5, and "abc" shows a toast and returns;
            // name, phone and house number have already been written to addressInfo by then.
            addressInfo.setAccdaishou(TextUtils.isEmpty(etAccdaishou.getText().toString()) ? 0 : Double.parseDouble(etAccdaishou.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的代收货款", Toast.LENGTH_LONG).show();
            return;
        }
        // Urgent is stored as 1 when checked and 0 otherwise.
        addressInfo.setUrgent(checkBoxUrgent.isChecked() ? 1 : 0);

        Intent intent = new Intent();
        intent.putExtra("addressInfo", addressInfo);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void OnRefreshData(int refreshType) {
        // Refresh type 1 rebuilds the tip adapter over seekAddressList; other types do nothing.
        if (refreshType == 1) {
            SeekAddressAdapter adapter = new SeekAddressAdapter(this, seekAddressList);
            lvAddress.setAdapter(adapter);
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        // A failed reverse geocode still clears isFirst, so later drags and results behave
        // normally even though the labels are left as they were.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            isFirst = false;
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // The formatted address and adcode of the reverse-geocoded point become a POI search,
        // whose first result names the place.
        queryAddress(regeocodeAddress.getFormatAddress(), regeocodeAddress.getAdCode());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // The first geocode match is turned into a POI search the same way as a reverse geocode
        // result.
        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
        queryAddress(geocodeAddress.getFormatAddress(), geocodeAddress.getAdcode());

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A null result or null POI list is treated as empty, which clears the more-address list.
        ArrayList<PoiItem> p = result == null ? null : result.getPois();
        if (p == null) {
            p = new ArrayList<PoiItem>();
        }
        moreAddressList.clear();
        moreAddressList.addAll(p);
        addressAdapter.notifyDataSetChanged();
        // After the first load, and when no tip is being selected, the first POI replaces the
        // labels and the address fields. For example, after a drag ends, the nearest POI's title
        // becomes the shown address.
        if (!isFirst) {
            if (!isSelectAddress && !p.isEmpty()) {
                PoiItem poiItem = p.get(0);
                tvAddress.setText(poiItem.getTitle());
                tvCity.setText(poiItem.getProvinceName() + " " + poiItem.getCityName() + " " + poiItem.getAdName() + " " + poiItem.getSnippet());
                addressInfo.setAddress(poiItem.getTitle());
                addressInfo.setProvince(poiItem.getProvinceName());
                addressInfo.setCity(poiItem.getCityName());
                addressInfo.setArea(poiItem.getAdName());
                addressInfo.setStreet(poiItem.getSnippet());
                addressInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
                addressInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
            }

        }

        // For a tip selection, only addressInfo takes the first POI's fields; the labels keep the
        // tip's name and district text.
        if (isSelectAddress && !p.isEmpty()) {
            PoiItem poiItem = p.get(0);
            addressInfo.setAddress(poiItem.getTitle());
            addressInfo.setProvince(poiItem.getProvinceName());
            addressInfo.setCity(poiItem.getCityName());
            addressInfo.setArea(poiItem.getAdName());
            addressInfo.setStreet(poiItem.getSnippet());
            addressInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
            addressInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
        }
        // Both flags are cleared after every result, so one load or one tip selection affects only
        // a single POI response.
        isFirst = false;
        isSelectAddress = false;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        Log.e("onGetInputtips", (list == null ? 0 : list.size()) + "");
        // A null list keeps the previous tips; otherwise the list is replaced and the adapter is
        // rebuilt through the handler with refresh type 1.
        if (list != null) {
            seekAddressList.clear();
            seekAddressList.addAll(list);
            handlerUtils.RefreshData(1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data1) {
        super.onActivityResult(requestCode, resultCode, data1);
        if (resultCode == RESULT_OK) {
            // Request 999 is the mail-book screen; any other request code with data is read as a
            // picked contact's URI.
            if (requestCode == 999) {
                Log.e(TAG, "onActivityResult data = " + data1);
                MailBook mailBook = (MailBook) data1.getSerializableExtra("MailBook");
                if (mailBook != null) {
                    etName.setText(mailBook.getName());
                    etPhone.setText(mailBook.getPhone());
                    etFloor.setText(mailBook.getBuilding_number());
                    // A fresh AddressInfo drops earlier urgent and accdaishou values; only the
                    // mail-book fields are copied in.
                    addressInfo = new AddressInfo();

                    addressInfo.setProvince(mailBook.getProv());
                    addressInfo.setCity(mailBook.getCity());
                    addressInfo.setArea(mailBook.getCounty());
                    addressInfo.setStreet(mailBook.getStreet());
                    addressInfo.setHouseNum(mailBook.getBuilding_number());
                    addressInfo.setAddress(mailBook.getAddr());
                    // An empty longitude or latitude becomes 0.
                    addressInfo.setLongitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLng()) ? "0" : mailBook.getLng()));
                    addressInfo.setLatitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLat()) ? "0" : mailBook.getLat()));
                    addressInfo.setName(mailBook.getName());
                    addressInfo.setPhone(mailBook.getPhone());

                    tvAddress.setText(TextUtils.isEmpty(addressInfo.getAddress()) ? "" : addressInfo.getAddress());
                    tvCity.setText(addressInfo.getProvince() + " " + addressInfo.getCity() + " " + addressInfo.getArea() + " " + addressInfo.getStreet());
                    LatLng _LatLng = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(_LatLng, 14));
                    LatLonPoint latLonPoint = new LatLonPoint(_LatLng.latitude, _LatLng.longitude);
                    // The reverse geocode then runs through onPoiSearched. When isFirst is already
                    // false, the first POI overwrites the address labels and the region and
                    // coordinate fields, but the name and phone copied above stay.
                    getAddress(latLonPoint);
                }
            } else {
                if (data1 != null) {
                    ContentResolver reContentResolverol = getContentResolver();
                    // The display name and _ID come from the first row of the picked contact;
                    // phones are then queried by that contact id.
                    Cursor cursor = this.managedQuery(data1.getData(), null, null, null, null);
                    cursor.moveToFirst();
                    try {
                        // 取得联系人名字
                        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                        String name = cursor.getString(nameFieldColumnIndex);
                        int idColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        String id = cursor.getString(idColumnIndex);
                        Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        // Every number of the contact is written in turn, so the last one is the
                        // phone left in the field.
                        while (phone.moveToNext()) {
                            // 取得电话号码(可能存在多个号码)
                            int phoneColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            String phoneNumber = phone.getString(phoneColumnIndex);
                            etName.setText(name);
                            etPhone.setText(phoneNumber);
                        }
                    } catch (Exception ex) {
                        // Any failure while reading the contact clears both name and phone.
                        etName.setText("");
                        etPhone.setText("");
                    }
                }
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Used as a one-shot: the first fix's AOI name and adcode start a POI search. Because
        // isFirst is still true then, that result only fills the more-address list.
        queryAddress(location.getAoiName(), location.getAdCode());
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Nulling the client stops onDestroy below from destroying it a second time.
        mLocationClient = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view must get onDestroy after the activity's own teardown; a location client
        // that is still live is destroyed here too.
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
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

    public void getAddress(final LatLonPoint latLonPoint) {
        // Reverse geocoding searches within 200 m of the point using AMap coordinates, and a new
        // GeocodeSearch is made for each call; the result goes to onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 获取地图中心点位置经纬度坐标
     */
    public LatLng getMapCenterPoint() {
        // 获取地图可视区域
        int left = mapView.getLeft();
        // The centre is the view's X and Y plus half its width and height. For a view at (0, 150)
        // sized 1080 by 1600, that is (540, 950), which the projection turns into a LatLng.
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // 获取可视区域中心点x轴坐标
        int x = (int) (mapView.getX() + (right - left) / 2);
        // 获取可视区域中心点y轴坐标
        int y = (int) (mapView.getY() + (bottom - top) / 2);
        // 获取地图中心点坐标
        Point centerPoint = new Point(x, y);
        // 将坐标点转换为经纬度坐标
        return aMap.getProjection().fromScreenLocation(centerPoint);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Removes markers and other overlays drawn on the map; the camera and my-location settings
        // stay as they are.
        aMap.clear();
    }

    private void translation() {

        // Moves the form vertically from its current Y to a value equal to its own height over 10
        // seconds, without keeping the end position.
        Animation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, llInputInfo.getY(), Animation.ABSOLUTE, llInputInfo.getHeight());
        translateAnimation.setDuration(10000);
        translateAnimation.setFillEnabled(false);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llInputInfo.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }
}
