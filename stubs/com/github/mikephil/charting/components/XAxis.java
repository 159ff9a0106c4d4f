// Replacement for MPAndroidChart 3.0.x's XAxis: the x axis, its position, label step and label
// formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {
    /**
     * MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE positions, which are
     * missing here.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private XAxisPosition position = XAxisPosition.TOP;
    private float granularity = 1f;
    private IAxisValueFormatter valueFormatter;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /**
     * Used as a fixed label step here, whereas MPAndroidChart uses granularity only as the
     * smallest label interval.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
