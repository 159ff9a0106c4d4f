/*
 * Touch moves and scroller frames both turn into pixel deltas for doScroll. doScroll folds whole
 * rows into currentItem and keeps only the part-row remainder in scrollingOffset. When a drag or
 * fling ends, justify animates that remainder to zero and then reports the scroll finished. Item
 * views are cached per index and rebound from the adapter on each draw. Every row is drawn at the
 * height measured for item 0.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. It draws visibleItems rows from its AbstractWheelTextAdapter with the
 * current item in the middle between two lines, scrolls by drag and fling, and always settles on
 * a whole item. Changing listeners hear every change of the current item; scrolling listeners hear
 * when a scroll starts and when the wheel has settled.
 */
public class WheelView extends View {
    /**
     * Only leaving IDLE sends onScrollingStarted, and only returning to IDLE from another mode
     * sends onScrollingFinished.
     */
    private static final int IDLE = 0, DRAG = 1, FLING = 2, JUSTIFY = 3;
    /**
     * Length in milliseconds of the snap onto a whole item.
     */
    private static final int JUSTIFY_DURATION = 300;

    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    /**
     * A value of 0 means not yet measured. getItemHeight fills it from item 0, and setViewAdapter
     * resets it.
     */
    private int itemHeight = 0;
    /** Pixels the items are shifted down from the rest position, within about half an item. */
    private float scrollingOffset = 0;
    private int mode = IDLE;
    private float lastTouchY;
    /**
     * Each fling or justify starts the scroller at 0, so the current position minus this value is
     * the delta for one frame.
     */
    private int lastScrollerY;

    /** Never attached: only the parent the item views are inflated and measured for. */
    private LinearLayout itemsLayout;
    /**
     * Views are cached by index and passed back to the adapter as the view to reuse for that same
     * index. Only setViewAdapter clears them.
     */
    private final SparseArray<View> items = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        items.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        scroller.forceFinished(true);
        // With an empty adapter, min gives -1 and max brings it to 0. For example, item 7 with a
        // new five-item adapter becomes 4, and listeners get (7, 4).
        int index = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // Changing this affects both the measured height and how many rows onDraw walks.
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // Ignored until an adapter with items is set.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // The wheel jumps straight to the row with no animation. Listeners run only if the index
        // changed.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterating over a copy lets a listener add listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Binds item index into its cached view and measures it for width px.
     */
    private View getItemView(int index, int width) {
        // The first call for an index gets null as the view to reuse. itemsLayout only serves as
        // the parent for inflation.
        View view = viewAdapter.getItem(index, items.get(index), itemsLayout);
        items.put(index, view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed layout height is measured exactly; anything else gets the view's natural height.
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Each view is laid out at the origin, and onDraw positions it with a canvas translate
        // instead.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private int getItemHeight(int width) {
        if (itemHeight == 0 && getItemsCount() > 0) {
            // Every row is assumed to be as tall as item 0.
            itemHeight = getItemView(0, width).getMeasuredHeight();
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width constraint, the wheel takes the natural width of item 0.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && getItemsCount() > 0) {
            width = getItemView(0, 0).getMeasuredWidth();
        }
        // Height is rows times item height plus padding, limited by the parent. For example, 5
        // rows of 40 px with no padding ask for 200 px.
        int height = resolveSize(getItemHeight(width) * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int h = getItemHeight(getWidth());
        if (count == 0 || h == 0) {
            return;
        }
        // For example, a height of 200 and rows of 40 give 80, and row i is drawn at 80 + (i -
        // current) * 40 + offset.
        float centerTop = (getHeight() - h) / 2f;
        // One extra row on each side covers rows partly scrolled into view. For example, 5 visible
        // rows give half 3, so rows current-3 through current+3 are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            View view = getItemView(i, getWidth());
            canvas.save();
            canvas.translate(0, centerTop + (i - currentItem) * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // These lines mark the top and bottom of the centre row.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    /**
     * Moves the items by delta px (positive = down), changing the current item each time an item
     * passes the middle, and stopping at the first and last item.
     */
    private void doScroll(float delta) {
        int count = getItemsCount();
        int h = getItemHeight(getWidth());
        if (count == 0 || h == 0) {
            return;
        }
        scrollingOffset += delta;
        // Rounding leaves the remainder within about half a row. For example, h 40, current 5 and
        // offset +50 give 1 step, so the position becomes 4 and 10 px remain.
        int steps = Math.round(scrollingOffset / h);
        int pos = currentItem - steps;
        // Clamping steps keeps the offset consistent. At item 0 with offset 30, pos -1 becomes 0,
        // steps becomes 0, and the 30 px stay for the next check.
        if (pos < 0) {
            pos = 0;
            steps = currentItem;
        } else if (pos >= count) {
            pos = count - 1;
            steps = currentItem - pos;
        }
        scrollingOffset -= steps * h;
        // The first item cannot be pulled down and the last cannot be pushed up. Stopping the
        // scroller here ends a fling at the edge.
        if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, pos);
        }
        invalidate();
    }

    private void startScrolling() {
        if (mode == IDLE) {
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Scrolls the rest of the way onto the nearest whole item, or finishes when already there.
     */
    private void justify() {
        // For example, an offset of 12.4 gives -12, which the scroller animates over 300 ms
        // through computeScroll and doScroll.
        int distance = Math.round(-scrollingOffset);
        if (distance != 0) {
            mode = JUSTIFY;
            lastScrollerY = 0;
            scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
            postInvalidateOnAnimation();
            return;
        }
        // This drops any sub-pixel remainder that rounding left.
        scrollingOffset = 0;
        boolean wasScrolling = mode != IDLE;
        mode = IDLE;
        if (wasScrolling) {
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The framework calls this on every frame, so it does nothing unless a fling or justify is
        // running.
        if (mode != FLING && mode != JUSTIFY) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollerY);
            lastScrollerY = y;
            postInvalidateOnAnimation();
        } else {
            // After a fling this settles on an item; after a justify it finishes the scroll.
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the parent handle touches when the wheel is disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Catching the wheel mid-animation stops it and counts as a drag, so a release
                // with no move still snaps onto an item. A tap while IDLE leaves the mode
                // unchanged, and its release does nothing.
                if (mode == FLING || mode == JUSTIFY) {
                    scroller.forceFinished(true);
                    mode = DRAG;
                }
                // This keeps a scrolling parent from taking over the vertical moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // This must run before the mode becomes DRAG, because startScrolling only fires
                // from IDLE.
                startScrolling();
                mode = DRAG;
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (mode == DRAG) {
                    // A cancel never flings. A slow release just snaps to the nearest item.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                        mode = FLING;
                        lastScrollerY = 0;
                        // The huge bounds mean the scroller never stops at an edge on its own;
                        // doScroll's edge check ends the fling instead.
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        postInvalidateOnAnimation();
                    } else {
                        justify();
                    }
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
