package com.qualaro.ksbapp.activity.main;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CarPagerNextClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    MainActivity mainActivity;

    static {
        CarPagerNextClickListener.initStaticPart();
    }

    /**
     * Runs once from the static block; onClick reads ajc$tjp_0 on every click, so it has to be set
     * first.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", CarPagerNextClickListener.class);
        CarPagerNextClickListener.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.main.MainActivity$5", "android.view.View", "view", "", "void"), 570);
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(CarPagerNextClickListener.ajc$tjp_0, this, this, view);
        // Each click builds a new join point with this listener and the view, passed in both join
        // point roles.
        CarPagerNextClickListener.onClickAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), ((ProceedingJoinPoint)joinPoint));
    }

    CarPagerNextClickListener(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    // Around advice: logs the click and ignores rapid repeated clicks
    private static final void onClickAdvice(CarPagerNextClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("\u70b9\u51fb", "OnClick");
        // A click flagged by isDoubleClick is logged but never moves the pager.
        if(!NoDoubleClickUtils.isDoubleClick()) {
            CarPagerNextClickListener.onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(CarPagerNextClickListener listener, View view, JoinPoint joinPoint) {
        // Steps one page forward from the page shown now. Each accepted click adds exactly one.
        listener.mainActivity.viewpager_car.setCurrentItem(listener.mainActivity.viewpager_car.getCurrentItem() + 1);
    }
}
