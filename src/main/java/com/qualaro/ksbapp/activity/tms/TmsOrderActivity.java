/*
 * Builds a transport order from waybill rows: it loads the sender address, vehicle types, table
 * columns and rows from the server, then lets the user pick rows as delivery stops. Each picked
 * row adds its weight and volume to running totals and its receiver address, keyed by unit, to
 * esiteAddressMap. That address is geocoded with the AMap geocoder, then the route distance and
 * after it the freight are requested. The asynchronous steps are chained through
 * HandlerUtils.RefreshData codes handled in OnRefreshData, with countUnit naming the row in flight
 * and isBsite or isAllSelect telling onGeocodeSearched which flow a result belongs to. Submission
 * checks every stop, the distance and the price, then hands everything to KaiDanActivity.
 */
package com.qualaro.ksbapp.activity.tms;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MainActivity;
import com.qualaro.ksbapp.activity.main.xiadan.KaiDanActivity;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.model.PriceInfo;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.SqliteDBAcces;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.utils.TableDeFine;
import com.qualaro.ksbapp.utils.TableUtilsNew;
import com.qualaro.ksbapp.widget.UITable;
import com.qualaro.ksbapp.widget.uitable.OnTableCellClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own refresh callback, geocode listener and title-bar click listener, so all three
 * kinds of event reach this one instance and share its fields.
 */
public class TmsOrderActivity extends BaseActivity implements HandlerUtils.RefreshCallBack, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {
    public static final String TAG = "TmsOrderActivity";
    private ImageView ivTitleLeft, ivTitleRight1, ivTitleRight2;
    private String titleName = "", proName = "";
    private TableUtilsNew tableUtils;
    private HandlerUtils handler;
    private int pageIndex = 0;
    private boolean isLocation = false;
    private boolean isAll = true;
    private int pageSize = 5;
    UITable lltable;
    /**
     * Vehicle types for the open city, refilled by updataCarList, read by the car-type dialog and
     * passed on to KaiDanActivity.
     */
    List<CarInfo> carList = new ArrayList<>();
    /**
     * Current vehicle type: the first list entry after loading, later replaced by CarTypeCallback;
     * its gid is sent to GetFreight.
     */
    CarInfo mCanInfo;
    /**
     * Parsed from the stored "city" value in InitUI; stays null when that value is empty.
     */
    OpenCityInfo city;
    private List<AddressInfo> maddressList = new ArrayList<>();
    /**
     * Sender address built in DataToUI; its coordinates are the first point of every distance
     * request.
     */
    private AddressInfo bsiteAddressInfo;
    /**
     * Latest freight quote; null means there is no valid price, and submission is refused.
     */
    private PriceInfo pricetInfo;
    /**
     * Route distance from GetDistinct; a value of 0 makes submission refuse.
     */
    private double distance = 0.00D;
    public static int TYPE_KAIDAN = 1003;
    private long exitTime = 0;
    /**
     * Delivery stops keyed by the row's unit value; a second row with the same unit overwrites the
     * earlier entry.
     */
    private Map<String, AddressInfo> esiteAddressMap = new HashMap<>();
    /**
     * Address and unit of the row being processed; geocode results and codes 3 and 4 all act on
     * countUnit, so only one row can be in flight at a time.
     */
    private String countAddress = "", countUnit = "";
    /**
     * Running totals: a row's values are added when it is picked and subtracted when it is
     * deselected or fails.
     */
    private double tmsweight = 0.0D, tmsvolumn = 0.0D;
    /**
     * True while the sender address is being geocoded, so the next geocode result is applied to
     * bsiteAddressInfo instead of a stop.
     */
    private boolean isBsite = false;
    /**
     * Select-all batch state: allSelectData holds the rows to process and allSelectIndex the one
     * in progress.
     */
    private boolean isAllSelect = false;
    private int allSelectIndex = 0;
    private ArrayList<TableRow> allSelectData = new ArrayList<>();
    /**
     * Set by CarTypeCallback and passed to KaiDanActivity as istailstock 1 or 0.
     */
    boolean isWeiban = false;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_tms_order;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(TmsOrderActivity.this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(TmsOrderActivity.this, true);
        //初始化图片按钮
        ivTitleLeft = findViewById(R.id.ivTitleLeft);
        ivTitleRight1 = findViewById(R.id.ivTitleRight1);
        ivTitleRight2 = findViewById(R.id.ivTitleRight2);

        ivTitleLeft.setOnClickListener(this);
        ivTitleRight1.setOnClickListener(this);
        ivTitleRight2.setOnClickListener(this);

        //创建SQLITE数据库,读取APP信息用(列信息）
        try {
            // The database wrapper must be in ConstValues before the column table is created
            // below.
            SQLiteDatabase database = openOrCreateDatabase("ksb.db", Context.MODE_PRIVATE, null);
            // Returning here also skips all the table and listener setup that follows.
            if (database == null) {
                Toast.makeText(this, "异常1", Toast.LENGTH_SHORT).show();
                return;
            }
            ConstValues.getInstance().DBAccess = new SqliteDBAcces(database);
        } catch (Exception e) {
            Toast.makeText(this, "异常2：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        //创建表来来保存列
        TableDeFine.CreateTable_TableColAPP(ConstValues.getInstance().DBAccess.getDatabase());

        // proName is later read back through lltable.getProcName() as the procedure name given to
        // CreateTitle.
        proName = "TMSOrder";
        titleName = "TMS下单";
        lltable = findViewById(R.id.lltable);
        lltable.setShowConfirm(true);
        lltable.setChecked(true);
        lltable.setCheckType(2);
        lltable.setProcName(proName);
        lltable.setExcelName(titleName);
        lltable.setShowList(false);

        String cityjson = ConstValues.getValue(this, "city");
        if (!TextUtils.isEmpty(cityjson)) {
            city = JSON.parseObject(cityjson, OpenCityInfo.class);
        }
        lltable.setTableCellClickListener(new OnTableCellClickListener() {
            @Override
            public void OnTableCellClick(int rowindex, int colindex, TableRow row, TableCell cells) {
                // Only callbacks that report column -1 add the row as a delivery stop; other
                // columns do nothing here.
                if (colindex == -1) {
                    selectDataToLatLng(row);
                }
            }
        });

        lltable.setOnBottomDialogClick(new UITable.onBottomDialogClick() {
            @Override
            public void onBottomDialogClick(int size, ArrayList<TableRow> rows) {
                // Each removed row's volume and weight come off the totals and its stop leaves the
                // map. One distance request then covers the stops that remain, or getDistance
                // resets the labels if none remain. Example: 30kg 2方 minus a 10kg 0.5方 row shows
                // "20.0kg  1.5方".
                if (size > 0) {
                    for (TableRow row : rows) {
                        JSONObject jsonObject = (JSONObject) row.Tag;
                        double volumn = jsonObject.getDoubleValue("volumn");
                        double weight = jsonObject.getDoubleValue("weight");
                        String unit= jsonObject.getString("unit");
                        tmsvolumn -= volumn;
                        tmsweight -= weight;
                        lltable.setWeightToView(tmsweight+"kg  " + tmsvolumn+"方");
                        esiteAddressMap.remove(unit);
                    }
                    getDistance();
                }

            }

            @Override
            public void onSelectAllClick(int size, ArrayList<TableRow> rows) {
                // Starts a batch over a copy of the rows, keeping the progress dialog open. Only
                // the first row starts here; every later row is started from OnRefreshData code 2
                // or 4 once the previous row has finished.
                if (size > 0) {
                    handler.SHOWPROGRESSDIALOG();
                    isAllSelect = true;
                    allSelectIndex = 0;
                    allSelectData.clear();
                    allSelectData.addAll(rows);
                    TableRow row = rows.get(allSelectIndex);
                    selectDataToLatLng(row);


                }

            }
        });
        /**
         * 用于点击确定按钮的点击事件
         */
        lltable.setConfirmListener(new ConfirmClickListener(this));
        lltable.setCarTypeListener(new CarTypeClickListener(this));
        tableUtils = new TableUtilsNew();
        handler = new HandlerUtils(this);
        // Codes posted through handler.RefreshData come back to OnRefreshData on this activity.
        handler.setOnRefreshCallBack(this);
    }

    @Override
    public void DataToUI() {

        // The sender address joins the TMS user's getSheng, getCity, getArea, getTown and
        // getWebaddress values with no separator. The phone comes from LoginUser, not
        // TMSLoginUser.
        bsiteAddressInfo = new AddressInfo();
        bsiteAddressInfo.setAddress(ConstValues.TMSLoginUser().getSheng() + ConstValues.TMSLoginUser().getCity() + ConstValues.TMSLoginUser().getArea() + ConstValues.TMSLoginUser().getTown() + ConstValues.TMSLoginUser().getWebaddress());
        bsiteAddressInfo.setName(ConstValues.TMSLoginUser().getUsername());
        bsiteAddressInfo.setPhone(ConstValues.LoginUser().getUsermb());


        // Without a stored latitude, the sender address is geocoded first. isBsite makes
        // onGeocodeSearched store the result and then run the same two loads as the else branch.
        if (TextUtils.isEmpty(ConstValues.TMSLoginUser().getLat())) {
            handler.SHOWPROGRESSDIALOG();
            isBsite = true;
            getAddresslatlng(bsiteAddressInfo.getAddress(), "");
        } else {
            // Double.parseDouble throws NumberFormatException if either stored string is not
            // numeric.
            bsiteAddressInfo.setLatitude(Double.parseDouble(ConstValues.TMSLoginUser().getLat()));
            bsiteAddressInfo.setLongitude(Double.parseDouble(ConstValues.TMSLoginUser().getLng()));
            //发货经纬度已经获取
            updataCarList();
            getHeadData();
        }

    }


    /**
     * Loads this company's column definitions and builds the header with CreateTitle before
     * fetching the rows, so the rows are bound against a ready header. On an exception the error
     * is shown and the dialog closed, and no rows are fetched.
     */
    private void getHeadData() {
        JSONHelper helper = new JSONHelper("Q_Get_TableDetail");
        helper.AddParams("companyid", ConstValues.TMSLoginUser().getCompanyid());
        new HttpUtilsNew(helper) {

            @Override
            public void onResult(String result, boolean isok) {
                try {
                    tableUtils.CreateTitle(result, lltable.getProcName());
                    getServerData();
                } catch (Exception e) {
                    handler.ShowError(e.getMessage());
                    handler.CloseProgressDialog();
                }

            }

            @Override
            public void onStart() {
                handler.SHOWPROGRESSDIALOG();

            }
        };

    }

    /**
     * Reloads the waybill rows after resetting the labels, stops, price, distance and totals to
     * zero, so no earlier selection survives the reload.
     */
    private void getServerData() {
        lltable.setWeightToView("0kg  0方");
        lltable.setPriceToView("¥0");
        esiteAddressMap.clear();
        pricetInfo = null;
        distance = 0.00D;
        tmsweight = 0.0D;
        tmsvolumn = 0.0D;
        JSONHelper helper = new JSONHelper("Func", "TMSOrder");
        helper.AddParams("companyid", ConstValues.TMSLoginUser().getCompanyid());
        helper.AddParams("site", ConstValues.TMSLoginUser().getLoginsite());
        helper.AddParams("webid", ConstValues.TMSLoginUser().getLoginwebid());
        new HttpUtilsNew(helper) {

            @Override
            public void onStart() {
                handler.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isok) {
                try {
                    // isAll becomes true when the reply holds fewer than pageSize (5) rows: 3 rows
                    // give true, 5 give false. A reply that is not a JSON array throws, and the
                    // raw text is shown as the error.
                    if (pageIndex > 1) {
                        if (JSON.parseArray(result).size() < pageSize) {
                            isAll = true;
                        } else {
                            isAll = false;
                        }
                    } else if (JSON.parseArray(result).size() < pageSize) {
                        isAll = true;
                    } else {
                        isAll = false;
                    }
                    // Fills tableUtils.mData from the reply; the table is then cleared and rebound
                    // with the header from getHeadData.
                    tableUtils.Conver2TableRow(result, null);
                    lltable.Clear();
                    lltable.BindData(tableUtils.mData, tableUtils.HeadTitle, tableUtils.hashMap);
                    lltable.ShowData(true);
                    handler.CloseProgressDialog();
                } catch (Exception e) {
                    handler.CloseProgressDialog();
                    handler.ShowError(result);
                }
            }
        };

    }

    /**
     * 重新计算距离
     */
    private void getDistance() {

        String lngstr = bsiteAddressInfo.getLongitude() + "@";
        String latstr = bsiteAddressInfo.getLatitude() + "@";
        // With no stops, only the two labels reset and no request is sent; distance and pricetInfo
        // keep their last values.
        if (esiteAddressMap.size()==0)
        {
            lltable.setPriceToView("¥0");
            lltable.setWeightToView("0kg  0方");
            return;
        }
        for (String unit : esiteAddressMap.keySet()) {
            AddressInfo info = esiteAddressMap.get(unit);
            lngstr += info.getLongitude() + "@";
            latstr += info.getLatitude() + "@";
        }
        JSONHelper helper = new JSONHelper("Func", "GetDistinct");
        helper.AddParams("lngstr", lngstr);
        helper.AddParams("latstr", latstr);
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isok) {
                try {
                    // A good reply triggers a new freight quote. A failed or unparsable reply
                    // leaves distance and price as they were.
                    if (isok) {
                        distance = Double.parseDouble(result);
                        calculate();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };

    }

    /**
     * Loads the vehicle types for the login user's open city and picks the first one as the
     * default. An empty array makes carList.get(0) throw into the catch, which leaves carList
     * empty and mCanInfo unchanged.
     */
    private void updataCarList() {
        JSONHelper helper = new JSONHelper("Query", "Q_Get_City_VehicleType");
        helper.AddParams("city", ConstValues.TMSLoginUser().getOpencity());
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isok) {
                // Closed first so the dialog goes away on every outcome, including failures.
                handler.CloseProgressDialog();
                try {
                    if (isok) {
                        List<CarInfo> carInfoList = JSON.parseArray(result, CarInfo.class);
                        if (carInfoList == null) {
                            carInfoList = new ArrayList<>();
                        }
                        carList.clear();
                        carList.addAll(carInfoList);
                        mCanInfo = carList.get(0);
                        lltable.setCarTypeToView(mCanInfo.getVehicletype() + " >");
                    } else {
                        Toast.makeText(TmsOrderActivity.this, "你选择的城市暂无车辆信息,请重新选择!", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    handler.CloseProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                handler.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * Quotes the freight for the current vehicle gid, distance, volume and weight, always sending
     * istailstock "0" and a fixed transport_type. The first returned price becomes pricetInfo. A
     * failed reply, an empty list or a parse error clears it and shows the reply text, which
     * blocks submission.
     */
    final void calculate() {


        JSONHelper helper = new JSONHelper("Query", "GetFreight", true);
        helper.AddParams("companyid", ConstValues.TMSLoginUser().getOpencompanyid());
        helper.AddParams("vehicletypeid", mCanInfo.getGid());
        helper.AddParams("istailstock", "0");
        helper.AddParams("transport_type", "整车");
        helper.AddParams("distance", distance);
        helper.AddParams("volumn", tmsvolumn);
        helper.AddParams("weight", tmsweight);
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isok) {
                handler.CloseProgressDialog();
                try {
                    if (isok) {
                        List<PriceInfo> infos = JSON.parseArray(result, PriceInfo.class);
                        pricetInfo = infos.get(0);
                        lltable.setPriceToView("¥" + pricetInfo.getFreight());
                    } else {
                        pricetInfo = null;
                        handler.ShowToase(result);
                    }
                } catch (Exception e) {
                    pricetInfo = null;
                    handler.ShowToase(result);
                }

            }

            @Override
            public void onStart() {
                handler.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * The geocode runs asynchronously and answers in onGeocodeSearched. The second argument is the
     * geocoder's city filter: empty for the sender, and the login web id for stops.
     */
    private void getAddresslatlng(String address, String city) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(TmsOrderActivity.this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query = new GeocodeQuery(address.trim(), city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rcode) {
        handler.CloseProgressDialog();
        // 1000 为地理编码成功
        if (rcode == 1000) {
            // Only the first match is used.
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                double latitude = address.getLatLonPoint().getLatitude();
                double longitude = address.getLatLonPoint().getLongitude();

                String adCode = address.getAdcode();
                String province = address.getProvince();
                String city = address.getCity();
                String district = address.getDistrict();
                // Sender result: coordinates and region go into bsiteAddressInfo with its address
                // text kept (type 0). The vehicle list and table head then load, as in DataToUI.
                if (isBsite) {
                    isBsite = false;
                    if (bsiteAddressInfo != null) {
                        bsiteAddressInfo = resetAddress(bsiteAddressInfo, address, 0);
                        updataCarList();
                        getHeadData();
                    }

                } else {
                    // Stop result: countUnit's stop gets coordinates and a rebuilt address (type
                    // 1). In select-all, code 2 moves to the next row and distance waits for the
                    // end of the batch; a single pick computes distance at once with code 1. If
                    // the stop has already left the map, the result is dropped but the flow still
                    // goes on.
                    if (isAllSelect) {
                        if (esiteAddressMap.containsKey(countUnit)) {
                            esiteAddressMap.put(countUnit, resetAddress(esiteAddressMap.get(countUnit), address, 1));
                        }
                        handler.RefreshData(2);
                    } else {
                        if (esiteAddressMap.containsKey(countUnit)) {
                            esiteAddressMap.put(countUnit, resetAddress(esiteAddressMap.get(countUnit), address, 1));
                        }
                        handler.RefreshData(1);
                    }
                }
            } else {
                // No match: a sender failure only shows an error, so the vehicle list and rows
                // never load. A stop failure is undone through code 3, or code 4, which also moves
                // the batch on.
                if (isBsite) {
                    isBsite = false;
                    handler.ShowError("发货地址的经纬度获取失败，请到TMS系统补充完整再试！");
                } else {
                    if (isAllSelect) {
                        handler.RefreshData(4);
                    } else {
                        handler.ShowError(String.format("运单%s收货地址的经纬度获取失败，请到TMS系统补充完整再试！", countUnit));
                        handler.RefreshData(3);
                    }
                }
            }
        } else {
            // A result code other than 1000 is handled the same way as an empty match list.
            if (isBsite) {
                isBsite = false;
                handler.ShowError("发货地址的经纬度获取失败，请到TMS系统补充完整再试！");
            } else if (isAllSelect) {
                handler.RefreshData(4);
            } else {
                handler.ShowError(String.format("运单%s收货地址的经纬度获取失败，请到TMS系统补充完整再试！", countUnit));
                handler.RefreshData(3);
            }

        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    }

    /**
     * 用地理编码结果更新地址信息
     */
    public static AddressInfo resetAddress(AddressInfo addressInfo, GeocodeAddress address, int type) {
        // Type 0 keeps the stored text, while type 1 adds the geocoder's province, city, district,
        // township and neighborhood in front. The province, city and district names are then
        // removed wherever they appear. Example for type 1: P, C, D, T, N and stored "12 Rd" give
        // "PCDTN12 Rd", reduced to "TN12 Rd".
        addressInfo.setLatitude(address.getLatLonPoint().getLatitude());
        addressInfo.setLongitude(address.getLatLonPoint().getLongitude());
        addressInfo.setProvince(address.getProvince());
        addressInfo.setCity(address.getCity());
        addressInfo.setArea(address.getDistrict());
        String addresss = "";
        if (type == 0) {
            addresss = addressInfo.getAddress();
        } else {
            addresss = address.getProvince() + address.getCity() + address.getDistrict()
                    + address.getTownship() + address.getNeighborhood() + addressInfo.getAddress();
        }

        if (addresss.contains(address.getProvince())) {
            addresss = addresss.replaceAll(address.getProvince(), "");
        }
        if (addresss.contains(address.getCity())) {
            addresss = addresss.replaceAll(address.getCity(), "");
        }

        if (addresss.contains(address.getDistrict())) {
            addresss = addresss.replaceAll(address.getDistrict(), "");
        }
        addressInfo.setAddress(addresss);
        return addressInfo;
    }

    /**
     * Rows missing either "address" or "unit" are ignored. During select-all they are deselected
     * and the batch moves on to the next row.
     */
    private void selectDataToLatLng(TableRow tableRow) {
        JSONObject jsonObject = (JSONObject) tableRow.Tag;
        Log.e(TAG, "OnTableCellClick: " + tableRow.Tag);
        // The stop is registered and its weight and volume are added before the address check, so
        // any later failure has to subtract them again through code 3 or 4.
        if (jsonObject.containsKey("address") && jsonObject.containsKey("unit")) {
            String address = jsonObject.getString("address").trim();
            String unit = jsonObject.getString("unit");
            String qty = jsonObject.getString("qty");
            countUnit = unit;
            // accdaishou is the sum of the row's accdaishou and accarrived values, each 0 when
            // absent; 50 and 20 give 70.
            double accdaishou = 0.00D;
            if (jsonObject.containsKey("accdaishou")) {
                accdaishou = jsonObject.getDoubleValue("accdaishou");
            }
            if (jsonObject.containsKey("accarrived")) {
                accdaishou += jsonObject.getDoubleValue("accarrived");
            }
            String consignee = "";
            if (jsonObject.containsKey("consignee")) {
                consignee = jsonObject.getString("consignee");
            }
            String consigneetel = "";
            // consigneemb is preferred; consigneetel is read only when consigneemb is missing or
            // empty.
            if (jsonObject.containsKey("consigneemb")) {
                consigneetel = jsonObject.getString("consigneemb");
            }
            if (TextUtils.isEmpty(consigneetel)) {
                if (jsonObject.containsKey("consigneetel")) {
                    consigneetel = jsonObject.getString("consigneetel");
                }
            }
            int backqty = 0;
            if (jsonObject.containsKey("backqty")) {
                backqty = jsonObject.getIntValue("backqty");
            }
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setAddress(address);
            addressInfo.setName(consignee);
            addressInfo.setPhone(consigneetel);
            addressInfo.setAccdaishou(accdaishou);
            addressInfo.setUnit(unit);
            addressInfo.setQty(qty);
            esiteAddressMap.put(unit, addressInfo);
            countAddress = address;
            //计算方与重
            double volumn = jsonObject.getDoubleValue("volumn");
            double weight = jsonObject.getDoubleValue("weight");
            tmsvolumn += volumn;
            tmsweight += weight;
            // An empty address skips geocoding. A single pick shows an error and is undone by code
            // 3; in select-all, code 4 undoes the row and moves on.
            if (TextUtils.isEmpty(address)) {
                if (!isAllSelect) {
                    handler.ShowError(String.format("选择的运单%s送货地址缺失，请补充完整才操作此运单！", unit));
                    handler.RefreshData(3);
                } else {
                    handler.RefreshData(4);
                }

            } else {
                //变成经纬度
                lltable.setWeightToView(tmsweight + "kg  " + tmsvolumn + "方");
                // Code 0 geocodes countAddress, which was set above, so this call has to come
                // first.
                handler.RefreshData(0);
            }
        } else if (isAllSelect) {
            lltable.removeSelect(tableRow);
            handler.RefreshData(2);
        }
    }

    @Override
    public void OnRefreshData(int mWhat) {
        switch (mWhat) {
            case 0:
                // The login web id goes to the geocoder as its city filter.
                getAddresslatlng(countAddress, ConstValues.TMSLoginUser().getLoginwebid());
                break;
            case 1:

                getDistance();
                break;
            case 2:
                // With 3 rows, the index steps 0, 1, 2 as each row finishes. At 3 the batch ends,
                // the dialog closes and one distance request covers every stop.
                allSelectIndex++;
                if (allSelectIndex < allSelectData.size()) {
                    TableRow row = allSelectData.get(allSelectIndex);
                    selectDataToLatLng(row);
                } else {
                    isAllSelect = false;
                    handler.CloseProgressDialog();
                    getDistance();
                }
                break;
            case 3:
                // Reverses what selectDataToLatLng added for the selected row whose unit equals
                // countUnit, and deselects it; only the first match is undone.
                ArrayList<TableRow> mRows = lltable.getSelectRows();
                for (TableRow tableRow : mRows) {
                    JSONObject object = (JSONObject) tableRow.Tag;
                    if (object.getString("unit").equals(countUnit)) {
                        double volumn = object.getDoubleValue("volumn");
                        double weight = object.getDoubleValue("weight");
                        tmsvolumn -= volumn;
                        tmsweight -= weight;
                        esiteAddressMap.remove(countUnit);
                        lltable.setWeightToView(tmsweight + "kg  " + tmsvolumn + "方");
                        lltable.removeSelect(tableRow);
                        break;
                    }
                }

                break;
            case 4:
                // Undoes the failed row's weight, volume and destination and drops it from the
                // selection and the batch list; the index then points at the next row. Once the
                // index passes the list, the distance is computed.
                ArrayList<TableRow> mRows2 = lltable.getSelectRows();
                for (TableRow tableRow : mRows2) {
                    JSONObject object = (JSONObject) tableRow.Tag;
                    if (object.getString("unit").equals(countUnit)) {
                        tmsvolumn -= object.getDoubleValue("volumn");
                        tmsweight -= object.getDoubleValue("weight");
                        esiteAddressMap.remove(countUnit);
                        lltable.setWeightToView(tmsweight + "kg  " + tmsvolumn + "方");
                        lltable.removeSelect(tableRow);
                        // Removing the row shifts the later rows down by one. The decrement plus
                        // the increment below land on the row that moved into this slot: a failure
                        // at index 1 of [A,B,C] leaves [A,C], and index 1 is C.
                        if (allSelectData.remove(tableRow)) {
                            allSelectIndex--;
                        }
                        break;
                    }
                }
                allSelectIndex++;
                if (allSelectIndex < allSelectData.size()) {
                    TableRow row = allSelectData.get(allSelectIndex);
                    selectDataToLatLng(row);
                } else {
                    isAllSelect = false;
                    handler.CloseProgressDialog();
                    getDistance();
                }
                break;

        }
    }

    /**
     * A stop without a province has not been geocoded successfully, because resetAddress is the
     * only place a province is set. Such a stop, a zero distance or a missing price each refuse
     * submission.
     */
    final void goXiaDanActivity() {
        if (esiteAddressMap == null || esiteAddressMap.size() == 0) {

            Toast.makeText(this, "您未选择运单,请选择后再下单!", Toast.LENGTH_LONG).show();
            return;
        }
        maddressList.clear();
        // Rebuilt from the map on every attempt, so the list matches the current stops.
        for (String unit : esiteAddressMap.keySet()) {
            AddressInfo info = esiteAddressMap.get(unit);
            maddressList.add(info);
        }
        boolean isOK = true;
        for (int i = 0; i < maddressList.size(); i++) {
            if (maddressList.get(i) == null || TextUtils.isEmpty(maddressList.get(i).getProvince())) {
                isOK = false;
            }
        }
        if (!isOK) {
            Toast.makeText(this, "有收货地址缺失,请补全写完再下单!", Toast.LENGTH_LONG).show();
            return;
        }

        if (distance == 0.00D) {
            Toast.makeText(this, "送货距离未计算成功,请重新选择车型或者选择运单！", Toast.LENGTH_LONG).show();
            return;
        }
        if (pricetInfo == null) {
            Toast.makeText(this, "费用未计算成功,请重新选择车型或者选择运单！", Toast.LENGTH_LONG).show();
            return;
        }
        // The login user's open city is used as both the city code and the city name.
        OpenCityInfo oinfo = new OpenCityInfo();
        oinfo.setCity(ConstValues.TMSLoginUser().getOpencity());
        oinfo.setCity_name(ConstValues.TMSLoginUser().getOpencity());
        oinfo.setCompanyid(ConstValues.TMSLoginUser().getCompanyid());
        Intent intent = new Intent(TmsOrderActivity.this, KaiDanActivity.class);
        intent.putExtra("carList", (Serializable) carList);
        intent.putExtra("carInfo", mCanInfo);
        intent.putExtra("istailstock", isWeiban ? 1 : 0);
        intent.putExtra("transport_type", "整车");
        // Distance is passed as a string.
        intent.putExtra("distance", distance + "");
        intent.putExtra("bsiteAddressInfo", bsiteAddressInfo);
        intent.putExtra("addressList", (Serializable) maddressList);
        intent.putExtra("pricetInfo", pricetInfo);
        intent.putExtra("city", oinfo);
        intent.putExtra("myYYDate", "");
        intent.putExtra("ordertype", 1);
        // onActivityResult reloads the rows when this request returns.
        startActivityForResult(intent, TYPE_KAIDAN);
    }

    @Override
    public void onClick(View v) {
        // Left icon leaves for MainActivity and finishes, the first right icon reloads the rows
        // and clears the selection, and the second opens settings.
        if (v == ivTitleLeft) {
            gotoMainActivity();
        } else if (v == ivTitleRight1) {
            getServerData();
        } else if (v == ivTitleRight2) {
            gotoSettingActivity();
        }
    }

    private void gotoMainActivity() {
        startActivity(new Intent(TmsOrderActivity.this, MainActivity.class));
        finish();
    }

    private void gotoSettingActivity() {
        startActivity(new Intent(TmsOrderActivity.this, TMSSettingActivity.class));
    }

    @Override
    protected void onRestart() {
        Log.e(TAG, "onRestart: ");
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.e(TAG, "onActivityResult: requestCode" + requestCode + " resultCode" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TYPE_KAIDAN) {
            // Runs for any resultCode, so the selection and totals are reset whether or not an
            // order was placed.
            getServerData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back needs two presses within 2000 ms; the first press only records the time.
            // Returning true consumes the key, so the default back handling never runs, and the
            // second press goes to MainActivity instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出TMS下单", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                gotoMainActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
