/*
 * Binds each FeedbackRecord into a CommonAdapter row that contains a nested five-column
 * RecyclerView of its photos. convert picks the icon and title from the question type and shows
 * the reply block only when there is answer content. It marks state "3" as finished and every
 * other state as pending, then fills in the time, question and reply texts. The comma-separated
 * image paths become the list of a new FeedbackPhotoAdapter on each bind. Each cell of that
 * adapter loads its path appended to a fixed server base.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.common.CommonAdapter;
import com.qualaro.ksbapp.common.DivisionItemDecoration;
import com.qualaro.ksbapp.model.FeedbackRecord;
import com.qualaro.ksbapp.utils.DateUtils;
import com.qualaro.ksbapp.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackRecordAdapter extends CommonAdapter<FeedbackRecord> {
    /**
     * Holds only the photo adapter created by the latest bind. Each row's RecyclerView keeps its
     * own instance.
     */
    private FeedbackPhotoAdapter feedbackPhotoAdapter;
    public FeedbackRecordAdapter(Context context, int layoutId, List<FeedbackRecord> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(com.qualaro.ksbapp.common.ViewHolder holder, FeedbackRecord info, int position) {
        // getQuestion_type() must be non-null, since equals is called on it. The fixed label gets
        // its own icon, is used as the title, and the driver line is emptied and hidden.
        if (info.getQuestion_type().equals("其他问题")) {
            holder.setBackgroundRes(R.id.feedbackTypeIv, R.drawable.my_kf_list_jy);
            holder.setText(R.id.orderNoTv, "其他问题");
            holder.setText(R.id.driverInformationTv, "");
            holder.setVisible(R.id.driverInformationTv, false);
        } else {
            holder.setBackgroundRes(R.id.feedbackTypeIv, R.drawable.my_kf_list_dd);
            // An order id of 123 gives the title "订单123".
            holder.setText(R.id.orderNoTv, String.format("订单%s", info.getOrd_id()));
            holder.setVisible(R.id.driverInformationTv, true);
        }
        if (TextUtils.isEmpty(info.getAnswer_content())) {
            holder.setVisible(R.id.feedbackContentRl, false);
        } else {
            holder.setVisible(R.id.feedbackContentRl, true);
        }
        // Only the exact string "3" counts as finished. Any other value, including "1" or "",
        // shows pending in orange.
        if (info.getQuestion_state().equals("3")) {
            holder.setText(R.id.feedbackStateTv, "已完结");
            holder.setTextColorRes(R.id.feedbackStateTv, R.color.edittext_frame_color);
        } else {
            holder.setText(R.id.feedbackStateTv, "待处理");
            holder.setTextColorRes(R.id.feedbackStateTv, R.color.default_orange_color);
        }
        holder.setText(R.id.replyTimeTv, DateUtils.getTimeFormatText(info.getCreate_time_detail()));
        holder.setText(R.id.feedbackDateTv, info.getCreate_time());
        holder.setText(R.id.feedbackContentTv, info.getQuestion_msg());
        holder.setText(R.id.feedbackReplyTv, String.format("回复：%s", info.getAnswer_content()));
        // getImagepath() must be non-null. split drops trailing empty strings, so "a.jpg,b.jpg,"
        // yields two entries.
        List<String> photoList = Arrays.asList(info.getImagepath().split(","));
        // an empty path still splits into one empty entry
        if (!TextUtils.isEmpty(info.getImagepath()) && photoList.size() > 0)
            holder.getRecyclerView(R.id.feedBackPhotoRv).setVisibility(View.VISIBLE);
        else
            holder.getRecyclerView(R.id.feedBackPhotoRv).setVisibility(View.GONE);
        // A new GridLayoutManager is set on every bind, including binds of recycled rows.
        holder.getRecyclerView(R.id.feedBackPhotoRv).setLayoutManager(new GridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false));
        // The tag stored under the view's own id records that the 8 dp divider was already added,
        // so a recycled RecyclerView never stacks a second decoration.
        if (holder.getRecyclerView(R.id.feedBackPhotoRv).getTag(R.id.feedBackPhotoRv) == null) {
            holder.getRecyclerView(R.id.feedBackPhotoRv).addItemDecoration(new DivisionItemDecoration(mContext, 1, DisplayUtil.dip2px(mContext, 8.0f), mContext.getResources().getColor(R.color.white), false));
            holder.getRecyclerView(R.id.feedBackPhotoRv).setTag(R.id.feedBackPhotoRv, Boolean.TRUE);
        }
        // A fresh adapter is created on every bind. A hidden RecyclerView still receives one
        // holding the single empty entry.
        feedbackPhotoAdapter = new FeedbackPhotoAdapter(photoList);
        holder.getRecyclerView(R.id.feedBackPhotoRv).setAdapter(feedbackPhotoAdapter);
    }

    public class FeedbackPhotoAdapter extends RecyclerView.Adapter<ViewHolder> {
        List<String> photoList = new ArrayList<>();

        public FeedbackPhotoAdapter(List<String> photoList) {
            this.photoList = photoList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_feedback_photo, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // Each entry is a path relative to the fixed server base, joined by plain
            // concatenation, so a leading slash in the entry gives a double slash.
            String photoUrl = "http://files.photo-host.example:8030/" + photoList.get(i);
            Glide.with(mContext).load(photoUrl).into(viewHolder.photoIv);
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }
    }

    /**
     * Caches the photo ImageView for FeedbackPhotoAdapter cells. It is separate from the common
     * ViewHolder that is passed to convert.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView photoIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoIv = (ImageView) itemView.findViewById(R.id.feedbackPhotoIv);
        }
    }
}
