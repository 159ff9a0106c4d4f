/*
 * Shows a dialog that closes itself about six seconds after it is built, unless its close label is
 * tapped first. The dialog has a content area and a button row that are both built in code. The
 * constructor inflates the layout, wires the close label, blocks back-key and outside-touch
 * cancelling, and starts a timer that counts mSeconds down and posts the label text to the UI
 * thread. Callers add views through the setContentView overrides and buttons through AddButton.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @explain 写带5秒自动关闭的对话框
 */

public class LocationDefeatedDialog extends Dialog {
    /**
     * True after the close label dismisses the dialog, false after the countdown does.
     */
    boolean isColos;
    int mSeconds;
    private LinearLayout llContent, llbottom;
    private Context mContext;
    private TextView tvSecond;
    private TextView tvClose;
    private Timer mTimer;
    boolean isCancelable=true;//点击按钮后是否关闭

    public LocationDefeatedDialog(Context context) {
        this(context, R.style.DateDialog);
    }

    /**
     * The context must be a BaseActivity, because the countdown casts it to post label updates
     * with runOnUiThread.
     */
    public LocationDefeatedDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.layout_defeated_dialog);
        InitUI();
    }

    private void InitUI() {
        llContent = findViewById(R.id.llContent);
        llbottom = findViewById(R.id.llbottom);
        tvClose = findViewById(R.id.tvClose);
        tvSecond = findViewById(R.id.tvSecond);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                // 防止重复点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Closes the dialog here; zeroing mSeconds lets the next timer tick end the countdown.
                isColos = true;
                mSeconds = 0;
                dismiss();
            }
        });
        // With both turned off, the back key and outside taps leave the dialog open.
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
        showtimes();
    }

    /**
     * 设置控件显示与隐藏的方法
     *
     * @param view
     * @param visibility
     */
    public void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }


    /**
     * 设置Dialog窗口布局
     *
     * @param view
     */
    @Override
    public void setContentView(View view) {
        // Overrides the View variants so that added views go into llContent instead of replacing
        // the layout. The constructor's resource-id call still uses Dialog's own version, and that
        // call is what inflates llContent.
        llContent.addView(view);
    }

    /**
     * 设置点击按钮后是否关闭对话框
     *
     * @param isCancelable
     */
    public void setCancelismiss(boolean isCancelable) {
        // Read at click time, so changing it also affects buttons already added.
        this.isCancelable = isCancelable;
    }

    /**
     * 设置Dialog窗口布局
     *
     * @param view
     * @param layoutParams
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        llContent.addView(view, layoutParams);
    }

    /**
     * 添加按钮
     *
     * @param text
     */
    public void AddButton(String text) {
        // Adds a button with no listener, so a tap on it only dismisses the dialog, and only when
        // isCancelable is true.
        AddButton(text, null);
    }

    /**
     * 按钮排序方向
     *
     * @param orientation
     */
    public void setButtonOrientation(final int orientation) {
        // Call this before adding buttons. Each divider's shape is chosen from the orientation at
        // the moment its button is added, and it is not updated later.
        llbottom.setOrientation(orientation);
    }

    /**
     * 添加按钮
     *
     * @param text
     * @param onClickListener
     */
    public void AddButton(String text, OnClickListener onClickListener) {
        AddButton(text, mContext.getResources().getColor(R.color.default_black_color_1), onClickListener);
    }

    /**
     * 添加默认的按钮按钮
     *
     * @param text
     * @param onClickListener
     */
    public void AddDefaultButton(String text, final OnClickListener onClickListener) {
        AddButton(text, mContext.getResources().getColor(R.color.default_blue_color), onClickListener);
    }

    private void showtimes() {
        // Ticks start after one second and repeat every second on the timer thread. Ticks 1 to 5
        // lower mSeconds from 5 to 0 and show 4s down to 0s; tick 6 sees 0, cancels the timer and
        // dismisses. Cancelling any earlier timer first keeps a repeated call from running two
        // countdowns.
        mSeconds = 5;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mSeconds <= 0) {
                    isColos = false;
                    mTimer.cancel();
                    dismiss();
                } else {
                    mSeconds--;
                    ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvSecond.setText(mSeconds + "s后自动返回");
                        }
                    });

                }
            }
        }, 1000, 1000);
    }

    /**
     * 添加按钮
     *
     * @param text
     * @param textColor
     * @param onClickListener
     */
    public void AddButton(final String text, int textColor, final OnClickListener onClickListener) {
        // Each button is a TextView with weight 1, so buttons in a horizontal row split the width
        // equally; three buttons get a third each.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.button_padding);
        TextView tvButton = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tvButton.setPadding(padding, padding, padding, padding);
        tvButton.setLayoutParams(layoutParams);
        tvButton.setText(text);
        tvButton.setTextSize(ConstValues.M_TextSze);
        tvButton.setGravity(Gravity.CENTER);
        tvButton.setTextColor(textColor);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击", "OnClick");
                // 防止重复点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The listener runs before the dismiss and is null when the button came from the
                // text-only overload.
                if (onClickListener != null) {
                    onClickListener.OnClick(LocationDefeatedDialog.this, text);
                }
                if (isCancelable) {
                    dismiss();
                }
            }
        });
        // A divider is added only before the second and later buttons, so three buttons leave five
        // children: button, line, button, line, button.
        if (llbottom.getChildCount() > 0) {
            View xian = new View(mContext);
            if (llbottom.getOrientation() == LinearLayout.HORIZONTAL) {
                // In a horizontal row the divider is a vertical line ConstValues.Density pixels
                // wide, truncated to int. Its negative margins equal the button padding and
                // stretch it past the row's top and bottom by that amount.
                LinearLayout.LayoutParams xianLayoutParams = new LinearLayout.LayoutParams(
                        (int) ConstValues.Density,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                xianLayoutParams.topMargin
                        =
                        xianLayoutParams.bottomMargin
                                = -padding;
                xian.setLayoutParams(xianLayoutParams);
            } else {
                // Vertically stacked buttons get a horizontal line of the same thickness,
                // stretched the same way at both ends.
                LinearLayout.LayoutParams xianLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ConstValues.Density
                );
                xianLayoutParams.leftMargin
                        =
                        xianLayoutParams.rightMargin
                                = -padding;
                xian.setLayoutParams(xianLayoutParams);
            }
            xian.setBackgroundResource(R.color.freeze_table_line_bg);
            llbottom.addView(xian);
        }
        llbottom.addView(tvButton);
    }

    public interface OnClickListener {
        void OnClick(LocationDefeatedDialog dialog, String text);
    }
}
