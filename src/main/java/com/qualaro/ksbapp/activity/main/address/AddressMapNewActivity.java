/*
 * Lets the user pick a delivery address on an AMap map, fill in name, phone and floor, and hand
 * the result back to the caller as an AddressInfo through setResult. InitUI merges the intent's
 * "address" with "cacheAddressInfo". DataToUI wires listeners, loads history and builds the
 * location client, then fillUI either reverse-geocodes known coordinates or requests one location
 * fix. Map drags, location fixes and chosen tips all end in a POI search whose result, in
 * onPoiSearched, fills addressInfo. The flags isFirst, isSlide and isSelectAddress decide which
 * camera moves start a lookup and whether a POI result auto-saves. Typed text triggers input tips,
 * and HandlerUtils index 1 redraws them.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.qualaro.ksbapp.activity.main.MailBookActivity;
import com.qualaro.ksbapp.adapter.HistoryAddressAdapter;
import com.qualaro.ksbapp.adapter.MoreAddressAdapter;
import com.qualaro.ksbapp.adapter.SeekAddressAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.SoftKeyBoardListener;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressMapNewActivity extends BaseActivity implements HandlerUtils.RefreshCallBack ,PoiSearch.OnPoiSearchListener , View.OnClickListener , Inputtips.InputtipsListener , GeocodeSearch.OnGeocodeSearchListener , AMapLocationListener, AMap.OnMapClickListener{

    private static final String TAG = "AddressMapActivity";
    /**
     * Saved state captured in setContentLayout; InitUI passes it to mapView.onCreate, so it must
     * be set before InitUI runs.
     */
    private Bundle bundle;

    //隐藏区域
    private LinearLayout llExtra;

    //UI相关
    private View rlBG;//背景色
    private TextView tvSave;//保存按钮

    private TextView tvAddress  ,  tvShowType;//地址
    private ImageView ivShowType;

    //地址块
    private LinearLayout llAddressForm ;//地址表单
    private TextView tvCity;//所在城市 省市区
    private EditText etPhone , etName , etFloor;//电话号码、姓名、楼层

    // 表单搜索相关
    private View llHistory;//历史地址

    private LinearLayout llSeekAdderss;//搜索地址
    private ListView lvHistoryAddress , lvAddress;//历史地址、地址
    private ListView lvMoreAddress;
    private EditText etSeek;//地址输入框
    /**
     * Adapter for the nearby POI list backed by moreAddressList, which onPoiSearched refills on
     * every search result.
     */
    private MoreAddressAdapter addressAdapter;
    /**
     * Adapter for input tips; it stays null until the first OnRefreshData(1), which is why the
     * camera listener checks it before notifying.
     */
    private SeekAddressAdapter addressAdapter1;

    private MapView mapView;
    private AMap aMap;

    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    //地址
    private List<AddressInfo> history = new ArrayList<>();
    /**
     * Input tips shown in lvAddress; because lvAddress carries a header row, list position p maps
     * to index p-1 here.
     */
    private List<Tip>  seekAddressList   = new ArrayList<Tip>()  ;//搜索到的地址列表
    private List<PoiItem>  moreAddressList   = new ArrayList<>()  ;

    private HandlerUtils handlerUtils ;

    /**
     * Written by the search box focus listener and read by the keyboard listener to choose between
     * the search layout and the form layout.
     */
    private boolean seekHasFocus = false;//获取焦点

    /**
     * The record being edited and returned by save; a history pick or an address book result
     * replaces it with a different object.
     */
    private AddressInfo addressInfo  = new AddressInfo() ;
    /**
     * Fallback for a new address's text and coordinates, the content of the current-location
     * header row, and the city that limits input tips.
     */
    AddressInfo cacheAddressInfo   ;//本地缓存的地址
    /**
     * True while a programmatic lookup is pending (initial load, history pick), so camera moves
     * are not taken as drags and the POI result does not overwrite the form; cleared at the end of
     * onPoiSearched or on a failed reverse geocode.
     */
    private boolean isFirst = true;
    /**
     * Set by onCameraChange once isFirst is false, and consumed by onCameraChangeFinish to run one
     * reverse geocode of the map centre.
     */
    private boolean isSlide = false;
    /**
     * Set when the user picks a tip; it blocks the drag lookup and makes the next POI result fill
     * addressInfo and save at once.
     */
    private boolean isSelectAddress = false;

    /**
     * Zoom level recorded at the last camera-finish event; -1 means no finish has been seen yet.
     */
    float getZoomB = -1;

    private GeocodeSearch geocoderSearch;
    //搜索区域
    private OpenCityInfo  city    ;
    private CheckBox checkBoxUrgent;
    private EditText etAccdaishou;
    private CheckBox checkBoxBack;//返件
    //地图图片类型
    private String type  ;//到，发，收

    private ImageView ivCentre;

    private AMapLocationClient mLocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption ;
    private ViewGroup.LayoutParams layoutParams ;

    //当前地址
    private View nowAddrView;
    private TextView tvAddress1    ,tvCity1 ;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        bundle  = savedInstanceState;
        return R.layout.activity_address_map_new;
    }

    @Override
    public void InitUI() {
        // All setup sits in one try, so an exception at any step is only printed and the remaining
        // views stay unassigned.
        try {
            type = getIntent().getStringExtra("type");

            addressInfo = (AddressInfo)getIntent().getSerializableExtra("address");
            cacheAddressInfo = (AddressInfo) getIntent().getSerializableExtra("cacheAddressInfo") ;

            if (addressInfo == null) {
                addressInfo = new AddressInfo()  ;
            }

            if (cacheAddressInfo == null) {
                cacheAddressInfo = new AddressInfo();
            }

            //如果是新建地址，取地址
            if (TextUtils.isEmpty(addressInfo.getAddress())) {
                addressInfo.setAddress(cacheAddressInfo.getAddress());
            }

            // A zero in either coordinate counts as missing and both are taken from the cache;
            // e.g. lat 30.5, lng 0 becomes the cached pair.
            if (addressInfo.getLongitude() == 0 || addressInfo.getLatitude() == 0) {
                addressInfo.setLongitude(cacheAddressInfo.getLongitude());
                addressInfo.setLatitude(cacheAddressInfo.getLatitude());
            }

            handlerUtils = new HandlerUtils(this);
            handlerUtils.setOnRefreshCallBack(this);


            //设置沉浸式状态栏
            StatusBarUtil.setTranslucentStatus(this);//透明
            StatusBarUtil.setImmersiveStatusBar(this,true);


             rlBG = findViewById(R.id.rlBG)                               ;

            tvSave = findViewById(R.id.tvSave)                              ;

            tvAddress = findViewById(R.id.tvAddress)                            ;
            tvShowType = findViewById(R.id.tvShowType)                          ;
            ivShowType = findViewById(R.id.ivShowType)                          ;

             llAddressForm = findViewById(R.id.llAddressForm);
             tvCity = findViewById(R.id.tvCity);

             etPhone = findViewById(R.id.etPhone);
             etName = findViewById(R.id.etName);
             etFloor = findViewById(R.id.etFloor);

             llHistory = findViewById(R.id.llHistory);
             llSeekAdderss = findViewById(R.id.llSeekAdderss);
             lvHistoryAddress = findViewById(R.id.lvHistoryAddress);
             lvAddress = findViewById(R.id.lvAddress);
            lvMoreAddress = findViewById(R.id.lvMoreAddress);
             etSeek = findViewById(R.id.etSeek);

             mapView = findViewById(R.id.mapview);

             llExtra = findViewById(R.id.llExtra);

             checkBoxUrgent = findViewById(R.id.checkBoxUrgent);

             ivCentre = findViewById(R.id.ivCentre);

            checkBoxBack = findViewById(R.id.checkBoxBack);
            etAccdaishou = findViewById(R.id.etAccdaishou);


            // The MapView must receive onCreate before getMap, otherwise the map is not
            // initialised.
            mapView.onCreate(bundle);
            aMap = mapView.getMap();
            //设置地图类型
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);

            // Inflated without a parent because it is only used as a ListView header.
            nowAddrView = LayoutInflater.from(AddressMapNewActivity.this).inflate(R.layout.item_map_address, null);
            tvAddress1 = nowAddrView.findViewById(R.id.tvAddress);
            tvCity1 = nowAddrView.findViewById(R.id.tvCity);
            nowAddrView.findViewById(R.id.tvdqwz).setVisibility(View.VISIBLE);

            // Returns cacheAddressInfo as is, skipping the form fields and any map lookup.
            nowAddrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("addressInfo" , cacheAddressInfo);
                    setResult(RESULT_OK , intent);
                    finish();
                }
            });

            // The header is added before any adapter is set on lvAddress; every tip position is
            // therefore shifted by one.
            lvAddress.addHeaderView(nowAddrView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void DataToUI() {

        //获得所有城市列表和地址
        String     Cityinfo      = ConstValues.getValue(AddressMapNewActivity.this,"city")  ;

        if(!TextUtils.isEmpty(Cityinfo)){
            city = JSON.parseObject(Cityinfo, OpenCityInfo.class);
        }

        //绑定附近地址适配器
        addressAdapter = new MoreAddressAdapter(AddressMapNewActivity.this, moreAddressList);
        lvMoreAddress.setAdapter(addressAdapter);

        // Listeners, history and the location client must exist before fillUI, which may call
        // mLocationClient.startLocation.
        setListener();
        initHistory();
        initMap();

        // Each known type sets its own centre marker and hides llExtra; any other value leaves
        // both as the layout defines them.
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

    /**
     * 填充UI数据
     */
    private void fillUI() {
        //当前地址
        if (cacheAddressInfo != null) {
            tvAddress1.setText(cacheAddressInfo.getAddress());
            tvCity1.setText(cacheAddressInfo.getProvince() +
                    cacheAddressInfo.getCity() + cacheAddressInfo.getArea() + cacheAddressInfo.getStreet());
        }

        //地址详情
        if (addressInfo != null && (addressInfo.getLatitude() != 0 || addressInfo.getLongitude() != 0)) {
             etName.setText(TextUtils.isEmpty(addressInfo.getName()) ? "" : addressInfo.getName());
             etPhone.setText(TextUtils.isEmpty(addressInfo.getPhone()) ? "" : addressInfo.getPhone());
             etFloor.setText(TextUtils.isEmpty(addressInfo.getHouseNum()) ? "" : addressInfo.getHouseNum());

            tvAddress.setText(TextUtils.isEmpty(addressInfo.getAddress()) ? "" : addressInfo.getAddress());
            etSeek.setText(addressInfo.getAddress());
            // For "发" the urgent, return and cash fields are cleared; otherwise urgent is restored
            // and a cash amount of 0 is shown as empty text.
            if (type.equals("发")) {
                checkBoxBack.setChecked(false);
                checkBoxUrgent.setChecked(false);
                etAccdaishou.setText("");
            } else {
                checkBoxUrgent.setChecked(addressInfo.getUrgent() == 1 ? true : false);
                etAccdaishou.setText(addressInfo.getAccdaishou()==0?"":(addressInfo.getAccdaishou()+""));
            }

            LatLng latLng = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
            // Zoom 20 is closer than the 18 set in initMap and the 14 used for tips and address
            // book entries.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));

            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            // Keeps the camera move just made and the coming POI result from being treated as a
            // drag or overwriting the loaded address.
            this.isFirst = true;

            getAddress(latLonPoint);

        } else {
            // No usable coordinates: locate once and centre on the blue dot, then start the client
            // so onLocationChanged can search nearby POIs.
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点
            aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        }
    }

    /**
     * 历史地址
     */
    private void initHistory() {
        // History is a JSON array stored under "HistoryAddress" plus the logged-in user's gid; a
        // missing or unparsable value gives null, handled below.
        List<AddressInfo> infos = JSON.parseArray(ConstValues.getValue(this,"HistoryAddress"+ ConstValues.LoginUser().getGid()), AddressInfo.class);
        if (infos == null) {
            infos = new ArrayList<>();
        }
        // Reversed so the last stored entry is listed first.
        Collections.reverse(infos);

        // Appended to the field list the adapter shares, so this is meant to run once per
        // activity.
        history.addAll(infos);

        HistoryAddressAdapter adapter = new HistoryAddressAdapter(this ,history);
        lvHistoryAddress.setAdapter(adapter);
        lvHistoryAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry becomes addressInfo and, with isFirst set, fillUI reloads the
                // form and reverse-geocodes the entry without the POI result replacing it.
                hideKeyboard(view);
                addressInfo = history.get(position);
                isFirst = true;
                fillUI();
            }
        });
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        // The client is only built and configured here; fillUI starts it, and onLocationChanged
        // destroys it after the first fix.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);


        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Log.e(TAG, "onCameraChange");
                // Once the initial lookup has finished, any camera movement is counted as a user
                // drag until the next finish event consumes it.
                if (!isSlide) {//非首次加载时的镜头变化视为用户拖动地图
                    if (!isFirst) {
                        isSlide = true;
                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                /**判断是否当前发生地图缩放*/
                if(getZoomB != cameraPosition.zoom && getZoomB != -1){
                    getZoomB = cameraPosition.zoom;
                }else{
                    getZoomB = cameraPosition.zoom;
                    // The centre is reverse-geocoded only after a drag, never during the initial
                    // load or while a chosen tip is being resolved.
                    if (isSlide && !isFirst && !isSelectAddress) {
                        isSlide = false;

                        LatLng latLng = getMapCenterPoint();

                        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

                        getAddress(latLonPoint);

                    }
                    // Each settled camera move clears any tips left on screen.
                    seekAddressList.clear();
                    if (addressAdapter1 != null) {
                        addressAdapter1.notifyDataSetChanged();
                    }
                }

            }
        });

        // Enter pressed in the floor field saves and closes; returning false lets the key event
        // continue to other handlers.
        etFloor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    save();
                }
                return false;
            }
        });
    }

    /**
     * 开始进行poi搜索
     */
    private void queryAddress(String keyWord  , String code) {
        // Searches by keyword with no type filter inside the given city or area code, asking for
        // 10 results; each call replaces query and poiSearch, and the result arrives in
        // onPoiSearched.
        query = new PoiSearch.Query(keyWord, "", code);
        query.setPageSize(10);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);//返回

        findViewById(R.id.llInputInfo).setOnClickListener(this);//输入信息

        findViewById(R.id.llGoMap).setOnClickListener(this);//点击地图

        findViewById(R.id.tvIpa).setOnClickListener(this);//打开地址簿
        findViewById(R.id.llShow).setOnClickListener(this);//显示更多地址
        findViewById(R.id.tvHistoryDelete).setOnClickListener(this);//删除历史记录地址
        tvSave.setOnClickListener(this);//保存地址信息

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row, so index position-1 gives the tapped tip; the
                // list is checked non-empty first.
                if (seekAddressList.size() > 0) {
                    isSelectAddress = true;
                    Tip addressInfo = seekAddressList.get(position-1);

                    tvAddress.setText(addressInfo.getName());
                    etSeek.setText(addressInfo.getName());
                    AddressMapNewActivity.this.addressInfo.setAddress(addressInfo.getName());

                    // The POI search for the tip's name resolves full region and coordinates; with
                    // isSelectAddress set, onPoiSearched saves that first result and finishes.
                    queryAddress(addressInfo.getName(), addressInfo.getAdcode());

                    llSeekAdderss.setVisibility(View.GONE);
                    if(addressInfo!=null&&addressInfo.getPoint()!=null){
                        // The camera move is at zoom 14; isSelectAddress stops it from starting a
                        // drag lookup.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addressInfo.getPoint().getLatitude(), addressInfo.getPoint().getLongitude()), 14));
                    }
                    hideKeyboard(view);
                }
            }
        });

        lvMoreAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The nearby list has no header, so position indexes moreAddressList directly; the
                // choice only fills the form and does not save.
                PoiItem poiItem = moreAddressList.get(position);
                tvAddress.setText(poiItem.getTitle());
                etSeek.setText(poiItem.getProvinceName() + " " + poiItem.getCityName() + " " + poiItem.getAdName() + " " + poiItem.getSnippet());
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

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                Log.e("test22", "keyBoardShow");
                // With the search box focused the screen switches to the white search look and
                // shows history when any exists.
                if (seekHasFocus) {

                    rlBG.setBackgroundColor(getResources().getColor(R.color.white));
                    if (history.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                    }
                } else {
                    //定义底部标签图片大小和位置
                    RelativeLayout.LayoutParams fabIvImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    fabIvImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    //底部间距
                    fabIvImageParams.bottomMargin = height;
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // The grey map look comes back only when the search panel is already hidden.
                if(llSeekAdderss.getVisibility() == View.GONE)
                {
                    rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));
                    llHistory.setVisibility(View.GONE);
                }
            }
        });

        /**
         * （搜索框）焦点改变的时候的响应
         * >有焦点
         *      收起更多地址
         *      背景 白
         *      显示搜索记录
         * */
        etSeek.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus collapses the nearby list and shows history; losing focus changes
                // nothing here.
                seekHasFocus = hasFocus;
                if (seekHasFocus) {
                    lvMoreAddress.setVisibility(View.GONE);
                    ivShowType.setImageResource(R.drawable.icon_down_12);
                    tvShowType.setText("展开");

                    rlBG.setBackgroundColor(getResources().getColor(R.color.white));
                    if (history.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        /**
         * （搜索框）值改变的时候的响应
         * > 空
         *      显示历史记录，隐藏搜索地址
         * >有值
         *      隐藏历史记录，显示搜索地址并请求输入提示
         */
        etSeek.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows history and hides the search panel; any text hides history and
                // requests tips for the whole string.
                final String keyWord = etSeek.getText().toString();

                if (TextUtils.isEmpty(keyWord)) {

                    if (history.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                    }

                    llSeekAdderss.setVisibility(View.GONE);
                } else {
                    llHistory.setVisibility(View.GONE);
                    llSeekAdderss.setVisibility(View.VISIBLE);

                    // Each edit starts a new thread; tips are limited to cacheAddressInfo's city
                    // and come back through onGetInputtips.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 第二个参数传入null或者“”代表在全国范围内查询
                            InputtipsQuery inputquery = new InputtipsQuery(keyWord,cacheAddressInfo.getCity());
                            Inputtips inputTips = new Inputtips(AddressMapNewActivity.this, inputquery);
                            inputTips.setInputtipsListener(AddressMapNewActivity.this);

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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;//返回
            case R.id.tvIpa:
                openMailBookActivity();
                break;//打开通讯录
            case R.id.llShow:
                // Toggles the nearby POI list and keeps the arrow icon and label in step with it.
                if (lvMoreAddress.getVisibility() == View.VISIBLE) {
                    lvMoreAddress.setVisibility(View.GONE);
                    ivShowType.setImageResource(R.drawable.icon_down_12);
                    tvShowType.setText("展开");
                } else {
                    lvMoreAddress.setVisibility(View.VISIBLE);
                    ivShowType.setImageResource(R.drawable.icon_up_12);
                    tvShowType.setText("收起");
                }
                break;//显示更多地址

            case R.id.tvSave:
                save();
                break;//保存

            case R.id.tvHistoryDelete:
            {

                // Clearing writes an empty string under the user's history key, which initHistory
                // later parses as no entries.
                ConstValues.SaveValue(AddressMapNewActivity.this, "HistoryAddress" + ConstValues.LoginUser().getGid(), "");
                history.clear();
                llHistory.setVisibility(View.GONE);
            }
            break;//删除历史地址

            case R.id.llGoMap:
            {
                //隐藏地址搜索
                llSeekAdderss.setVisibility(View.GONE);
                rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));

                hideKeyboard(view);
            }
            break;
        }
    }

    /**
     * 打开地址簿
     */
    private void openMailBookActivity() {
        Intent intent = new Intent(this, MailBookActivity.class);
        // Request code 999 marks an address book pick in onActivityResult.
        startActivityForResult(intent, 999);
    }

    /**
     * 保存地址
     */
    private void save() {
        // No field is checked; empty text is stored as empty strings and the activity closes at
        // once.
        String nameStr = etName.getText().toString();
        String phoneStr = etPhone.getText().toString();

        addressInfo.setName(nameStr);
        addressInfo.setPhone(phoneStr);
        addressInfo.setHouseNum(etFloor.getText().toString());

        Intent intent = new Intent();
        // Returns addressInfo with the name, phone and floor read above copied into it.
        intent.putExtra("addressInfo" , addressInfo);
        setResult(RESULT_OK , intent);
        finish();
    }

    /**
     * 给listViewSeek赋值,搜索中返回的地址
     *
     * @param inputtipsResult：inputtipsResult
     * @param code：返回码
     */
    @Override
    public void onGetInputtips(List<Tip> inputtipsResult, int code) {//输入提示监听
        Log.e("onGetInputtips", "" + (inputtipsResult == null ? 0 : inputtipsResult.size()));

        // A null result leaves the current tips unchanged; otherwise the list is replaced and
        // redrawn through handlerUtils instead of here.
        if (inputtipsResult != null) {

            if(inputtipsResult == null){
                inputtipsResult=new ArrayList<>();
            }

            seekAddressList.clear();
            seekAddressList.addAll(inputtipsResult);

            handlerUtils.RefreshData(1);
        }


    }

    /**
     * 逆地理编码结果，用格式化地址搜索周围的地址信息
     *
     * @param regeocodeResult：逆地理编码结果
     * @param rCode：状态号
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // On failure isFirst is cleared so later drags still trigger lookups; on success it stays
        // set until onPoiSearched runs.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            isFirst = false;
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

        // The formatted address and area code of the point become a POI search, whose result fills
        // the nearby list and possibly addressInfo.
        queryAddress(regeocodeAddress.getFormatAddress() , regeocodeAddress.getAdCode());
    }

    /**
     * 地址和坐标转换回调
     * @param geocodeResult
     * @param i
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only the first geocode match is used, to start a POI search.
        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);


        queryAddress(address.getFormatAddress() ,address.getAdcode());
    }

    /**
     * 返回获取通讯录中的名字和电话号码
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Address book result: fields and a fresh addressInfo are built from the MailBook, and
            // the method returns even when no MailBook came back.
            if (requestCode == 999) {
                Log.e("AddressMapActivity", "onActivityResult data = " + data);
                MailBook mailBook = (MailBook) data.getSerializableExtra("MailBook");
                if (mailBook != null) {
                    etName.setText(mailBook.getName());
                    etPhone.setText(mailBook.getPhone());
                    etFloor.setText(mailBook.getBuilding_number());

                    addressInfo = new AddressInfo();
                    addressInfo.setProvince(mailBook.getProv());
                    addressInfo.setCity(mailBook.getCity());
                    addressInfo.setArea(mailBook.getCounty());
                    addressInfo.setStreet(mailBook.getStreet());
                    addressInfo.setHouseNum(mailBook.getBuilding_number());
                    addressInfo.setAddress(mailBook.getAddr());
                    // 经纬度为空时按0处理
                    addressInfo.setLongitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLng()) ? "0" : mailBook.getLng()));
                    addressInfo.setLatitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLat()) ? "0" : mailBook.getLat()));
                    addressInfo.setName(mailBook.getName());
                    addressInfo.setPhone(mailBook.getPhone());

                    tvAddress.setText(TextUtils.isEmpty(addressInfo.getAddress()) ? "" : addressInfo.getAddress());
                    etSeek.setText(addressInfo.getProvince() + " " + addressInfo.getCity() + " " + addressInfo.getArea() + " " + addressInfo.getStreet());

                    LatLng latLng = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));

                    LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                    // isFirst is not set here, so after the initial load the POI result takes the
                    // first branch of onPoiSearched and replaces the book's address, region and
                    // coordinates with the first POI's.
                    getAddress(latLonPoint);
                }
                return;
            }

            // Any other successful result is read as a contact URI: its display name and id are
            // looked up, then the contact's phone rows.
            if (data != null) {
                ContentResolver resolver = getContentResolver();
                Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                cursor.moveToFirst();

                try {
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                    // Name and phone are set once per phone row, so with several numbers the last
                    // one stays.
                    while (phone.moveToNext()) {
                        String contactNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        etName.setText(contactName);//获取姓名
                        etPhone.setText(contactNumber);//获取手机号
                    }
                } catch (Exception e) {
                    // Any failure while reading the contact clears both fields.
                    etName.setText("");
                    etPhone.setText("");

                }
            }
        }
    }


    /**
     * poi搜索
     */
    @Override
    public void onPoiSearched(PoiResult result, int code) {

        // A null result or null POI list is treated as empty, which empties the nearby list.
        ArrayList<PoiItem> poiItems = result == null ? null : result.getPois();
        if(poiItems == null){
            poiItems = new ArrayList<>();
        }

        moreAddressList.clear();
        moreAddressList.addAll(poiItems);

        addressAdapter.notifyDataSetChanged();

        // A POI result after the first load and with no chosen tip comes from a map drag or a
        // location fix. The first POI's title is shown, and its title, region and coordinates go
        // into addressInfo.
        if (!isFirst && !isSelectAddress && poiItems.size() > 0) {
            //手动滑动地图，第一次搜索地址，和一级选择地址项
            PoiItem poiItem = poiItems.get(0);
            tvAddress.setText(poiItem.getTitle());
            etSeek.setText(poiItem.getTitle());

            //填充addressInfo
            addressInfo.setAddress(poiItem.getTitle());
            addressInfo.setProvince(poiItem.getProvinceName());
            addressInfo.setCity(poiItem.getCityName());
            addressInfo.setArea(poiItem.getAdName());
            addressInfo.setStreet(poiItem.getSnippet());
            addressInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
            addressInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
        }

        // A chosen tip is completed from the first POI and saved through the save button's
        // handler, which closes the activity.
        if (isSelectAddress && poiItems.size() > 0) {
            PoiItem poiItem = poiItems.get(0);

            addressInfo.setAddress(poiItem.getTitle());
            addressInfo.setProvince(poiItem.getProvinceName());
            addressInfo.setCity(poiItem.getCityName());
            addressInfo.setArea(poiItem.getAdName());
            addressInfo.setStreet(poiItem.getSnippet());
            addressInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
            addressInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());

            onClick(tvSave);
        }
        // Both flags reset after every result, including an empty one; e.g. a chosen tip with zero
        // POIs saves nothing and the user stays on the screen.
        isFirst = false;
        isSelectAddress = false;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    @Override
    public void OnRefreshData(int index) {
        // Only index 1 is handled: a new tip adapter is set each time and the list is hidden when
        // there are no tips, header included.
        if (index == 1) {

            addressAdapter1 = new SeekAddressAdapter(AddressMapNewActivity.this, seekAddressList);
            lvAddress.setAdapter(addressAdapter1);

            if (seekAddressList.size() == 0) {
                lvAddress.setVisibility(View.GONE);
            } else {
                lvAddress.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The fix's AOI name and area code become a POI search; on the initial load isFirst is
        // still true, so that result only fills the nearby list.
        queryAddress(aMapLocation.getAoiName() , aMapLocation.getAdCode());
        if(null != mLocationClient){
            // The client is stopped and destroyed after the first fix, so each startLocation
            // yields at most one callback here.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView needs the activity's lifecycle calls forwarded; a client that never got a
        // fix is destroyed here.
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes rendering with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map pauses with the activity.
        mapView.onPause();
    }

    /**
     * 这个方法主要是将经纬度转换为地址
     * */
    public void getAddress(final LatLonPoint latLonPoint) {
        // Searches within 200 metres in AMap coordinates; each call builds a new GeocodeSearch,
        // and the result arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示经纬度点，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 获取地图中心点的经纬度
     * */
    public LatLng getMapCenterPoint() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // 地图中心的屏幕坐标
        int x = (int) (mapView.getX() + (right - left) / 2);
        int y = (int) (mapView.getY() + (bottom - top) / 2);
        return aMap.getProjection().fromScreenLocation(new Point(x, y));
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map removes overlays and markers added to it.
        aMap.clear();
    }
}
