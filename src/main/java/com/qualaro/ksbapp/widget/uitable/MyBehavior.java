/*
 * CoordinatorLayout behavior that takes part in every nested scroll of the view it is attached to,
 * but never moves or resizes that view. It accepts each nested scroll start, logs the consumed
 * vertical distance while scrolling, reports every fling as consumed, and leaves dependent-view
 * changes to the base behavior.
 */
package com.qualaro.ksbapp.widget.uitable;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyBehavior extends CoordinatorLayout.Behavior<View> {
    private boolean isHide;

    public MyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true for every axis and for both touch and non-touch scroll types, so onNestedScroll
     * is called for all nested scrolling from the target.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int nestedScrollAxes,int type) {
        Log.e("MyBehavior","onStartNestedScroll");
        return true; // 表示开始滑动 想捕获滑动事件
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull View child, @NonNull View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed,int type) {
        // 开始滑动 dyConsumed 为y轴上的滑动 小于0 是手指下滑  大于0 是上划
        Log.e("MyBehavior","onNestedScroll");
        Log.e("MyBehavior","dyConsumed="+dyConsumed);
    }

    /**
     * Returning true tells CoordinatorLayout the behavior consumed the fling, whatever the
     * velocities are.
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        Log.e("MyBehavior","onNestedFling=");
        // 手指快速滑动  在手指抬起后 还会继续滑动一段时间 继续滑动的话会调用这个方法
        return true;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        Log.e("MyBehavior","onDependentViewChanged");
        // The base Behavior reports no change to the child, so the child's layout is left as it
        // was.
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
