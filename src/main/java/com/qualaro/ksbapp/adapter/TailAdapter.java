/*
 * Turns a list of TrackInfo records into a timeline. Each row splits the bill date into a
 * month-day text and a time text, shows the record content as its status, and chooses the status
 * colour and icon from keywords in that content. Position 0 is treated as the current step: it
 * gets the highlighted colour, the "_pre" icon variant, and is the only row that can show the
 * image strip built from imageList. The connector line under the last row of a list with two or
 * more rows is cut down to a short white piece. setImageList should be called before the list is
 * drawn, or followed by a refresh.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.ImageInfo;
import com.qualaro.ksbapp.model.TrackInfo;
import com.qualaro.ksbapp.widget.HorizontalListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TailAdapter extends BaseAdapter {

    private Context mContext;
    private List<TrackInfo> list;
    /**
     * A null or empty list means no image strip on any row; it is read anew on each bind.
     */
    private List<ImageInfo> imageList;

    public TailAdapter(Context context, List<TrackInfo> list) {
        this.list = list;
        mContext = context;
    }

    public List<ImageInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageInfo> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tail, null);
            holder.tvDate = (TextView) view.findViewById(R.id.tvDate);//扫描日期
            holder.tvTime = (TextView) view.findViewById(R.id.tvTime);//扫描时间
            holder.tvState = (TextView) view.findViewById(R.id.tvState);//快件状态
            // The layout's original status colours and connector background are saved once per
            // inflated view, so later binds can restore them after a recycled row was restyled.
            holder.stateColors = holder.tvState.getTextColors();
            holder.tvContent = (TextView) view.findViewById(R.id.tvContent);//内容
            holder.tv_line2 = (TextView) view.findViewById(R.id.tv_line2);
            holder.line2Background = holder.tv_line2.getBackground();
            holder.ivState = (ImageView) view.findViewById(R.id.ivState);
            holder.hlvImage = (HorizontalListView) view.findViewById(R.id.hlvImage);//快件图片

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        TrackInfo trackInfo = list.get(position);
        String datetime = trackInfo.getBilldate();

        // The bill date must match yyyy-MM-dd HH:mm:ss; it is reparsed on each bind and
        // reformatted as MM-dd and HH:mm.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // If parsing fails, everything below is skipped, including the status text, icon,
            // strip and line, so the row shows whatever the recycled view last held.
            Date d = sdf.parse(datetime);

            SimpleDateFormat sdf_date = new SimpleDateFormat(
                    "MM-dd");
            SimpleDateFormat sdf_time = new SimpleDateFormat(
                    "HH:mm");
            holder.tvDate.setText(sdf_date.format(d));
            holder.tvTime.setText(sdf_time.format(d));

            String content = trackInfo.getContent();
            holder.tvState.setText(content);


            // A fresh ImageAdapter is built each time row 0 is bound; every other row hides the
            // strip, so a recycled former row 0 does not carry its images elsewhere.
            if (position == 0 && imageList != null && imageList.size() > 0) {
                ImageAdapter imageAdapter = new ImageAdapter(mContext, imageList);
                holder.hlvImage.setAdapter(imageAdapter);
                holder.hlvImage.setVisibility(View.VISIBLE);
            } else {
                holder.hlvImage.setVisibility(View.GONE);
            }

            // Matches only the last row of a list with at least two rows. Example: with size 3,
            // position 2 gets the short white line; with size 1, position 0 fails position != 0
            // and keeps the normal line.
            if (position == list.size() - 1 && position != 0) {
                // setHeight fixes the view at 15 pixels.
                holder.tv_line2.setHeight(15);
                holder.tv_line2.setBackgroundResource(R.color.white);
            } else {
                // Switching to line-based limits clears the pixel height set on a recycled last
                // row, and the saved background replaces the white one, so the line sizes and
                // looks as in the layout again.
                holder.tv_line2.setMinLines(0);
                holder.tv_line2.setMaxLines(Integer.MAX_VALUE);
                holder.tv_line2.setBackground(holder.line2Background);
            }
             /*
                图标变色显示
                 */
            if (content.contains("开单入库")) {
                // In every keyword branch, position 0 gets colour text_10 and the "_pre" icon, and
                // other rows get text_11 and the plain icon.
                if (position == 0) {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_10));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_dw_pre);
                } else {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_11));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_dw);
                }

            } else if (content.contains("发车")) {
                if (position == 0) {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_10));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_yifache_pre);
                } else {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_11));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_yifache);
                }

            } else if (content.contains("到达")) {
                if (position == 0) {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_10));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_yidaoda_pre);
                } else {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_11));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_yidaoda);
                }
            } else if (content.contains("回单")) {
                if (position == 0) {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_10));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_huidan_pre);
                } else {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_11));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_huidan);
                }
            } else if (content.contains("签收")) {
                if (position == 0) {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_10));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                } else {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_11));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                }
            } else if (content.contains("送货")) {
                if (position == 0) {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_10));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_yisonghuo_pre);
                } else {

                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_11));
                    holder.ivState.setImageResource(R.drawable.page_ydxq_pic_yisonghuo);
                }
            } else {
                // Any other content shows as the layout does: its own color and no icon.
                holder.tvState.setTextColor(holder.stateColors);
                // Clearing the image matters on reuse: without it, a recycled row would keep the
                // icon of an earlier status.
                holder.ivState.setImageDrawable(null);
            }
        } catch (ParseException e) {
            // The error is only printed; the partly bound view is still returned below.
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Beyond the views, the holder also keeps the per-view originals captured when the row is
     * inflated, which the status colour and connector line are reset to.
     */
    class ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvState;
        TextView tvContent;
        TextView tv_line2;
        Drawable line2Background;
        ColorStateList stateColors;
        ImageView ivState;
        HorizontalListView hlvImage;

    }
}
