package com.qualaro.ksbapp.activity.user.message;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.utils.WTCPApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

// 一键已读
class ReadAllClickListener implements View.OnClickListener {

    MessageNoticeActivity activity;

    ReadAllClickListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击","OnClick");
        // isDoubleClick returning true means the tap is ignored and no request is sent.
        if(!NoDoubleClickUtils.isDoubleClick()){
            doClick(v);
        }
    }

    private void doClick(View v) {
        // No parameters are added, so the request does not name any message ids.
        JSONHelper json = new JSONHelper("Modify", "API2113");
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    if (isSuccess) {
                        // The counter is set straight to 0 rather than decremented, since every
                        // message counts as read now.
                        WTCPApplication.badgres = 0;
                        ShortcutBadger.applyCount(activity, 0);
                        // messageItemView is only set in DataToUI, so it is null before then. Only
                        // the messages tab is reloaded, from page 1; notices are left as they are.
                        if (activity.messageItemView != null) {
                            activity.messageItemView.pageindex = 1;
                            activity.messageItemView.getData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        };
    }
}
