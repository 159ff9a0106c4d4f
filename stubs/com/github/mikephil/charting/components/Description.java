// Replacement for MPAndroidChart 3.0.x's Description: the chart's description label, which has no
// text here; only whether it is shown is kept.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
