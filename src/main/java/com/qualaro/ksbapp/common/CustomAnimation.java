package com.qualaro.ksbapp.common;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Highlight animation for a view (a table header column): the view blinks three times over the
 * set duration and ends fully visible.
 */
public class CustomAnimation extends Animation {
    private static final int BLINKS = 3;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // One cosine period per blink: alpha runs 1 -> 0.2 -> 1.
        double phase = interpolatedTime * BLINKS * 2 * Math.PI;
        t.setAlpha((float) (0.6 + 0.4 * Math.cos(phase)));
    }
}
