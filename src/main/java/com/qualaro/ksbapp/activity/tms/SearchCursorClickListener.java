/*
 * Turns on the cursor of the activity's search_tv_search view when this listener is clicked.
 * onClick builds an AspectJ join point from the static part prepared in the static initializer. It
 * passes that join point to the advice method, which logs the click and calls the body only when
 * NoDoubleClickUtils does not report a double click. A dropped click leaves the cursor state as it
 * was.
 */
package com.qualaro.ksbapp.activity.tms;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchCursorClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final TmsOrder2Activity activity;

    static {
        ajc$preClinit();
    }

    /**
     * The static block runs this before any instance exists, so ajc$tjp_0 is set by the time
     * onClick reads it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TmsOrder2Activity.java", SearchCursorClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.tms.TmsOrder2Activity$2", "android.view.View", "v", "", "void"), 411);
    }

    SearchCursorClickListener(TmsOrder2Activity tmsOrder2Activity) {
        this.activity = tmsOrder2Activity;
    }

    private static final void onClick_aroundBody0(SearchCursorClickListener listener, View view, JoinPoint joinPoint) {
        // The cursor is only ever made visible here; nothing in this listener hides it again.
        listener.activity.search_tv_search.setCursorVisible(true);
    }

    private static final void onClick_aroundBody1$advice(SearchCursorClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
