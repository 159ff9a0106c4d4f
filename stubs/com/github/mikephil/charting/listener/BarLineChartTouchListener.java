// Replacement for MPAndroidChart 3.0.x's BarLineChartTouchListener: touching or dragging over the
// chart selects the nearest value, which the chart's marker then shows.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class BarLineChartTouchListener implements View.OnTouchListener {
    protected final BarLineChartBase mChart;
    protected final Matrix mMatrix;
    protected final float mDragTriggerDist;

    public BarLineChartTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
        mChart = chart;
        mMatrix = touchMatrix;
        mDragTriggerDist = dragTriggerDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only highlights values; unlike MPAndroidChart, dragging never pans or zooms, so the
        // stored matrix and drag distance go unread.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mChart.highlightValue(mChart.getHighlightByTouchPoint(event.getX(), event.getY()));
                return true;
            default:
                return true;
        }
    }
}
