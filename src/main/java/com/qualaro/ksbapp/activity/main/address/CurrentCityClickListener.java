/*
 * Sends back to the caller the cached OpenCityInfo whose city text contains the activity's current
 * city, then closes the activity. onClick wraps each click in an AspectJ join point and hands it
 * to the advice method. The advice method logs the click and runs the body only when
 * NoDoubleClickUtils does not report a double click. The static part behind the join point is
 * built once in the static initializer, so it exists before any click arrives.
 */
package com.qualaro.ksbapp.activity.main.address;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.activity.main.MainActivity;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OpenCityInfo;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CurrentCityClickListener implements View.OnClickListener {

    /**
     * Shared by every instance of this listener. It is set once by ajc$preClinit and reused for
     * each join point built in onClick.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final CityActivity activity;

    static {
        ajc$preClinit();
    }

    CurrentCityClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // routes the click through the double-click guard advice
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(CurrentCityClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent();
        OpenCityInfo openCityInfo = null;
        // The loop never stops early, so the last matching entry wins. With cached cities Nanjing
        // and Nanjing East and activity.city Nanjing, the result is Nanjing East. With no match,
        // the extra stays null.
        for (int i = 0; i < listener.activity.cacheCityList.size(); ++i) {
            if (listener.activity.cacheCityList.get(i).getCity().contains(listener.activity.city)) {
                openCityInfo = listener.activity.cacheCityList.get(i);
            }
        }

        intent.putExtra("city", openCityInfo);
        // The result must be set before finish so that the caller receives it under
        // MainActivity.TYPE_CITY.
        listener.activity.setResult(MainActivity.TYPE_CITY, intent);
        listener.activity.finish();
    }

    /**
     * The aspect and the original joinPoint are not used here; only proceedingJoinPoint is passed
     * on to the body.
     */
    private static final void onClick_aroundBody1$advice(CurrentCityClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }

    /**
     * Describes an onClick method that takes a View and returns void; the static initializer calls
     * this once.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CityActivity.java", CurrentCityClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.main.address.CityActivity$5", "android.view.View", "view", "", "void"), 163);
    }
}
