/*
 * Shows one message passed in the intent under "msg", colours the order number and phone number
 * inside its text, and, when the message is unread, tells the server it was read. updataRed sends
 * that request and, on success, lowers the shared unread count in WTCPApplication.badgres and
 * pushes it to the launcher icon badge. MessageItemView and ReadAllClickListener update the same
 * counter.
 */
package com.qualaro.ksbapp.activity.user.message;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.MessageNotice;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.WTCPApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MessageDetailsActivity extends BaseActivity {
    private TextView tvMsgTitle;
    private TextView tvContent;
    private TextView tvMsgDate;
    private MessageNotice messageNotice;

    @Override
    public void InitUI() {
        handlerUtils=new HandlerUtils(this);
        setTitle("消息明细");
        setLeftImage(R.drawable.nav_back_b);
        tvMsgTitle = findViewById(R.id.tvMsgTitle);
        tvContent = findViewById(R.id.tvContent);
        tvMsgDate = findViewById(R.id.tvMsgDate);
        messageNotice = (MessageNotice) getIntent().getSerializableExtra("msg");
        tvMsgTitle.setText(messageNotice.getMsgtitle());
        // The plain text set here is replaced further down by a copy of the same text that carries
        // colour spans.
        tvContent.setText(messageNotice.getMsgcontent());
        tvMsgDate.setText(messageNotice.getMsgdate());
        // getIntExtra falls back to 0, so a caller that passes no "isRead" extra is treated as
        // unread and the read request is sent.
        if (getIntent().getIntExtra("isRead", 0)==0){
            updataRed();
        }
        // 高亮显示单号与联系电话
        SpannableStringBuilder spannableString = new SpannableStringBuilder(messageNotice.getMsgcontent());
        // The contains check comes first so that indexOf cannot return -1 for the marker. Example:
        // for "单号：【A123】…", start is 0 + 4 = 4 and end is 8, so "A123" is coloured.
        if (spannableString.toString().contains("单号：【")) {
            // The +4 skips "单号：【" so the span starts inside it; the end index is exclusive,
            // so the closing 】 is left uncolored.
            int start = spannableString.toString().indexOf("单号：【") + 4;
            int end = spannableString.toString().indexOf("】", start);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Example: for "联系电话：【13800】", start is 0 + 6 = 6 and end is 11, so the five digits are
        // coloured.
        if (spannableString.toString().contains("联系电话：【")) {
            // The +6 is the length of "联系电话：【" (four characters, the colon and the bracket), so
            // the span starts at the first digit.
            int start = spannableString.toString().indexOf("联系电话：【") + 6;
            int end = spannableString.toString().indexOf("】", start);
            if (end > start)
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replaces the unstyled text from above with the spanned version.
        tvContent.setText(spannableString);
    }

    /**
     * The id goes into "idstr" with a trailing "@", the same form that MessageItemView.updataRed
     * sends.
     */
    private void updataRed() {
        JSONHelper json = new JSONHelper("Modify", "U_MsgInfo_State_Read_S_APP");
        json.AddParams("idstr", messageNotice.getId() + "@");
        // No method is called on the instance after it is constructed. The reply is handled in the
        // overridden onResult.
        new HttpUtilsNew(json) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    // The badge drops only on success; the clamp keeps it from going below zero.
                    if (!isSuccess) return;
                    // badgres is a static counter shared with the list screen and the read-all
                    // action, so each successful mark lowers it by one.
                    WTCPApplication.badgres--;
                    if (WTCPApplication.badgres < 0) WTCPApplication.badgres = 0;
                    ShortcutBadger.applyCount(MessageDetailsActivity.this, WTCPApplication.badgres);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        };
    }

    @Override
    public void DataToUI() {
    }


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_message_details;
    }

}
