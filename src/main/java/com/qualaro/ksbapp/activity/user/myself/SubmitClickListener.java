/*
 * Handles clicks on RealMessageActivity's save button. Each click builds an AspectJ join point
 * from a signature prepared once in the static initializer. doClickWithAdvice then logs the click
 * and, unless NoDoubleClickUtils reports a double click, calls the owner's checkName, which reads
 * both input fields itself.
 */
package com.qualaro.ksbapp.activity.user.myself;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitClickListener implements View.OnClickListener {
    final RealMessageActivity owner;
    /**
     * Static join point part, made once when the class loads and shared by all instances.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = null;
        factory = new Factory("RealMessageActivity.java", SubmitClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.user.myself.RealMessageActivity$1",
                        "android.view.View", "v", "", "void"), 51);

    }

    @Override
    public void onClick(View v) {
        // A fresh join point per click pairs the shared static part with this listener and the
        // clicked view.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        BaseActivity.AspectTest aspectTest = BaseActivity.AspectTest.aspectOf();
        ProceedingJoinPoint joinPoint1 = (ProceedingJoinPoint) joinPoint;
        doClickWithAdvice(this, v, joinPoint, aspectTest, joinPoint1);
    }

    SubmitClickListener(RealMessageActivity owner) {
        this.owner = owner;
    }

    private static final void doClick(SubmitClickListener submitClickListener, View v, JoinPoint joinPoint) {
        // checkName reads the name and number fields itself, so no text is passed here.
        submitClickListener.owner.checkName();
    }

    //防重复点击后再执行提交
    private static final void doClickWithAdvice(SubmitClickListener submitClickListener, View v, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // A click that isDoubleClick flags is dropped after logging, so the fields are not
        // validated for it.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            doClick(submitClickListener, v, proceedingJoinPoint);
        }
    }

}
