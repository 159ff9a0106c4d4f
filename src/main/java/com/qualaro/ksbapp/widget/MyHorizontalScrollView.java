/*
 * A horizontal scroll view that decides from the drag direction whether to take a touch gesture
 * away from its children. It records where a press starts and claims the gesture only once the
 * movement is mostly sideways, also stopping its parents from intercepting.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private float lastX;
    private float lastY;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * On a move it intercepts only when horizontal travel is at least 50 px and vertical travel is
     * under 50 px. For example, 60 right and 10 down is taken, while 60 right and 55 down is left
     * to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /**
         * 重写事件拦截方法
         */
        boolean intercept = super.onInterceptTouchEvent(ev);
        Log.e("MyHorizontalScrollView", "Action" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                return intercept;

            case MotionEvent.ACTION_MOVE:
                //两个方向的滑动值
                float slopX = Math.abs(ev.getX() - lastX);
                float slopY = Math.abs(ev.getY() - lastY);
                boolean isOk = ((slopX > 0 || slopY > 0) && (slopX >= 50 && slopY < 50));
                Log.e("MyHorizontalScrollView", "slopX=" + slopX);
                Log.e("MyHorizontalScrollView", "slopY=" + slopY);
                Log.e("MyHorizontalScrollView", "isOk=" + isOk);
                boolean result = false;
                if (isOk) {
                    // Stops ancestors from intercepting the rest of this gesture.
                    requestDisallowInterceptTouchEvent(true);
                    result = true;
                } else {
                    result = false;
                }
                Log.e("MyHorizontalScrollView", "intercept=" + result);

                return result;

            // A release is never intercepted, so a plain tap reaches the child.
            case MotionEvent.ACTION_UP:
                return false;
        }

        return intercept;
    }

    /**
     * Empty body with no super call, so the base class's scroll-change handling is not run.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

}
