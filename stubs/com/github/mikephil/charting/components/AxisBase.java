// Replacement for MPAndroidChart 3.0.x's AxisBase: label and grid style of an axis, and its
// minimum (text size in dp).
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public abstract class AxisBase {
    private int textColor = 0xFF000000;
    private float textSize = 10f;
    private boolean axisMinimumSet;
    private float axisMinimum;
    private boolean drawGridLines = true;
    private int gridColor = 0xFFA0A0A0;
    private DashPathEffect gridDashPathEffect;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Kept in dp with no limit and returned unchanged, whereas MPAndroidChart clamps the size to
     * 6–24 dp and getTextSize returns pixels.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setAxisMinimum(float min) {
        axisMinimumSet = true;
        axisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return axisMinimumSet;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }
}
