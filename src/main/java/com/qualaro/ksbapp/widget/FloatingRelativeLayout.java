/*
 * Lets the user drag this layout around the screen with a finger, keeping it inside the screen and
 * below the status bar. On release it slides to the left or right edge, whichever half the finger
 * is in. Screen size and status bar height are read once at construction. A touch that never moves
 * is passed on to RelativeLayout, so ordinary clicks still work.
 */
package com.qualaro.ksbapp.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DataTools;

public class FloatingRelativeLayout extends RelativeLayout {
    private Context mContext;
    private int screenWidth;
    private int screenWidthHalf;
    private int screenHeight;
    private int statusHeight;
    private int lastX;
    private int lastY;
    private boolean isDrag;

    public FloatingRelativeLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FloatingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FloatingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        screenWidth = ConstValues.Screen_Width;
        screenWidthHalf = screenWidth / 2;
        screenHeight = ConstValues.Screen_Height;
        statusHeight = DataTools.getStatusHeight(mContext);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ObjectAnimator animatorX;

        // Raw coordinates are relative to the screen, so they stay steady while the view itself
        // moves under the finger.
        int ea = (int) event.getRawX();
        int eb = (int) event.getRawY();


        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Stops a scrolling parent from taking over the gesture once the finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);//通知父级控件，当前坐标需要拦截
                lastX = ea;
                lastY = eb;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = ea - lastX;
                int dy = eb - lastY;
                //区分是拖动还是点击
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // A move event with no offset does not turn the touch into a drag; once isDrag is
                // set it stays set until the next down event.
                if (distance == 0) {
                    break;
                }
                isDrag = true;
                //onTouch的RawX和RawY是到最外部的Layout中的，所以一旦移动，setX时坐标注意衔接一下
                float x = getX() + dx;
                float y = getY() + dy;
                //检测是否到达边缘   左上右下
                x = x < 0 ? 0 : x > screenWidth - getWidth() ? screenWidth - getWidth() : x;
                y = y < statusHeight ? statusHeight : y + getHeight() > screenHeight ? screenHeight - getHeight() : y;

                setX(x);
                setY(y);

                lastX = ea;
                lastY = eb;
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    setPressed(false);//防止放开时显示为按下状态
                    // The side is decided by the finger's raw x. xBy moves by the distance to
                    // screenWidth - getWidth(), and the added getWidth() - getWidth() is zero.
                    // Example: x 300, width 200 and screen 1080 give xBy 580, ending at 880.
                    if (ea >= screenWidthHalf) {
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                                .xBy(screenWidth - getWidth() - getX() + (getWidth() - getWidth()))
                                .start();
                    } else {
                        // Animates x from its current value to 0, the left edge, since getWidth()
                        // - getWidth() is zero.
                        animatorX = ObjectAnimator.ofFloat(this, "x", getX(), getWidth() - getWidth());
                        animatorX.setInterpolator(new DecelerateInterpolator());
                        animatorX.setDuration(500);
                        animatorX.start();
                    }
                }
                break;
        }
        // Consuming every event of a drag, including its up event, keeps RelativeLayout from
        // treating the drag as a click.
        if (isDrag) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
