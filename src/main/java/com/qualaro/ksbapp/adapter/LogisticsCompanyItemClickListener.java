/*
 * Forwards a click to the adapter's controlInterface, passing the LogisticsCompanyInfo this
 * listener was built with. onClick wraps the click in an AspectJ join point built from the shared
 * static part and hands it to doClickWithAdvice. That method logs the click and calls doClick
 * unless NoDoubleClickUtils reports a double click.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.LogisticsCompanyInfo;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LogisticsCompanyItemClickListener implements View.OnClickListener {
    final LogisticeCompanyAdapter adapter;
    final LogisticsCompanyInfo logisticsCompanyInfo;
    /**
     * Static initializers run in source order, so this null assignment runs before the static
     * block below. ajc$preClinit's value therefore survives; moving the block above this field
     * would leave the field null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LogisticeCompanyAdapter.java", LogisticsCompanyItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.LogisticeCompanyAdapter$1", "android.view.View", "view", "", "void"), 91);
    }

    /**
     * The info is fixed here, so every click reports this same object; showing a different company
     * needs a new listener.
     */
    LogisticsCompanyItemClickListener(LogisticeCompanyAdapter adapter, LogisticsCompanyInfo info) {
        this.adapter = adapter;
        this.logisticsCompanyInfo = info;
    }

    private static final void doClick(LogisticsCompanyItemClickListener listener, View view, JoinPoint joinPoint) {
        // With no controlInterface set, the click is silently dropped after passing the
        // double-click check.
        if (listener.adapter.controlInterface != null) {
            listener.adapter.controlInterface.control(listener.logisticsCompanyInfo);
        }

    }

    // Logs the click and ignores rapid repeated clicks
    private static final void doClickWithAdvice(LogisticsCompanyItemClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            doClick(listener, view, proceedingJoinPoint);
        }

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        doClickWithAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
