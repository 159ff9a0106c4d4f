/*
 * A vertical index bar that draws a list of letters top to bottom in equal slots and reports which
 * one the finger is over. The list is chosen once from a styled attribute. dispatchTouchEvent maps
 * the touch height to an index, stores it in choose and redraws, and onDraw highlights that index.
 * The listeners and the optional mTextDialog are told about each new letter while the finger
 * moves, and are told to hide when it lifts.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideLetterGuideView extends View {

    //控件上下文
    private Context mContext;

    //导航栏显示样式，字母和城市
    private int mLetterType = 0;

    private int choose = -1;//选中
    private Paint paint = new Paint();
    private TextView mTextDialog;
    private List<String> mLetterList = new ArrayList<>();
    private Paint mPaint;
    private OnTouchLetterChangedListener mOnTouchLetterChangedListener;

    public SideLetterGuideView(Context context) {
        this(context, null);
    }

    public SideLetterGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        //获取自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideLetterGuideView);
        // Index 0 of the SideLetterGuideView styleable: 1 selects cityLetterList, while 0 (the
        // default) or any other value selects allLetterList.
        mLetterType = typedArray.getInt(0, 0);
        typedArray.recycle();

        initView();
    }

    private void initView() {
        mLetterList.clear();
        if (mLetterType == 1) {
            mLetterList = Arrays.asList(mContext.getResources().getStringArray(R.array.cityLetterList));
        } else {
            mLetterList = Arrays.asList(mContext.getResources().getStringArray(R.array.allLetterList));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division gives each letter an equal slot; any remainder pixels stay empty at the
        // bottom.
        int itemHeight = height / mLetterList.size();

        for (int i = 0; i < mLetterList.size(); i++) {
            paint.setColor(getResources().getColor(R.color.text_default_light_black));
            paint.setAntiAlias(true);   //设置抗锯齿
            // Text size scales with width at 10 per 320 pixels, so a 96-pixel-wide bar draws
            // 3-pixel text.
            paint.setTextSize(10f * width / 320);
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.text_default_blue));
                paint.setFakeBoldText(true);
            }

            float x = width / 2 - paint.measureText(mLetterList.get(i)) / 2;
            // The baseline sits at the bottom of slot i, and x centers the measured text
            // horizontally.
            float y = itemHeight * i + itemHeight;

            canvas.drawText(mLetterList.get(i), x, y, paint);
            // Clears the highlight colour and fake bold so they don't carry over to the next
            // letter.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Scales the touch height to a list index: with a height of 540 and 27 letters, y = 110
        // gives 110 / 540 * 27 = 5.5, which truncates to 5.
        final int c = (int) (y / getHeight() * mLetterList.size());

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of letter notifies anyone, and positions past the last slot are
                // ignored, so sliding within one slot fires once.
                if (oldChoose != c) {
                    if (c >= 0 && c < mLetterList.size()) {
                        if (mOnTouchLetterChangedListener != null) {
                            mOnTouchLetterChangedListener.touchLetterChanged(mLetterList.get(c));
                        }

                        if (mTouchListener != null) {
                            mTouchListener.onTouch(mLetterList.get(c), true);
                        }

                        if (mTextDialog != null) {
                            mTextDialog.setText(mLetterList.get(c));
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                setBackgroundColor(0);
                invalidate();

                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.GONE);
                }

                // Reports the last letter chosen in this gesture with flag false, or an empty
                // string when no letter was chosen.
                if (mTouchListener != null) {
                    mTouchListener.onTouch(oldChoose >= 0 && oldChoose < mLetterList.size()
                            ? mLetterList.get(oldChoose) : "", false);
                }

                break;

            default:
                break;
        }

        // Returning true for every action keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * 导航显示文本
     */
    public interface OnTouchLetterChangedListener {
        public void touchLetterChanged(String str);
    }

    /**
     * 触摸事件处理
     */
    public interface SideBarTouchListener {
        /**
         * 显示触摸的字母
         *
         * @param str  字母文本
         * @param flag 是否显示
         */
        public void onTouch(String str, boolean flag);
    }

    /**
     * 设置监听器
     *
     * @param mTouchListener
     */
    public void setOnSideBarTouchListener(SideBarTouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    private SideBarTouchListener mTouchListener;
}
