/*
 * Shows a list of filter options as pill-shaped labels in which normally at most one option is
 * chosen, keeping the choice in each LineScreen's isChoice string ("1" chosen, "0" not). A click
 * updates the flags in mDatas and reports the option to the registered listener together with
 * adapterType. It then redraws every row, so the colours follow the new flags. oldPosition
 * remembers the last clicked row so that choosing another row can clear it.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.View;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.common.CommonAdapter;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.LineScreen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * convert binds one option: its text, colours matching its isChoice flag, and a click handler.
 */
public class LineScreenAdapter extends CommonAdapter<LineScreen> {
    OnLineScreenItemClickListener onLineScreenItemClickListener;//筛选项点击事件接口
    int adapterType=0;//筛选类型
    int oldPosition=-1;

    public LineScreenAdapter(Context context, int layoutId, List<LineScreen> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final LineScreen screen, final int position) {

        holder.setText(R.id.screenTextTv, screen.getScreenText());

        // The chosen option gets white text on the blue background; any other value gets dark text
        // on the gray background.
        if (screen.getIsChoice().equals("1")) {
            holder.setTextColor(R.id.screenTextTv, mContext.getResources().getColor(R.color.white));
            holder.setBackgroundRes(R.id.screenTextTv, R.drawable.edit_semicircle_blue_bg);
        } else {
            holder.setTextColor(R.id.screenTextTv, mContext.getResources().getColor(R.color.default_black_color));
            holder.setBackgroundRes(R.id.screenTextTv, R.drawable.edit_semicircle_gray_bg);
        }

        holder.setOnClickListener(R.id.screenTextTv, new View.OnClickListener() {
            @BaseActivity.AspectTest.SingleClick
            @Override
            public void onClick(View v) {
                // Clicking an unchosen option chooses it and clears the last clicked option, if
                // there is one and it is a different row. Clicking a chosen option clears it only
                // when it is not the last clicked row, so a second click on the same row keeps it
                // chosen. For example, a row preset to "1" with oldPosition -1 is cleared by its
                // first click.
                if (screen.getIsChoice().equals("0")) {
                    mDatas.get(position).setIsChoice("1");
                    if(oldPosition!=-1&&oldPosition!=position){
                        mDatas.get(oldPosition).setIsChoice("0");
                    }
                } else {
                    if(oldPosition!=position){
                        mDatas.get(position).setIsChoice("0");
                    }
                }
                // The listener is called after the flags change and before the redraw, and
                // receives the option object itself.
                if (onLineScreenItemClickListener != null) {
                    onLineScreenItemClickListener.onScreenItemClick(adapterType,screen.getScreenText(), screen);
                }
                // The clicked position is recorded for the next click.
                oldPosition=position;
                notifyDataSetChanged();
            }


        });
    }


    /**
     * With source retention, this annotation exists only for lint checks, which limit the
     * listener's adapterType argument to the five constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({adapter_line_require, adapter_transport_type, adapter_transport_tool, adapter_taxpayer_qualifications,adapter_have_vehicle})
    @interface ScreenAdapterType {
    }

    public static final int adapter_line_require = 100;//货源要求
    public static final int adapter_transport_type = 101;//运输方式
    public static final int adapter_transport_tool = 102;//运输工具
    public static final int adapter_taxpayer_qualifications = 103;//纳税资质
    public static final int adapter_have_vehicle=104;//是否有车

    public interface OnLineScreenItemClickListener {
        void onScreenItemClick(@ScreenAdapterType int adapterType, String screenText, LineScreen screen);
    }

    public OnLineScreenItemClickListener getOnLineScreenItemClickListener() {
        return onLineScreenItemClickListener;
    }

    public void setOnLineScreenItemClickListener(OnLineScreenItemClickListener onLineScreenItemClickListener) {
        this.onLineScreenItemClickListener = onLineScreenItemClickListener;
    }
    /**
     * This overload also sets the type value passed back on every click, which lets one listener
     * tell several filter lists apart.
     */
    public void setOnLineScreenItemClickListener(OnLineScreenItemClickListener onLineScreenItemClickListener,int adapterType) {
        this.onLineScreenItemClickListener = onLineScreenItemClickListener;
        this.adapterType=adapterType;
    }

}
