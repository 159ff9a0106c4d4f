// Replacement for MPAndroidChart 3.0.x's ViewPortHandler: holds the touch matrix (pan and zoom)
// that the chart applies over its values.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }
}
