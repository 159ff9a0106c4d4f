/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, phone, trade, real-name
 * details, and a company contact block with an address. Data is read from ConstValues.LoginUser()
 * into the views. Each edit goes through a picker, a dialog or a child activity, then into
 * updateMySelf with a flag, which posts the whole profile and stores the returned user as the new
 * login user. The address needs three steps before the contact block can be saved: the user types
 * text, which fetches input tips; picking a tip runs a POI search; the first POI is then
 * reverse-geocoded into myAddressMode. The map picker result also leads into the reverse-geocoding
 * step. Several steps share state through fields (oldAddr, mLng, mlat, mStreet, myAddressMode,
 * isHasFou).
 */
package com.qualaro.ksbapp.activity.user.myself;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.address.AddrMapNewActivity;
import com.qualaro.ksbapp.adapter.SeekAddress2Adapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.base.PreViewActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.ImageInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.MyAddressMode;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.EncryptUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LoginUtile;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.OkHttpUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.SexBottomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Handles its own clicks, handler refresh callbacks, input-tip results and POI search results. All
 * async results come back into this one activity instance.
 */
public class MySelfCentreActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    private static final String TAG="MySelfCentre";
    /**
     * Display fields for the profile values. They also act as click targets that open the matching
     * editor.
     */
    private TextView etNickname, etSex, etMb, etIndustry, etReal;
    private HandlerUtils handlerUtils;
    private ImageView impic, ivNickname, ivSex, ivMb, ivIndustry, ivReal;
    private RelativeLayout rimpic, reReal, reIndustry, remb, resex, rename;
    private SexBottomDialog sexBottomDialog;
    private List<LocalMedia> selectList;
    /**
     * Of these, only truecode_s is used; it holds the masked ID text and keeps its last value when
     * a later code is empty.
     */
    private String mb_s, sex_s, industry_s, truename_s, truecode_s = "";
    ArrayList<ImageInfo> mpics = new ArrayList<>();
    /**
     * Masked real name, built from the first character plus one star per remaining character; it
     * keeps the previous mask if a later name is empty.
     */
    private String name_s = "";
    /**
     * Working copy of the login user. Setters change it before updateMySelf sends it, and it is
     * replaced with a fresh ConstValues.LoginUser() only when setDataToUI runs again.
     */
    private User user;
    private TextView tv_addGarden;
    private EditText ed_companyname, ed_lxr,ed_buildnum,ed_park;
    /**
     * Province, city, district and township for the contact address. It is filled from the mail
     * book on load and replaced after each successful reverse geocode. updateMypark refuses to
     * save while it is null, and updateMySelf reads its city to choose the area value.
     */
    private MyAddressMode myAddressMode;

    //联系地址
    private List<Tip> seekAddressList = new ArrayList<>();
    /**
     * Address field that shows input-tip suggestions in its drop-down; while it is empty it is
     * hidden and tvAddrEmpty is shown instead.
     */
    private AutoCompleteTextView ed_addr;
    private TextView tvAddrEmpty;
    private ImageView ivAddr;
    /**
     * Tracks whether ed_addr has focus; tip queries fire only while it is true, so text set from
     * code without focus does not start a search.
     */
    private boolean isHasFou = false;
    /**
     * Address shown on screen. It is built from the mail book, replaced by the map picker result
     * and changed in place by tip selection and POI search. It also serves as the fallback for
     * cacheAddressInfo before a child activity starts.
     */
    private AddressInfo oldAddr;
    /**
     * Request code for the map picker. The other results use PictureConfig.CHOOSE_REQUEST for the photo and 1003 to 1006
     * for nickname, phone, trade and real name.
     */
    public static int TYPE_ADDRESS = 1002;
    /**
     * Address passed in by the caller, forwarded to child activities and attached to the refreshed
     * user after a save; it stays null until a caller supplies it or a click copies oldAddr in.
     */
    private AddressInfo cacheAddressInfo;
    /**
     * Coordinates and street from the map picker or the first POI match; they are sent as lng, lat
     * and street when the contact block is saved. Empty strings until one of those paths runs.
     */
    private String mLng="",mlat="",mStreet="";
    /**
     * 此处输入搜索区域，可以输入街道等
     */
    private PoiSearch.Query query;
    /**
     * A new search object is created for each query, so only the most recent one is kept here.
     */
    private PoiSearch poiSearch;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_self_centre;
    }

    @Override
    public void InitUI() {
        // Sets a white status bar (0xffffffff is opaque white ARGB) with the immersive option
        // enabled.
        StatusBarUtil.setStatusBarColor(this, 0xffffffff);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("个人信息");
        setLeftImage(R.drawable.nav_back_b);
        // May be null when the caller passes no cached address; the click handlers fall back to
        // oldAddr in that case.
        cacheAddressInfo = (AddressInfo) getIntent().getSerializableExtra("cacheAddressInfo");
        // handlerUtils drives the progress dialog and toasts, and carries RefreshData(1) to
        // OnRefreshData once input tips arrive.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        impic = findViewById(R.id.impic);
        ivNickname = findViewById(R.id.ivNickname);
        ivMb = findViewById(R.id.ivMb);
        ivSex = findViewById(R.id.ivSex);
        ivIndustry = findViewById(R.id.ivIndustry);
        ivReal = findViewById(R.id.ivReal);
        etNickname = findViewById(R.id.etNickname);
        etSex = findViewById(R.id.etSex);
        etMb = findViewById(R.id.etMb);
        etIndustry = findViewById(R.id.etIndustry);
        etReal = findViewById(R.id.etReal);
        rimpic = findViewById(R.id.rimpic);
        reReal = findViewById(R.id.reReal);
        reIndustry = findViewById(R.id.reIndustry);
        remb = findViewById(R.id.remb);
        resex = findViewById(R.id.resex);
        rename = findViewById(R.id.rename);
        ed_companyname = findViewById(R.id.ed_companyname);
        ed_lxr = findViewById(R.id.ed_lxr);
        ed_addr = findViewById(R.id.ed_addr);
        ed_park = findViewById(R.id.ed_park);

        tv_addGarden = findViewById(R.id.tv_addGarden);
        ed_buildnum = findViewById(R.id.ed_buildnum);
        tvAddrEmpty = findViewById(R.id.tvAddrEmpty);
        ivAddr = findViewById(R.id.ivAddr);
        // Listeners are attached before setDataToUI so that filling ed_addr runs the text watcher
        // and sets the empty/visible state. isHasFou is still false at that point, so no tip query
        // starts.
        initListener();
        setDataToUI();
    }

    private void initListener() {
        impic.setOnClickListener(this);
        ivNickname.setOnClickListener(this);
        ivMb.setOnClickListener(this);
        ivSex.setOnClickListener(this);
        ivIndustry.setOnClickListener(this);
        ivReal.setOnClickListener(this);
        etNickname.setOnClickListener(this);
        etSex.setOnClickListener(this);
        etMb.setOnClickListener(this);
        etIndustry.setOnClickListener(this);
        etReal.setOnClickListener(this);
        ivAddr.setOnClickListener(this);
        tvAddrEmpty.setOnClickListener(this);
        rimpic.setOnClickListener(this);
        reReal.setOnClickListener(this);
        reIndustry.setOnClickListener(this);
        remb.setOnClickListener(this);
        resex.setOnClickListener(this);
        rename.setOnClickListener(this);
        tv_addGarden.setOnClickListener(this);
        // Choosing a sex updates the label and, when a user is loaded, saves at once with flag 2.
        sexBottomDialog = new SexBottomDialog(this);
        sexBottomDialog.setOnSexClickListener(new SexBottomDialog.onSexClickListener() {
            @Override
            public void onSexClickListener(String sex) {
                etSex.setText(sex);
                if (user != null) {
                    user.setSex(sex);
                    updateMySelf(2,user);
                }
            }
        });
        // Focus state gates the tip query in afterTextChanged; moving focus to ed_buildnum after a
        // tip is chosen also clears it.
        ed_addr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isHasFou = hasFocus;
            }
        });
        ed_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty address swaps in the tvAddrEmpty placeholder. Clicking the placeholder
                // opens the map picker rather than returning focus to the field.
                if (TextUtils.isEmpty(ed_addr.getText().toString())) {
                    tvAddrEmpty.setVisibility(View.VISIBLE);
                    ed_addr.setVisibility(View.GONE);
                } else {
                    tvAddrEmpty.setVisibility(View.GONE);
                    ed_addr.setVisibility(View.VISIBLE);
                    if (isHasFou) {
                        // The current text is sent as the keyword with an empty city argument;
                        // results arrive in onGetInputtips.
                        InputtipsQuery inputquery = new InputtipsQuery(s.toString(), "");
                        Inputtips inputTips = new Inputtips(MySelfCentreActivity.this, inputquery);
                        inputTips.setInputtipsListener(MySelfCentreActivity.this);
                        inputTips.requestInputtipsAsyn();
                    }
                }
            }
        });
    }

    private void setDataToUI() {
        // Loads the cached login user, which is used to fill every profile and contact field
        // below.
        user = ConstValues.LoginUser();
        if (!TextUtils.isEmpty(ConstValues.LoginUser().getPortrait_path())) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.default_headportrait_40).centerCrop();
            String url = user.getPortrait_path();
            // Stored portraits can be relative paths; any value without "http" gets the
            // file-server prefix before Glide loads it.
            if (!url.contains("http")) {
                url = "http://files.example:8030/" + url;
            }
            Glide.with(this)
                    .load(url)
                    .apply(options)
                    .into(impic);
        }
        etNickname.setText(user.getNikename());
        etSex.setText(user.getSex());
        if (!TextUtils.isEmpty(ConstValues.getInstance().LoginUser().getUsermb())) {
            String phone = ConstValues.getInstance().LoginUser().getUsermb();
            // Masks the middle of the phone number, for example "13812345678" becomes
            // "138****5678". The value needs at least four characters for the last substring.
            phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            etMb.setText(phone);
        }
        etIndustry.setText(TextUtils.isEmpty(user.getTrade()) ? "" : user.getTrade());

        String Truename = user.getTruename();
        if (!TextUtils.isEmpty(Truename)) {
            // Name mask example: "Abcd" gives "A" plus three stars, "A***".
            name_s = Truename.substring(0, 1);
            for (int i = 0; i < Truename.length() - 1; i++) {
                name_s = name_s + "*";
            }
        }
        String Truecode = user.getTruecode();
        if (!TextUtils.isEmpty(Truecode)) {
            // The ID mask always has twelve stars, whatever the length, for example "1234567X"
            // gives "1************X".
            truecode_s = Truecode.substring(0, 1) + "************" + Truecode.substring(Truecode.length() - 1);
        }
        etReal.setText(name_s + "  " + truecode_s);
        // The user's own mail book is preferred, and the other mail book is used only when it is
        // missing.
        MailBook mailBook = user.getSelfmailBook();
        if (mailBook == null) {
            mailBook = user.getBsiteMailBook();
        }
        if (mailBook != null) {
            // myAddressMode gets the region parts from the mail book, so a stored address can be
            // saved again without a new geocode.
            myAddressMode=new MyAddressMode();
            myAddressMode.setProvince(mailBook.getProv());
            myAddressMode.setCity(mailBook.getCity());
            myAddressMode.setDistrict(mailBook.getCounty());
            myAddressMode.setTownship(mailBook.getStreet_r());
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setProvince(mailBook.getProv());
            addressInfo.setCity(mailBook.getCity());
            addressInfo.setArea(mailBook.getArea());
            addressInfo.setStreet(mailBook.getStreet());
            addressInfo.setHouseNum(mailBook.getBuilding_number());
            addressInfo.setAddress(mailBook.getAddr());
            // Empty coordinates become 0 rather than failing in parseDouble.
            addressInfo.setLongitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLng()) ? "0" : mailBook.getLng()));
            addressInfo.setLatitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLat()) ? "0" : mailBook.getLat()));
            addressInfo.setName(mailBook.getName());
            addressInfo.setPhone(mailBook.getPhone());
            this.oldAddr = addressInfo;
        }
        ed_companyname.setText(user.getCompanyname());
        ed_lxr.setText(user.getLxr());
        if (mailBook != null) {
            ed_addr.setText(mailBook.getAddr());
            ed_buildnum.setText(mailBook.getBuilding_number()+"");
        }
        ed_park.setText(user.getLogistics_park());
    }


    /**
     * 打开相册，选择照片
     */
    private void photoAndCamera() {
        // Returns through onActivityResult with request code PictureConfig.CHOOSE_REQUEST. Selection is a single image,
        // cropped in a circle.
        PictureSelector.create(MySelfCentreActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true)
                .maxSelectNum(1)
                .enableCrop(true)// 是否裁剪
                .isCamera(true)// 是否显示拍照按钮
                .circleDimmedLayer(true)// 是否圆形裁剪
                .enableCrop(true)// 是否裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步false或异步true
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .compressSavePath("/LQWTCP/Image/")//自定义压缩保存地址
                .setOutputCameraPath("/LQWTCP/Image/")
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens the preview screen with a one-image list at index 0; relative paths get the same
     * file-server prefix as in setDataToUI.
     */
    private void prePhoto(String photoUrl) {
        ArrayList<ImageInfo> preImages = new ArrayList<>();
        if (!photoUrl.contains("http")) {
            photoUrl = "http://files.example:8030/" + photoUrl;
        }
        preImages.add(new ImageInfo(photoUrl, 0));
        Intent intent = new Intent(this, PreViewActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("imglist", preImages);
        intent.putExtra("Title", "图片预览");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed returns are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Only the first selection is uploaded; the picker is limited to one image. The
                // compressed path is preferred, then the cropped path, then the original.
                selectList = PictureSelector.obtainMultipleResult(data);
                mpics.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia localMedia = selectList.get(0);//被压缩过的图片只拿第一个来上传
                    if (localMedia.isCompressed()) {
                        mpics.add(new ImageInfo(localMedia.getCompressPath(), 1));
                    } else if (localMedia.isCut()) {
                        mpics.add(new ImageInfo(localMedia.getCutPath(), 1));
                    } else {
                        mpics.add(new ImageInfo(localMedia.getPath(), 1));
                    }
                }
                uploadPic(mpics.get(0).getPath());
            } else if (requestCode == TYPE_ADDRESS) {
                // Map picker result: the coordinates and street are kept for the save. oldAddr is
                // replaced by the chosen address, and reverse geocoding then refreshes
                // myAddressMode.
                AddressInfo adsInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                mLng=adsInfo.getLongitude()+"";
                mlat=adsInfo.getLatitude()+"";
                mStreet=adsInfo.getStreet();
                //设置联系地址
                ed_addr.setText(adsInfo.getAddress());
                oldAddr = adsInfo;
                getAddrInfo(0,mLng+"",mlat+"");
            } else if (requestCode == 1003) {
                //修改昵称
                String nikename = data.getStringExtra("nikename");
                // The nickname is saved only when the child returned a non-empty value; the same
                // pattern holds for trade and real name below.
                if (user != null && !TextUtils.isEmpty(nikename)) {
                    user.setNikename(nikename);
                    etNickname.setText(nikename);
                    updateMySelf(4,user);
                }
            } else if (requestCode == 1004) {
                //修改手机号码
                setDataToUI();
            } else if (requestCode == 1005) {
                //修改行业
                String trade = data.getStringExtra("trade");
                if (user != null && !TextUtils.isEmpty(trade)) {
                    user.setTrade(trade);
                    etIndustry.setText(trade);
                    updateMySelf(5,user);
                }
            } else if (requestCode == 1006) {
                //修改实名信息
                String trueName = data.getStringExtra("trueName");
                String trueCode = data.getStringExtra("trueCode");
                // Both name and code must be non-empty; the masks are then rebuilt the same way as
                // in setDataToUI before saving with flag 6.
                if (user != null && !TextUtils.isEmpty(trueName) && !TextUtils.isEmpty(trueCode)) {
                    user.setTruecode(trueCode);
                    user.setTruename(trueName);
                    if (!TextUtils.isEmpty(trueName)) {
                        name_s = trueName.substring(0, 1);
                        for (int i = 0; i < trueName.length() - 1; i++) {
                            name_s = name_s + "*";
                        }
                    }
                    if (!TextUtils.isEmpty(trueCode)) {
                        truecode_s = trueCode.substring(0, 1) + "************" + trueCode.substring(trueCode.length() - 1);
                    }
                    etReal.setText(name_s + "  " + truecode_s);
                    updateMySelf(6,user);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Uploads one local file; on success the server's path is shown and saved through
     * updateMySelf(1).
     */
    private void uploadPic(String picPath) {
        List<String> mlist = new ArrayList<>();
        mlist.add(picPath);
        new HttpUtilsNew(mlist, true) {
            @Override
            public void onStart() {
                // The dialog opened here is closed on failure paths below. On success it is left
                // open and closed later by updateMySelf's response handler.
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean mIsSuccess) {
                Log.e(TAG, "onResult: "+result );
                if (mIsSuccess) {
                    // The response is a single object: "result" 0 means success and "msg" holds
                    // the stored path. parseObject is fastjson's static method reached through
                    // JSONArray.
                    JSONObject jsonObject = JSONArray.parseObject(result);
                    String message = jsonObject.getString("msg");
                    int code = jsonObject.getInteger("result");
                    if (code == 0) {
                        // The "@" characters are removed from the returned path before it is
                        // stored and loaded.
                        message = message.replace("@", "");
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.default_headportrait_40);
                        Glide.with(MySelfCentreActivity.this).load("http://files.example:8030/" + message).apply(options).into(impic);
                        //调用后台保存头像
                        if (user != null) {
                            user.setPortrait_path(message);
                            updateMySelf(1,user);
                        }
                    } else {
                        handlerUtils.CloseProgressDialog();
                        handlerUtils.ShowToase("头像上传失败，请稍后再试！");
                    }
                } else {
                    handlerUtils.CloseProgressDialog();
                }
            }
        };
    }

    @Override
    public void DataToUI() {
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (v == impic) {
            // An existing portrait opens the preview, and a missing one opens the picker; the
            // rimpic row always opens the picker.
            if (!TextUtils.isEmpty(ConstValues.LoginUser().getPortrait_path())) {
                String picPath = user.getPortrait_path();

                prePhoto(ConstValues.LoginUser().getPortrait_path());
            } else {
                photoAndCamera();
            }
        } else if (v == rimpic) {
            photoAndCamera();
        } else if (v == ivNickname || v == etNickname) {
            // Child screens get an address to carry forward; oldAddr is copied in only when no
            // cached address came from the caller.
            if (cacheAddressInfo == null) {
                cacheAddressInfo = oldAddr;
            }
            Intent intent = new Intent(this, NickNameActivity.class);
            // NICKTYPE 0 edits the nickname (result 1003) and NICKTYPE 1 edits the trade (result
            // 1005) on the same screen.
            intent.putExtra("NICKTYPE", 0);
            intent.putExtra("cacheAddressInfo", cacheAddressInfo);
            startActivityForResult(intent, 1003);

        } else if (v == ivSex || v == etSex || v == resex) {
            if (sexBottomDialog != null) {
                sexBottomDialog.show();
            }
        } else if (v == ivMb || v == etMb || v == remb) {
            Intent intent = new Intent(this, ChangeBundMbActivity.class);
            startActivityForResult(intent, 1004);
        } else if (v == ivIndustry || v == etIndustry || v == reIndustry) {
            if (cacheAddressInfo == null) {
                cacheAddressInfo = oldAddr;
            }
            Intent intent = new Intent(this, NickNameActivity.class);
            intent.putExtra("NICKTYPE", 1);
            intent.putExtra("cacheAddressInfo", cacheAddressInfo);
            startActivityForResult(intent, 1005);
        } else if (v == ivReal || v == etReal || v == reReal) {
            if (cacheAddressInfo == null) {
                cacheAddressInfo = oldAddr;
            }
            Intent intent = new Intent(this, RealMessageActivity.class);
            intent.putExtra("cacheAddressInfo", cacheAddressInfo);
            startActivityForResult(intent, 1006);
        } else if (v == tv_addGarden) {
            updateMypark();
        } else if (v == tvAddrEmpty || v == ivAddr) {
            if (cacheAddressInfo == null) {
                cacheAddressInfo = oldAddr;
            }
            Intent intent = new Intent(MySelfCentreActivity.this, AddrMapNewActivity.class);
            intent.putExtra("type", "发");
            intent.putExtra("address", oldAddr);
            intent.putExtra("cacheAddressInfo", cacheAddressInfo);
            // cacheAddressInfo falls back to oldAddr, which exists only after a mail book was
            // loaded or an address was picked; otherwise no province is passed.
            intent.putExtra("province", cacheAddressInfo == null ? null : cacheAddressInfo.getProvince());
            startActivityForResult(intent, TYPE_ADDRESS);
        }
    }
    /**
     * Validates and saves the company contact block. The checks run in order and the first failing
     * one shows its toast. myAddressMode must be present, from the mail book or a finished reverse
     * geocode, or the save is refused.
     */
    private void updateMypark() {

        if(TextUtils.isEmpty(ed_companyname.getText().toString())){
            handlerUtils.ShowToase("请先输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(ed_lxr.getText().toString())) {
            handlerUtils.ShowToase("请先输入联系人");
            return;
        }
        if(TextUtils.isEmpty(ed_addr.getText().toString())){
            handlerUtils.ShowToase("请先输入联系地址");
            return;
        }
        if(myAddressMode==null){
            handlerUtils.ShowToase("请先输入联系地址,以便获取定位");
            return;
        }
        if (user != null) {
            user.setCompanyname(ed_companyname.getText().toString());
            user.setLxr(ed_lxr.getText().toString());
            user.setAddr(ed_addr.getText().toString());
            user.setBuilding_number(ed_buildnum.getText().toString());
            user.setLogistics_park(ed_park.getText().toString());
            user.setProv(myAddressMode.getProvince());
            user.setCity(myAddressMode.getCity());
            user.setArea(myAddressMode.getDistrict());
            // The street comes from the POI snippet or map picker when one was set, and from the
            // geocoded township otherwise. street_r always takes the township.
            user.setStreet(TextUtils.isEmpty(mStreet)?myAddressMode.getTownship():mStreet);
            user.setStreet_r(myAddressMode.getTownship());
            user.setLng(mLng);
            user.setLat(mlat);
            updateMySelf(3,user);
        }
    }

    @Override
    public void OnRefreshData(int state) {
        // State 1 is sent only by onGetInputtips after seekAddressList has been refilled.
        if (state == 1) {
            //展示搜索到的地址
            ed_addr.setDropDownWidth(ConstValues.Screen_Width);
            // A fresh adapter is built over the shared list on every refresh, and the drop-down
            // spans the screen width.
            SeekAddress2Adapter mAdapter = new SeekAddress2Adapter(this, seekAddressList);
            ed_addr.setAdapter(mAdapter);
            ed_addr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Tip tip = seekAddressList.get(position);
                    // isHasFou is cleared before setText so that filling in the chosen tip does
                    // not start another tip query.
                    isHasFou = false;
                    String addr = tip.getName();
                    ed_addr.setText(addr);
                    oldAddr.setAddress(tip.getName());
                    ed_buildnum.requestFocus();
                    // The tip's adcode is passed as the city to narrow the POI search for the
                    // chosen name.
                    queryAddress(tip.getName(), tip.getAdcode());
                }
            });
            // A threshold of 1 lets one typed character trigger completion, and showDropDown opens
            // the list at once with the new results.
            ed_addr.setThreshold(1);
            ed_addr.showDropDown();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        Log.e("onGetInputtips", "" + (tipList == null ? 0 : tipList.size()));
        // Empty or null results leave the previous suggestions in place and do not refresh the
        // drop-down.
        if (tipList != null && tipList.size() > 0) {
            Log.e(TAG, "onGetInputtips: "+tipList.size()+"  "+tipList );
            seekAddressList.clear();
            seekAddressList.addAll(tipList);
            handlerUtils.RefreshData(1);
        }
    }

    /**
     * Keyword search with an empty type and the given city, limited to 10 results per page; the
     * answer comes back in onPoiSearched.
     */
    private void queryAddress(String keystone, String city) {
        query = new PoiSearch.Query(keystone, "", city);
        query.setPageSize(10);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        Log.e(TAG, "onPoiSearched: 定位"+rCode);
        // Only a result code of 1000 with at least one POI is used, and the first POI is taken as
        // the match. Anything else shows a location-failed toast.
        if (rCode == 1000 && poiResult.getPois().size() > 0) {
            PoiItem poiItem = poiResult.getPois().get(0);
            Log.e(TAG, "onPoiSearched: getProvinceName"+poiItem.getProvinceName()+" getCityName"+poiItem.getCityName());

            Log.e(TAG, "onPoiSearched: getSnippet"+poiItem.getSnippet()+" getDirection"+poiItem.getDirection());

            Log.e(TAG, "onPoiSearched: getTitle"+poiItem.getDistance()+" getTitle"+poiItem.getTitle());
            // The match feeds both the save fields (mLng, mlat, mStreet) and oldAddr in place, so
            // later child screens see the searched location.
            mLng=poiItem.getLatLonPoint().getLongitude()+"";
            mlat=poiItem.getLatLonPoint().getLatitude()+"";
            mStreet=poiItem.getSnippet();
            oldAddr.setLatitude(poiItem.getLatLonPoint().getLatitude());
            oldAddr.setLongitude(poiItem.getLatLonPoint().getLongitude());
            oldAddr.setProvince(poiItem.getProvinceName());
            oldAddr.setCity(poiItem.getCityName());
            oldAddr.setArea(poiItem.getDirection());
            oldAddr.setStreet(poiItem.getSnippet());
            // Reverse geocoding then refreshes myAddressMode from the POI's own coordinates.
            getAddrInfo(0,poiItem.getLatLonPoint().getLongitude()+"",poiItem.getLatLonPoint().getLatitude()+"");
        } else {
            handlerUtils.ShowToase("定位失败");
        }
    }
    /**
     * Reverse-geocodes a point, jd being longitude and wd latitude, and stores
     * regeocode.addressComponent as myAddressMode. A missing key raises JSONException, which
     * closes the dialog and shows a toast; other parse errors are only printed and leave
     * myAddressMode unchanged.
     */
    private void getAddrInfo(int isJourney, String jd, String wd) {
        OkHttpUtils.ResultCallback<String> resultCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject(response);
                    String reStr = object.getString("regeocode");
                    org.json.JSONObject reptSt = new org.json.JSONObject(reStr);
                    String st = reptSt.getString("addressComponent");
                    MyAddressMode mode=JSON.parseObject(st,MyAddressMode.class);
                    Log.e(TAG, "onSuccess: 省"+mode.getProvince() );
                    Log.e(TAG, "onSuccess: 市"+mode.getCity() );
                    Log.e(TAG, "onSuccess: 区"+mode.getDistrict() );
                    Log.e(TAG, "onSuccess: 街道"+mode.getTownship() );
                    myAddressMode=mode;

                } catch (JSONException e) {
                    e.printStackTrace();
                    handlerUtils.CloseProgressDialog();
                    handlerUtils.ShowToase("获取街道失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                handlerUtils.CloseProgressDialog();
                handlerUtils.ShowToase("获取街道失败");
            }
        };
        //获取街道
        OkHttpUtils.get(String.format("https://restapi.amap.com/v3/geocode/regeo?key=YOUR_AMAP_KEY&location=" + jd + "," + wd + "&output=json"), resultCallback);
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
    /**
     * flag selects the edit: 1 avatar, 2 sex, 3 contact block, 4 nickname, 5 trade, 6 real name.
     * Flags 1, 2, 5 and 6 refuse to send when their field is empty. Every flag posts the complete
     * profile, so fields edited earlier go along too.
     */
    private void updateMySelf(int flag,User user) {
        if (flag == 1) {
            if (TextUtils.isEmpty(user.getPortrait_path())) {
                handlerUtils.ShowToase("头像上传失败，请稍后再试！");
                return;
            }
        } else if (flag == 2) {
            if (TextUtils.isEmpty(user.getSex())) {
                handlerUtils.ShowToase("性别不能为空，请稍后再试！");
                return;
            }
        } else if(flag==3||flag==4){
            // 无需校验
        } else if (flag == 5) {
            if (TextUtils.isEmpty(user.getTrade())) {
                handlerUtils.ShowToase("行业不能为空，请稍后再试！");
                return;
            }
        } else if (flag == 6) {
            if (TextUtils.isEmpty(user.getTruecode()) || TextUtils.isEmpty(user.getTruename())) {
                handlerUtils.ShowToase("实名信息不能为空，请稍后再试！");
                return;
            }
        }
        JSONHelper jsonHelper = new JSONHelper("Query", "QSP_UPDATE_MyUserInfo_APP");
        jsonHelper.AddParams("userid", user.getGid());
        jsonHelper.AddParams("usermb", user.getUsermb());
        jsonHelper.AddParams("nikeName", user.getNikename());
        jsonHelper.AddParams("sex", user.getSex());
        jsonHelper.AddParams("trade", user.getTrade());
        jsonHelper.AddParams("trueName", user.getTruename());
        jsonHelper.AddParams("trueCode", user.getTruecode());
        jsonHelper.AddParams("portrait_path", user.getPortrait_path());
        jsonHelper.AddParams("lxr", user.getLxr());
        jsonHelper.AddParams("addr", user.getAddr());
        jsonHelper.AddParams("companyname", user.getCompanyname());
        jsonHelper.AddParams("logistics_park", user.getLogistics_park());
        jsonHelper.AddParams("building_number", user.getBuilding_number());

        jsonHelper.AddParams("prov", user.getProv());
        jsonHelper.AddParams("city", user.getCity());
        // For the two named cities the street value is sent as both area and street. Every other
        // city sends the district-level area.
        if(myAddressMode!=null&&("中山市".equals(myAddressMode.getCity())||"东莞市".equals(myAddressMode.getCity()))){
            jsonHelper.AddParams("area", user.getStreet());
            jsonHelper.AddParams("street", user.getStreet());
        }else {
            jsonHelper.AddParams("area", user.getArea());
            jsonHelper.AddParams("street", user.getStreet());
        }
        jsonHelper.AddParams("street_r", user.getStreet_r());
        jsonHelper.AddParams("lng", user.getLng());
        jsonHelper.AddParams("lat", user.getLat());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean mIsSuccess) {
                // The dialog is closed first, which also ends the one left open by uploadPic.
                handlerUtils.CloseProgressDialog();
                if (mIsSuccess) {
                    try {
                        List<User> list = JSON.parseArray(result, User.class);
                        if (list != null && list.size() > 0) {
                            // The first returned user becomes the new login user. Its own mail
                            // book is rebuilt, the caller's cached address is attached, and the
                            // phone, id and AES-encrypted JSON copy are stored for later launches.
                            User user1 = list.get(0);
                            user1.setSelfmailBook(LoginUtile.selfMailBook(user1));
                            if (cacheAddressInfo != null) {
                                user1.setNowAddressInfo(cacheAddressInfo);
                            }
                            ConstValues.SaveValue(MySelfCentreActivity.this, "usermb", list.get(0).getUsermb());
                            ConstValues.SaveValue(MySelfCentreActivity.this, "usergid", list.get(0).getGid());
                            ConstValues.getInstance().setLoginUser(user1);
                            String usermsg = EncryptUtil.aesEncrypt(JSON.toJSONString(list.get(0)), ConstValues.AESKey);
                            ConstValues.SaveValue(MySelfCentreActivity.this, "LOGINUSER", usermsg);
                            if (flag == 1) {
                                ShowMsg("修改头像成功");
                            } else if (flag == 2) {
                                ShowMsg("修改性别成功");
                            } else if(flag==3){
                                ShowMsg("信息保存成功");
                            } else if (flag == 4) {
                                ShowMsg("修改昵称成功");
                            } else if (flag == 5) {
                                ShowMsg("修改行业成功");
                            } else if (flag == 6) {
                                ShowMsg("修改实名信息成功");
                            }
                            // A fresh login runs after the save; its callback does nothing here.
                            LoginUtile.loginUser(MySelfCentreActivity.this, new LoginUtile.LoginCallBack() {
                                @Override
                                public void callBack() {

                                }
                            });
                        } else {
                            // A response that is empty or cannot be parsed as a user list is shown
                            // to the user as raw text.
                            ShowMsg(result);
                        }
                    } catch (Exception e) {
                        ShowMsg(result);
                    }
                }
            }
        };
    }
}
