package com.qualaro.ksbapp.widget;

/**
 * Told whenever a WheelView's current item changes, while scrolling or from setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
