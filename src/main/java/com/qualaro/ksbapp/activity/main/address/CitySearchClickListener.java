/*
 * Handles clicks on the city screen's search label and sends every click through an AspectJ
 * around-advice that guards against double clicks. onClick builds a join point from the static
 * part prepared when the class loads and passes it to the advice method. The advice logs the click
 * and runs the real body only if NoDoubleClickUtils does not report a repeat. The body clears a
 * non-empty search label, shows the edit field and opens input on it.
 */
package com.qualaro.ksbapp.activity.main.address;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CitySearchClickListener implements View.OnClickListener {

    /**
     * Static description of the onClick join point, set once by ajc$preClinit before any click can
     * arrive.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CityActivity activity;

    static {
        ajc$preClinit();
    }

    CitySearchClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // routes the click through the double-click guard advice
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(CitySearchClickListener listener, View view, JoinPoint joinPoint) {
        // If the label is already empty, nothing happens, so a second tap after clearing changes
        // nothing.
        if (!TextUtils.isEmpty(listener.activity.tvSearch.getText().toString())) {
            listener.activity.tvSearch.setText("");
            listener.activity.etSearch.setVisibility(View.VISIBLE);
            listener.activity.showInput(listener.activity.etSearch);
        }
    }

    private static final void onClick_aroundBody1$advice(CitySearchClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // A click judged too close to the previous one is dropped, and the body never runs for it.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CityActivity.java", CitySearchClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.main.address.CityActivity$1", "android.view.View", "view", "", "void"), 91);
    }
}
