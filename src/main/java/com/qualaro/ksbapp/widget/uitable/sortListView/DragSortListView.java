package com.qualaro.ksbapp.widget.uitable.sortListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered: while drag is enabled, a long press lifts the row, which
 * then follows the finger (the list scrolls near its top and bottom edges) with a line marking
 * the drop place. Releasing calls DropListener.drop(from, to); the listener moves the item in the
 * adapter's data.
 */
public class DragSortListView extends ListView {
    private boolean dragEnabled = false;
    private DropListener dropListener;
    private GestureDetector gestureDetector;
    private int dragFrom = INVALID_POSITION;
    private Bitmap dragBitmap;
    /** Finger y minus the lifted row's top when it was picked up. */
    private int grabOffset;
    private int touchY;
    private final Paint floatPaint = new Paint();
    private final Paint linePaint = new Paint();

    public interface DropListener {
        void drop(int from, int to);
    }

    public DragSortListView(Context context) {
        super(context);
        init(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        floatPaint.setAlpha(180);
        linePaint.setColor(0xFF3688FF);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (!dragEnabled || position == INVALID_POSITION) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragBitmap));
        dragFrom = position;
        grabOffset = y - row.getTop();
        touchY = y;
        // Take the gesture away from the rows and the list's own scrolling.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            gestureDetector.onTouchEvent(ev);
            return super.dispatchTouchEvent(ev);
        }
        touchY = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int edge = getHeight() / 6;
                if (touchY < edge) {
                    smoothScrollBy(-edge / 4, 0);
                } else if (touchY > getHeight() - edge) {
                    smoothScrollBy(edge / 4, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int to = getDropPosition();
                int from = dragFrom;
                endDrag();
                if (dropListener != null) {
                    dropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return true;
    }

    /**
     * Row under the finger; above the first row it is the first visible one, below the last row
     * the last item.
     */
    private int getDropPosition() {
        int position = pointToPosition(getWidth() / 2, touchY);
        if (position != INVALID_POSITION) {
            return position;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (touchY < getChildAt(i).getTop()) {
                return getFirstVisiblePosition() + i;
            }
        }
        return getChildCount() > 0 && touchY < getChildAt(0).getTop() ? getFirstVisiblePosition() : getCount() - 1;
    }

    private void endDrag() {
        dragFrom = INVALID_POSITION;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragFrom == INVALID_POSITION || dragBitmap == null) {
            return;
        }
        View target = getChildAt(getDropPosition() - getFirstVisiblePosition());
        if (target != null) {
            // The line goes above the target row when moving up and below it when moving down.
            float lineY = getDropPosition() <= dragFrom ? target.getTop() : target.getBottom();
            canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);
        }
        canvas.drawBitmap(dragBitmap, 0, touchY - grabOffset, floatPaint);
    }
}
