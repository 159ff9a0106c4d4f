/*
 * Customer service hub: shows the hotline and service hours of the logged-in user, and lists the
 * user's past feedback records fetched from the server. The entries open a call dialog, a QQ
 * contact dialog or the complaint form. The form is started for a result, so a successful
 * submission refetches the record list through the same load method used on entry.
 */
package com.qualaro.ksbapp.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.FeedbackRecordAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.common.DivisionItemDecoration;
import com.qualaro.ksbapp.model.FeedbackRecord;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DisplayUtil;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心
 */
public class CustomerServiceCenterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CustomerServiceCenterActivity";
    private RecyclerView feedbackRecordRv;
    private FeedbackRecordAdapter feedbackRecordAdapter;
    private LinearLayout complaintProposalLl; //投诉建议
    private LinearLayout onLineServiceLl; //在线客服
    private LinearLayout phoneServiceLl; //电话客服
    private List<FeedbackRecord> mFeedbackRecordList = new ArrayList<>();
    private ImageView backIv;

    private TextView servicePhoneTv;
    private TextView tvFWSJ;//服务时间

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_customer_service_center;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setTranslucentStatus(this);
        feedbackRecordRv = findViewById(R.id.feedbackRecordRv);
        feedbackRecordRv.setLayoutManager(new LinearLayoutManager(this));
        feedbackRecordRv.addItemDecoration(new DivisionItemDecoration(this, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(this,8.0f), getResources().getColor(R.color.transparent), false));
        onLineServiceLl = findViewById(R.id.onLineServiceLl);
        complaintProposalLl = findViewById(R.id.complaintProposalLl);
        backIv = findViewById(R.id.backIv);
        phoneServiceLl = findViewById(R.id.phoneServiceLl);
        servicePhoneTv = findViewById(R.id.servicePhoneTv);
        tvFWSJ = findViewById(R.id.tvFWSJ);

        complaintProposalLl.setOnClickListener(this);
        phoneServiceLl.setOnClickListener(this);
        backIv.setOnClickListener(this);
        onLineServiceLl.setOnClickListener(this);

        // Hotline and service hours come from the cached login user, so they reflect whatever was
        // loaded at login.
        servicePhoneTv.setText(ConstValues.getInstance().LoginUser().getFWRX());
        tvFWSJ.setText("人工服务时间："+ConstValues.getInstance().LoginUser().getFWSJ());

    }

    @Override
    public void DataToUI() {
        obtainCustomerFeedbackRecordListData();
    }

    /**
     * Creates the adapter on the first load; later loads hand over the new list, because the parse
     * in the request callback replaces mFeedbackRecordList with a new object that the adapter
     * would not otherwise see.
     */
    private void showFeedbackRecordRecyclerView() {
        if (feedbackRecordAdapter == null) {
            feedbackRecordAdapter = new FeedbackRecordAdapter(this, R.layout.item_feedback_record, mFeedbackRecordList);
            feedbackRecordRv.setAdapter(feedbackRecordAdapter);
        } else {
            feedbackRecordAdapter.refreshDate(mFeedbackRecordList);
        }
    }

    // 防重复点击由 BaseActivity.AspectTest 切面处理
    @Override
    public void onClick(View v) {
        if (v == backIv) {
            finish();
        }else if (v == phoneServiceLl){
            CommonUtils.showCallPhoneDialog(this,"是否拨打客服电话",ConstValues.getInstance().LoginUser().getFWRX());
        }else if (v == complaintProposalLl) {
            openComplaintProposalActivity();
        }else if (v == onLineServiceLl){
            // The QQ number passed here is fixed in code rather than read from the login user like
            // the phone number.
            CommonUtils.openCustomerServiceQQ(this,"是否联系客服QQ?","123456789");
        }
    }

    /**
     * 打开投诉建议界面
     */
    private void openComplaintProposalActivity() {
        Intent intent = new Intent(CustomerServiceCenterActivity.this, ComplaintProposalActivity.class);
        // The request code 555 is not checked in onActivityResult; any RESULT_OK return triggers a
        // reload.
        startActivityForResult(intent, 555);
    }

    /**
     * 获取历史反馈信息
     */
    private void obtainCustomerFeedbackRecordListData() {
        // Empties the list and refreshes the adapter before the request, so old rows disappear
        // while the new ones load.
        mFeedbackRecordList.clear();
        if (feedbackRecordAdapter != null) {
            feedbackRecordAdapter.notifyDataSetChanged();
        }
        JSONHelper jsonHelper = new JSONHelper("QSP_GET_CustomerService_APP",true);
        final HttpUtilsNew obtainFeedbackRecordHttp = new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String strResult, boolean isOK) {
                Log.e(TAG, "obtainCustomerFeedbackRecordListData HttpUtilsNew strResult = " + strResult);
                try {
                    // Parsing is attempted whether or not isOK is set; if it throws, the list
                    // stays as the empty list cleared above and the view is not rebuilt.
                    mFeedbackRecordList = JSONArray.parseArray(strResult, FeedbackRecord.class);
                    showFeedbackRecordRecyclerView();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ComplaintProposalActivity returns RESULT_OK only after a successful submit, so the list
        // reloads only when a new record exists.
        if (resultCode == RESULT_OK) {
            obtainCustomerFeedbackRecordListData();
        }
    }
}
