/*
 * Runs the complaint and suggestion form: the user picks a category, types a message, attaches
 * photos from the camera or gallery, and submits. Photos live in mProposalPhotoList, shown in a
 * four-column grid whose last cell is an add slot while there is room. The add slot launches the
 * photo picker, and onActivityResult feeds the chosen file back through showPhotoChangeUI. On
 * submit, any photos are uploaded first and the returned "msg" value is passed to
 * postFeedBackData. On success the activity finishes with RESULT_OK, which lets the caller reload
 * its records.
 */
package com.qualaro.ksbapp.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.ProposalPhotoMultiAdapter;
import com.qualaro.ksbapp.adapter.ProposalPhotoShowDelegate;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.common.DivisionItemDecoration;
import com.qualaro.ksbapp.common.MultiItemTypeAdapter;
import com.qualaro.ksbapp.model.ProposalPhoto;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DateUtils;
import com.qualaro.ksbapp.utils.DisplayUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.ImageUtils;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.UriPathUtils;
import com.qualaro.ksbapp.widget.UIDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议界面
 */
public class ComplaintProposalActivity extends BaseActivity implements View.OnClickListener,ProposalPhotoShowDelegate.OnItemDeleteChickListener{
    private static final String TAG = "ComplaintProposal";
    private RecyclerView proposalPhotoRv;


    /**
     * Ordered grid data: entries built with a path and "0" are photos, and a trailing entry built
     * with "1" is the add slot; at most five entries are kept.
     */
    private List<ProposalPhoto> mProposalPhotoList = new ArrayList<>();
    private ProposalPhotoMultiAdapter proposalPhotoMultiAdapter;

    private EditText problemProposalEt;
    private RelativeLayout aboutOrderRl;
    private RelativeLayout otherRl;
    private ImageView aboutOrderIv;
    private ImageView otherIv;

    private RelativeLayout feedBackTitleRl;
    private TextView latelyOrderTv;

    private Button submitBtn;

    /**
     * Target file for the next photo, set each time the add slot is tapped; onActivityResult reads
     * it, so a result is only handled after such a tap.
     */
    private File cameraSavePath;
    private HandlerUtils handlerUtils;
    /**
     * Sent as question_type; InitUI switches it to "其他问题" straight away, so this initial value is
     * overwritten before the user sees the form.
     */
    private String choiceType = "订单相关";

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_complaint_proposal;
    }

    @Override
    public void InitUI() {
        labBaseTitle.setText("投诉建议");
        proposalPhotoRv = findViewById(R.id.proposalPhotoRv);
        proposalPhotoRv.setLayoutManager(new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false));
        proposalPhotoRv.addItemDecoration(new DivisionItemDecoration(this, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(this,8.0f), getResources().getColor(R.color.white), false));

        aboutOrderRl = findViewById(R.id.aboutOrderRl);
        otherRl = findViewById(R.id.otherRl);
        aboutOrderIv = findViewById(R.id.aboutOrderIv);
        otherIv = findViewById(R.id.otherIv);
        problemProposalEt = findViewById(R.id.problemProposalEt);

        feedBackTitleRl = findViewById(R.id.feedBackTitleRl);
        latelyOrderTv = findViewById(R.id.latelyOrderTv);

        submitBtn = findViewById(R.id.submitBtn);

        aboutOrderRl.setOnClickListener(this);
        otherRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        handlerUtils = new HandlerUtils(this);

        // Makes "other" the default category, hiding the recent-order title and text and matching
        // choiceType to the highlighted option.
        showOtherChoiceView();
    }

    @Override
    public void DataToUI() {
        // Seeds the grid with just the add slot; DataToUI is expected to run once, since a second
        // call would append another add slot.
        mProposalPhotoList.add(new ProposalPhoto("1"));

        if (proposalPhotoMultiAdapter == null) {
            proposalPhotoMultiAdapter = new ProposalPhotoMultiAdapter(this, mProposalPhotoList);
            proposalPhotoRv.setAdapter(proposalPhotoMultiAdapter);
            proposalPhotoMultiAdapter.setOnItemDeleteChickListener(this);
            proposalPhotoMultiAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    if (view.getId() == R.id.addPhotoIv) {
                        // Names the file by the current second, e.g. complaint_20240101120000.jpg
                        // under ConstValues.ImagePath; for a gallery pick the image is later
                        // copied to this same path.
                        cameraSavePath = new File(ConstValues.ImagePath + "complaint_" + DateUtils.DateTimeNow("yyyyMMddHHmmss") + ".jpg");
                        CommonUtils.openTakeOrChoicePhotoActivity(ComplaintProposalActivity.this, cameraSavePath);
                    }else if (view.getId() == R.id.photoDeleteIv){
                        // Only shows a toast; the real removal goes through onPhotoDelete, which
                        // the adapter calls via the delete listener.
                        Toast.makeText(ComplaintProposalActivity.this, "删除", Toast.LENGTH_SHORT).show();
                    }
                    Log.e(TAG, "ProposalPhotoMultiAdapter onItemClick holder = " + holder + ",view_map_address = " + view + ", position = " + position);

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        } else {
            proposalPhotoMultiAdapter.refreshDate(mProposalPhotoList);
        }

    }

    /**
     * Replaces the trailing add slot with the new photo, then re-adds a slot only while under five
     * entries. Trace: [p1,p2,p3,add] plus p4 gives [p1..p4] (size 4), then the slot is re-added
     * (size 5); a fifth photo gives [p1..p5] with no slot left.
     */
    private void showPhotoChangeUI(String photoPath){
        mProposalPhotoList.remove(mProposalPhotoList.size()-1);
        mProposalPhotoList.add(new ProposalPhoto(photoPath,"0"));
        if(mProposalPhotoList.size()<5){
            mProposalPhotoList.add(new ProposalPhoto("1"));
        }
        proposalPhotoMultiAdapter.notifyDataSetChanged();
    }

    // 防重复点击由 BaseActivity.AspectTest 切面处理
    @Override
    public void onClick(View v) {
        if (v == aboutOrderRl) {
            showOrderAboutChoiceView();
        }else if (v == otherRl){
            showOtherChoiceView();
        }else if (v == submitBtn){
            // More than one entry means at least one photo is present, because a list with no
            // photos holds only the add slot. Otherwise the feedback is posted with an empty image
            // path.
            if(mProposalPhotoList.size()>1){
                uploadAllFeedBackPhoto();
            }else{
                postFeedBackData("");
            }

        }
    }


    /**
     * 订单相关
     */
    private void showOrderAboutChoiceView() {
        choiceType = "订单相关";
        otherIv.setBackgroundResource(R.drawable.icon_xz_o_n_20);
        aboutOrderIv.setBackgroundResource(R.drawable.icon_xz_o_y_20);
        feedBackTitleRl.setVisibility(View.VISIBLE);
        latelyOrderTv.setVisibility(View.VISIBLE);
    }

    /**
     * 其他问题建议
     */
    private void showOtherChoiceView() {
        otherIv.setBackgroundResource(R.drawable.icon_xz_o_y_20);
        aboutOrderIv.setBackgroundResource(R.drawable.icon_xz_o_n_20);
        choiceType = "其他问题";
        feedBackTitleRl.setVisibility(View.GONE);
        latelyOrderTv.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult requestCode = " + requestCode + ",resultCode = " + resultCode + ",data = " + data);
        // A camera result has already written to cameraSavePath; a gallery result still has to be
        // copied there, so both cases end with the same local path.
        if (resultCode == RESULT_OK) {
            //path为照相保存的路径
            String photoPath = cameraSavePath.getPath();
            String uriPath = "";

            //如果是从相册中选择照片，则保存一下照片
            if (requestCode == CommonUtils.ACTIVITY_REQUEST_CODE_CHOICE) {
                uriPath = UriPathUtils.getUriPath(this,data.getData());
                Log.e(TAG, "onActivityResult ACTIVITY_REQUEST_CODE_CHOICE photoPath = " + photoPath + ", uriPath = " + uriPath);
                // Copies the picked image into cameraSavePath; on failure no entry is added and
                // the grid is unchanged.
                boolean isCopySuccess = ImageUtils.saveNewPhotoFromOldPath(uriPath,photoPath);
                if(!isCopySuccess){
                    Toast.makeText(this,"选择图片失败,请检查图片是否存在!",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Log.e(TAG, "onActivityResult photoPath = " + photoPath + ", uriPath = " + uriPath);
            showPhotoChangeUI(photoPath);
        }
    }

    /***
     * 上传所有的反馈图片
     */
    private void uploadAllFeedBackPhoto(){

        List<String> photoPathList = new ArrayList<>();
        // Collects only "0" entries, so the add slot is never uploaded.
        for(int i = 0; i < mProposalPhotoList.size(); i++){
            ProposalPhoto proposalPhoto = mProposalPhotoList.get(i);
            if(proposalPhoto.getOperation().equals("0")){
                photoPathList.add(proposalPhoto.getPhotoPath());
            }
        }

        final HttpUtilsNew uploadPhotoHttp = new HttpUtilsNew(photoPathList,true) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在上传图片...");
            }

            @Override
            public void onResult(String strResult, boolean isOK) {
                Log.e(TAG, "uploadAllFeedBackPhoto HttpUtilsNew strResult = " + strResult);

                // On success the progress dialog is left open, and postFeedBackData reuses it with
                // a new message. Every failure path here closes it, because no second request
                // follows.
                if (isOK) {
                    try {
                        JSONObject resultJson = JSON.parseObject(strResult);
                        // The upload response's "msg" field is taken as the image path string
                        // stored with the feedback.
                        String imgPath = resultJson.getString("msg");
                        postFeedBackData(imgPath);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        handlerUtils.CloseProgressDialog();
                    }
                } else {
                    handlerUtils.CloseProgressDialog();
                }
            }

        };
    }

    /**
     * 提交反馈意见数据
     */
    private void postFeedBackData(String imgPath){
        JSONHelper jsonHelper = new JSONHelper("USP_Save_CustomerService_APP", true);
        // ord_id is always sent empty and question_from is fixed, so only the category, message
        // text and image path vary per submission.
        jsonHelper.AddParams("question_type",choiceType);
        jsonHelper.AddParams("ord_id","");
        jsonHelper.AddParams("question_from","货主");
        jsonHelper.AddParams("question_msg",problemProposalEt.getText().toString());
        jsonHelper.AddParams("imgpath",imgPath);
        final HttpUtilsNew uploadFeedbackHttp = new HttpUtilsNew(jsonHelper) {

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在提交反馈信息...");
            }

            @Override
            public void onResult(String strResult, boolean isOK) {
                // Closes the dialog left open by the photo upload chain as well as this request's
                // own.
                handlerUtils.CloseProgressDialog();
                Log.e(TAG, "postFeedBackData HttpUtilsNew strResult = " + strResult);

                if (isOK) {

                    try {
                        Toast.makeText(ComplaintProposalActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells CustomerServiceCenterActivity to reload its feedback
                        // list; on failure the form stays open with its input intact.
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        };
    }

    @Override
    public void onPhotoDelete(ProposalPhoto proposalPhoto, int position) {
        UIDialog uiDialog = new UIDialog(ComplaintProposalActivity.this);
        uiDialog.setMessage("是否删除图片？");
        uiDialog.AddButton("取消");
        uiDialog.AddButton("删除", new UIDialog.OnClickListener() {

            @Override
            public void OnClick(UIDialog dialog, String buttonText) {
                // The list is full of photos exactly when it has five entries and the last is not
                // the add slot. Deleting from that state must append a fresh add slot so more
                // photos can be added. Trace: [p1..p5] minus p2 gives [p1,p3,p4,p5,add]; in any
                // other state the photo is simply removed and the existing slot stays.
                if((mProposalPhotoList.size() == 5) && (!mProposalPhotoList.get(mProposalPhotoList.size()-1).getOperation().equals("1"))){
                    mProposalPhotoList.remove(proposalPhoto);
                    mProposalPhotoList.add(new ProposalPhoto("1"));
                }else{
                    mProposalPhotoList.remove(proposalPhoto);
                }
                proposalPhotoMultiAdapter.notifyDataSetChanged();
            }
        });
        uiDialog.show();
    }


}
