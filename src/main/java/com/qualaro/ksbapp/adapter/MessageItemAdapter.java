/*
 * Renders MessageNotice rows for a CommonAdapter list. The read state sets each row's background
 * and badge. In the message text, the value inside 【】 after 单号： and after 联系电话： is turned blue and
 * made clickable. Tapping such a value passes its label, the notice and the enclosed text to
 * ControlInterface.control. Tapping the row calls UpdateMsgInterface.showDetails with the
 * position, and binding the last row calls UpdateMsgInterface.update.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.MessageNotice;

import java.util.List;

public class MessageItemAdapter extends com.qualaro.ksbapp.common.CommonAdapter<MessageNotice> {
    /**
     * May be null; every call through it below is guarded.
     */
    UpdateMsgInterface updateMsgInterface;

    public interface UpdateMsgInterface {
        void update();

        void showDetails(int position);
    }

    public interface ControlInterface {
        void control(String eventName, MessageNotice message, String str);
    }

    /**
     * Set through setControlInterface. TextClick reads this field at click time, so spans built
     * before it was set still reach it.
     */
    private ControlInterface controlInterface;

    public MessageItemAdapter(Context mContext, int layoutRes, List<MessageNotice> datas, UpdateMsgInterface updateMsgInterface) {
        super(mContext, layoutRes, datas);
        this.updateMsgInterface = updateMsgInterface;
    }

    @Override
    public void convert(ViewHolder holder, MessageNotice messageNotice, final int position) {
        // isread 0 gives the touch_bg background and a visible tvMsgNum; any other value uses the
        // isred color and hides tvMsgNum. Both branches run on every bind, so reused rows are
        // reset.
        if (messageNotice.getIsread() == 0) {
            holder.setBackgroundRes(R.id.llMain, R.drawable.touch_bg);
            holder.getTextView(R.id.tvMsgNum).setVisibility(View.VISIBLE);
        } else {
            holder.setBackgroundColor(R.id.llMain, mContext.getResources().getColor(R.color.isred));
            holder.getTextView(R.id.tvMsgNum).setVisibility(View.GONE);
        }
        holder.setText(R.id.tvTime, messageNotice.getMsgdate());
        holder.setText(R.id.tvTitle, messageNotice.getMsgtitle());
        holder.getImageView(R.id.ivNoticeimg).setVisibility(View.GONE);


        String str = messageNotice.getMsgcontent();
        SpannableStringBuilder style = new SpannableStringBuilder(str);

        // The span starts at the 【 that follows 单号：. Example:
        // "单号：【A123】" gives index 3 and index1 8, so it colors "A123" at [4,8).
        if (str.contains("单号：【")) {
            int index = str.indexOf("单号：【") + 3;
            int index1 = str.indexOf("】", index + 1);
            // indexOf returns -1 when no closing 】 follows, and then no span is added.
            if (index1 > 0) {
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), index + 1, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                // A ClickableSpan only receives taps once its TextView uses LinkMovementMethod.
                holder.getTextView(R.id.tvMsgcontent).setMovementMethod(LinkMovementMethod.getInstance());
                style.setSpan(new TextClick("单号", messageNotice, str.substring(index + 1, index1)), index + 1, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (str.contains("联系电话：【")) {
            // Adding the marker's length of 6 puts index just past 【. For example, "联系电话：【123】"
            // gives index 6 and index1 9, so "123" at [6,9) is colored and made clickable.
            int index = str.indexOf("联系电话：【") + 6;
            int index1 = str.indexOf("】", index);
            if (index1 > 0) {
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                holder.getTextView(R.id.tvMsgcontent).setMovementMethod(LinkMovementMethod.getInstance());
                style.setSpan(new TextClick("联系电话", messageNotice, str.substring(index, index1)), index, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Passes the styled builder rather than the plain string, so the spans reach the view.
        holder.setText2(R.id.tvMsgcontent, style);

        holder.setOnClickListener(R.id.llMain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != updateMsgInterface) {
                    updateMsgInterface.showDetails(position);
                }
            }
        });


        // Runs on every bind of the last position, so update() fires again each time that row is
        // rebound, such as when it scrolls back into view.
        if (position == mDatas.size() - 1) {
            if (null != updateMsgInterface) {
                updateMsgInterface.update();
            }
        }
    }

    private class TextClick extends ClickableSpan {
        private String type;
        private MessageNotice messageNotice;
        private String content;

        public TextClick(String type, MessageNotice messageNotice, String content) {
            this.type = type;
            this.messageNotice = messageNotice;
            this.content = content;
        }

        @Override
        public void onClick(View widget) {
            if (controlInterface != null) {
                controlInterface.control(type, messageNotice, content);
            }
        }

        /**
         * Leaving the paint untouched skips ClickableSpan's default link color and underline, so
         * the blue from the ForegroundColorSpan remains.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }
}
