/*
 * Collects a shipper's name, phone and map-picked address plus up to ten photos, uploads the
 * photos, and then submits a picture-based order to the server. The shipper block can be filled
 * from the login user's saved contact, the address book or the map picker. Each of these writes
 * the coordinates into tvBsiteLngLat as "lng,lat", and the watcher, photo grid, save button and
 * order request all split that text on the comma. The photo grid is backed by mImgs, where picked
 * photos (type 1) come first and one add tile (type 2) sits last while there is room. Saving
 * checks the fields, looks up allocationInfo for the coordinates and uploads the photos, and only
 * then calls kaidan with the returned image string, so one progress dialog stays open across both
 * requests.
 */
package com.qualaro.ksbapp.activity.main.xiadan;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.MailBookNewActivity;
import com.qualaro.ksbapp.activity.main.address.AddrMapNewActivity;
import com.qualaro.ksbapp.adapter.CunstomPhotosAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.base.PreViewActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.AllocationInfo;
import com.qualaro.ksbapp.model.ImageInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LineFiltrationUtil;
import com.qualaro.ksbapp.utils.OkHttpUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.GridViewInScrollView;
import com.qualaro.ksbapp.widget.PhotoBottomDialog;
import com.qualaro.ksbapp.widget.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照下单
 */
public class TakePictureKaiDanActivity extends BaseActivity implements View.OnClickListener {
    private EditText etBsiteName;
    private EditText etBsitePhone;
    private AutoCompleteTextView etBsiteAddr;
    private TextView tvBsiteProvince;
    private TextView tvBsiteCity;
    private TextView tvBsiteArea;
    private TextView tvBsiteStreet;
    private EditText etBsiteHouseNum;
    /**
     * Holds the coordinates as "lng,lat" text; every reader splits it on the comma, taking index 0
     * as longitude and index 1 as latitude.
     */
    private TextView tvBsiteLngLat;
    private HandlerUtils handlerUtils;
    private PhotoBottomDialog photoBottomDialog;
    /**
     * Set by isInGPZXNew when a grid item is tapped or save is pressed; kaidan reads its center
     * id, so the save path must set it before the order request is built.
     */
    private AllocationInfo allocationInfo;
    /**
     * Request codes routed through onActivityResult: TYPE_ADDRESS for the map picker started by
     * selectBsite, TYPE_TONGXUNLU_FH for the address book.
     */
    public static int TYPE_ADDRESS = 1002;
    public static int TYPE_TONGXUNLU_FH = 1004;

    /**
     * Grid items: photos of type 1 first, then one add tile of type 2 at the end while the list
     * holds fewer than maxPic items, so new photos are inserted just before the tile.
     */
    private ArrayList<ImageInfo> mImgs = new ArrayList<>();
    private GridViewInScrollView gvPic;
    private CunstomPhotosAdapter photosAdapter;
    private String mPhotoPath;
    /**
     * Limit on grid items, which is also the photo limit once the add tile is dropped; for
     * example, ten photos fill the grid and leave no tile.
     */
    private int maxPic = 10;
    /**
     * Paths of the non-tile items, collected on each save and passed to uploadPic; the list is
     * cleared first so a repeated save does not resend earlier paths.
     */
    private ArrayList<String> retuerImgs = new ArrayList<>();

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_take_picture_kaidan;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setImmersiveStatusBar(this, true);

        setTitle("拍照下单");
        setLeftImage(R.drawable.nav_back_b);
        handlerUtils = new HandlerUtils(this);
        etBsiteName = (EditText) findViewById(R.id.etBsiteName);
        etBsitePhone = (EditText) findViewById(R.id.etBsitePhone);
        etBsiteAddr = (AutoCompleteTextView) findViewById(R.id.etBsiteAddr);
        etBsiteHouseNum = (EditText) findViewById(R.id.etBsiteBnum);
        tvBsiteLngLat = (TextView) findViewById(R.id.tvBsiteLngLat);
        tvBsiteProvince = (TextView) findViewById(R.id.tvBsiteProvince);
        tvBsiteCity = (TextView) findViewById(R.id.tvBsiteCity);
        tvBsiteArea = (TextView) findViewById(R.id.tvBsiteArea);
        tvBsiteStreet = (TextView) findViewById(R.id.tvBsiteStreet);

        gvPic = (GridViewInScrollView) findViewById(R.id.gvPic);
        // Starts the grid with only the add tile, so the first tap, on position 0, opens the photo
        // source dialog.
        mImgs.clear();
        mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
        photosAdapter = new CunstomPhotosAdapter(this, mImgs);
        photosAdapter.setOnPhotoDeleteListener(new CunstomPhotosAdapter.OnPhotoDeleteListener() {
            @Override
            public void onClickPhotoDelete(ImageInfo img, int position, CunstomPhotosAdapter adapter) {
                final UIDialog dialog = new UIDialog(TakePictureKaiDanActivity.this);
                dialog.setMessage("确定删除选中的图片吗?");
                dialog.AddButton("取消");
                dialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String button) {
                        // A full grid of maxPic photos has no add tile, so after one photo is
                        // removed the tile is appended again; for example, ten photos become nine
                        // photos plus the tile. Otherwise the tile is already present and only the
                        // photo is removed.
                        if (mImgs.size() == maxPic && mImgs.get(maxPic - 1).getType() != 2) {
                            mImgs.remove(img);
                            mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
                        } else {
                            mImgs.remove(img);
                        }
                        photosAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });
        gvPic.setAdapter(photosAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // When coordinates are set, the region is checked first; an address outside it
                // blocks both adding photos and previewing them.
                String lngLat = tvBsiteLngLat.getText().toString();
                if (!TextUtils.isEmpty(lngLat)) {
                    allocationInfo = LineFiltrationUtil.isInGPZXNew(Double.parseDouble(lngLat.split(",")[0]), Double.parseDouble(lngLat.split(",")[1]));
                    if (allocationInfo == null) {
                        ShowMsg("该地址暂未开通");
                        return;
                    }
                }
                // Gathers only real photos; because they come before the tile, a photo's grid
                // position is also its index in imgs, which the preview relies on.
                final ArrayList<String> arrayList = new ArrayList<>();
                ArrayList<ImageInfo> imgs = new ArrayList<>();
                for (ImageInfo imageInfo : mImgs) {
                    if (imageInfo.getType() == 1) {
                        arrayList.add(imageInfo.getPath());
                        imgs.add(imageInfo);
                    }
                }
                // Tapping the add tile offers camera or gallery; both return their pick under
                // PictureConfig.CHOOSE_REQUEST.
                if (mImgs.get(position).getType() == 2) {
                    if (arrayList.size() == maxPic) {
                        return;
                    } else {
                        photoBottomDialog = new PhotoBottomDialog(TakePictureKaiDanActivity.this);
                        photoBottomDialog.setOnSexClickListener(new PhotoBottomDialog.onPhotoClickListener() {
                            @Override
                            public void onPhotoClickListener(String type) {

                                if (type.equals("拍照")) {
                                    PictureSelector.create(TakePictureKaiDanActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                } else if (type.equals("图库")) {
                                    //从图库选择图片
                                    photoAndCamera();
                                }

                            }
                        });
                        photoBottomDialog.show();
                    }
                } else {
                    // Opens the preview at the tapped position, showing only the real photos and
                    // not the add tile.
                    Intent intent = new Intent(TakePictureKaiDanActivity.this, PreViewActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("imglist", imgs);
                    intent.putExtra("Title", "图片预览");
                    startActivity(intent);

                }
            }
        });
        setListener();
    }

    @Override
    public void DataToUI() {
        // No contact is given here, so initBsite falls back to the shipper saved on the login
        // user.
        initBsite(null);
    }

    //防重复点击由 BaseActivity.AspectTest 切面处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the address book with type 0; the picked contact comes back under
            // TYPE_TONGXUNLU_FH and refills the shipper block.
            case R.id.iv_Bsite_txl:
                openMailBookActivity(TYPE_TONGXUNLU_FH, 0);
                etBsiteName.requestFocus();
                break;
            // clearBsite(1) clears the address, region fields and coordinates but keeps the name,
            // phone and house number.
            case R.id.tvBsiteAddrDel:
                clearBsite(1);
                etBsiteAddr.requestFocus();
                break;
            case R.id.tvBsiteHouseNumDel:
                etBsiteHouseNum.setText("");
                break;
            case R.id.ivBsiteAddr:
                etBsiteAddr.requestFocus();
                selectBsite();
                break;
            case R.id.tvSave:
                // Checks name, then phone, then address with coordinates; the first empty one
                // shows its message and stops the save.
                String bname = etBsiteName.getText().toString();
                String bphone = etBsitePhone.getText().toString();
                String address = etBsiteAddr.getText().toString();
                String addrLngLan = tvBsiteLngLat.getText().toString();
                if (TextUtils.isEmpty(bname)) {
                    ShowMsg("请填写发货人");
                    return;
                } else if (TextUtils.isEmpty(bphone)) {
                    ShowMsg("请填写发货人电话");
                    return;
                } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(addrLngLan)) {
                    ShowMsg("请选择发货地");
                    return;
                } else {
                    // Recomputes allocationInfo from the current coordinates just before the
                    // upload, because kaidan sends its center id.
                    allocationInfo = LineFiltrationUtil.isInGPZXNew(Double.parseDouble(addrLngLan.split(",")[0]), Double.parseDouble(addrLngLan.split(",")[1]));

                    if (allocationInfo == null) {
                        ShowMsg("该地址暂未开通");
                        return;
                    }
                    // Collects the paths of every item except the add tile, in grid order.
                    retuerImgs.clear();
                    for (int i = 0; i < mImgs.size(); i++) {
                        if (mImgs.get(i).getType() != 2) {
                            retuerImgs.add(mImgs.get(i).getPath());
                        }
                    }
                    uploadPic(retuerImgs);
                }
        }
    }

    private void setListener() {
        // Registers this activity as the click handler for the five views that onClick switches
        // on.
        findViewById(R.id.tvSave).setOnClickListener(this);
        findViewById(R.id.tvBsiteAddrDel).setOnClickListener(this);
        findViewById(R.id.ivBsiteAddr).setOnClickListener(this);
        findViewById(R.id.iv_Bsite_txl).setOnClickListener(this);
        findViewById(R.id.tvBsiteHouseNumDel).setOnClickListener(this);
        tvBsiteLngLat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change to the coordinate text, including the changes made by
                // initBsite, the map result and getAddrInfo. Empty text, as written by clearBsite,
                // skips the check; otherwise the isInGPZX result only raises a warning and blocks
                // nothing.
                String lngLat = tvBsiteLngLat.getText().toString();
                if (!TextUtils.isEmpty(lngLat)) {
                    if (!LineFiltrationUtil.isInGPZX(Double.parseDouble(lngLat.split(",")[0]), Double.parseDouble(lngLat.split(",")[1]))) {
                        ShowMsg("该地址暂未开通");
                    }
                }
            }
        });
    }

    /**
     * Fills the shipper block from the given contact, or, when that is null, from the contact
     * stored on the login user; if neither exists, the fields keep their current text.
     */
    private void initBsite(MailBook mailBook) {//初始化发货人信息
        if (mailBook == null) {//读取上次保存的结果
            if (ConstValues.LoginUser().getBsiteMailBook() != null) {
                mailBook = ConstValues.LoginUser().getBsiteMailBook();
            }
        }
        if (mailBook != null) {
            etBsiteName.setText(mailBook.getName());
            etBsitePhone.setText(mailBook.getPhone());
            etBsiteAddr.setText(mailBook.getAddr());
            etBsiteHouseNum.setText(mailBook.getBuilding_number());
            tvBsiteProvince.setText(mailBook.getProv());
            tvBsiteCity.setText(mailBook.getCity());
            tvBsiteArea.setText(mailBook.getArea());
            tvBsiteStreet.setText(mailBook.getStreet_r());
            // Writing the coordinates here fires the watcher's region warning before
            // getAllocationInfo is called with the same text.
            tvBsiteLngLat.setText(mailBook.getLng() + "," + mailBook.getLat());
            LineFiltrationUtil.getAllocationInfo(tvBsiteLngLat.getText().toString());
        }
    }

    private void uploadPic(List<String> arrayList) {

        // The list constructor with true sends the photo paths; onStart opens the progress dialog,
        // which is closed later by kaidan's request.
        new HttpUtilsNew(arrayList, true) {

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String json, boolean ret) {
                try {
                    Log.e("", "onResult: " + json);
                    if (ret) {
                        // On success the response's msg field is taken as the uploaded image
                        // string and passed to kaidan without closing the dialog; a failed result
                        // or a parse error closes the dialog here instead.
                        com.alibaba.fastjson.JSONObject ex = JSONArray.parseObject(json);
                        String iamgeUrl = ex.getString("msg");
                        kaidan(iamgeUrl);

                    } else {
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception e) {
                    handlerUtils.CloseProgressDialog();
                    e.printStackTrace();
                }
            }
        };
    }

    private void kaidan(String imageUrl) {
        // Reads every shipper field again at submit time, so edits made while the upload ran are
        // included.
        String bname = this.etBsiteName.getText().toString();
        String bphone = this.etBsitePhone.getText().toString();
        String address = this.etBsiteAddr.getText().toString();
        String addressNum = this.etBsiteHouseNum.getText().toString();
        String addrLngLan = this.tvBsiteLngLat.getText().toString();

        String province = tvBsiteProvince.getText().toString();
        String city = tvBsiteCity.getText().toString();
        String area = tvBsiteArea.getText().toString();
        String street_r = tvBsiteStreet.getText().toString();

        // Builds an AddPicWayBill request; lng and lat come from splitting the coordinate text,
        // and centerid comes from the allocationInfo set by the save click.
        JSONHelper h = new JSONHelper("Func", "AddPicWayBill");
        h.AddParams("s_name", bname);
        h.AddParams("s_mb", bphone);
        h.AddParams("s_prov", province);
        h.AddParams("s_city", city);
        h.AddParams("s_area", area);
        h.AddParams("s_street", street_r);
        h.AddParams("s_addr", address);
        h.AddParams("s_number", addressNum);
        h.AddParams("s_lng", addrLngLan.split(",")[0]);
        h.AddParams("s_lat", addrLngLan.split(",")[1]);
        h.AddParams("remark", "");
        h.AddParams("picstr", imageUrl);
        h.AddParams("userid", ConstValues.getInstance().LoginUser().getGid());
        h.AddParams("centerid", allocationInfo.getCenter_id());
        // 创建一个Request

        new HttpUtilsNew(h) {

            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String json, boolean ret) {
                try {
                    Log.e("", "onResult: " + json);
                    // Success shows a message and closes the screen; in every case the progress
                    // dialog opened by uploadPic is closed at the end.
                    if (ret) {
                        ShowMsg("下单成功");
                        finish();
                    } else {
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                handlerUtils.CloseProgressDialog();
            }
        };

    }

    /**
     * 调用相册或者照相
     */
    public void photoAndCamera() {

        // Limits a gallery pick to the free slots, where the + 1 counts the add tile that is
        // dropped when results arrive; with three photos plus the tile (four items), 10 - 4 + 1
        // allows seven more, reaching ten photos.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true)
                .maxSelectNum(maxPic - mImgs.size() + 1)
                .compressSavePath("/LQWTCP_Driver/Image/")
                .setOutputCameraPath("/LQWTCP_Driver/Image/")
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns without touching any field or the grid.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Photo results repeat the region warning for the current coordinates but still add
            // the photos.
            String lngLat = tvBsiteLngLat.getText().toString();
            if (!TextUtils.isEmpty(lngLat)) {
                if (!LineFiltrationUtil.isInGPZX(Double.parseDouble(lngLat.split(",")[0]), Double.parseDouble(lngLat.split(",")[1]))) {
                    ShowMsg("该地址暂未开通");
                }
            }
            // 图片选择
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // Drops the trailing tile, appends each pick as type 1, then adds the tile back only
            // if the list is below maxPic; for example, three photos plus the tile, with seven
            // picks, gives ten photos and no tile.
            if (mImgs.get(mImgs.size() - 1).getType() == 2) {
                mImgs.remove(mImgs.size() - 1);
            }
            for (int i = 0; i < images.size(); i++) {
                mImgs.add(new ImageInfo(images.get(i).getPath(), 1));
            }
            if (mImgs.size() < maxPic) {
                mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
            }
            photosAdapter.notifyDataSetChanged();
        } else if (requestCode == TYPE_ADDRESS) {
            // Map result: the address text and coordinates update at once, then getAddrInfo fills
            // the province, city, area and street from reverse geocoding.
            etBsiteHouseNum.requestFocus();
            AddressInfo addressMode = (AddressInfo) data.getSerializableExtra("addressInfo");
            etBsiteAddr.setText(addressMode.getAddress());
            tvBsiteLngLat.setText(addressMode.getLongitude() + "," + addressMode.getLatitude());
            LineFiltrationUtil.getAllocationInfo(tvBsiteLngLat.getText().toString());
            getAddrInfo(0, addressMode.getLongitude() + "", addressMode.getLatitude() + "");//调用高德api得到相应的省市区镇
        } else if (requestCode == TYPE_TONGXUNLU_FH) {
            // Address book result replaces the shipper block only when a contact came back.
            MailBook mailBook = (MailBook) data.getSerializableExtra("MailBook");
            if (mailBook != null) {
                initBsite(mailBook);
            }
        }

    }

    /**
     * type selects which block receives the result; only 0, the shipper block, is handled.
     */
    private void getAddrInfo(final int type, final String longitude, final String latitude) {
        OkHttpUtils.ResultCallback<String> callback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Walks from regeocode to addressComponent in the response and maps that
                    // object onto MyAddressMode with fastjson.
                    JSONObject jsonObject = new JSONObject(response);
                    String regeocode = jsonObject.getString("regeocode");
                    JSONObject jsonObjectRegeocode = new JSONObject(regeocode);
                    String addressComponent = jsonObjectRegeocode.getString("addressComponent");
                    MyAddressMode addressMode = JSON.parseObject(addressComponent, MyAddressMode.class);
                    if (type == 0) {
                        tvBsiteProvince.setText(addressMode.getProvince());
                        // When the city is missing or getCity1 reads "[]", the province name is
                        // written into the city field.
                        if (addressMode.getCity() != null && !addressMode.getCity1().equals("[]")) {
                            //市
                            tvBsiteCity.setText(addressMode.getCity());
                        } else {
                            tvBsiteCity.setText(addressMode.getProvince());
                        }
                        // For these two cities the township goes into the area field and the
                        // street is left blank; everywhere else the district fills the area and
                        // the township fills the street.
                        if ("中山市".equals(addressMode.getCity()) || "东莞市".equals(addressMode.getCity())) {
                            tvBsiteArea.setText(addressMode.getTownship());//区
                            tvBsiteStreet.setText("");//街道
                        } else {
                            tvBsiteArea.setText(addressMode.getDistrict());//区
                            tvBsiteStreet.setText(addressMode.getTownship());//街道
                        }
                        // Rewrites the coordinates, which fires the watcher's region warning
                        // again.
                        tvBsiteLngLat.setText(longitude + "," + latitude);
                        LineFiltrationUtil.getAllocationInfo(tvBsiteLngLat.getText().toString());
                    }
                } catch (JSONException e) {
                    // Only a JSON error or a network failure closes the progress dialog; any other
                    // exception is just printed.
                    e.printStackTrace();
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
        // Reverse-geocoding query to the AMap REST endpoint, with the location sent as "lng,lat"
        // and JSON output requested.
        String replaceParams = "?key=YOUR_AMAP_KEY&location=" + longitude + "," + latitude + "&output=json";
        String url = String.format("https://restapi.amap.com/v3/geocode/regeo" + replaceParams);
        OkHttpUtils.get(url, callback);
    }

    private void selectBsite() {
        Intent intent = new Intent(this, AddrMapNewActivity.class);
        intent.putExtra("type", "发");
        AddressInfo info = new AddressInfo();
        String lngLat = tvBsiteLngLat.getText().toString();
        // With coordinates present, the picker opens on them and on the typed address; empty text
        // splits into a single element, so the login user's current location is used instead.
        String[] itemlngLat = lngLat.split(",");
        if (itemlngLat.length == 2) {
            info.setLongitude(Double.valueOf(itemlngLat[0]));
            info.setLatitude(Double.valueOf(itemlngLat[1]));
            info.setAddress(etBsiteAddr.getText().toString());
        } else {
            info = ConstValues.LoginUser().getNowAddressInfo();
        }
        intent.putExtra("address", info);
        // The current location and its province are always passed as well, next to the address the
        // picker opens on.
        intent.putExtra("cacheAddressInfo", ConstValues.LoginUser().getNowAddressInfo());
        intent.putExtra("province", ConstValues.LoginUser().getNowAddressInfo().getProvince());
        startActivityForResult(intent, TYPE_ADDRESS);
    }

    private void clearBsite(int type) {
        // Type 0 also clears the name, phone, house number and address, and type 1 clears only the
        // address; both then clear the region fields and coordinates and reset the allocation
        // state shared in ConstValues.
        if (type == 0) {
            etBsiteName.setText("");
            etBsitePhone.setText("");
            etBsiteHouseNum.setText("");
            etBsiteAddr.setText("");
        } else if (type == 1) {
            etBsiteAddr.setText("");
        }
        tvBsiteProvince.setText("");
        tvBsiteCity.setText("");
        tvBsiteArea.setText("");
        tvBsiteStreet.setText("");
        tvBsiteLngLat.setText("");
        ConstValues.currentAllocationInfo = null;
        ConstValues.lineInfosforCurrentAllocation = new ArrayList<>();
    }

    private void openMailBookActivity(int requestCode, int type) {
        // type travels as MAILBOOKTYPE; the chosen contact returns through onActivityResult under
        // requestCode.
        Intent intent = new Intent(this, MailBookNewActivity.class);
        intent.putExtra("MAILBOOKTYPE", type);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a default-importance channel with red lights and badges enabled; NotificationChannel
     * needs API level 26, which is why the method carries the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createNotificationChannel() {
        String channelId = "channel_1";
        String channelName = "Channel1";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
        //指定当有通知来的时候，闪光灯是红色
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        //是否展示角标
        mChannel.setShowBadge(true);
        return mChannel;
    }
}
