/*
 * Shows one driver's details, loaded from the server by the driver id passed in the launching
 * Intent, and manages a grid of up to five photos. InitUI must run before DataToUI, because the
 * request uses the handlerUtils and the adapter that InitUI creates. The server response fills the
 * text views and replaces the grid contents. mImgs is the single list that the adapter, the
 * loader, the picker result and the delete dialog all change. Type 1 entries are photos, and one
 * type 2 entry is the add-picture tile, which is kept at the end.
 */
package com.qualaro.ksbapp.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.Custom2photoAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.base.PreViewActivity;
import com.qualaro.ksbapp.model.ChauffeurModel;
import com.qualaro.ksbapp.model.ImageInfo;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class DriverDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HandlerUtils.RefreshCallBack {
    private GridView gvPhoto;
    /**
     * The adapter reads this same list, so each change to it must be followed by
     * notifyDataSetChanged before the grid shows it.
     */
    private ArrayList<ImageInfo> mImgs = new ArrayList<>();
    private Custom2photoAdapter photosAdapter;
    private HandlerUtils handlerUtils;

    private TextView vehicleno, tvmb;//车牌号
    private TextView tvevale, tvType;//评价
    private TextView tvsize, tvTJ;//尺寸
    private TextView tvweight, tvprice;//载重
    private ImageView impic;
    /**
     * getStringExtra returns null when the extra is absent, so this "" default does not survive a
     * launch without it.
     */
    private String chaufferID = "";//保存主页面传过来的司机id
    private List<LocalMedia> selectList;
    private List<ChauffeurModel> chauffeurModelList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // Repeated clicks return early; beyond that check the handler does nothing.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
    }

    @Override
    public void InitUI() {
        //将状态栏设置为白色
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("顾师傅");
        setLeftImage(R.drawable.nav_close);
        chaufferID = getIntent().getStringExtra("ChaufferID");
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        gvPhoto = (GridView) findViewById(R.id.gvPhoto);
        vehicleno = (TextView) findViewById(R.id.vehicleno);
        tvmb = (TextView) findViewById(R.id.tvmb);
        tvevale = (TextView) findViewById(R.id.tvevale);
        tvType = (TextView) findViewById(R.id.tvType);
        tvsize = (TextView) findViewById(R.id.tvsize);
        tvTJ = (TextView) findViewById(R.id.tvTJ);
        tvweight = (TextView) findViewById(R.id.tvweight);
        tvprice = (TextView) findViewById(R.id.tvprice);
        impic = (ImageView) findViewById(R.id.impic);
        // The grid starts empty, and the add tile is appended only later, by setDataToUI.
        mImgs.clear();
        photosAdapter = new Custom2photoAdapter(this, mImgs);
        photosAdapter.setOnPhotoDeleteListener(new Custom2photoAdapter.OnPhotoDeleteListener() {
            @Override
            public void onClickPhotoDelete(final ImageInfo img, final int position, Custom2photoAdapter adapter) {
                UIDialog dialog = new UIDialog(DriverDetailActivity.this);
                dialog.setMessage("确定删除选中的图片吗?");
                dialog.AddButton("取消");
                dialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String value) {
                        // The add-picture tile is appended when fewer than 5 entries remain
                        // after a removal and no tile is present yet.
                        mImgs.remove(img);
                        addPicTileIfRoom();
                        photosAdapter.notifyDataSetChanged();

                    }
                });
                dialog.show();
            }
        });
        gvPhoto.setAdapter(photosAdapter);
        gvPhoto.setOnItemClickListener(this);
    }

    @Override
    public void DataToUI() {
        // The server returns a JSON array, and only its first element is shown.
        JSONHelper jsonHelper = new JSONHelper("Query", "QSP_GET_MyChaufferDetail_APP");
        jsonHelper.AddParams("chauffer_userid", chaufferID);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean success) {
                handlerUtils.CloseProgressDialog();
                if (success) {
                    try {
                        chauffeurModelList = JSON.parseArray(result, ChauffeurModel.class);
                        if (chauffeurModelList.size() > 0) {
                            setDataToUI(chauffeurModelList.get(0));
                        }
                    } catch (Exception e) {
                        // If parsing throws, the raw response text is shown in the toast; an
                        // unsuccessful request changes nothing.
                        Toast.makeText(DriverDetailActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    @Override
    public void OnRefreshData(int refreshType) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == gvPhoto) {
            List<String> imgp = new ArrayList<>();
            ArrayList<ImageInfo> imgs = new ArrayList<>();
            for (ImageInfo info : mImgs) {
                // Only photo entries are collected, so the preview receives no add tile.
                if (info.getType() == 1) {
                    imgp.add(info.getPath());
                    imgs.add(info);
                }
            }
            // Tapping the tile opens the picker unless five photos are already present. The tile
            // is always last, so a photo's position in mImgs equals its index in imgs for the
            // preview.
            if (mImgs.get(position).getType() == 2) {
                if (imgp.size() == 5)
                    return;
                photoAndCamera();
            } else {
                Intent intent = new Intent(this, PreViewActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("imglist", imgs);
                intent.putExtra("Title", "图片预览");
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results reach super.onActivityResult; any other result code returns
        // before it.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // Each picked image goes just before the last entry, which keeps the add
                        // tile at the end; for example, [A, tile] plus pick B gives [A, B, tile].
                        mImgs.add(mImgs.size() - 1, new ImageInfo(selectList.get(i).getPath(), 1));
                        photosAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 给控件赋值
     */
    private void setDataToUI(ChauffeurModel chausffer) {
        if (!TextUtils.isEmpty(chausffer.getName())) {
            setTitle(chausffer.getName());
        } else {
            setTitle("司机详情");
        }
        if (!TextUtils.isEmpty(chausffer.getHeadimepath())) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.pic_headportrait_40)
                    .centerCrop();
            Glide.with(this)
                    .load(chausffer.getHeadimepath())
                    .apply(options)
                    .into(impic);
        }
        vehicleno.setText(chausffer.getVehicleno() + "");
        String carNo = chausffer.getUsermb();
        // Keeps the first 3 and the last 4 characters and masks the middle: "13812345678" becomes
        // "138****5678". The value needs at least four characters for the substring bounds.
        String studentNo = carNo.substring(0, 3) + "****" + carNo.substring(carNo.length() - 4);
        tvmb.setText(studentNo);
        tvevale.setText("" + chausffer.getEvaluate_level());
        tvType.setText("" + chausffer.getVehiclemodel());
        // Joins length, width and height with "*" and appends the unit, for example "4.2*2*1.8米".
        tvsize.setText(chausffer.getLenth() + "*" + chausffer.getWidth() + "*" + chausffer.getHeight() + "米");
        tvTJ.setText(chausffer.getVolumn() + "方");
        tvweight.setText(chausffer.getWeight() + "吨");
        tvprice.setText(chausffer.getStart_price() + "元\n(" + chausffer.getStart_km() + "公里)");


        // The grid is replaced only when a path string is present. The add tile is then appended
        // while fewer than 5 entries are present.
        if (!TextUtils.isEmpty(chausffer.getImagepath())) {
            mImgs.clear();
            if (chausffer.getImagepath().contains(",")) {//有“，”为多图片
                String[] img = chausffer.getImagepath().split(",");
                // Java's split drops trailing empty strings, so a value of just "," gives an empty
                // array and leaves only the add tile in the grid.
                if (img.length > 0) {
                    for (int i = 0; i < img.length; i++) {
                        mImgs.add(new ImageInfo(img[i], 1));
                    }
                    photosAdapter.notifyDataSetChanged();
                }
            } else {//没有“，”单图片，直接加在mImgs中
                mImgs.add(new ImageInfo(chausffer.getImagepath(), 1));
                photosAdapter.notifyDataSetChanged();
            }
        }
        // Runs whether or not a path string came back, so the tile is also appended when the grid
        // was not replaced.
        addPicTileIfRoom();
        photosAdapter.notifyDataSetChanged();
    }

    private void addPicTileIfRoom() {
        // The tile is added only when there are fewer than 5 entries and the last one is not
        // already a tile. With 4 photos the tile makes 5 entries; with 5 photos no tile is added.
        if (mImgs.size() < 5 && (mImgs.isEmpty() || mImgs.get(mImgs.size() - 1).getType() != 2)) {
            mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
        }
    }

    /**
     * The picker allows only as many images as still fit within the 5-photo limit of the grid.
     */
    public void photoAndCamera() {
        // With 3 photos in the grid, the picker allows 5 - 3 = 2 more.
        int photoCount = 0;
        for (ImageInfo info : mImgs) {
            if (info.getType() == 1) {
                photoCount++;
            }
        }
        /** 单独图片 */
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .previewImage(true)//是否可预览
                .maxSelectNum(5 - photoCount)// 最大图片选择数量
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Returns the layout that holds the grid and the detail text views.
        return R.layout.activity_driver_detail;
    }
}
