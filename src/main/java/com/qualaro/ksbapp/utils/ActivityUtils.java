/*
 * Add and Remove keep one shared list of open screens, and FinishAll closes them all. The static
 * isDestroy checks tell whether a screen can still be used.
 */
package com.qualaro.ksbapp.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The stack of open screens, and whether a screen is already gone. */
public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return instance;
    }

    public void Add(Activity activity) {
        // The contains check keeps an activity from being listed twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void Remove(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every open screen, as logging out does. */
    public void FinishAll() {
        // Iterates a copy, so a finish that leads to Remove on the live list cannot throw
        // ConcurrentModificationException. The clear afterwards empties the list either way.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isDestroy(Context context) {
        // Null and any Context that is not an Activity, such as the application context, count as
        // destroyed.
        return !(context instanceof Activity) || isDestroy((Activity) context);
    }
}
