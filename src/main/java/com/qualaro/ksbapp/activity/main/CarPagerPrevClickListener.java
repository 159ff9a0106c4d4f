package com.qualaro.ksbapp.activity.main;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CarPagerPrevClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    MainActivity mainActivity;

    static {
        CarPagerPrevClickListener.initStaticPart();
    }

    /**
     * Runs once from the static block; onClick reads ajc$tjp_0 on every click, so it has to be set
     * first.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", CarPagerPrevClickListener.class);
        CarPagerPrevClickListener.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.main.MainActivity$6", "android.view.View", "view", "", "void"), 579);
    }

    public void onClick(View view) {
        // Each click builds a new join point with this listener and the view, passed in both join
        // point roles.
        JoinPoint joinPoint = Factory.makeJP(CarPagerPrevClickListener.ajc$tjp_0, this, this, view);
        CarPagerPrevClickListener.onClickAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), ((ProceedingJoinPoint)joinPoint));
    }

    CarPagerPrevClickListener(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    // Around advice: logs the click and ignores rapid repeated clicks
    private static final void onClickAdvice(CarPagerPrevClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("\u70b9\u51fb", "OnClick");
        // A click flagged by isDoubleClick is logged but never moves the pager.
        if(!NoDoubleClickUtils.isDoubleClick()) {
            CarPagerPrevClickListener.onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(CarPagerPrevClickListener listener, View view, JoinPoint joinPoint) {
        // Steps one page back from the page shown now. Each accepted click subtracts exactly one.
        listener.mainActivity.viewpager_car.setCurrentItem(listener.mainActivity.viewpager_car.getCurrentItem() - 1);
    }
}
