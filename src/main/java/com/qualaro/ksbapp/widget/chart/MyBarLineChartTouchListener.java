package com.qualaro.ksbapp.widget.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * Chart touch handling that keeps the gesture on the chart: while a finger is down, scrolling
 * parents may not take it over, so dragging across the chart moves the selection.
 */
public class MyBarLineChartTouchListener extends BarLineChartTouchListener {

    public MyBarLineChartTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return super.onTouch(v, event);
    }
}
