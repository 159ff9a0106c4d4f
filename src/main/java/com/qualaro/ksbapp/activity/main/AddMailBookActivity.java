/*
 * Adds or edits one sender or recipient contact entry and saves it to the server. An optional
 * "MailBook" extra switches the screen into edit mode, and "MAILBOOKTYPE" (0 sender, 1 recipient)
 * picks the kind of entry. The address can come from the map picker activity, or from typed
 * suggestions that run through a POI search and then a reverse-geocode web request. Both paths
 * write province, city, county, street and coordinates into the shared mailBook field, and saving
 * sends those fields along with the form text. A one-shot device location fills cacheAddressInfo
 * and oldAddr, which the map picker receives as starting data.
 */
package com.qualaro.ksbapp.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.OkHttpUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//添加收/发件人
public class AddMailBookActivity extends BaseActivity implements View.OnClickListener,Inputtips.InputtipsListener,HandlerUtils.RefreshCallBack,PoiSearch.OnPoiSearchListener{
    //定位  两者结合（高德猜你想说和高德逆地址定位获取详细的地址信息）
    private EditText ed_name,ed_tel,tv_stree;
    /**
     * cacheAddressInfo holds the device's one-shot location fix. oldAddr is the address given to
     * the map picker as its start: the fix for a new entry, the stored contact address when
     * editing, or the last address picked.
     */
    private AddressInfo cacheAddressInfo,oldAddr;
    private ImageView ivAddr;
    private TextView tvAddrEmpty;
    private LinearLayout ll_select;
    private AutoCompleteTextView ed_address;
    private TextView tv_addMailBook;
    private ImageView iv_select;
    /**
     * Default flag, sent as "def" 1 or 0 on save. onClick toggles it, and DataToUI presets it when
     * the edited entry has def 1.
     */
    private boolean isSelect=false;
    /**
     * Backing list for the suggestion adapter. A clicked dropdown position is read back from this
     * same list.
     */
    private List<Tip> seekAddressList = new ArrayList<>();//查询的addressList
    private HandlerUtils handlerUtils;
    /**
     * Tracks focus on the address field. The focus listener and a suggestion click write to it.
     */
    private boolean isHasFou=false;
    /**
     * Serves as both the entry being edited and the collector for region and coordinate fields
     * from the picker, POI search and reverse geocode. addMailBook refuses to save while it is
     * null.
     */
    private MailBook mailBook;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private boolean isAdd=true;
    //0发件人 1收件人
    private int mType=0;
    /**
     * "0" marks a new entry; otherwise it is the edited entry's id. It is sent as "id" on save and
     * checked in the location callback.
     */
    private String id="";
    /**
     * Request code for the map picker, matched again in onActivityResult.
     */
    public static int TYPE_ADDRESS = 1001;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_mail_book;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        setTitle("通讯录");
        setLeftImage(R.drawable.nav_back_b);

        ed_name=(EditText)findViewById(R.id.ed_name);
        ed_tel=(EditText)findViewById(R.id.ed_tel);
        ed_address=(AutoCompleteTextView) findViewById(R.id.ed_address);
        tv_stree=(EditText)findViewById(R.id.tv_stree);
        tv_addMailBook=(TextView)findViewById(R.id.tv_addMailBook);
        iv_select=(ImageView) findViewById(R.id.iv_select);
        ll_select=(LinearLayout) findViewById(R.id.ll_select);
        tvAddrEmpty = findViewById(R.id.tvAddrEmpty);
        ivAddr = findViewById(R.id.ivAddr);

        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);

        // If this extra is present the screen edits that entry instead of adding a new one.
        mailBook= (MailBook) getIntent().getSerializableExtra("MailBook");//判断是否有值，传递过来的是修改地址
        mType = getIntent().getIntExtra("MAILBOOKTYPE",0);
        if (mailBook != null){
           isAdd=false;
            id = mailBook.getId();
        }else {
            id ="0";
        }
        // The default-toggle row shows only for a type other than 0.
        if (mType == 0){
            ll_select.setVisibility(View.GONE);
        }else {
            ll_select.setVisibility(View.VISIBLE);
        }

        tvAddrEmpty.setOnClickListener(this);
        ivAddr.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        tv_addMailBook.setOnClickListener(this);
    }

    @Override
    public void DataToUI() {
        ed_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isHasFou=b;//记录地址输入框是否有焦点
            }
        });
        //根据地址是否为空切换显示
        ed_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty address hides the field and shows tvAddrEmpty instead. Because
                // tvAddrEmpty opens the map picker, clearing the text brings back the picker entry
                // point.
                if (TextUtils.isEmpty(ed_address.getText().toString())){
                    ed_address.setVisibility(View.GONE);
                    tvAddrEmpty.setVisibility(View.VISIBLE);
                }else {
                    ed_address.setVisibility(View.VISIBLE);
                    tvAddrEmpty.setVisibility(View.GONE);
                }
            }
        });

        // Prefill needs a non-empty name. Only def == 1 preselects the default flag.
        if (mailBook != null && !TextUtils.isEmpty(mailBook.getName())) {
            ed_name.setText(mailBook.getName());
            ed_tel.setText(mailBook.getPhone());
            ed_address.setText(mailBook.getAddr());
            tv_stree.setText(mailBook.getBuilding_number());
            if (mailBook.getDef()==1){
                isSelect=true;
                iv_select.setImageResource(R.drawable.icon_xz_20);
            }
        }
        // Location starts after mailBook and id are set, because the callback reads both when id
        // is not "0".
        location();//获取定位
    }

    /**
     * Name, phone, address text and building number come from the fields. Province, city, county,
     * both street fields and coordinates come from mailBook, so they reflect whichever address
     * step ran last.
     */
    private void addMailBook() {
       if (mailBook!=null){
           if (TextUtils.isEmpty(ed_address.getText().toString())) {
               handlerUtils.ShowToase("请输入详细地址");
               return;
           }
           // The address text is checked only once mailBook is non-null. Name and phone are sent
           // as typed, with no check.
           JSONHelper jsonHelper = new JSONHelper("Modify", "U_Save_Order_Linkman");
           jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
           jsonHelper.AddParams("id", id);
           jsonHelper.AddParams("name", ed_name.getText().toString());
           jsonHelper.AddParams("phone", ed_tel.getText().toString());
           jsonHelper.AddParams("prov", mailBook.getProv());
           jsonHelper.AddParams("city", mailBook.getCity());
           jsonHelper.AddParams("county", mailBook.getCounty());
           jsonHelper.AddParams("street_r", mailBook.getStreet_r());
           jsonHelper.AddParams("street", mailBook.getStreet());
           jsonHelper.AddParams("addr", ed_address.getText().toString());
           jsonHelper.AddParams("building_number", tv_stree.getText().toString());
           jsonHelper.AddParams("lng", mailBook.getLng());
           jsonHelper.AddParams("lat", mailBook.getLat());
           // For example, a selected default sends "1" and an unselected one sends "0".
           jsonHelper.AddParams("def", isSelect?"1":"0");
           // Concatenation turns the int into "0" or "1".
           jsonHelper.AddParams("type", "" + mType);
           new HttpUtilsNew(jsonHelper) {
               @Override
               public void onStart() {
                   handlerUtils.SHOWPROGRESSDIALOG();
               }

               @Override
               public void onResult(String resultStr, boolean isResult) {
                   handlerUtils.CloseProgressDialog();
                   if (isResult) {
                       handlerUtils.ShowToase("保存成功！");
                       // Clearing mailBook before finishing means a later result handled by this
                       // instance cannot reuse the saved data.
                       mailBook = null;
                       setResult(RESULT_OK);
                       finish();
                   } else {
                       handlerUtils.ShowToase(resultStr);
                   }

               }
           };
       }else {
           // Reached when no address step has created mailBook yet, or after a failed POI search
           // cleared it.
           handlerUtils.ShowToase("请重新输入地址，以便获取定位");
       }

    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // A null list is logged as 0. A null or empty list leaves the previous suggestions in
        // place.
        Log.e("onGetInputtips", "" + (list == null ? 0 : list.size()));
        if (list != null && list.size() > 0) {
            Log.e("AddMailBook", "onGetInputtips: "+list.size()+"  "+list );
            seekAddressList.clear();
            seekAddressList.addAll(list);
            // Hands off through handlerUtils to OnRefreshData(1), where the adapter is rebuilt
            // from seekAddressList.
            handlerUtils.RefreshData(1);
        }
    }

    //获取当前定位
    private void location(){
        //定义一个AMapLocationClient对象，它可以控制定位的启动、停止、销毁以及配置定位的参数。
        mlocationClient = new AMapLocationClient(AddMailBookActivity.this);

        // With setOnceLocation(true) below, the listener expects a single fix and not a stream of
        // updates.
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                try {
                    // Only error code 0 fills the caches. On any other code they stay null, and
                    // onClick then substitutes an empty AddressInfo.
                    if (amapLocation.getErrorCode() == 0) {
                        cacheAddressInfo = new AddressInfo();
                        cacheAddressInfo.setProvince(amapLocation.getProvince());
                        cacheAddressInfo.setCity(amapLocation.getCity());
                        cacheAddressInfo.setArea(amapLocation.getAoiName());
                        cacheAddressInfo.setStreet(amapLocation.getStreet());
                        cacheAddressInfo.setHouseNum("");
                        // The address prefers the AOI name and falls back to the POI name when the
                        // AOI name is empty. Area also takes the AOI name.
                        if (!TextUtils.isEmpty(amapLocation.getAoiName())) {
                            cacheAddressInfo.setAddress(amapLocation.getAoiName());
                        } else {
                            cacheAddressInfo.setAddress(amapLocation.getPoiName());
                        }
                        cacheAddressInfo.setLongitude(amapLocation.getLongitude());
                        cacheAddressInfo.setLatitude(amapLocation.getLatitude());

                        // A new entry starts the picker at the current fix. An edited entry
                        // rebuilds the stored contact address instead.
                        if (id.equals("0")){
                            oldAddr = cacheAddressInfo;
                        }else {
                            oldAddr = new AddressInfo();
                            oldAddr.setProvince(mailBook.getProv());
                            oldAddr.setCity(mailBook.getCity());
                            oldAddr.setArea(mailBook.getCounty());
                            oldAddr.setStreet(mailBook.getStreet_r());
                            oldAddr.setHouseNum(mailBook.getBuilding_number());
                            oldAddr.setAddress(mailBook.getAddr());
                            // parseDouble throws on a null or non-numeric stored coordinate. The
                            // catch below then leaves oldAddr filled only up to this point.
                            oldAddr.setLongitude(Double.parseDouble(mailBook.getLng()));
                            oldAddr.setLatitude(Double.parseDouble(mailBook.getLat()));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);

        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == TYPE_ADDRESS) {
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                    // Creating mailBook here lets save proceed. Only coordinates and street_r are
                    // copied directly; getAddrInfo fills the other region fields. Exceptions such
                    // as null data are only logged.
                    if (mailBook == null){
                        mailBook = new MailBook();
                    }
                    mailBook.setLat(""+addressInfo.getLatitude());
                    mailBook.setLng(""+addressInfo.getLongitude());
                    mailBook.setStreet_r(addressInfo.getStreet());
                    ed_address.setText(addressInfo.getAddress());
                    // The picked address becomes the picker's start point next time.
                    oldAddr = addressInfo;
                    getAddrInfo(0,""+addressInfo.getLongitude(),""+addressInfo.getLatitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnRefreshData(int i) {//猜你想说列表
        // Only refresh code 1 is handled. It rebuilds the suggestion dropdown.
        if (i == 1) {
            // The dropdown spans the screen width stored in ConstValues.
            ed_address.setDropDownWidth(ConstValues.Screen_Width);
            SeekAddress2Adapter adapter = new SeekAddress2Adapter(this, seekAddressList);
            ed_address.setAdapter(adapter);
            ed_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the adapter position and indexes into the list the adapter was built
                    // from.
                    Tip tip = seekAddressList.get(i);
                    isHasFou=false;
                    String address = tip.getName();
                    ed_address.setText(address);
                    if (mailBook == null){
                        mailBook = new MailBook();
                    }
                    // Only the address text is set here. Coordinates and region fields arrive
                    // asynchronously from queryAddress, so saving before then sends whatever
                    // mailBook already held.
                    mailBook.setAddr(address);
                    // Moves the cursor on to the building-number field.
                    tv_stree.requestFocus();
                    //猜你想说定位
                    queryAddress(tip.getName(),tip.getAdcode());
                }
            });
            // A threshold of 1 makes suggestions appear after one character, and showDropDown
            // opens the list at once.
            ed_address.setThreshold(1);
            ed_address.showDropDown();
        }
    }

    //根据猜你想说的结果异步查询POI详细信息（包含经纬度）
    private void queryAddress(String mSearchText,String code) {
        // The tip's adcode limits the search area. Up to 10 results are requested, but
        // onPoiSearched uses only the first.
        query = new PoiSearch.Query(mSearchText, "",code);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiSearch = new PoiSearch(this,query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        Log.e("AddMailBook", "onPoiSearched: 定位"+ i);
        // 1000 is compared as the success code. A non-1000 code, or a success with no POIs, takes
        // the failure branch.
        if (i == 1000 && poiResult.getPois().size()>0) {
            PoiItem poiItem = poiResult.getPois().get(0);
            if (mailBook == null){
                mailBook = new MailBook();
            }
            mailBook.setProv(poiItem.getProvinceName());
            mailBook.setCity(poiItem.getCityName());
            mailBook.setStreet(poiItem.getSnippet());
            mailBook.setCounty(poiItem.getAdName());
            mailBook.setLat(""+poiItem.getLatLonPoint().getLatitude());
            mailBook.setLng(""+poiItem.getLatLonPoint().getLongitude());
            Log.e("AddMailBook", "onPoiSearched: getProvinceName"+poiItem.getProvinceName()+" getCityName"+poiItem.getCityName());
            Log.e("AddMailBook", "onPoiSearched: getSnippet"+poiItem.getSnippet()+" getDirection"+poiItem.getDirection());
            Log.e("AddMailBook", "onPoiSearched: getTitle"+poiItem.getDistance()+" getTitle"+poiItem.getTitle());
            // A second step: reverse geocoding the POI's coordinates overwrites the province,
            // city, county and street just set from the POI.
            getAddrInfo(0,""+poiItem.getLatLonPoint().getLongitude(),""+poiItem.getLatLonPoint().getLatitude());
        }  else {
            handlerUtils.ShowToase("定位失败");
            // Clearing mailBook blocks saving until an address is chosen again, and addMailBook
            // shows the matching prompt.
            mailBook = null;
        }

    }
    /**
     * Fetches the web reverse geocode for the given coordinates and reads
     * regeocode.addressComponent into MyAddressMode. If mailBook is non-null, it copies province,
     * city, county and street fields into it. The type argument is not read.
     */
    private void getAddrInfo(final int type, String longitude, String latitude) {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {//高德web逆地址定位
            @Override
            public void onSuccess(String response) {
                try {
                    // The response is unwrapped in two steps: the "regeocode" object as a string,
                    // then its "addressComponent" string parsed by fastjson.
                    JSONObject object = new JSONObject(response);
                    String aa = object.getString("regeocode");
                    JSONObject object1 = new JSONObject(aa);
                    String ss = object1.getString("addressComponent");
                    MyAddressMode myAddressMode = JSON.parseObject(ss, MyAddressMode.class);
                    if (mailBook != null){
                        mailBook.setProv(myAddressMode.getProvince());
                        mailBook.setCity(myAddressMode.getCity());
                        // For these two cities the township fills county as well as both street
                        // fields. A null or empty city takes the district branch.
                        if ("中山市".equals(myAddressMode.getCity()) || "东莞市".equals(myAddressMode.getCity())){
                            mailBook.setCounty(myAddressMode.getTownship());
                            mailBook.setStreet_r(myAddressMode.getTownship());
                            mailBook.setStreet(myAddressMode.getTownship());
                        }else {
                            mailBook.setCounty(myAddressMode.getDistrict());
                            mailBook.setStreet_r(myAddressMode.getTownship());
                            mailBook.setStreet(myAddressMode.getTownship());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUtils.CloseProgressDialog();
                    handlerUtils.ShowToase("获取街道失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                handlerUtils.CloseProgressDialog();
                handlerUtils.ShowToase("获取街道失败");
            }
        };
        // The location parameter puts longitude first and latitude second, joined by a comma, and
        // the response is requested as JSON.
        String url = String.format("https://restapi.amap.com/v3/geocode/regeo?key=YOUR_AMAP_KEY&location=" + longitude + "," + latitude + "&output=json");
        OkHttpUtils.get(url, resultCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null only if location() never ran. Stopping before onDestroy releases the
        // location service.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        Log.e("AddMailBook", "onPoiItemSearched: 定位"+ i);

    }

    @Override
    public void onClick(View v) {
        // Tapping either the icon or the whole row flips the default flag and swaps the icon.
        if (v == iv_select||v==ll_select) {//选中默认
            if (isSelect){
                isSelect=false;
                iv_select.setImageResource(R.drawable.icon_xz_o_n_20);
            }else{
                isSelect=true;
                iv_select.setImageResource(R.drawable.icon_xz_20);
            }

        } else if (v == tv_addMailBook) {//添加保存
            addMailBook();
        } else if (v==tvAddrEmpty||v==ivAddr) {//选择地址

            // The picker gets a single-character send or receive marker, oldAddr as its start
            // (null before any fix or pick), the cached fix, and that fix's province.
            Intent intent = new Intent(this, AddrMapNewActivity.class);
            if (mType == 0){
                intent.putExtra("type","发");
            }else {
                intent.putExtra("type","收");
            }
            // An empty placeholder keeps the extra non-null and lets getProvince be called before
            // any fix has arrived.
            if (cacheAddressInfo == null) {
                cacheAddressInfo = new AddressInfo();
            }
            intent.putExtra("address",oldAddr);
            intent.putExtra("cacheAddressInfo",cacheAddressInfo);
            intent.putExtra("province",cacheAddressInfo.getProvince());
            startActivityForResult(intent, TYPE_ADDRESS);
        }
    }
}
