/*
 * Opens a notice in LineWebActivity when its list item is tapped. Taps that NoDoubleClickUtils
 * reports as double clicks are logged and ignored.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.activity.user.LineWebActivity;
import com.qualaro.ksbapp.model.MessageNotice;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

class NoticeItemClickListener implements View.OnClickListener {
    final NoticeItemAdapter adapter;
    final MessageNotice messageNotice;

    NoticeItemClickListener(NoticeItemAdapter adapter, MessageNotice messageNotice) {
        this.adapter = adapter;
        this.messageNotice = messageNotice;
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // The adapter's context both builds the intent and starts the activity, so that
            // context must be able to launch activities.
            Intent intent = new Intent(this.adapter.mContext, LineWebActivity.class);
            // The notice URL and title are passed as extras under the keys "SettingUrl" and
            // "Title". The receiving activity must read the same keys, and null values are passed
            // through as-is.
            intent.putExtra("SettingUrl", this.messageNotice.getNoticeurl());
            intent.putExtra("Title", this.messageNotice.getNoticetitle());
            this.adapter.mContext.startActivity(intent);
        }
    }
}
