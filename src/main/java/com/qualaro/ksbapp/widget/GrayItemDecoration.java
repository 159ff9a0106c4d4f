/*
 * Leaves an 8 dp gap under every RecyclerView item and fills it with the grey background colour.
 */
package com.qualaro.ksbapp.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.ConstValues;

public class GrayItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        //这里绘制实现想要的效果,每一个item之间增加一个灰色矩形
        Paint paint = new Paint();
        paint.setColor(parent.getResources().getColor( R.color.global_background_grey));
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited. Each strip runs from the child's bottom down by 8
        // dp, e.g. 24 px at density 3, and spans the parent's width minus its side padding.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top=child.getBottom();
            int bottom = child.getBottom()+(int)(8* ConstValues.Density);
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
         // Uses the same expression as onDraw, so the reserved space and the painted strip keep
         // the same height; both must change together.
         outRect.set(0,0,0,(int)(8* ConstValues.Density));
    }
}
