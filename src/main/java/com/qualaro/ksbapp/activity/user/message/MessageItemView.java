package com.qualaro.ksbapp.activity.user.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.user.OrderDetailActivity;
import com.qualaro.ksbapp.adapter.MessageItemAdapter;
import com.qualaro.ksbapp.model.MessageNotice;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.WTCPApplication;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows the signed-in user's messages as a paged list inside MessageNoticeActivity; the context is
 * cast to that activity. getData asks for the page in pageindex: page 1 replaces the list and
 * later pages are appended. A page with fewer than 10 items sets isAll, which stops further
 * loading. The adapter's update callback asks for the next page, pull-to-refresh goes back to page
 * 1, and tapping an unread item or one of its links marks it read on the server, lowers the badge
 * and flags the matching local items.
 */
public class MessageItemView extends RelativeLayout {
    private Context mContext;
    private RecyclerView messageRv;
    private List<MessageNotice> mMessageNoticeList = new ArrayList<>();
    private MessageItemAdapter messageItemAdapter;
    /**
     * Page number counted from 1. It is package-private so ReadAllClickListener can reset it
     * before it reloads.
     */
    int pageindex = 1;
    private SwipeRefreshLayout refreshLayout;
    /**
     * isAll becomes true once a page comes back with fewer than 10 items. isLoading is true while
     * a request is running, and update() checks both before it asks for another page.
     */
    private boolean isAll = false;
    private boolean isLoading = false;

    public MessageItemView(Context context) {
        this(context, null);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_message_item_view, this);
        messageRv = findViewById(R.id.messageRv);
        messageRv.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout = findViewById(R.id.swipeRefreshTask);
        refreshLayout.setColorSchemeColors(mContext.getResources().getColor(R.color.baseColor));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the flags are reset here. The old items stay on screen until page 1 arrives
                // and clears them in getData.
                isAll = false;
                pageindex = 1;
                getData();
            }
        });
        // The first page is requested as soon as the view is built.
        getData();
    }

    private void showMessageItemRecyclerView() {
        // The first successful load builds the adapter and sets the tab title. Later loads only
        // notify the existing adapter about the changed list.
        if (messageItemAdapter == null) {
            messageItemAdapter = new MessageItemAdapter(mContext, R.layout.item_message_notice_content, mMessageNoticeList, new MessageItemAdapter.UpdateMsgInterface() {
                @Override
                public void update() {
                    // Example: page 1 returned 10 items, so isAll is false. If no request is
                    // running, pageindex becomes 2 and getData fetches it.
                    if (!isAll && !isLoading) {
                        pageindex++;
                        getData();
                    }
                }

                @Override
                public void showDetails(int position) {
                    // Only items whose isread is 0 cause a server call.
                    if (mMessageNoticeList.get(position).getIsread() == 0) {
                        updataRed(mMessageNoticeList.get(position).getId() + "");
                    }
                }
            });
            messageItemAdapter.setControlInterface(new MessageItemAdapter.ControlInterface() {
                @Override
                public void control(String title, MessageNotice msg, String contont) {
                    if (msg.getIsread() == 0) {
                        updataRed(msg.getId() + "");
                    }
                    // The tapped text is an order number. Anything from the first "-" on is cut
                    // off, so "A123-2" opens order "A123", and text without "-" is used unchanged.
                    if (title.equals("单号")) {
                        Intent intent = new Intent(mContext, OrderDetailActivity.class);
                        OrderInfoNew order = new OrderInfoNew();
                        if(contont.indexOf("-")>=0){
                            contont=contont.substring(0,contont.indexOf("-"));
                        }
                        order.setOrd_id(contont);
                        intent.putExtra("OrderModel",order);
                        mContext.startActivity(intent);

                    } else if (title.equals("联系电话")) {
                        // The number is placed in HTML font markup so the dialog shows it in blue.
                        // The raw number is passed on separately for dialling.
                        String details = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", contont);
                        CommonUtils.showCallPhoneDialog(mContext, details, contont);
                    }
                }
            });
            messageRv.setAdapter(messageItemAdapter);
            ((MessageNoticeActivity) mContext).setTitleText("消息(" + (mMessageNoticeList.size() == 0 ? 0 : mMessageNoticeList.get(0).getRecordCount()) + ")", 0);
        } else {
            messageItemAdapter.notifyDataSetChanged();
        }

    }

    /**
     * After a successful reply, every list item whose id matches is set to read and the adapter
     * redraws.
     */
    private void updataRed(String id) {
        JSONHelper json = new JSONHelper("Modify", "U_MsgInfo_State_Read_S_APP");
        json.AddParams("idstr", id + "@");
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    if (!isSuccess) return;
                    WTCPApplication.badgres--;
                    if (WTCPApplication.badgres < 0)
                        WTCPApplication.badgres = 0;
                    ShortcutBadger.applyCount(mContext, WTCPApplication.badgres);
                    for (MessageNotice m : mMessageNoticeList) {
                        if ((m.getId() + "").equals(id)) {
                            m.setIsread(1);
                        }
                    }
                    messageItemAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        };
    }

    public void getData() {
        JSONHelper json = new JSONHelper("Query", "QSP_GET_MsgInfo_APP");
        json.AddParams("userid", ConstValues.LoginUser().getGid());
        json.AddParams("pageindex", pageindex + "");
        // Set before the request and cleared at the top of onResult whether or not the request
        // succeeded, so a failed page does not block the next one.
        isLoading = true;
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                isLoading = false;
                // A failed later page steps pageindex back. Example: page 3 fails, pageindex
                // returns to 2, and the next update() asks for 3 again.
                if (!isSuccess && pageindex > 1) pageindex--;
                try {
                    // The refresh spinner is stopped on both success and failure.
                    refreshLayout.setRefreshing(false);
                    if (isSuccess) {
                        List<MessageNotice> temp = JSON.parseArray(result, MessageNotice.class);
                        if (pageindex == 1) {
                            mMessageNoticeList.clear();
                        }
                        // The page size is taken to be 10. Example: 7 items sets isAll. Exactly 10
                        // allows one more request, and if that request returns an empty page,
                        // isAll is set then.
                        if (temp.size() < 10) {
                            isAll = true;
                        } else {
                            isAll = false;
                        }
                        mMessageNoticeList.addAll(temp);
                        showMessageItemRecyclerView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
