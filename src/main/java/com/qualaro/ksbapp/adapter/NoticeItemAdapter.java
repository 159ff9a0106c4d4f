/*
 * Binds MessageNotice records into rows of the generic CommonAdapter layout. For each row, convert
 * sets the date and title text, a white background on llMain, and a click listener built from this
 * adapter and the notice. It then has Glide load the notice image into ivNoticeimg.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.CommonAdapter;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.MessageNotice;

import java.util.List;

public class NoticeItemAdapter extends CommonAdapter<MessageNotice> {

    public NoticeItemAdapter(Context context, int layoutId, List<MessageNotice> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final MessageNotice messageNotice, int position) {
        holder.setText(R.id.tvTime, messageNotice.getNoticedate());
        holder.setText(R.id.tvTitle, messageNotice.getNoticetitle());
        holder.setBackgroundColor(R.id.llMain, mContext.getResources().getColor(R.color.white));
        holder.setOnClickListener(R.id.llMain, new NoticeItemClickListener(this, messageNotice));
        // pic_car_01 is shown as the placeholder until the image from getNoticeimg has loaded.
        Glide.with(mContext).load(messageNotice.getNoticeimg()).apply(RequestOptions.placeholderOf(R.drawable.pic_car_01)).into(holder.getImageView(R.id.ivNoticeimg));
    }
}
