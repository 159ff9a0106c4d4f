/*
 * Lets the user pick an address on an AMap map and returns it to the calling screen as an
 * AddressInfo extra named "addressInfo". Dragging the map reverse-geocodes the centre point and
 * then searches nearby POIs, and the nearest POI fills addressInfo. Typing in etSeek runs a
 * keyword POI search on a background thread that refills the list, and the header row returns a
 * cached address unchanged. Saving asks the AMap REST reverse-geocoding service for area and
 * street, stores the result through DbManger and finishes with RESULT_OK. InitUI must run before
 * DataToUI, because DataToUI uses type, the views and aMap set up there.
 */
package com.qualaro.ksbapp.activity.main.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.SeekAddress6Adapter;
import com.qualaro.ksbapp.adapter.SeekAddressAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.model.PoisApiModel;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.LineFiltrationUtil;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.OkHttpUtils;
import com.qualaro.ksbapp.utils.PoiSearchedUtil;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.helper.DbManger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself for geocode, POI, input-tip and click callbacks, so every asynchronous result
 * comes back to this instance and works on the shared addressInfo and flags.
 */
public class AddrMapNewActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, View.OnClickListener {

    private MapView mapView;
    private GeocodeSearch geocoderSearch;
    private AMap aMap;
    private EditText etSeek;
    private ListView lvAddress;
    /**
     * Rebuilt on each queryAddress call, together with poiSearch.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Filled only by onGetInputtips and shown through SeekAddressAdapter.
     */
    private List<Tip> seekAddressList = new ArrayList<>();
    /**
     * Backs addressAdapter6; the keyword search callback clears and refills it, and control()
     * reads it by position.
     */
    private List<PoisApiModel> seekAddressListpoi = new ArrayList<>();
    private SeekAddressAdapter addressAdapter1;
    private SeekAddress6Adapter addressAdapter6;
    private TextView tvSave, tvNowMapTitle, tvNowMapAddr, tvLng, tvLat, tvClear;
    /**
     * Read from the "type" extra and compared with "发", "到" and "收"; it must be present, because
     * type.equals is called on it without a null check.
     */
    private String type;
    private Bundle bundle;
    private ImageView ivCentre;
    private boolean isSelectAddress = false;
    /**
     * Stays true until the first onPoiSearched, so the POI result caused by fillUI's initial
     * camera move does not overwrite the address passed in.
     */
    private boolean isFirst = true;
    private TextView tvAddress1, tvCity1;
    private View nowAddrView;
    /**
     * Region passed to the keyword POI search; an empty string when the extra is absent.
     */
    private String mProvince = "";
    /**
     * The address being edited and finally returned; it is never null after InitUI.
     */
    private AddressInfo addressInfo;
    /**
     * Shown in the list header; tapping the header returns it as it is.
     */
    AddressInfo cacheAddressInfo;
    private HandlerUtils handlerUtils;
    /**
     * Also read when the text changes, so that text written by onPoiSearched does not start a
     * keyword search; onPoiSearched resets it.
     */
    private boolean isMapSelectAddr = false;  //标记地图是否选择地址

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Kept so that InitUI can hand it to mapView.onCreate.
        bundle = savedInstanceState;
        return R.layout.activity_addr_map_new;
    }

    @Override
    public void InitUI() {
        try {
            type = getIntent().getStringExtra("type");
            // An absent "address" extra leaves this null; it is replaced with a new AddressInfo
            // below.
            addressInfo = (AddressInfo) getIntent().getSerializableExtra("address");

            cacheAddressInfo = (AddressInfo) getIntent().getSerializableExtra("cacheAddressInfo");

            mProvince = getIntent().getStringExtra("province");
            if (mProvince == null) {
                mProvince = "";
            }

            //原本地址数据打空
            if (addressInfo == null) {
                addressInfo = new AddressInfo();
            }

            handlerUtils = new HandlerUtils(this);

            // 透明状态栏
            StatusBarUtil.setTranslucentStatus(this);
            // 状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加的状态栏字体颜色设置属性
            StatusBarUtil.setImmersiveStatusBar(this, true);

            etSeek = findViewById(R.id.etSeek);

            mapView = findViewById(R.id.mapview);
            ivCentre = findViewById(R.id.ivCentre);
            tvSave = findViewById(R.id.tvSave);
            lvAddress = findViewById(R.id.lvAddress);
            tvNowMapTitle = findViewById(R.id.tvNowMapTitle);
            tvNowMapAddr = findViewById(R.id.tvNowMapAddr);
            tvLng = findViewById(R.id.tvLng);
            tvLat = findViewById(R.id.tvLat);
            tvClear = findViewById(R.id.tvClear);
            tvNowMapTitle.setVisibility(View.GONE);
            tvNowMapAddr.setVisibility(View.GONE);
            // Must run before getMap; the rest of the map lifecycle is forwarded in onResume,
            // onPause and onDestroy.
            mapView.onCreate(bundle);

            aMap = mapView.getMap();
            aMap.setMapType(AMap.MAP_TYPE_NAVI);

            // Inflated without a parent and added as the list's header, so it stays above every
            // adapter set later.
            nowAddrView = LayoutInflater.from(this).inflate(R.layout.item_map_address, null);
            tvAddress1 = nowAddrView.findViewById(R.id.tvAddress);
            tvCity1 = nowAddrView.findViewById(R.id.tvCity);
            nowAddrView.findViewById(R.id.tvdqwz).setVisibility(View.VISIBLE);

            nowAddrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    // 防止重复点击
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    // With no cached address, tapping the header does nothing.
                    if (cacheAddressInfo == null) {
                        return;
                    }
                    double longitude = cacheAddressInfo.getLongitude();
                    double latitude =cacheAddressInfo.getLatitude();
                    Intent intent = new Intent();
                    // Uses the same extra key as the save path, so the caller reads the result
                    // from one key either way.
                    intent.putExtra("addressInfo", cacheAddressInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            lvAddress.addHeaderView(nowAddrView);

        } catch (Exception e) {
        }
    }

    @Override
    public void DataToUI() {
        // Order matters: the TextWatcher and the camera listener must exist before fillUI, because
        // its setText starts a keyword search and its moveCamera fires onCameraChangeFinish.
        setListener();

        initMap();

        // Any other type value keeps the layout's default centre image.
        if (type.equals("发")) {
            ivCentre.setImageResource(R.drawable.map_icon_point_start);
        } else if (type.equals("到")) {
            ivCentre.setImageResource(R.drawable.map_icon_point_go);
        } else if (type.equals("收")) {
            ivCentre.setImageResource(R.drawable.map_icon_point_end);
        }

        fillUI();
    }


    private void fillUI() {
        if (cacheAddressInfo != null) {
            double longitude = cacheAddressInfo.getLongitude();
            double latitude = cacheAddressInfo.getLatitude();
            if (type.equals("发")) {
                tvAddress1.setTextColor(Color.parseColor("#333333"));
                tvCity1.setTextColor(Color.parseColor("#333333"));
            } else {
                tvAddress1.setTextColor(Color.parseColor("#333333"));
                tvCity1.setTextColor(Color.parseColor("#333333"));
            }
            // The second line joins province, city, area and street with no separator.
            tvAddress1.setText(cacheAddressInfo.getAddress());
            tvCity1.setText(cacheAddressInfo.getProvince() + cacheAddressInfo.getCity() + cacheAddressInfo.getArea() + cacheAddressInfo.getStreet());
        }
        if (addressInfo != null) {
            // Reset so that the POI lookup started by the camera move below leaves the passed-in
            // address intact.
            isFirst = true;
            etSeek.setText(addressInfo.getAddress());
            tvNowMapTitle.setText(addressInfo.getAddress());
            tvNowMapAddr.setText(addressInfo.getStreet());

            LatLng latLng = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
            tvLng.setText(addressInfo.getLongitude() + "");
            tvLat.setText(addressInfo.getLatitude() + "");

            // Centres at zoom 20 on the stored coordinates; the camera listener then writes the
            // centre into tvLng/tvLat.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
        }


    }

    private void setListener() {
        tvSave.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);

        addressAdapter6 = new SeekAddress6Adapter(this, seekAddressListpoi);
        // The adapter gets type 0 for "发" and 1 for every other type.
        if (type.equals("发")) {
            addressAdapter6.setType(0);
        } else {
            addressAdapter6.setType(1);
        }
        lvAddress.setAdapter(addressAdapter6);

        addressAdapter6.setControlInterface(new SeekAddress6Adapter.ControlInterface() {
            @Override
            public void control(int position, boolean isContained) {
                // When isContained is false, only a message is shown and nothing is saved.
                if (isContained) {
                    PoisApiModel poisApiModel = seekAddressListpoi.get(position);
                    addressInfo.setAddress(poisApiModel.getName());
                    double longitude = 0f, latitude = 0f;
                    // The POI location is split into longitude then latitude, e.g.
                    // ["113.1","23.2"] gives longitude 113.1 and latitude 23.2; any other shape
                    // leaves both at 0.
                    String[] lngLat = LineFiltrationUtil.getLngLat(poisApiModel.getLocation());
                    if (lngLat != null && lngLat.length == 2) {
                        longitude = Double.parseDouble(lngLat[0]);
                        latitude = Double.parseDouble(lngLat[1]);
                    }
                    // Cleared here; save refills area and street from the reverse-geocoding
                    // response.
                    addressInfo.setStreet("");
                    addressInfo.setLatitude(latitude);
                    addressInfo.setLongitude(longitude);

                    hideKeyboard(lvAddress);
                    // Selecting a POI saves and finishes right away, without a separate tap on
                    // tvSave.
                    save();
                } else {
                    ShowMsg("该地址暂未开通");
                }
            }
        });

        etSeek.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String keyWord = etSeek.getText().toString();
                // Copied before the thread starts, so the thread uses the flag as it was when this
                // text change happened.
                final boolean mapSelecting = isMapSelectAddr;
                // Empty text, as after tvClear, starts no search and leaves the list as it is.
                if (!TextUtils.isEmpty(keyWord)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //地图选择地址时，不需要调用列表显示
                            if (!mapSelecting) {
                                addressAdapter6.setKeyword(keyWord);
                                PoiSearchedUtil.getThePOI(keyWord,mProvince, etSeek, new PoiSearchedUtil.CallBack() {
                                    @Override
                                    public void callBack(List<PoisApiModel> poisApiModelList) {
                                        if (poisApiModelList != null && poisApiModelList.size() > 0) {
                                            List<PoisApiModel> modelList1 = PoiSearchedUtil.showPoiData(poisApiModelList, 0);//0为正向，1为逆向
                                            seekAddressListpoi.clear();
                                            seekAddressListpoi.addAll(modelList1);

                                            // Every returned result is marked in and have before
                                            // the list is redrawn.
                                            for (PoisApiModel poisApiModel : seekAddressListpoi) {
                                                poisApiModel.setIn(true);
                                                poisApiModel.setHave(true);
                                            }
                                            // The list can only be touched on the UI thread;
                                            // setting the adapter again redraws it with the
                                            // refilled list.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lvAddress.setAdapter(addressAdapter6);
                                                }
                                            });
                                        }
                                    }
                                });


                            }
                        }
                    }).start();
                }
            }
        });
    }

    //初始化地图
    private void initMap() {
        // Starts at zoom 20, the same level fillUI uses.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                // Runs after every move, including the programmatic moves in fillUI, not only
                // after user drags.
                LatLng latLng = getMapCenterPoint();
                LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

                tvLng.setText(latLng.longitude + "");
                tvLat.setText(latLng.latitude + "");
                // Set before the asynchronous lookups, so etSeek.setText in onPoiSearched is
                // ignored by the TextWatcher.
                isMapSelectAddr = true;
                getAddress(latLonPoint);
            }
        });
    }

    /**
     * 获取地图中心点的屏幕坐标，并转化成经纬度坐标
     *
     * @return
     */
    public LatLng getMapCenterPoint() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // 获得地图的中心点位置
        int centerX = (int) ((right - left) / 2 + mapView.getX());
        int centerY = (int) ((bottom - top) / 2 + mapView.getY());
        // 这里x，y窗口坐标，需要计算获得在view中的相对位置
        LatLng mCenterPoint = aMap.getProjection()
                .fromScreenLocation(new Point(centerX, centerY));
        return mCenterPoint;
    }

    /**
     * 响应逆地理编码
     *
     * @param latLonPoint
     */
    public void getAddress(LatLonPoint latLonPoint) {
        // The comment's "范围" value is a 200 m radius; the AMAP constant requests coordinates in
        // AMap's own system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);//第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // A new GeocodeSearch per call; its result arrives in onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);
    }

     /**字母代码	分类名称
     120000	    住宿服务
     170000	    金融保险服务
     190000	    公司企业
     150000	    交通设施服务
     180000	    科教文化服务
     070000	    商务住宅
     200000	    政府机构及社会团体
     130000	    汽车服务
     140000	    汽车销售
     110000	    餐饮服务
     160000	    生活服务
     100000	    购物服务
     090000	    体育休闲服务
     080000	    医疗保健服务
     060000	    风景名胜
     050000	    公共设施
     040000	    地名地址信息
     030000	    道路附属设施
     020000    	交通地名
     010000	    行政地名
     */

    /**
     * 查询地址
     *
     * @param address
     */
    private void queryAddress(String address, String adCode) {
        // An empty keyword with every listed category makes this a pure nearby search within the
        // adCode region.
        query = new PoiSearch.Query("", "120000|170000|190000|150000|180000|070000|200000|130000|140000|110000|160000|100000" +
                "|090000|080000|060000|050000|040000|030000|020000|010000", adCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(100);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        // The centre is parsed back from tvLat and tvLng, which the camera listener filled, so
        // both must hold numeric text; latitude comes first.
        LatLonPoint lp = new LatLonPoint(Double.parseDouble(tvLat.getText().toString()), Double.parseDouble(tvLng.getText().toString()));
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // 5000 m radius with distance sorting, so index 0 in onPoiSearched is the POI nearest the
        // map centre.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));//设置周边搜索的中心点以及区域
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * 查询地址详情后存入本地数据库，再返回数据
     */
    private void save() {
        // Coordinates are sent as decimal strings taken from the current addressInfo.
        getAddrInfo(1, addressInfo.getLongitude() + "", addressInfo.getLatitude() + "");
    }

    /**
     * Reads regeocode.addressComponent from the JSON response into MyAddressMode, completes
     * addressInfo, then saves and returns it.
     */
    private void getAddrInfo(int type, String lng, String lat) {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject test = new JSONObject(response);
                    String regeocode = test.getString("regeocode");
                    JSONObject jsonObject1 = new JSONObject(regeocode);
                    String addressComponent = jsonObject1.getString("addressComponent");
                    MyAddressMode myAddressMode = JSON.parseObject(addressComponent, MyAddressMode.class);

                    // For the two cities named here, township fills both area and street;
                    // elsewhere, district fills area and township fills street.
                    if ("中山市".equals(myAddressMode.getCity()) || "东莞市".equals(myAddressMode.getCity())) {
                        addressInfo.setArea(myAddressMode.getTownship());
                        addressInfo.setStreet(myAddressMode.getTownship());
                    } else {
                        addressInfo.setArea(myAddressMode.getDistrict());
                        addressInfo.setStreet(myAddressMode.getTownship());
                    }

                    // Stored locally before the result is set, so the saved copy and the returned
                    // copy match.
                    DbManger.SaveAddress1(addressInfo);
                    Intent intent = new Intent();
                    intent.putExtra("addressInfo", addressInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowMsg("地址解析失败,请重新选择!");
                }
            }

            // On a network failure a message is shown, and the screen stays open.
            @Override
            public void onFailure(Exception e) {
                ShowMsg("网络异常,请重试!");
            }
        };

        String key = "YOUR_AMAP_KEY";
        // The location parameter is longitude first, then latitude, separated by a comma.
        String ampApiUrl = "https://restapi.amap.com/v3/geocode/regeo?key=" + key + "&location=" + lng + "," + lat + "&output=json";
        String ampApiUrlUTF8 = String.format(ampApiUrl);
        OkHttpUtils.get(ampApiUrlUTF8, resultCallback);
    }

    /**
     * Poi查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

        // Ignores the result from the initial camera move (isFirst) and empty results; otherwise
        // the nearest POI fills every addressInfo field.
        if (!isFirst && !isSelectAddress && poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
            PoiItem item = poiResult.getPois().get(0);
            tvNowMapTitle.setText(item.getTitle());
            tvNowMapAddr.setText(item.getSnippet());
            // Set before etSeek.setText so that the TextWatcher skips the keyword search for this
            // text.
            isMapSelectAddr = true;

            etSeek.setText(item.getTitle());
            addressInfo.setProvince(item.getProvinceName());
            addressInfo.setCity(item.getCityName());
            addressInfo.setArea(item.getAdName());
            addressInfo.setStreet(item.getSnippet());
            addressInfo.setAddress(item.getTitle());
            addressInfo.setLatitude(item.getLatLonPoint().getLatitude());
            addressInfo.setLongitude(item.getLatLonPoint().getLongitude());
        }
        // Both flags are reset whether or not the result was used, so later typing searches again.
        isFirst = false;
        isMapSelectAddr = false;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSave:
                save();
                break;
            case R.id.tvClear:
                // The resulting empty text starts no keyword search.
                etSeek.setText("");
                break;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Clears the flag so that typing is not blocked when no address comes back.
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            isMapSelectAddr = false;
            return;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        String s = JSON.toJSONString(address);
        Log.e("onRegeocodeSearched", "address=" + JSON.toJSONString(address));
        // The returned adCode limits the nearby POI search to that administrative area.
        queryAddress(address.getFormatAddress(), address.getAdCode());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Takes the first forward-geocoding match and runs the same nearby POI search for it.
        GeocodeAddress a = geocodeResult.getGeocodeAddressList().get(0);
        queryAddress(a.getFormatAddress(), a.getAdcode());
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int i) {
        Log.e("onGetInputtips", (tipList != null ? tipList.size() : 0) + "");
        if (tipList != null) {
            seekAddressList.clear();
            seekAddressList.addAll(tipList);
            // Puts a new SeekAddressAdapter in place of addressAdapter6 on the list.
            addressAdapter1 = new SeekAddressAdapter(this, seekAddressList);
            lvAddress.setAdapter(addressAdapter1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers an InitUI that failed before mapView was found.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
