package com.qualaro.ksbapp.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * "Fly to icon" effect: an icon leaves the tapped view and travels on a parabola to a target
 * point, drawn on the overlay of a parent layout so the layout itself is not changed.
 */
public class ParabolaUtils {
    private static final long DURATION = 600;

    /**
     * @param startView   view the icon starts from (its centre)
     * @param endLocation target point in window coordinates
     * @param parent      layout whose overlay draws the icon; it must contain startView's area
     * @param iconRes     drawable of the flying icon
     */
    public static void moveToIcon(Context context, View startView, int[] endLocation, final ViewGroup parent, int iconRes) {
        final Drawable icon = context.getResources().getDrawable(iconRes);
        final int w = icon.getIntrinsicWidth();
        final int h = icon.getIntrinsicHeight();
        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        int[] startLocation = new int[2];
        startView.getLocationInWindow(startLocation);
        final float startX = startLocation[0] - parentLocation[0] + (startView.getWidth() - w) / 2f;
        final float startY = startLocation[1] - parentLocation[1] + (startView.getHeight() - h) / 2f;
        final float endX = endLocation[0] - parentLocation[0];
        final float endY = endLocation[1] - parentLocation[1];
        // Apex one third of the parent height above the higher of the two points.
        final float apexLift = parent.getHeight() / 3f;
        parent.getOverlay().add(icon);
        icon.setBounds((int) startX, (int) startY, (int) startX + w, (int) startY + h);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float x = startX + (endX - startX) * t;
                // Straight line between the points, lifted by a parabola that is 0 at both ends.
                float y = startY + (endY - startY) * t - 4 * apexLift * t * (1 - t);
                icon.setBounds((int) x, (int) y, (int) x + w, (int) y + h);
                parent.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.getOverlay().remove(icon);
            }
        });
        animator.start();
    }
}
