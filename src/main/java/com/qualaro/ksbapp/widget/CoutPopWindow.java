/*
 * A popup window that, when dismissed, resets an optional indicator TextView's right-hand icon to
 * a down arrow before closing. Only the second constructor sets the indicator, so popups built
 * with the first constructor skip the reset.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.Sort2Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表SPinner适配器对应的弹出框
 */
public class CoutPopWindow extends PopupWindow {

    private View mView;

    private Sort2Adapter adapter;
    private TextView indicatorView;//用于表示哪一个textview要改变三角形方向
    private boolean isAscending;//是否是升序
    private String sort;
    private Context mContext;
    private List<String> mData = new ArrayList<>();
    private int selectIndex;//选择第几个item

    public CoutPopWindow(Context context) {
        super(context);
        mContext = context;
    }

    public CoutPopWindow(Context context, View view, int width, int height, boolean focusable, TextView indicatorView) {
        super(view, width, height, focusable);
        this.indicatorView = indicatorView;
        mContext = context;
    }

    private PopupWindow mPw;
    private ListView lv;


    @Override
    public void dismiss() {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without bounds the icon would not show.
        if (indicatorView != null) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_down2_16);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            indicatorView.setCompoundDrawables(null, null, drawable, null);
        }
        super.dismiss();
    }
}
