/*
 * Lets the user pick a shipping or receiving address on an AMap map, from a keyword POI search,
 * from local history or from server-side frequent contacts, then fill in contact name, phone and
 * house number and hand the finished AddressInfo back to the caller. InitUI reads the intent
 * extras and binds views, and DataToUI chooses the visible panel and, after a 500 ms delay, wires
 * listeners, creates the map and builds the two-tab pager. A finished map move reverse-geocodes
 * the pin position; that result feeds a nearby POI search, whose first hit fills the titles and
 * addressInfo. Picks from lists write addressInfo directly and set isSelectAddress so the next POI
 * callback leaves them alone. Saving sends the pin coordinates to the AMap web regeocode service,
 * fills area and street from the answer, stores the address through DbManger and finishes with
 * RESULT_OK.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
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
import com.qualaro.ksbapp.model.BackInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.model.PoisApiModel;
import com.qualaro.ksbapp.utils.AnimationUtil;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LineFiltrationUtil;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.OkHttpUtils;
import com.qualaro.ksbapp.utils.PoiSearchedUtil;
import com.qualaro.ksbapp.utils.SearchUtils;
import com.qualaro.ksbapp.utils.SoftKeyBoardListener;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.helper.DbManger;
import com.qualaro.ksbapp.widget.UIDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for POI search, forward and reverse geocoding, input tips and
 * clicks, so every asynchronous AMap answer comes back to this instance and works on its shared
 * fields.
 */
public class AddrMapAndMsgZCActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, View.OnClickListener {

    /**
     * Request codes for MailBookNewActivity: onClick picks one by type, and onActivityResult
     * branches on it to copy the returned MailBook into the form.
     */
    public static int TYPE_TONGXUNLU_FH = 1004;
    public static int TYPE_TONGXUNLU_SH = 1009;

    /**
     * Both search objects are rebuilt for each query in queryAddress and getAddress, so only the
     * latest request has a listener set by the shown code.
     */
    private PoiSearch poiSearch;
    private GeocodeSearch geocoderSearch;
    private PoiSearch.Query query;
    private MapView mapView;
    private AMap aMap;
    /**
     * Holds the saved state from setContentLayout until initMap, which runs later from a timer,
     * passes it to MapView.onCreate.
     */
    private Bundle bundle;
    private ImageView ivCentre,iv_site_txl;
    /**
     * Adapter for keyword POI results in seekAddressListPoi; onGetInputtips may replace it on the
     * list view with addressAdapter1 over seekAddressList.
     */
    private SeekAddress6Adapter seekAdapter;
    private SeekAddressAdapter addressAdapter1;
    private List<Tip> seekAddressList = new ArrayList<>();
    private List<PoisApiModel> seekAddressListpoi = new ArrayList<>();
    private TextView tvAddrTitle, tvNowMapTitle, tvNowMapAddr;
    private LinearLayout llAddressAll;
    private ListView seekAddressListView;
    /**
     * Set true whenever the user picks an address from a list, the contact book or a search hit.
     * onPoiSearched then keeps the chosen address instead of writing the map's nearest POI over
     * it, and resets the flag, so one pick shields exactly one POI result.
     */
    private boolean isSelectAddress = false;
    /**
     * When true, the next etSeek text change is consumed without a search, and onPoiSearched also
     * skips its update; each of those paths sets it back to false.
     */
    private boolean isFirst = false;
    /**
     * "发" marks the sending side, "到" and "收" the receiving side; anywhere the code reduces it to
     * 0/1, any value other than "发" counts as receiving.
     */
    private String type;
    TextView etBack;
    EditText etSeek;
    RelativeLayout rlSeekAddress, rlNowMapInfo;
    LinearLayout llAddr;

    /**
     * The text of these two views is the source of truth for the pin position: queryAddress parses
     * them into a search centre, and tvSave refuses to save while the longitude text is empty.
     */
    private TextView tvLng, tvLat;//保存经纬度数据
    /**
     * Passed as the region argument of the keyword POI search; a missing extra is replaced by ""
     * in InitUI.
     */
    private String mProvince = "";
    /**
     * addressInfo is the working result that every selection path and the save step write into.
     * cacheAddressInfo is only read for its latitude, which decides whether addressInfo already
     * carries a location worth centering on.
     */
    private AddressInfo addressInfo, cacheAddressInfo;

    /**
     * True from a finished map move until the POI lookup it starts has answered. The etSeek
     * watcher snapshots it so that title text written by that lookup does not start a keyword
     * search of its own.
     */
    private boolean isMapSelectAddr = false;

    //选择地址控件
    private TabLayout mytab;
    private ViewPager viewpager;
    private LinearLayout llLoad;

    private TextView tvTypeTitle, tvSave;
    private EditText etName, etHouseNum;
    private AutoCompleteTextView etPhone;

    /**
     * Keyboard height last applied as bottom margin of rlUserInfo; comparing against it avoids
     * re-laying out when the height is unchanged.
     */
    private int nowHeight = 0;
    private RelativeLayout rlUserInfo;
    /**
     * Sent as the "type" parameter when loading frequent contacts and used to pick the branch in
     * the list click handlers.
     */
    private int mType = 1; // 0 发货， 1 收货

    /**
     * Filled from the local History_Data table in getHistory and shown on the first tab.
     */
    private List<MailBook> historyList = new ArrayList<>(); // 历史地址
    private List<MailBook> mMailBookList = new ArrayList<>(); // 常用联系人
    /**
     * Full contact list from the server. mMailBookList is the filtered copy the adapter shows,
     * rebuilt from this list on every search-box change.
     */
    private List<MailBook> mMailBookCacheList = new ArrayList<>();

    private HistoryAdapter historyAdapter;
    private CommonAdapter frequentContactsAdapter;
    private RecyclerView rvHistory, rvFrequentContacts;
    private SearchView searchview;

    /**
     * Which field to focus on open: "PHONE", "NAME", "HOUSENUM" or "ADDR"; DataToUI also uses it
     * to choose between the map panel and the search panel.
     */
    private String inputType = "";

    private EditText etAccdaishou;

    private LinearLayout lldsAndhd;

    private View nowAddrView;

    /**
     * Counts finished camera moves so the first one, caused by the zoom in initMap, does not
     * trigger reverse geocoding; every later move does.
     */
    private int mapNum = 0;

    private HandlerUtils handlerUtils;

    /**
     * Keeps the saved state because the map is created later, outside the normal onCreate path.
     */
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        this.bundle = savedInstanceState;
        return R.layout.activity_addr_map_and_msg_zc;
    }

    /**
     * Reads the extras that drive the whole screen and binds the views; listeners are attached
     * later in setListener.
     */
    @Override
    public void InitUI() {
        try {
            type = this.getIntent().getStringExtra("type");
            inputType = this.getIntent().getStringExtra("inputType");
            addressInfo = (AddressInfo) this.getIntent().getSerializableExtra("address");
            cacheAddressInfo = (AddressInfo) this.getIntent().getSerializableExtra("cacheAddressInfo");
            mProvince = this.getIntent().getStringExtra("province");


            // Normalised so the province can be passed straight into the keyword search.
            if (mProvince == null) mProvince = "";

            // These titles back the pager's getPageTitle; initViewPage recreates the tabs by the
            // same literal text.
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
            etHouseNum = (EditText) findViewById(R.id.etHouseNum);
            etPhone = (AutoCompleteTextView) findViewById(R.id.etPhone);
            etName = (EditText) findViewById(R.id.etName);
            iv_site_txl = (ImageView) findViewById(R.id.iv_site_txl);

            llAddr = (LinearLayout) findViewById(R.id.llAddr);
            mytab = (TabLayout) findViewById(R.id.mytab);
            viewpager = (ViewPager) findViewById(R.id.viewpager);
            llAddressAll = (LinearLayout) findViewById(R.id.llAddressAll);
            rlSeekAddress = (RelativeLayout) findViewById(R.id.rlSeekAddress);
            llLoad = (LinearLayout) findViewById(R.id.llLoad);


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

            etBack = (TextView) findViewById(R.id.etBack);
            etBack.setOnClickListener(this);

            etAccdaishou = (EditText) findViewById(R.id.etAccdaishou);

            lldsAndhd = (LinearLayout) findViewById(R.id.lldsAndhd);


        } catch (Exception e) {

        }
    }

    /**
     * Sets panel visibility from inputType. Only "ADDR" opens the search panel; every other value,
     * including an unknown one, shows the map info panel. With "ADDR", an existing address shows
     * the result list, and an empty one shows the history/contacts pager.
     */
    @Override
    public void DataToUI() {
        if (inputType.equals("PHONE")) {
            rlNowMapInfo.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
        } else if (inputType.equals("NAME")) {
            rlNowMapInfo.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
        } else if (inputType.equals("HOUSENUM")) {
            rlNowMapInfo.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
        } else if (inputType.equals("ADDR")) {
            rlNowMapInfo.setVisibility(View.GONE);
            llAddr.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(addressInfo.getAddress())) {
                rlSeekAddress.setVisibility(View.VISIBLE);
                llAddressAll.setVisibility(View.GONE);
            } else {
                rlSeekAddress.setVisibility(View.GONE);
                llAddressAll.setVisibility(View.VISIBLE);
            }
        } else {
            rlNowMapInfo.setVisibility(View.VISIBLE);
            llAddr.setVisibility(View.GONE);
        }

        // The rest of the setup waits 500 ms and runs on the UI thread. The order matters:
        // setListener creates seekAdapter and the title watcher before fillUI writes tvAddrTitle,
        // and initMap must assign aMap before the camera move below.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setListener();
                        initMap();
                        initViewPage();

                        // Sets mType, pin icon, prompts, the visibility of the extra fields row
                        // and the IME action of the phone field; "到" and "收" differ only in their
                        // pin icon.
                        if (type.equals("发")) {
                            mType = 0;
                            ivCentre.setImageResource(R.drawable.map_icon_point_start);
                            tvTypeTitle.setText("请填写发货地信息");
                            etSeek.setHint("从哪儿发货");
                            lldsAndhd.setVisibility(View.GONE);
                            etPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        } else if (type.equals("到")) {
                            mType = 1;
                            tvTypeTitle.setText("请填写收货地信息");
                            ivCentre.setImageResource(R.drawable.map_icon_point_go);
                            etSeek.setHint("货物发到哪儿去");
                            lldsAndhd.setVisibility(View.VISIBLE);
                            etPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        } else if (type.equals("收")) {
                            mType = 1;
                            ivCentre.setImageResource(R.drawable.map_icon_point_end);
                            tvTypeTitle.setText("请填写收货地信息");
                            etSeek.setHint("货物发到哪儿去");
                            lldsAndhd.setVisibility(View.VISIBLE);
                            etPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        }


                        // Runs after setListener, so writing the address into tvAddrTitle is
                        // mirrored into etSeek and starts a keyword search for it.
                        fillUI();


                        // The keyboard opens on the field named by inputType, through a further
                        // 500 ms delay inside showSoftInputFromWindow.
                        if (inputType.equals("PHONE")) {
                            showSoftInputFromWindow(etPhone);
                        } else if (inputType.equals("NAME")) {
                            showSoftInputFromWindow(etName);
                        } else if (inputType.equals("HOUSENUM")) {
                            showSoftInputFromWindow(etHouseNum);
                        } else if (inputType.equals("ADDR")) {
                            showSoftInputFromWindow(etSeek);
                        }

                        // Centers on the incoming address at zoom 20 only when its latitude
                        // differs from the cached one; otherwise the camera keeps the plain zoom
                        // from initMap.
                        if (addressInfo.getLatitude() != cacheAddressInfo.getLatitude())
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude()), 20));
                    }
                });
            }
        }, 500);
    }

    /**
     * Waits 500 ms so layout and pending visibility changes settle, then focuses the field and
     * opens the keyboard. Timer runs its task on a background thread, so the view work is posted
     * with runOnUiThread.
     */
    public void showSoftInputFromWindow(final EditText editText) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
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


    /**
     * Loads frequent contacts for the current side (mType 0 or 1) through the Q_Get_Order_Linkman
     * request. The shown list is emptied first, so the tab stays empty until a result arrives.
     */
    private void obtainMailBookListData() {
        mMailBookList.clear();
        JSONHelper json = new JSONHelper("Q_Get_Order_Linkman", true);
        json.AddParams("type", mType + "");
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {
                super.onStart();
            }

            // Both cached and fresh results pass through here; each one replaces the full list and
            // the filtered list with the same parsed contacts.
            @Override
            public void onResult(String resultstr, boolean isCache) {
                try {
                    // If parsing throws, the catch only logs, and the lists keep whatever state
                    // the clear calls left them in.
                    List<MailBook> beanList = JSONArray.parseArray(resultstr, MailBook.class);
                    mMailBookList.clear();
                    mMailBookCacheList.clear();

                    mMailBookCacheList.addAll(beanList);
                    mMailBookList.addAll(beanList);
                    frequentContactsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The two fixed pages (history, contacts) served by the PagerAdapter below, in the same order
     * as title.
     */
    private ArrayList<View> mData = new ArrayList<>();
    private List<String> title = new ArrayList<>();

    /**
     * Builds both tab pages, wires their adapters and click handlers, attaches them to the pager
     * and tabs, then loads contacts from the server and history from the local database.
     */
    private void initViewPage() {

        try {
            // The limit of 4 exceeds the two pages, so neither page is ever destroyed and
            // re-instantiated.
            viewpager.setOffscreenPageLimit(4);

            mData.clear();

            View historyPage = LayoutInflater.from(AddrMapAndMsgZCActivity.this).inflate(R.layout.view_address_recyclerview, null, false);
            // The "back to map" row on each page hides the keyboard and shows the map panel; the
            // double-click check ignores rapid repeat taps.
            historyPage.findViewById(R.id.llGoMap1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        hideInput();
                        showUserView();
                    }
                }
            });

            rvHistory = (RecyclerView) historyPage.findViewById(R.id.mailRv);
            rvHistory.setLayoutManager(new LinearLayoutManager(AddrMapAndMsgZCActivity.this));

            historyAdapter = new HistoryAdapter(AddrMapAndMsgZCActivity.this, historyList);
            // Copies a history entry into the form and addressInfo and centers the map on it.
            // Name, phone and house number are only overwritten when non-empty. Only the receiving
            // branch also copies province, city and area.
            historyAdapter.setOnItemOperationClickListener(new HistoryAdapter.OnItemOperationClickListener() {
                @Override
                public void onItemClick(MailBook mailBook, int position) {
                    // Cleared so that the next etSeek change caused by the title update below does
                    // start a keyword search.
                    isFirst = false;
                    showUserView();

                    if (mType == 1) { // 收货方
                        if (mailBook != null) {
                            if (!TextUtils.isEmpty(mailBook.getName()))
                                etName.setText(mailBook.getName());
                            if (!TextUtils.isEmpty(mailBook.getPhone()))
                                etPhone.setText(mailBook.getPhone());
                            if (!TextUtils.isEmpty(mailBook.getHouseNum()))
                                etHouseNum.setText(mailBook.getHouseNum());

                            addressInfo.setAddress(mailBook.getAddr());
                            double lng = Double.parseDouble(mailBook.getLng()), lat = Double.parseDouble(mailBook.getLat());

                            tvNowMapTitle.setText(mailBook.getAddr());
                            addressInfo.setProvince(mailBook.getProv());
                            addressInfo.setCity(mailBook.getCity());
                            addressInfo.setArea(mailBook.getArea());
                            addressInfo.setLatitude(lat);
                            addressInfo.setLongitude(lng);
                            hideKeyboard(seekAddressListView);
                            tvAddrTitle.setText(mailBook.getAddr());
                            // Set before the camera move: that move ends in onCameraChangeFinish,
                            // reverse geocoding and onPoiSearched, which would otherwise replace
                            // this address with the nearest POI.
                            isSelectAddress = true;
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 20));
                        }
                    } else {
                        if (mailBook != null) {
                            if (!TextUtils.isEmpty(mailBook.getName()))
                                etName.setText(mailBook.getName());
                            if (!TextUtils.isEmpty(mailBook.getPhone()))
                                etPhone.setText(mailBook.getPhone());
                            if (!TextUtils.isEmpty(mailBook.getHouseNum()))
                                etHouseNum.setText(mailBook.getHouseNum());
                            addressInfo.setAddress(mailBook.getAddr());
                            double lng = Double.parseDouble(mailBook.getLng()), lat = Double.parseDouble(mailBook.getLat());
                            tvNowMapTitle.setText(mailBook.getAddr());
                            addressInfo.setLatitude(lat);
                            addressInfo.setLongitude(lng);
                            hideKeyboard(seekAddressListView);
                            tvAddrTitle.setText(mailBook.getAddr());
                            isSelectAddress = true;
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 20));
                        }
                    }
                    // Puts the cursor in the house-number field, the usual next input after
                    // picking an address.
                    showSoftInputFromWindow(etHouseNum);
                }
            });
            rvHistory.setAdapter(historyAdapter);

            mData.add(historyPage);


            View contactsPage = LayoutInflater.from(AddrMapAndMsgZCActivity.this).inflate(R.layout.view_txl_recyclerview, null, false);
            contactsPage.findViewById(R.id.llGoMap1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        hideInput();
                        showUserView();
                    }
                }
            });

            searchview = (SearchView) contactsPage.findViewById(R.id.searchview_mailk);
            // Filters frequent contacts live: an empty query restores the full cached list,
            // otherwise SearchUtils.ContainsInMailbook selects matches from the cache. Returning
            // false keeps the SearchView's default handling.
            searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (TextUtils.isEmpty(newText)) {
                        mMailBookList.clear();
                        mMailBookList.addAll(mMailBookCacheList);
                        frequentContactsAdapter.notifyDataSetChanged();
                    } else {
                        ArrayList<MailBook> seekList = SearchUtils.ContainsInMailbook(mMailBookCacheList, newText);

                        mMailBookList.clear();
                        mMailBookList.addAll(seekList);

                        frequentContactsAdapter.notifyDataSetChanged();
                    }
                    return false;
                }
            });

            rvFrequentContacts = (RecyclerView) contactsPage.findViewById(R.id.mailRv);
            rvFrequentContacts.setLayoutManager(new LinearLayoutManager(AddrMapAndMsgZCActivity.this));

            frequentContactsAdapter = new CommonAdapter(AddrMapAndMsgZCActivity.this, mMailBookList);
            // Unlike the history handler, this one writes every field unconditionally, including
            // empty values, and takes the house number from getBuilding_number and the street from
            // the contact. Both branches make the same assignments.
            frequentContactsAdapter.setOnItemOperationClickListener(new CommonAdapter.OnItemOperationClickListener() {
                @Override
                public void onItemClick(MailBook mailBook, int position) {
                    showUserView();
                    if (mType == 1) { // 收货方
                        if (mailBook != null) {
                            etName.setText(mailBook.getName());
                            etPhone.setText(mailBook.getPhone());
                            etHouseNum.setText(mailBook.getBuilding_number());
                            addressInfo.setProvince(mailBook.getProv());
                            addressInfo.setCity(mailBook.getCity());
                            addressInfo.setArea(mailBook.getArea());
                            addressInfo.setStreet(mailBook.getStreet());
                            addressInfo.setAddress(mailBook.getAddr());
                            double lng = Double.parseDouble(mailBook.getLng()), lat = Double.parseDouble(mailBook.getLat());
                            tvNowMapTitle.setText(mailBook.getAddr());
                            addressInfo.setLatitude(lat);
                            addressInfo.setLongitude(lng);
                            hideKeyboard(seekAddressListView);
                            tvAddrTitle.setText(mailBook.getAddr());
                            isSelectAddress = true;
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 20));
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
                            double lng = Double.parseDouble(mailBook.getLng()), lat = Double.parseDouble(mailBook.getLat());
                            tvNowMapTitle.setText(mailBook.getAddr());
                            addressInfo.setLatitude(lat);
                            addressInfo.setLongitude(lng);
                            hideKeyboard(seekAddressListView);
                            tvAddrTitle.setText(mailBook.getAddr());
                            isSelectAddress = true;
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 20));
                        }
                    }
                }
            });
            rvFrequentContacts.setAdapter(frequentContactsAdapter);

            mData.add(contactsPage);


            // Serves the prebuilt views: instantiateItem adds the stored view and returns it as
            // its own key, which is why isViewFromObject compares by identity.
            PagerAdapter adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return mData.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(mData.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(mData.get(position));
                    return mData.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return title.get(position);
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }
            };

            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // setupWithViewPager creates tabs from getPageTitle; they are then removed and
            // re-added by literal text. Tab taps reach the pager through the selection listener
            // registered in setListener.
            viewpager.setAdapter(adapter);
            mytab.setupWithViewPager(viewpager);
            mytab.removeAllTabs();
            mytab.addTab(mytab.newTab().setText("历史地址"));
            mytab.addTab(mytab.newTab().setText("常用联系人"));

            // Contacts load asynchronously over the network, while history is read synchronously
            // from the local database.
            obtainMailBookListData();
            getHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the incoming address into the form. The coordinates and street label are shown only
     * when the incoming latitude differs from the cached one, the collection amount only when
     * positive, and the receipt text is cleared when the incoming value is empty.
     */
    private void fillUI() {
        if (addressInfo != null) {
            etName.setText("" + addressInfo.getName());
            etPhone.setText("" + addressInfo.getPhone());
            etHouseNum.setText("" + addressInfo.getHouseNum());
        }


        // Setting tvAddrTitle also rewrites etSeek through the watcher from setListener, which
        // runs a keyword search unless isFirst or isMapSelectAddr suppresses it.
        if (!TextUtils.isEmpty(addressInfo.getAddress())) {
            tvAddrTitle.setText(addressInfo.getAddress());
            tvNowMapTitle.setText(addressInfo.getAddress());
        }
        if (addressInfo != null && addressInfo.getLatitude() != cacheAddressInfo.getLatitude()) {
            tvNowMapAddr.setText(addressInfo.getStreet());
            tvLng.setText("" + addressInfo.getLongitude());
            tvLat.setText("" + addressInfo.getLatitude());
        }
        if (addressInfo.getAccdaishou() > 0) {
            etAccdaishou.setText("" + addressInfo.getAccdaishou());
        }
        if (TextUtils.isEmpty(addressInfo.getBackqty())) {
            etBack.setText("");
        } else {
            etBack.setText(addressInfo.getBackqty());
        }
    }

    /**
     * Registers every click, focus, text, keyboard and tab listener and creates the POI result
     * adapter. It must run before fillUI, because fillUI relies on the title watcher and on
     * seekAdapter existing.
     */
    private void setListener() {
        tvSave.setOnClickListener(this);
        iv_site_txl.setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
        findViewById(R.id.llGoMap).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.tvClear).setOnClickListener(this);
        tvAddrTitle.setOnClickListener(this);
        seekAdapter = new SeekAddress6Adapter(AddrMapAndMsgZCActivity.this, seekAddressListpoi);
        // The adapter and PoiSearchedUtil.showPoiData get the same 0/1 side value, so listing and
        // filtering agree on sending versus receiving.
        seekAdapter.setType(type.equals("发") ? 0 : 1);
        seekAddressListView.setAdapter(seekAdapter);
        // Called by the result list with the row index and whether that location is open for
        // service; a closed location only shows a notice and changes nothing.
        seekAdapter.setControlInterface(new SeekAddress6Adapter.ControlInterface() {
            @Override
            public void control(int position, boolean is_open) {
                // Guards against a stale index, because the result list can be cleared by a newer
                // keystroke before the callback fires.
                if (position < seekAddressListpoi.size()) {
                    if (is_open) {
                        if (addressInfo == null)
                            addressInfo = new AddressInfo();
                        PoisApiModel poiModel = seekAddressListpoi.get(position);

                        // A POI hit has no street component here, so the street is reset to "" and
                        // later filled from the regeocode answer in getAddrInfo.
                        addressInfo.setProvince(poiModel.getPname());
                        addressInfo.setCity(poiModel.getCityname());
                        addressInfo.setArea(poiModel.getAdname());
                        addressInfo.setStreet("");
                        addressInfo.setAddress(poiModel.getName());

                        double lng = 0, lat = 0;

                        // When the location string yields exactly two parts, the first is read as
                        // longitude and the second as latitude; otherwise both stay 0 and the
                        // camera moves to 0,0.
                        String[] lngLat = LineFiltrationUtil.getLngLat(poiModel.getLocation());
                        if (lngLat != null && lngLat.length == 2) {
                            lng = Double.parseDouble(lngLat[0]);
                            lat = Double.parseDouble(lngLat[1]);
                        }

                        tvNowMapTitle.setText(poiModel.getName());
                        addressInfo.setLatitude(lat);
                        addressInfo.setLongitude(lng);
                        hideKeyboard(seekAddressListView);
                        tvAddrTitle.setText(poiModel.getName());
                        // Set before moveCamera for the same reason as in the history handler: the
                        // POI lookup that follows the move must not overwrite this pick.
                        isSelectAddress = true;
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 20));

                        showUserView();

                        // The short delay lets showUserView's visibility change and animation
                        // start before the house-number field takes focus.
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
            }
        });

        // Each field moves its cursor to the end whenever it gains or loses focus, so typing
        // appends to prefilled text.
        etHouseNum.setOnFocusChangeListener(new MyFocusChangeListener());
        etName.setOnFocusChangeListener(new MyFocusChangeListener());
        etPhone.setOnFocusChangeListener(new MyFocusChangeListener());
        etSeek.setOnFocusChangeListener(new MyFocusChangeListener());

        // Mirrors every title change into the search box, so etSeek always holds the current
        // address and its watcher decides whether to search.
        tvAddrTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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

            // Runs the keyword POI search. An empty keyword clears the results and shows the
            // history/contacts panel. Otherwise the old results are cleared at once, and
            // PoiSearchedUtil runs on a worker thread. Only a non-empty answer, filtered by side,
            // updates the list and switches to the results panel on the UI thread.
            @Override
            public void afterTextChanged(Editable s) {

                Log.e("afterTextChanged", "****");

                // One text change is skipped while isFirst is set, and the flag is cleared so the
                // following change searches normally.
                if (isFirst) {
                    isFirst = false;
                } else {
                    final String keyWord = etSeek.getText().toString();
                    seekAdapter.setKeyword(keyWord);
                    if (TextUtils.isEmpty(keyWord)) {
                        seekAddressListpoi.clear();
                        seekAdapter.notifyDataSetChanged();
                        rlSeekAddress.setVisibility(View.GONE);
                        llAddressAll.setVisibility(View.VISIBLE);
                    } else {
                        seekAddressListpoi.clear();
                        seekAdapter.notifyDataSetChanged();
                        // Snapshot taken at change time. Trace for a map move:
                        // onCameraChangeFinish sets isMapSelectAddr to true, onPoiSearched writes
                        // tvAddrTitle, the mirror updates etSeek, and this line sees true and
                        // skips the search. The flag is reset only after that write, at the end of
                        // onPoiSearched.
                        final boolean mapSelect = isMapSelectAddr;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (!mapSelect) {
                                    PoiSearchedUtil.getThePOI(keyWord, mProvince, etSeek, new PoiSearchedUtil.CallBack() {
                                        @Override
                                        public void callBack(List<PoisApiModel> poisApiModels) {
                                            if (poisApiModels != null && poisApiModels.size() > 0) {
                                                // The side (0 for "发", 1 otherwise) and true are
                                                // passed so the helper can filter and mark the hits
                                                // before they reach the adapter.
                                                List<PoisApiModel> datas = PoiSearchedUtil.showPoiData(poisApiModels, type.equals("发") ? 0 : 1, true);
                                                if (datas != null && datas.size() > 0) {
                                                    seekAddressListpoi.clear();
                                                    seekAddressListpoi.addAll(datas);
                                                } else {
                                                    seekAddressListpoi.clear();
                                                    seekAddressListpoi.addAll(datas);
                                                }
                                                runOnUiThread(new Runnable() {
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

                    }
                }

            }
        });


        // While the search panel is hidden, the contact form is lifted by the keyboard height
        // through its bottom margin; when the keyboard hides, the margin goes back to 0. Example:
        // a 780 px keyboard yields bottomMargin 780, and a second report of 780 changes nothing.
        SoftKeyBoardListener.setListener(AddrMapAndMsgZCActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (llAddr.getVisibility() == View.GONE) {
                    if (nowHeight != height) {
                        nowHeight = height;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.bottomMargin = nowHeight;
                        rlUserInfo.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
                nowHeight = 0;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = nowHeight;
                rlUserInfo.setLayoutParams(layoutParams);
            }
        });

        // Keeps the pager in step with taps on the tabs that initViewPage re-adds by text.
        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                viewpager.setCurrentItem(i);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Creates the map from the saved state, switches to navigation style without zoom buttons and
     * zooms to 20. Any camera motion hides the keyboard, and each finished move after the first
     * reverse-geocodes the pin position while the map panel is showing.
     */
    private void initMap() {
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NAVI);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                hideKeyboard(seekAddressListView);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The first finished move comes from the zoomTo above and is only counted; from
                // the second on, the search panel must be hidden for a lookup to start.
                if (mapNum < 1) {
                    mapNum++;
                } else if (llAddr.getVisibility() == View.GONE) {
                    Log.e("onCameraChangeFinish", "onCameraChangeFinish------");
                    // The position under the pin, not the map centre, is used, so the address
                    // matches what the pin points at.
                    final LatLng latLng = getMapCenterPoint();
                    LatLonPoint lp = new LatLonPoint(latLng.latitude, latLng.longitude);
                    tvLng.setText("" + latLng.longitude);
                    tvLat.setText("" + latLng.latitude);
                    // Raised before the asynchronous lookup so that title changes made by its
                    // result do not start a keyword search; onRegeocodeSearched on failure, or
                    // onPoiSearched, lowers it.
                    isMapSelectAddr = true;
                    getAddress(lp);
                }
            }
        });
    }

    //获取中间移动的控件在屏幕上的坐标
    public LatLng getMapCenterPoint() {
        // Takes the bottom-centre of rlNowMapInfo as the pin tip. Example: getX 0, width 1080
        // (right 1080 − left 0), getY 300, height 200 (bottom 500 − top 300) gives the point (540,
        // 500), which the projection turns into a latitude and longitude.
        int left = rlNowMapInfo.getLeft();
        int top = rlNowMapInfo.getTop();
        int right = rlNowMapInfo.getRight();
        int bottom = rlNowMapInfo.getBottom();

        // 获取屏幕位置的坐标
        int x1 = (int) (rlNowMapInfo.getX() + (right - left) / 2);
        int y1 = (int) (rlNowMapInfo.getY() + (bottom - top));

        Point centerPoint = new Point();
        centerPoint.x = x1;
        centerPoint.y = y1;
        // 获取中心点的经纬度坐标
        return aMap.getProjection().fromScreenLocation(centerPoint);
    }

    /**
     * Starts an asynchronous reverse geocode within 200 m of the point in AMap coordinates; the
     * answer arrives in onRegeocodeSearched.
     */
    public void getAddress(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);

    }

    /**
     * 按POI类型查询当前经纬度周边5000米内的poi
     *
     * @param key
     * @param city 区域编码
     */
    private void queryAddress(String key, String city) {
        // Searches by category codes in the region given by city, bounded to 5000 m around the pin
        // and asking for the first page of up to 100 items. The answer arrives in onPoiSearched.
        query = new PoiSearch.Query("", "120000|170000|190000|150000|180000|070000|200000|130000|140000|110000|160000|100000|090000|080000|060000|050000|040000|030000|020000|010000", city);
        // keyWord表示搜索字符串，
        // 第二个参数表示POI搜索类型，二者选填其一，选用POI搜索类型时建议填写类型代码
        // cityCode表示POI搜索区域
        query.setPageSize(100);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        // The centre is parsed from the text views written in onCameraChangeFinish, so this must
        // run after them; empty text would make parseDouble throw.
        LatLonPoint point = new LatLonPoint(Double.parseDouble(tvLat.getText().toString()), Double.parseDouble(tvLng.getText().toString()));
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(point, 5000, true));
        poiSearch.searchPOIAsyn();
    }

    /**
     * 查询poi回调
     *
     * @param result
     * @param resultCode
     */
    @Override
    public void onPoiSearched(PoiResult result, int resultCode) {
        // Applies the first POI of the result to the titles and addressInfo unless a list pick or
        // isFirst blocks it. A null result throws inside the try and is only logged. Both flags at
        // the end are reset on every path, success or not.
        try {
            if (result.getPois().size() > 0) {
                PoiItem poiItem = result.getPois().get(0);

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
                // Reset only when the result has items, so a pick stays protected until a
                // non-empty POI answer has been consumed.
                isSelectAddress = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing isMapSelectAddr here, after the title was written, is what lets the etSeek
        // watcher skip the search for this result and search again on the next real keystroke.
        isFirst = false;
        isMapSelectAddr = false;
    }

    /**
     * POI详情查询回调方法
     *
     * @param poiItem
     * @param i
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Focus listener shared by the four input fields; it assumes the view is an EditText and
     * places the cursor after the last character.
     */
    class MyFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            et.setSelection(et.getText().toString().length());
        }
    }


    /**
     * Chains the reverse geocode into the nearby POI search, using the formatted address and
     * district code. On an error code or missing address, the map-select flag is dropped and no
     * POI search runs.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            isMapSelectAddr = false;
            return;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        JSON.toJSONString(address);
        Log.e("onRegeocodeSearched", "address=" + JSON.toJSONString(address));
        queryAddress(address.getFormatAddress(), address.getAdCode());
    }

    /**
     * Takes the first geocode hit and runs the same nearby POI search as the reverse path.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
            queryAddress(address.getFormatAddress(), address.getAdcode());
    }


    /**
     * Shows input tips by replacing the list adapter with a SeekAddressAdapter over the copied
     * tips.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int i) {
        Log.e("onGetInputtips", tipList.size() + "");
        if (tipList != null) {
            seekAddressList.clear();
            seekAddressList.addAll(tipList);
            addressAdapter1 = new SeekAddressAdapter(AddrMapAndMsgZCActivity.this, seekAddressList);
            seekAddressListView.setAdapter(addressAdapter1);
        }
    }

    /**
     * Every click first passes the double-click check, so a second tap within its window is
     * ignored for all buttons handled here.
     */
    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Opens the search panel after 100 ms: the map info panel hides, the history/contacts
            // panel shows instead of old results, it slides in, and etSeek takes focus with the
            // keyboard.
            case R.id.tvAddrTitle: {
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
            }
            break;
            // Emptying the search box makes its watcher clear the results and switch to the
            // history/contacts panel.
            case R.id.tvClear:
                etSeek.setText("");
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.llGoMap:
                hideInput();
                showUserView();
                break;
            case R.id.rlBack:
                finish();
                break;
            // Saving requires a pin position (non-empty longitude text), a contact name and a
            // phone; each missing item shows its own message and stops. The detailed address is
            // then fetched for the pin before anything is stored.
            case R.id.tvSave:
                isFirst = false;
                final String lng = tvLng.getText().toString(), lat = tvLat.getText().toString();
                if (!TextUtils.isEmpty(lng)) {
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        ShowMsg("请输入联系人!");
                        return;
                    }
                    if (TextUtils.isEmpty(etPhone.getText().toString())) {
                        ShowMsg("请输入联系电话!");
                        return;
                    }
                    // Sending is 0 and everything else 1, matching mType and the adapter side.
                    int gettype = type.equals("发") ? 0 : 1;

                    getAddrInfo(gettype, lng, lat);

                } else {
                    ShowMsg("地址不详细,请重新选择!");
                }

                break;
            // Opens the contact book with the sending or receiving request code and list type; the
            // chosen MailBook comes back through onActivityResult.
            case R.id.iv_site_txl:
                if (type.equals("发")) {
                    openMailBookActivity(TYPE_TONGXUNLU_FH, 0);
                } else {
                    openMailBookActivity(TYPE_TONGXUNLU_SH, 1);
                }
                break;
            case R.id.etBack:
                showBack();
                break;
        }
    }


    /**
     * The type extra tells MailBookNewActivity which list to show: 0 for sending, 1 for receiving.
     */
    private void openMailBookActivity(int requestCode, int type) {
        final Intent intent = new Intent(AddrMapAndMsgZCActivity.this, MailBookNewActivity.class);
        intent.putExtra("MAILBOOKTYPE", type);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Shows the map and contact form and slides the search panel away. Hiding llAddr also
     * re-enables map-driven lookups in onCameraChangeFinish and keyboard lifting of the form.
     */
    final void showUserView() {
        rlNowMapInfo.setVisibility(View.VISIBLE);
        llAddr.setVisibility(View.GONE);
        llAddr.setAnimation(AnimationUtil.moveToViewBottom());
    }

    /**
     * Reloads the history tab from the local History_Data table for the logged-in user, replacing
     * the list and refreshing the adapter. It depends on historyAdapter, so it runs only after
     * initViewPage has built it.
     */
    public void getHistory() {
        String Uid = ConstValues.LoginUser().getGid();
        ConstValues.getInstance();

        // 转义单引号，防止拼接 SQL 时被注入
        String safeUid = Uid == null ? null : Uid.replace("'", "''");
        // The user id is quoted into the SQL text as a string literal after the escaping step
        // above.
        ArrayList<MailBook> list = ConstValues.database
                .Query("select * from History_Data where userid = '" + safeUid + "'", MailBook.class);
        historyList.clear();
        historyList.addAll(list);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Asks the AMap web regeocode service about the pin, parses regeocode.addressComponent into
     * MyAddressMode, fills area and street, copies the form fields into addressInfo, saves it
     * locally and returns it to the caller. A JSON error shows a retry message, and any other
     * exception is only logged, leaving the screen open.
     */
    private void getAddrInfo(final int type, final String lng, final String lat) {
        OkHttpUtils.ResultCallback<String> loadBoatCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(response);
                    String address = jsonObject.getString("regeocode");
                    JSONObject jsonObject1 = new JSONObject(address);
                    String formatted_address = jsonObject1.getString("addressComponent");
                    MyAddressMode myAddressMode = JSON.parseObject(formatted_address, MyAddressMode.class);
                    // For the two listed cities the township is used as the area. Example: city
                    // "东莞市" with township T gives area T and street T; any other city with
                    // district D and township T gives area D and street T.
                    if ("中山市".equals(myAddressMode.getCity()) || "东莞市".equals(myAddressMode.getCity())) {
                        addressInfo.setArea(myAddressMode.getTownship());
                        addressInfo.setStreet(myAddressMode.getTownship());
                    } else {
                        addressInfo.setArea(myAddressMode.getDistrict());
                        addressInfo.setStreet(myAddressMode.getTownship());
                    }

                    // The street ends up as the township in every branch, whatever was set before.
                    addressInfo.setStreet(myAddressMode.getTownship());
                    addressInfo.setHouseNum(etHouseNum.getText().toString());
                    addressInfo.setName(etName.getText().toString());
                    addressInfo.setPhone(etPhone.getText().toString());
                    // An empty collection field counts as 0. A non-numeric entry makes parseDouble
                    // throw into the generic catch, so nothing is saved and the screen stays open.
                    addressInfo.setAccdaishou(TextUtils.isEmpty(etAccdaishou.getText().toString()) ? 0 : Double.parseDouble(etAccdaishou.getText().toString()));
                    addressInfo.setBackqty(etBack.getText().toString());

                    // The address is saved locally before the result is returned, on the same path
                    // that finishes the activity.
                    DbManger.SaveAddress1(addressInfo);

                    // The caller receives the whole AddressInfo under "addressInfo" with
                    // RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("addressInfo", addressInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowMsg("地址解析失败,请重新选择!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a failed request a message is shown and the screen stays open.
            @Override
            public void onFailure(Exception e) {
                ShowMsg("网络异常,请重试!");
            }
        };
        // The service expects location as longitude then latitude, in that order.
        OkHttpUtils.get(String.format("https://restapi.amap.com/v3/geocode/regeo?key=YOUR_AMAP_KEY&location=" + lng + "," + lat + "&output=json"), loadBoatCallback);
    }

    /**
     * Applies the contact chosen in the contact book. A cancelled pick returns early, and both
     * request codes copy the same fields before centering the map on the contact.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == TYPE_TONGXUNLU_SH) {
            MailBook mailBook = (MailBook) data.getSerializableExtra("MailBook");
            if (mailBook != null) {
                etName.setText(mailBook.getName());
                etPhone.setText(mailBook.getPhone());
                etHouseNum.setText(mailBook.getBuilding_number());
                addressInfo.setProvince(mailBook.getProv());
                addressInfo.setCity(mailBook.getCity());
                addressInfo.setArea(mailBook.getArea());
                addressInfo.setStreet(mailBook.getStreet());
                addressInfo.setAddress(mailBook.getAddr());
                double lng = Double.parseDouble(mailBook.getLng()), lat = Double.parseDouble(mailBook.getLat());
                tvNowMapTitle.setText(mailBook.getAddr());
                addressInfo.setLatitude(lat);
                addressInfo.setLongitude(lng);
                hideKeyboard(seekAddressListView);
                tvAddrTitle.setText(mailBook.getAddr());
                // Set before the camera move so the POI lookup that follows the move keeps the
                // contact's address.
                isSelectAddress = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 20));
            }
        } else if (requestCode == TYPE_TONGXUNLU_FH) {
            MailBook mailBook = (MailBook) data.getSerializableExtra("MailBook");
            if (mailBook != null) {
                etName.setText(mailBook.getName());
                etPhone.setText(mailBook.getPhone());
                etHouseNum.setText(mailBook.getBuilding_number());
                addressInfo.setProvince(mailBook.getProv());
                addressInfo.setCity(mailBook.getCity());
                addressInfo.setArea(mailBook.getArea());
                addressInfo.setStreet(mailBook.getStreet());
                addressInfo.setAddress(mailBook.getAddr());
                double lng = Double.parseDouble(mailBook.getLng()), lat = Double.parseDouble(mailBook.getLat());
                tvNowMapTitle.setText(mailBook.getAddr());
                addressInfo.setLatitude(lat);
                addressInfo.setLongitude(lng);
                hideKeyboard(seekAddressListView);
                tvAddrTitle.setText(mailBook.getAddr());
                isSelectAddress = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 20));
            }
        }
    }

    /**
     * MapView needs the activity lifecycle forwarded to it: destroy, resume, pause and saved state
     * each go to the matching MapView call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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


    /**
     * Builds a receipt-choice dialog with one radio button per title in ConstValues.backInfos and
     * pre-checks the one matching the current value. Tapping a button applies it and closes the
     * dialog. "确定" applies the free-text field only when it is non-empty, otherwise the value is
     * unchanged.
     */
    private void showBack() {
        String back = etBack.getText().toString();

        final UIDialog dialog = new UIDialog(AddrMapAndMsgZCActivity.this);
        dialog.setTitle("请选择回单");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_radiogroup, null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        String[] backs = getResources().getStringArray(R.array.Back);
        List<String> backList = new ArrayList<>();
        for (BackInfo backInfo : ConstValues.backInfos) {
            backList.add(backInfo.getTitle());
        }

        final EditText tbSearch;
        tbSearch= (EditText) view.findViewById(R.id.tbSearch);
        tbSearch.setVisibility(View.VISIBLE);
        tbSearch.setHint("请输入回单要求");

        // n is used as the radio button id, so the buttons get ids 0 to N−1 in list order.
        int n = 0;
        for (String info : backList) {
            RadioButton rb = new RadioButton(this);
            // Matching is by exact title, so a free-text value that matches no title leaves every
            // button unchecked.
            if (!TextUtils.isEmpty(back) && info.equals(back)) {
                rb.setChecked(true);
            }
            setRaidBtnAttribute(rb, info, n, dialog, 3);
            radioGroup.addView(rb);
            LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) rb.getLayoutParams();
            rb.setLayoutParams(params);
            n++;
        }

        dialog.AddButton("关闭");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog uiDialog, String content) {
                String input = tbSearch.getText().toString();
                if (!TextUtils.isEmpty(input)){
                    etBack.setText(input);
                }
            }
        });
        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * Styles one radio button and attaches its tap handler; btnType 3 writes the title into the
     * receipt field and hides the keyboard before the dialog closes.
     */
    private void setRaidBtnAttribute(RadioButton rb, final String title, int n, final UIDialog dialog, final int
            btnType) {
        // A null button is ignored and nothing is added to it.
        if (rb == null) return;
        rb.setTextColor(getResources().getColorStateList(R.color.text_10));
        rb.setId(n);
        rb.setText(title);
        rb.setGravity(Gravity.CENTER_VERTICAL);
        rb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("点击", "OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (btnType == 3) {
                        etBack.setText(title);
                        hideInput();
                    }
                    dialog.dismiss();
                }
            }
        });
        // showBack casts the button's layout params to LinearLayout.LayoutParams after adding it,
        // which relies on these params being set here first.
        rb.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

}
