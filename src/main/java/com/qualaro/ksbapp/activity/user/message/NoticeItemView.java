package com.qualaro.ksbapp.activity.user.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.NoticeItemAdapter;
import com.qualaro.ksbapp.model.MessageNotice;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads every notice of type "货主" in a single request, with no paging, and shows them as a list.
 * Each successful reply replaces the stored list and then updates the hosting
 * MessageNoticeActivity's second tab title with the notice count. The context has to be that
 * activity, because it is cast to it.
 */
public class NoticeItemView extends RelativeLayout {
    private Context mContext;
    private RecyclerView noticeRv;
    private List<MessageNotice> mMessageNoticeList =new ArrayList<>();
    private NoticeItemAdapter noticeItemAdapter;

    public NoticeItemView(Context context) {
        this(context, null);
    }

    public NoticeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_notice_item_view, this);
        noticeRv=findViewById(R.id.noticeRv);
        noticeRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The notices are requested once, when the view is built. Nothing else in this class asks
        // again.
        getData();
    }
    private void showMessageItemRecyclerView() {
        // The adapter is built on the first load. Later loads hand the list to refreshDate.
        if (noticeItemAdapter==null){
            noticeItemAdapter =new NoticeItemAdapter(mContext,R.layout.item_message_notice_content, mMessageNoticeList);
            noticeRv.setAdapter(noticeItemAdapter);
        }else {
            noticeItemAdapter.refreshDate(mMessageNoticeList);
        }
        ((MessageNoticeActivity)mContext).setTitleText("公告("+ mMessageNoticeList.size()+")",1);
    }

    private void getData() {
        JSONHelper json = new JSONHelper("Query", "QSP_GET_NoticeInfo_APP");
        // The notice type is fixed, so only notices of this one type are requested.
        json.AddParams("noticetype", "货主");
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        List<MessageNotice> temp = JSON.parseArray(result, MessageNotice.class);

                        // The list is cleared only after parsing succeeds, so a reply that fails
                        // to parse leaves the earlier notices in place.
                        mMessageNoticeList.clear();
                        mMessageNoticeList.addAll(temp);
                        showMessageItemRecyclerView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

}
