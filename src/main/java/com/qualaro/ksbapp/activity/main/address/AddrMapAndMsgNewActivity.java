/*
 * Lets the user pick one shipping address plus contact details and returns them to the calling
 * screen. An address can come from dragging the map (reverse geocode, then a nearby POI search),
 * from a keyword search list, from saved history rows, from a server contact list, or from a
 * separate mail-book screen. Every path writes into the shared addressInfo and the text views. The
 * flags isSelectAddress and isMapSelectAddr stop one path's follow-up callbacks from overwriting
 * another path's choice. InitUI binds views, and DataToUI picks the visible panel and then, 500 ms
 * later, wires listeners, the map and the pager.
 */
package com.qualaro.ksbapp.activity.main.address;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import com.qualaro.ksbapp.activity.main.MailBookNewActivity;
import com.qualaro.ksbapp.adapter.CommonAdapter;
import com.qualaro.ksbapp.adapter.HistoryAdapter;
import com.qualaro.ksbapp.adapter.SeekAddress6Adapter;
import com.qualaro.ksbapp.adapter.SeekAddressAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.model.PoisApiModel;
import com.qualaro.ksbapp.utils.AnimationUtil;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LineFiltrationUtil;
import com.qualaro.ksbapp.utils.OkHttpUtils;
import com.qualaro.ksbapp.utils.PoiSearchedUtil;
import com.qualaro.ksbapp.utils.SearchUtils;
import com.qualaro.ksbapp.utils.SoftKeyBoardListener;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.helper.DbManger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the listener for clicks, POI search, geocoding and input tips, so every
 * search object registers this and its results arrive in onPoiSearched, onRegeocodeSearched,
 * onGeocodeSearched or onGetInputtips.
 */
public class AddrMapAndMsgNewActivity extends BaseActivity
        implements View.OnClickListener, PoiSearch.OnPoiSearchListener,
        GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {
    /**
     * Saved instance state, kept from setContentLayout so that initMap can hand it to
     * mapView.onCreate later, inside DataToUI's delayed block.
     */
    private Bundle bundle;
    private AMap aMap;
    private MapView mapView;
    private ImageView ivCentre;

    /**
     * Keyword box. Its watcher starts the POI keyword search, and tvAddrTitle's watcher copies
     * every title change into it.
     */
    EditText etSeek;
    private TextView tvSave;
    private ListView seekAddressListView;
    private SearchView searchview;
    private EditText etHouseNum, etName, etPhone1, etPhone2;
    private AutoCompleteTextView etPhone;
    private ImageView iv_site_txl;
    private TextView tvNowMapTitle, tvAddrTitle;
    /**
     * tvLng and tvLat hold the last map-centre coordinates as text. queryAddress parses them as
     * numbers, and tvSave refuses to save while tvLng is empty.
     */
    private TextView tvNowMapAddr, tvLng, tvLat;
    RelativeLayout rlNowMapInfo;
    private RelativeLayout rlUserInfo;
    private HandlerUtils handlerUtils;
    LinearLayout llAddr;
    private TabLayout mytab;
    private ViewPager viewpager;
    RelativeLayout rlSeekAddress;
    LinearLayout llAddressAll;
    /**
     * The address being edited. Every selection path writes into it, and getAddrInfo returns it as
     * the "addressInfo" extra. Only the seek-list handler creates it when it is null; other paths
     * expect it from the intent.
     */
    private AddressInfo addressInfo;
    /**
     * Only its latitude is read. It is compared with addressInfo's latitude to decide whether to
     * centre the map and fill the coordinate labels at start.
     */
    private AddressInfo cacheAddressInfo;

    private RecyclerView rvHistory, rvFrequentContacts;

     private LinearLayout llLoad;
    private String type;
    /**
     * Input-tip results, shown through addressAdapter1 once onGetInputtips swaps the list's
     * adapter.
     */
    private List<Tip> seekAddressList = new ArrayList<>();
    private SeekAddressAdapter addressAdapter1;

    private SeekAddress6Adapter seekAdapter;
    /**
     * Keyword POI results backing seekAdapter. The search callback refills it, and the adapter is
     * notified on the UI thread.
     */
    private List<PoisApiModel> seekAddressListpoi = new ArrayList<>();


    /**
     * 选择完地图定位后改变切换列表的状态
     * */
    private boolean isSelectAddress = false;


    /**
     * While true, the next etSeek text change is swallowed and the flag is cleared. onPoiSearched
     * also skips filling the fields while it is true.
     */
    private boolean isFirst = false;

    /**
     * Province handed to PoiSearchedUtil.getThePOI. An absent "province" extra becomes an empty
     * string.
     */
    private String mProvince = "";

    /**
     * True from the moment a map drag starts a reverse geocode until onPoiSearched or an empty
     * geocode result clears it. While it is true, etSeek changes start no keyword search, so a
     * title written by a map result does not trigger a list search.
     */
    private boolean isMapSelectAddr = false;
    /**
     * Keyboard height last applied as rlUserInfo's bottom margin. Comparing against it skips
     * re-layout when the keyboard reports the same height again.
     */
    private int nowHeight = 0;
    /**
     * Set to 0 for the "发" type and to 1 for "到" or "收" in DataToUI. It picks the history-click
     * branch and is sent as the type parameter when contacts are fetched. The default 1 holds
     * until the delayed setup runs.
     */
    private int mType = 1;

    private CommonAdapter frequentContactsAdapter;
    private HistoryAdapter historyAdapter;
    private List<MailBook> historyList = new ArrayList<>();
    /**
     * mMailBookList is what the contacts adapter shows. mMailBookCacheList keeps the full server
     * list, so the search view can filter it and restore it.
     */
    private List<MailBook> mMailBookList = new ArrayList<>();
    private List<MailBook> mMailBookCacheList = new ArrayList<>();
    /**
     * "PHONE", "NAME", "HOUSENUM" or "ADDR" chooses the opening panel and which field gets focus.
     * Any other value shows the map panel and focuses no field.
     */
    private String inputType = "";
    /**
     * Counts camera-finish events. The first event only increments it, so reverse geocoding starts
     * from the second event on.
     */
    private int mapNum = 0;

    /**
     * Request codes passed to startActivityForResult by openMailBookActivity. onActivityResult
     * tells the two mail-book replies apart by them.
     */
    public static int TYPE_TONGXUNLU_FH = 1004;
    public static int TYPE_TONGXUNLU_SH = 1009;
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Kept because mapView.onCreate runs much later, inside initMap.
        this.bundle = savedInstanceState;
        return R.layout.activity_addr_map_and_msg_new;
    }


    @Override
    public void InitUI() {
        try {
            // These extras drive the rest of the screen: type picks start or destination styling,
            // inputType picks the panel and focus, and address holds the prefilled form.
            type = getIntent().getStringExtra("type");
            inputType = getIntent().getStringExtra("inputType");
            addressInfo = (AddressInfo) getIntent().getSerializableExtra("address");
            cacheAddressInfo = (AddressInfo) getIntent().getSerializableExtra("cacheAddressInfo");

            mProvince = getIntent().getStringExtra("province");
            if(mProvince==null){
                mProvince = "";
            }
            // The titles must be present before initViewPage's adapter calls getPageTitle on them.
            title.add("历史地址");
            title.add("常用联系人");

            handlerUtils = new HandlerUtils(this);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setImmersiveStatusBar(this, true);
            etSeek = (EditText) findViewById(R.id.etSeek);
            mapView = (MapView) findViewById(R.id.mapview);
            ivCentre = (ImageView) findViewById(R.id.ivCentre);
            tvSave = (TextView) findViewById(R.id.tvSave);
            seekAddressListView = (ListView) findViewById(R.id.lvAddress);
            tvNowMapTitle = (TextView) findViewById(R.id.tvNowMapTitle);
            tvNowMapAddr = (TextView) findViewById(R.id.tvNowMapAddr);
            rlNowMapInfo = (RelativeLayout) findViewById(R.id.rlNowMapInfo);
            tvLng = (TextView) findViewById(R.id.tvLng);
            tvLat = (TextView) findViewById(R.id.tvLat);
            tvAddrTitle = (TextView) findViewById(R.id.tvAddrTitle);
            tvTypeTitle = (TextView) findViewById(R.id.tvTypeTitle);
            rlUserInfo = (RelativeLayout) findViewById(R.id.rlUserInfo);

            etHouseNum = (EditText)findViewById(R.id.etHouseNum);
            etPhone = (AutoCompleteTextView) findViewById(R.id.etPhone);
            etPhone1 = (EditText)findViewById(R.id.etPhone1);
            etPhone2 = (EditText)findViewById(R.id.etPhone2);
            etName = (EditText)findViewById(R.id.etName);
            iv_site_txl = (ImageView)findViewById(R.id.iv_site_txl);
            llAddr = (LinearLayout)findViewById(R.id.llAddr);
            mytab = (TabLayout) findViewById(R.id.mytab);
            viewpager = (ViewPager) findViewById(R.id.viewpager);
            llAddressAll = (LinearLayout)findViewById(R.id.llAddressAll);

            rlSeekAddress = (RelativeLayout)findViewById(R.id.rlSeekAddress);
            llLoad = (LinearLayout)findViewById(R.id.llLoad);


            etPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



        }catch (Exception e){

        }

    }


    /**
     * Uses a one-shot Timer. After 500 ms the timer's run cancels the timer so its thread ends,
     * then posts focus and keyboard display to the UI thread, because views may be touched only
     * there.
     */
    public void showSoftInputFromWindow(final EditText editText){
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        showInput(editText);
                    }
                });

            }
        }, 500);
    }

    @Override
    public void DataToUI() {
        // ADDR opens the search panel llAddr instead of the map info panel. Every other value,
        // including an unknown one, shows the map info panel.
        if(inputType.equals("PHONE")){
            rlNowMapInfo.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
        }else if(inputType.equals("NAME")){
            rlNowMapInfo.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
        }else if(inputType.equals("HOUSENUM")){
            rlNowMapInfo.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
        }else if(inputType.equals("ADDR")){
            rlNowMapInfo.setVisibility(View.GONE);
            llAddr.setVisibility(View.VISIBLE);

            // A non-empty address shows the search result list. An empty address shows the history
            // and contacts area instead, for example address "" leaves llAddressAll visible.
            if(TextUtils.isEmpty(addressInfo.getAddress())){
                rlSeekAddress.setVisibility(View.GONE);
                llAddressAll.setVisibility(View.VISIBLE);
            }else {
                rlSeekAddress.setVisibility(View.VISIBLE);
                llAddressAll.setVisibility(View.GONE);
            }
        }else {
            rlNowMapInfo.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
        }



        // The rest of setup runs 500 ms later; the TimerTask itself runs off the UI thread, so it
        // posts to the UI thread. Order matters: setListener registers the watchers that fillUI's
        // text changes will fire, and initMap must run before any aMap call below.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setListener();
                        initMap();
                        // "发" sets mType 0 and the start icon. "到" and "收" set mType 1 with
                        // different icons. Any other value keeps mType 1 and leaves the icon,
                        // title and hint as laid out.
                        if (type.equals("发")) {
                            mType = 0;
                            ivCentre.setImageResource(R.drawable.map_icon_point_start);
                            tvTypeTitle.setText("请填写发货地信息");
                            etSeek.setHint("从哪儿发货");
                        } else if (type.equals("到")) {
                            mType = 1;
                            tvTypeTitle.setText("请填写收货地信息");
                            ivCentre.setImageResource(R.drawable.map_icon_point_go);

                            etSeek.setHint("货物发到哪儿去");
                        } else if(type.equals("收")){
                            mType = 1;
                            ivCentre.setImageResource(R.drawable.map_icon_point_end);
                            tvTypeTitle.setText("请填写收货地信息");
                            etSeek.setHint("货物发到哪儿去");
                        }
                        // initViewPage needs mType already set, because the contact request it
                        // starts sends mType.
                        initViewPage();




                        // Runs after setListener, so setting tvAddrTitle here is copied into
                        // etSeek; with a non-empty address this starts a keyword search.
                        fillUI();

                        if (inputType.equals("PHONE")) {
                            showSoftInputFromWindow(etPhone);
                        } else if (inputType.equals("NAME")) {
                            showSoftInputFromWindow(etName);
                        } else if (inputType.equals("HOUSENUM")) {
                            showSoftInputFromWindow(etHouseNum);

                        } else if (inputType.equals("ADDR")) {
                            showSoftInputFromWindow(etSeek);

                        }

                        // Exact double comparison. Example: addressInfo latitude 31.2 against a
                        // cached 0.0 moves the camera to that point at zoom 20. Equal latitudes
                        // leave the camera at initMap's zoom-only position.
                        if(addressInfo.getLatitude() != cacheAddressInfo.getLatitude()){
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude()), 20));
                        }

                    }
                });

            }
        }, 500);


    }

    private TextView tvTypeTitle;
    private View nowAddrView;
    private ArrayList<View> mData = new ArrayList<>();
    private List<String> title = new ArrayList<String>();

    /**
     * Fetches the contact list with the "Q_Get_Order_Linkman" request and mType as the type
     * parameter, "0" or "1". It notifies frequentContactsAdapter, so it runs only at the end of
     * initViewPage, after that adapter exists.
     */
    private void obtainMailBookListData() {
        mMailBookList.clear();

        final JSONHelper json = new JSONHelper("Q_Get_Order_Linkman", true);
        json.AddParams("type", mType + "");
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(String res, boolean isSuc) {
                try {
                    // Parsing comes first. If fastjson throws, both lists keep their contents
                    // (mMailBookList was already emptied above) and the error is only printed.
                    List<MailBook> listNew = JSONArray.parseArray(res, MailBook.class);
                    mMailBookList.clear();
                    mMailBookCacheList.clear();

                    // Both lists receive the same rows. The cache copy is the source the search
                    // filter reads.
                    mMailBookCacheList.addAll(listNew);
                    mMailBookList.addAll(listNew);

                    frequentContactsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void initViewPage() {
        try{
            // A limit of 4 exceeds the two pages, so neither page view is destroyed while swiping.
            viewpager.setOffscreenPageLimit(4);

            // 设置页卡
            mData.clear();


            // The pager holds pre-inflated views in mData. instantiateItem adds them to the
            // container and returns the view itself as the page key.
            View historyPage = LayoutInflater.from(this).inflate(R.layout.view_address_recyclerview, null, false);
            historyPage.findViewById(R.id.llGoMap1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideInput();
                    showUserView();
                }
            });
            rvHistory = (RecyclerView) historyPage.findViewById(R.id.mailRv);
            rvHistory.setLayoutManager(new LinearLayoutManager(this));
            historyAdapter = new HistoryAdapter(this, historyList);
            historyAdapter.setOnItemOperationClickListener(new HistoryAdapter.OnItemOperationClickListener() {
                @Override
                public void onItemClick(MailBook mailBook, int position) {
                    // A history pick fills name, phone and house number only when they are
                    // non-empty. The address and coordinates are always overwritten.
                    isFirst = false;
                    showUserView();
                    // Only the mType 1 branch copies province, city and area from the row. With
                    // mType 0 those keep their earlier values.
                    if (mType == 1) {
                        if (mailBook != null) {
                            if(!TextUtils.isEmpty(mailBook.getName())){
                                etName.setText(mailBook.getName());
                            }
                            if(!TextUtils.isEmpty(mailBook.getPhone())){
                                etPhone.setText(mailBook.getPhone());
                            }
                            if(!TextUtils.isEmpty(mailBook.getHouseNum())) {
                                etHouseNum.setText(mailBook.getHouseNum());
                            }
                            addressInfo.setAddress(mailBook.getAddr());
                            // parseDouble throws on a null or non-numeric lng or lat, after the
                            // fields above have already been written.
                            double lon = Double.parseDouble(mailBook.getLng());
                            double lat = Double.parseDouble(mailBook.getLat());
                            tvNowMapTitle.setText(mailBook.getAddr());
                            addressInfo.setProvince(mailBook.getProv());
                            addressInfo.setCity(mailBook.getCity());
                            addressInfo.setArea(mailBook.getArea());
                            addressInfo.setLatitude(lat);
                            addressInfo.setLongitude(lon);
                            //隐藏键盘
                            hideKeyboard(AddrMapAndMsgNewActivity.this.seekAddressListView);
                            tvAddrTitle.setText(mailBook.getAddr());
                            // Set before moveCamera, so a POI result that the camera move triggers
                            // does not replace the picked address.
                            isSelectAddress = true;
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 20));
                        }
                    } else {
                        if (mailBook != null) {
                            if (!TextUtils.isEmpty(mailBook.getName())) {
                                etName.setText(mailBook.getName());
                            }
                            if (!TextUtils.isEmpty(mailBook.getPhone())) {
                                etPhone.setText(mailBook.getPhone());
                            }
                            if (!TextUtils.isEmpty(mailBook.getHouseNum())) {
                                etHouseNum.setText(mailBook.getHouseNum());
                            }
                            addressInfo.setAddress(mailBook.getAddr());

                            double lon = Double.parseDouble(mailBook.getLng());
                            double lat = Double.parseDouble(mailBook.getLat());
                            tvNowMapTitle.setText(mailBook.getAddr());
                            addressInfo.setLatitude(lat);
                            addressInfo.setLongitude(lon);
                            //隐藏键盘
                            hideKeyboard(AddrMapAndMsgNewActivity.this.seekAddressListView);
                            tvAddrTitle.setText(mailBook.getAddr());
                            isSelectAddress = true;
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 20));
                        }
                    }
                    // Focus then moves to the house number 500 ms later.
                    showSoftInputFromWindow(etHouseNum);
                }
            });
            rvHistory.setAdapter(historyAdapter);
            mData.add(historyPage);


            View contactsPage = LayoutInflater.from(AddrMapAndMsgNewActivity.this).inflate(R.layout.view_txl_recyclerview, null, false);
            contactsPage.findViewById(R.id.llGoMap1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideInput();
                    showUserView();
                }
            });
            searchview = (SearchView) contactsPage.findViewById(R.id.searchview_mailk);

            // Both callbacks return false, so the SearchView keeps its default handling.
            searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {

                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {

                    List<MailBook> dataList = null;
                    // An empty query restores the full cached list. Any other query makes
                    // mMailBookList the matches that SearchUtils.ContainsInMailbook returns from
                    // the cache.
                    if (TextUtils.isEmpty(s)) {
                        mMailBookList.clear();
                        mMailBookList.addAll(mMailBookCacheList);
                        frequentContactsAdapter.notifyDataSetChanged();
                    } else {
                        dataList = SearchUtils.ContainsInMailbook(mMailBookCacheList, s);
                        mMailBookList.clear();
                        mMailBookList.addAll(dataList);
                        frequentContactsAdapter.notifyDataSetChanged();
                    }

                    return false;
                }
            });


            rvFrequentContacts = (RecyclerView) contactsPage.findViewById(R.id.mailRv);
            rvFrequentContacts.setLayoutManager(new LinearLayoutManager(this));
            frequentContactsAdapter = new CommonAdapter(this, mMailBookList);
            frequentContactsAdapter.setOnItemOperationClickListener(new CommonAdapter.OnItemOperationClickListener() {
                @Override
                public void onItemClick(MailBook mailBook, int position) {
                    showUserView();
                    if (mType == 1) {
                        if (mailBook != null) {

                            etName.setText(mailBook.getName());
                            etPhone.setText(mailBook.getPhone());
                            etHouseNum.setText(mailBook.getBuilding_number());

                            addressInfo.setProvince(mailBook.getProv());
                            addressInfo.setCity(mailBook.getCity());
                            addressInfo.setArea(mailBook.getArea());
                            addressInfo.setStreet(mailBook.getStreet());
                            addressInfo.setAddress(mailBook.getAddr());
                            double lon = Double.parseDouble(mailBook.getLng());
                            double lat = Double.parseDouble(mailBook.getLat());
                            tvNowMapTitle.setText(mailBook.getAddr());
                            addressInfo.setLatitude(lat);
                            addressInfo.setLongitude(lon);
                            //隐藏键盘
                            hideKeyboard(AddrMapAndMsgNewActivity.this.seekAddressListView);
                            tvAddrTitle.setText(mailBook.getAddr());
                            isSelectAddress = true;
                            // isSelectAddress, set just before, keeps the POI lookup that this
                            // camera move can trigger from overwriting the contact's address.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 20));
                        }
                    } else {
                        if (mailBook != null) {
                            etName.setText(mailBook.getName());
                            etPhone.setText(mailBook.getPhone());
                            etHouseNum.setText(mailBook.getBuilding_number());


                            addressInfo.setProvince(mailBook.getProv());
                            addressInfo.setCity(mailBook.getCity());
                            addressInfo.setArea(mailBook.getArea());
                            addressInfo.setStreet(mailBook.getStreet());
                            addressInfo.setAddress(mailBook.getAddr());

                            double lon = Double.parseDouble(mailBook.getLng());
                            double lat = Double.parseDouble(mailBook.getLat());
                            tvNowMapTitle.setText(mailBook.getAddr());
                            addressInfo.setLatitude(lat);
                            addressInfo.setLongitude(lon);
                            //隐藏键盘
                            hideKeyboard(AddrMapAndMsgNewActivity.this.seekAddressListView);
                            tvAddrTitle.setText(mailBook.getAddr());
                            isSelectAddress = true;
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 20));
                        }
                    }
                }
            });
            rvFrequentContacts.setAdapter(frequentContactsAdapter);
            mData.add(contactsPage);

            // 设置适配器
            PagerAdapter adapter = new PagerAdapter() {


                @Override
                public int getCount() {
                    return mData.size();
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    // Pages are keyed by their own View, so an identity comparison is enough.
                    return arg0 == arg1;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Removes the view but keeps it in mData, so the same instance is added again
                    // when the page returns.
                    container.removeView(mData.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The same view instance is both added to the container and returned as the
                    // key isViewFromObject checks.
                    container.addView(mData.get(position));
                    return mData.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return title.get(position);
                }

            };
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            viewpager.setAdapter(adapter);
            // setupWithViewPager builds tabs from the adapter titles. They are then replaced by
            // two manually created tabs with the same texts, and the listener in setListener
            // forwards tab selection to the pager.
            mytab.setupWithViewPager(viewpager);
            mytab.removeAllTabs();
            mytab.addTab(mytab.newTab().setText("历史地址"));
            mytab.addTab(mytab.newTab().setText("常用联系人"));

            // Both loaders run last because they notify adapters created above.
            obtainMailBookListData();
            getHistory();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Copies addressInfo's contact fields into the form. Concatenating with "" turns a null field
     * into the text "null".
     */
    private void fillUI() {

            if (addressInfo != null) {
                etName.setText(addressInfo.getName()+"");
                etPhone.setText(addressInfo.getPhone()+"");
                etHouseNum.setText(addressInfo.getHouseNum()+"");

                etPhone1.setText(addressInfo.getPhone1()+"");
                etPhone2.setText(addressInfo.getPhone2()+"");

            }
            // The address goes to both the tappable title and the map panel title. The title
            // change is mirrored into etSeek by its watcher.
            if (!TextUtils.isEmpty(addressInfo.getAddress())) {
                tvAddrTitle.setText(addressInfo.getAddress());
                tvNowMapTitle.setText(addressInfo.getAddress());
            }
            // Coordinate labels are filled only when the passed address differs in latitude from
            // the cached one. Otherwise tvLng keeps its layout text until a map drag sets it.
            if(addressInfo!=null && addressInfo.getLatitude() != cacheAddressInfo.getLatitude()) {
                tvNowMapAddr.setText(addressInfo.getStreet());
                tvLng.setText(addressInfo.getLongitude() + "");
                tvLat.setText(addressInfo.getLatitude() + "");
            }


    }


    private void setListener() {

        tvSave.setOnClickListener(this);
        iv_site_txl.setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.llGoMap).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);

        findViewById(R.id.tvClear).setOnClickListener(this);

        tvAddrTitle.setOnClickListener(this);
        // The adapter type is 0 for "发" and 1 otherwise, the same mapping that decides mType.
        seekAdapter = new SeekAddress6Adapter(this, seekAddressListpoi);
        seekAdapter.setType((type.equals("发") ? 0 : 1));
        seekAddressListView.setAdapter(seekAdapter);
        seekAdapter.setControlInterface(new SeekAddress6Adapter.ControlInterface() {
            @Override
            public void control(final int position, boolean isOpen) {
                // Returns early for a position beyond the current list size, since the search
                // callback can refill or shrink the list.
                if (position >= seekAddressListpoi.size()) {
                    return;
                }
                if (isOpen) {

                    if (addressInfo == null) {
                        addressInfo = new AddressInfo();
                    }
                    PoisApiModel poiItem = seekAddressListpoi.get(position);

                    // A chosen POI replaces province, city, area and address, and clears the
                    // street.
                    addressInfo.setProvince(poiItem.getPname());
                    addressInfo.setCity(poiItem.getCityname());
                    addressInfo.setArea(poiItem.getAdname());
                    addressInfo.setStreet("");
                    addressInfo.setAddress(poiItem.getName());

                    // Coordinates stay 0,0 unless getLngLat returns exactly two parts, the first
                    // being longitude. Example: {"121.47","31.23"} gives lon 121.47 and lat 31.23.
                    double lon = 0;
                    double lat = 0;
                    String[] lnglatArray = LineFiltrationUtil.getLngLat(poiItem.getLocation());
                    if (lnglatArray != null && lnglatArray.length == 2) {
                        lon = Double.parseDouble(lnglatArray[0]);
                        lat = Double.parseDouble(lnglatArray[1]);
                    }

                    tvNowMapTitle.setText(poiItem.getName());
                    addressInfo.setLatitude(lat);
                    addressInfo.setLongitude(lon);
                    //隐藏键盘
                    hideKeyboard(AddrMapAndMsgNewActivity.this.seekAddressListView);
                    tvAddrTitle.setText(poiItem.getName());
                    isSelectAddress = true;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 20));
                    showUserView();
                    // After switching back to the map panel, the house number field gets focus 100
                    // ms later, on the UI thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etHouseNum.requestFocus();
                                    showInput(etHouseNum);
                                }
                            });

                        }
                    }, 100);
                } else {
                    ShowMsg("该地址暂未开通");

                }
            }
        });


        // Each of these fields moves its caret to the end of its text on any focus change.
        etHouseNum.setOnFocusChangeListener(new MyFocusChangeListener());
        etName.setOnFocusChangeListener(new MyFocusChangeListener());
        etPhone.setOnFocusChangeListener(new MyFocusChangeListener());
        etSeek.setOnFocusChangeListener(new MyFocusChangeListener());

        tvAddrTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the title into etSeek. That fires etSeek's watcher, which may start a
                // keyword search.
                etSeek.setText(tvAddrTitle.getText().toString());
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
                Log.e("afterTextChanged", "****");

                // A true isFirst swallows exactly one change and then clears itself.
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                final String keyWord = etSeek.getText().toString();
                // The keyword reaches the adapter before any results arrive.
                seekAdapter.setKeyword(keyWord);

                // An empty keyword hides the result list and shows the history and contacts area.
                if (TextUtils.isEmpty(keyWord)) {
                    seekAddressListpoi.clear();
                    seekAdapter.notifyDataSetChanged();
                    rlSeekAddress.setVisibility(View.GONE);
                    llAddressAll.setVisibility(View.VISIBLE);

                } else {
                    seekAddressListpoi.clear();
                    seekAdapter.notifyDataSetChanged();
                    // Copied into a final local when the text changes, so a later change to the
                    // map flag does not affect this search.
                    final boolean mapSelect = isMapSelectAddr;
                    /** 启动混合异步线程处理搜索开始*/
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if(!mapSelect){
                                // getThePOI is started off the UI thread. Its callback replaces
                                // the list contents and posts only the adapter notify and the
                                // panel switch to the UI thread. A null or empty result leaves the
                                // list cleared and the panels unchanged.
                                PoiSearchedUtil.getThePOI(keyWord, mProvince, etSeek, new PoiSearchedUtil.CallBack() {
                                    @Override
                                    public void callBack(List<PoisApiModel> datalList) {
                                        if(datalList != null && datalList.size()>0){
                                            // showPoiData filters with 0 for "发" and 1 otherwise.
                                            List<PoisApiModel> poisApiModels = PoiSearchedUtil.showPoiData(datalList, type.equals("发") ? 0 : 1);
                                            if(poisApiModels!=null && poisApiModels.size() >0) {
                                                seekAddressListpoi.clear();
                                                seekAddressListpoi.addAll(poisApiModels);
                                            }else {
                                                seekAddressListpoi.clear();
                                                seekAddressListpoi.addAll(poisApiModels);
                                            }
                                            AddrMapAndMsgNewActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    seekAdapter.notifyDataSetChanged();
                                                    rlSeekAddress.setVisibility(View.VISIBLE);
                                                    llAddressAll.setVisibility(View.GONE);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                    /** 启动混合异步线程处理搜索结束*/
                }
            }
        });


        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

//                判断当前是否是选择地图定位状态
                if (llAddr.getVisibility() == View.GONE) {
                    if (nowHeight != height) {
                        nowHeight = height;

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.bottomMargin = nowHeight;
                        rlUserInfo.setLayoutParams(params);                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
                //隐藏
                nowHeight = 0;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.bottomMargin = nowHeight;
                rlUserInfo.setLayoutParams(params);
            }
        });

        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position maps one to one to the pager page index.
                int pos = tab.getPosition();
                AddrMapAndMsgNewActivity.this.viewpager.setCurrentItem(pos);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    private void initMap() {
        // Passes the saved state kept by setContentLayout. aMap stays null until this runs, so map
        // calls elsewhere depend on DataToUI's delayed block having run.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();

        // Navigation-style map, no zoom buttons, starting at zoom 20.
        aMap.setMapType(AMap.MAP_TYPE_NAVI);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20));


        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                //隐藏键盘
                hideKeyboard(AddrMapAndMsgNewActivity.this.seekAddressListView);

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {


                // The first finish event only increments mapNum. From the second event on, map
                // drags reverse-geocode.
                if (mapNum < 1) {
                    mapNum = mapNum + 1;

                } else {

//              判断当前是否是选择地图定位状态
                    if (llAddr.getVisibility() == View.GONE) {
                        Log.e("onCameraChangeFinish", "onCameraChangeFinish------");
                        // Starts the chain: centre point, then the labels, then reverse geocode,
                        // then onRegeocodeSearched, then queryAddress, then onPoiSearched.
                        LatLng latLng = getMapCenterPoint();
                        LatLonPoint lonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

                        tvLng.setText(latLng.longitude + "");
                        tvLat.setText(latLng.latitude + "");

                        // Set before the asynchronous geocode, so the title that onPoiSearched
                        // eventually writes starts no keyword search.
                        isMapSelectAddr = true;

                        getAddress(lonPoint);
                    }

                }

            }
        });

    }

    /**
     * Converts a screen point tied to rlNowMapInfo into a map coordinate. x is the panel's
     * horizontal middle, and y is its Y position plus its height, its bottom edge. Example: left
     * 0, right 1080, getX 0 gives x 540; top 300, bottom 900, getY 300 gives y 900.
     */
    public LatLng getMapCenterPoint() {
        int left = rlNowMapInfo.getLeft();
        int top = rlNowMapInfo.getTop();
        int right = rlNowMapInfo.getRight();
        int bottom = rlNowMapInfo.getBottom();

        // 计算中心点在屏幕中的位置
        int screenPosX = (int) ((right - left) / 2 + rlNowMapInfo.getX());
        int screenPosY = (int) ((bottom - top) + rlNowMapInfo.getY());
        // 返回中心点的经纬度
        return aMap.getProjection().fromScreenLocation(
                new Point(screenPosX, screenPosY));
    }


    public void getAddress(LatLonPoint latLonPoint) {
        // Uses a 200 m radius and the AMap coordinate system. A new GeocodeSearch is built on each
        // call, and the result arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);
    }

    private void queryAddress(String address, String areaCode) {

        // An empty keyword with a type list and the area code as city limit. It asks for the first
        // page of up to 100 results.
        query = new PoiSearch.Query("", "120000|170000|190000|150000|180000|070000|200000|130000|140000|110000|160000|100000|090000|080000|060000|050000|040000|030000|020000|010000", areaCode);
        query.setPageSize(100);
        query.setPageNum(0);

        // The centre comes from the label text. onCameraChangeFinish sets tvLat and tvLng just
        // before starting this chain, so there they hold numbers.
        LatLonPoint lp = new LatLonPoint(Double.parseDouble(tvLat.getText().toString()), Double.parseDouble(tvLng.getText().toString()));
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Searches a 5000 m radius. The true flag asks for distance ordering, so the first result
        // is the POI nearest the centre.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
        poiSearch.searchPOIAsyn();
    }

    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private GeocodeSearch geocoderSearch;

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

try{
    // A null result throws and is caught here; the flags below are still reset.
    if (poiResult.getPois().size() > 0) {
        PoiItem poiItem = poiResult.getPois().get(0);

        // Fills the fields only when no list or contact pick is pending. The title change fires
        // etSeek's watcher, but isMapSelectAddr is still true, so no keyword search starts.
        if (!isFirst && !isSelectAddress) {
            tvNowMapTitle.setText(poiItem.getTitle());
            tvNowMapAddr.setText(poiItem.getSnippet());

            addressInfo.setAddress(poiItem.getTitle());

            addressInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
            addressInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());

            tvAddrTitle.setText(poiItem.getTitle());
            addressInfo.setProvince(poiItem.getProvinceName());
            addressInfo.setCity(poiItem.getCityName());
            addressInfo.setArea(poiItem.getAdName());
            addressInfo.setStreet(poiItem.getSnippet());


        }
        // Cleared only after a non-empty result, so an empty result keeps a pending pick protected
        // for the next search.
        isSelectAddress = false;
    }

}catch (Exception e){
    e.printStackTrace();
}

        // Both flags reset whatever the outcome, which ends one map-drag cycle.
        isFirst = false;

        isMapSelectAddr = false;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // An empty result ends the chain and clears isMapSelectAddr, so keyword search works
        // again.
        if (result == null || result.getRegeocodeAddress() == null) {
            isMapSelectAddr = false;
            return;
        }
        RegeocodeAddress address = result.getRegeocodeAddress();
        String addrJson = JSON.toJSONString(address);
        Log.e("onRegeocodeSearched", "address=" + JSON.toJSONString(address));

        // Only the ad code scopes queryAddress. The formatted address is passed along.
        queryAddress(address.getFormatAddress(), address.getAdCode());


    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Takes the first geocode match. An empty match list throws here.
        GeocodeAddress address = result.getGeocodeAddressList().get(0);


        queryAddress(address.getFormatAddress(), address.getAdcode());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close and back both finish without calling setResult here.
            case R.id.ivClose:
                finish();
                break;
            case R.id.iv_site_txl:
                // "发" opens the mail book with request code TYPE_TONGXUNLU_FH and type 0. Any
                // other type uses TYPE_TONGXUNLU_SH and type 1.
                if(type.equals("发")) {
                    openMailBookActivity(TYPE_TONGXUNLU_FH, 0);
                }else {
                    openMailBookActivity(TYPE_TONGXUNLU_SH, 1);
                }
                break;
            case R.id.llGoMap:
                hideInput();
                showUserView();
                break;
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvAddrTitle:
                // After 100 ms it shows the search panel with a slide-in animation, hides the
                // result list, and opens the keyboard on etSeek.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rlNowMapInfo.setVisibility(View.GONE);
                                llAddr.setVisibility(View.VISIBLE);
                                rlSeekAddress.setVisibility(View.GONE);
                                llAddressAll.setVisibility(View.VISIBLE);
                                llAddr.setAnimation(AnimationUtil.moveToViewLocation());
                                etSeek.requestFocus();
                                showInput(etSeek);
                            }
                        });

                    }
                }, 100);
                break;
            case R.id.tvClear:
                // Emptying etSeek runs its watcher's empty branch, which clears the results.
                etSeek.setText("");
                break;
            case R.id.tvSave:
                isFirst = false;

                // The web lookup uses the label coordinates, not addressInfo's. The checks run in
                // order (coordinates, name, phone); the first failure shows a message and stops.
                String navLng = tvLng.getText().toString();
                String navLat = tvLat.getText().toString();
                if(TextUtils.isEmpty(navLng)){
                    ShowMsg("地址不详细,请重新选择!");
                    return;
                }

                if(TextUtils.isEmpty(etName.getText().toString())){
                    ShowMsg("请输入联系人!");
                    return;
                }

                if(TextUtils.isEmpty(etPhone.getText().toString())){
                    ShowMsg("请输入联系电话!");
                    return;
                }


                // type2 follows the same "发" to 0 mapping as mType.
                int type2 = 0;
                if (type.equals("发")) {
                    type2 = 0;
                } else {
                    type2 = 1;
                }
                getAddrInfo(type2, navLng, navLat);
                break;

        }
    }


    /**
     * The chosen contact comes back in onActivityResult under the given request code, with the
     * "MailBook" extra.
     */
    private void openMailBookActivity(int requestCode,int type) {
        Intent intent = new Intent(AddrMapAndMsgNewActivity.this, MailBookNewActivity.class);
        intent.putExtra("MAILBOOKTYPE",type);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Moves the caret to the end of the text whenever focus changes, in either direction.
     */
    class MyFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            editText.setSelection(editText.getText().toString().length());
        }
    }

    /**
     * Loads the logged-in user's rows from History_Data, keyed by the user's gid, and refreshes
     * historyAdapter. It needs that adapter, so initViewPage calls it last.
     */
    public void getHistory(){
            String userid = ConstValues.LoginUser().getGid();
            ConstValues.getInstance();
            List<MailBook> ArrayList;
            ArrayList = ConstValues.database.Query("select * from History_Data where userid = '" + (userid) + "'", MailBook.class);
            historyList.clear();
            historyList.addAll(ArrayList);
            historyAdapter.notifyDataSetChanged();
    }

    /**
     * Reverse-geocodes navLng,navLat over HTTP. Only a response that parses down to
     * regeocode.addressComponent leads to saving.
     */
    private void getAddrInfo(final int type,final String navLng, final String navLat) {

        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // regeocode and addressComponent are read as nested JSON strings. A missing
                    // key throws JSONException, which shows a message and keeps the screen open.
                    String regeocode = jsonObject.getString("regeocode");
                    JSONObject regeocodeJSONObject = new JSONObject(regeocode);
                    String addressComponent = regeocodeJSONObject.getString("addressComponent");
                    MyAddressMode myAddressMode = JSON.parseObject(addressComponent, MyAddressMode.class);

                    // Form values are copied into addressInfo only after the response has parsed.
                    addressInfo.setHouseNum(etHouseNum.getText().toString());
                    addressInfo.setName(etName.getText().toString());
                    addressInfo.setPhone(etPhone.getText().toString());

                    // Empty secondary phone fields are stored as "".
                    if(!TextUtils.isEmpty(etPhone1.getText().toString())){
                        addressInfo.setPhone1(etPhone1.getText().toString());
                    }else {
                        addressInfo.setPhone1("");
                    }

                    if(!TextUtils.isEmpty(etPhone2.getText().toString())){
                        addressInfo.setPhone2(etPhone2.getText().toString());
                    }else {
                        addressInfo.setPhone2("");
                    }

                    // The address is saved locally first, then the same object goes back in the
                    // result intent.
                    DbManger.SaveAddress1(addressInfo);

                    Intent intent = new Intent();
                    intent.putExtra("addressInfo", addressInfo);
                    setResult(RESULT_OK, intent);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();

                    // The screen stays open with a message, so the form is kept.
                    ShowMsg("地址解析失败,请重新选择!");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // A failed request leaves the screen open and shows a message.
            @Override
            public void onFailure(Exception e) {
                // The message is posted to the UI thread before it is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowMsg("保存失败,请重试!");
                    }
                });
            }
        };
        // Coordinates are joined as "lng,lat". Example: navLng "121.47" and navLat "31.23" give
        // location=121.47,31.23.
        OkHttpUtils.get(String.format("https://restapi.amap.com/v3/geocode/regeo?key=YOUR_AMAP_KEY&location=" + navLng + "," + navLat + "&output=json"), callback);
    }

    /**
     * Returns to the map panel and hides llAddr with a slide-down animation. Every selection path
     * calls it.
     */
    final void showUserView() {
        rlNowMapInfo.setVisibility(View.VISIBLE);
        llAddr.setVisibility(View.GONE);
        llAddr.setAnimation(AnimationUtil.moveToViewBottom());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the form unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Both request codes fill the same fields. A RESULT_OK reply with a null data intent
        // throws at getSerializableExtra.
        if (requestCode == TYPE_TONGXUNLU_SH) {
            final MailBook mailBook = (MailBook) data.getSerializableExtra("MailBook");
            if (mailBook != null) {
                etName.setText(mailBook.getName());
                etPhone.setText(mailBook.getPhone());
                etHouseNum.setText(mailBook.getBuilding_number());
                addressInfo.setProvince(mailBook.getProv());
                addressInfo.setCity(mailBook.getCity());
                addressInfo.setArea(mailBook.getArea());
                addressInfo.setStreet(mailBook.getStreet());
                addressInfo.setAddress(mailBook.getAddr());
                double lon = Double.parseDouble(mailBook.getLng());
                double lat = Double.parseDouble(mailBook.getLat());
                tvNowMapTitle.setText(mailBook.getAddr());
                addressInfo.setLatitude(lat);
                addressInfo.setLongitude(lon);
                //隐藏键盘
                hideKeyboard(AddrMapAndMsgNewActivity.this.seekAddressListView);
                tvAddrTitle.setText(mailBook.getAddr());
                // Set so that the POI lookup this camera move can trigger keeps the chosen
                // address.
                isSelectAddress = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 20));
            }
        } else if (requestCode == TYPE_TONGXUNLU_FH) {
            final MailBook mailBook = (MailBook) data.getSerializableExtra("MailBook");
            if (mailBook != null) {
                etName.setText(mailBook.getName());
                etPhone.setText(mailBook.getPhone());
                etHouseNum.setText(mailBook.getBuilding_number());

                addressInfo.setProvince(mailBook.getProv());
                addressInfo.setCity(mailBook.getCity());
                addressInfo.setArea(mailBook.getArea());
                addressInfo.setStreet(mailBook.getStreet());
                addressInfo.setAddress(mailBook.getAddr());

                double lon = Double.parseDouble(mailBook.getLng());
                double lat = Double.parseDouble(mailBook.getLat());
                tvNowMapTitle.setText(mailBook.getAddr());
                addressInfo.setLatitude(lat);
                addressInfo.setLongitude(lon);
                //隐藏键盘
                hideKeyboard(AddrMapAndMsgNewActivity.this.seekAddressListView);
                tvAddrTitle.setText(mailBook.getAddr());
                isSelectAddress = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 20));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView's lifecycle calls are forwarded from each matching activity callback.
        mapView.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        Log.e("onGetInputtips", (list != null ? list.size() : 0) + "");
        if (list != null) {
            seekAddressList.clear();
            seekAddressList.addAll(list);
            addressAdapter1 = new SeekAddressAdapter(this, seekAddressList);
            seekAddressListView.setAdapter(addressAdapter1);
        }

    }





}
