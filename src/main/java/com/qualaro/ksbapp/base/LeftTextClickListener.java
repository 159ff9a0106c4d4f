/*
 * Finishes its BaseActivity when the left title text is tapped, but not when NoDoubleClickUtils
 * reports a repeated click. A static join-point part is made once when the class loads; each
 * onClick wraps it with the current view, gets the AspectTest singleton and calls onClickAdvice,
 * which logs the tap and then calls finishActivity.
 */
package com.qualaro.ksbapp.base;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeftTextClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }
    private static void initJoinPoint() {
        // The static part is created once and reused for every click on every instance.
        Factory factory = new Factory("BaseActivity.java", LeftTextClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.base.BaseActivity$3", "android.view.View", "view", "", "void"), 199);
    }

    LeftTextClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPointObj = Factory.makeJP(joinPoint, LeftTextClickListener.this, LeftTextClickListener.this, view);
        // If AspectTest failed to initialise, aspectOf throws here and the activity is not
        // finished.
        onClickAdvice(LeftTextClickListener.this, view, joinPointObj, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPointObj);
    }

    private static final void finishActivity(LeftTextClickListener listener, View view, JoinPoint point) {
        listener.activity.finish();
    }

    // 防重复点击后关闭当前页面
    private static final void onClickAdvice(LeftTextClickListener listener, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            finishActivity(listener, view, proceedingPoint);
        }
    }
}
