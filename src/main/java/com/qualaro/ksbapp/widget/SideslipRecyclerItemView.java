package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * List row that slides left to reveal its action buttons. Its single child holds the row content
 * followed by the buttons; the buttons' width is whatever the child is wider than the row. On
 * release the row snaps open (reporting onMenuIsOpen) or shut. Every touch down/move is reported
 * with onDownOrMove so the list can close another open row.
 */
public class SideslipRecyclerItemView extends HorizontalScrollView {
    private onSlidingButtonListener mListener;

    /**
     * Told when this row's menu has opened and when this row is touched.
     */
    public interface onSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SideslipRecyclerItemView slidingButtonView);
    }

    public SideslipRecyclerItemView(Context context) {
        super(context);
        init();
    }

    public SideslipRecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(onSlidingButtonListener listener) {
        mListener = listener;
    }

    private int getMenuWidth() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mListener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            mListener.onDownOrMove(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int menuWidth = getMenuWidth();
            if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
                smoothScrollTo(menuWidth, 0);
                if (mListener != null) {
                    mListener.onMenuIsOpen(this);
                }
            } else {
                smoothScrollTo(0, 0);
            }
            return true;
        }
        return handled;
    }

    /**
     * Slides the row back to show its content only.
     */
    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
