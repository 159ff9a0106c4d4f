/*
 * getItemOffsets reserves space around each item, and onDraw fills exactly that space with mPaint,
 * beneath the items. In a grid each column gets a share of mSize on its left and right, so every
 * gap between columns adds up to mSize while all cells keep equal width. The grid math assumes
 * each item takes one span.
 */
package com.qualaro.ksbapp.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured gaps of dividerSize px between RecyclerView items. With a GridLayoutManager the gaps
 * go between rows and columns; otherwise they follow orientation (below each item for VERTICAL,
 * right of it for HORIZONTAL). includeEdge also puts gaps on the outer edges / after the last item.
 */
public class DivisionItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read only when the layout manager is not a GridLayoutManager.
     */
    private final int mOrientation;
    private final int mSize;
    private final boolean mIncludeEdge;
    private final Paint mPaint = new Paint();

    public DivisionItemDecoration(Context context, int orientation, int dividerSize, int dividerColor, boolean includeEdge) {
        mOrientation = orientation;
        mSize = dividerSize;
        mIncludeEdge = includeEdge;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or animated have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // position % spanCount is the column only if every item spans one cell.
            int column = position % spanCount;
            if (mIncludeEdge) {
                // Example with spanCount 3 and mSize 30: column 0 gets left 30 and right 10,
                // column 1 gets 20 and 20, column 2 gets 10 and 30, so outer edges and inner gaps
                // are all 30.
                outRect.left = mSize - column * mSize / spanCount;
                outRect.right = (column + 1) * mSize / spanCount;
                // Only the first row gets a top edge; every row gets a bottom gap.
                outRect.top = position < spanCount ? mSize : 0;
                outRect.bottom = mSize;
            } else {
                // Same example without edges: columns get left/right of 0/20, 10/10 and 20/0, so
                // the outer edges are 0 and each inner gap is 30.
                outRect.left = column * mSize / spanCount;
                outRect.right = mSize - (column + 1) * mSize / spanCount;
                // The gap between rows goes on top of every row after the first, so nothing sits
                // above the first row or below the last.
                outRect.top = position >= spanCount ? mSize : 0;
            }
            return;
        }
        // Uses the State item count, which can differ from the adapter count while a layout is
        // pending.
        boolean last = position == state.getItemCount() - 1;
        // Without includeEdge the last item gets no trailing gap.
        int size = last && !mIncludeEdge ? 0 : mSize;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds are the child plus the offsets set in getItemOffsets; a side
            // with a zero offset draws an empty rectangle.
            int left = manager.getDecoratedLeft(child);
            int top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child);
            int bottom = manager.getDecoratedBottom(child);
            // Fill the four strips between the decorated bounds and the child itself.
            c.drawRect(left, top, right, child.getTop(), mPaint);
            c.drawRect(left, child.getBottom(), right, bottom, mPaint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), mPaint);
        }
    }
}
