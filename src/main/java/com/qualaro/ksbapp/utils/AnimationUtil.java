package com.qualaro.ksbapp.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slide animations for a bottom panel: out of view downwards and back into place. */
public class AnimationUtil {
    private static final long DURATION = 300;

    /** Slides a view from its place down by its own height. */
    public static TranslateAnimation moveToViewBottom() {
        return slide(0f, 1f);
    }

    /** Slides a view up from one own height below into its place. */
    public static TranslateAnimation moveToViewLocation() {
        return slide(1f, 0f);
    }

    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
