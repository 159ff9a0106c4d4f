package com.qualaro.ksbapp.activity.main;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// Listener for the "add" title button, routed through the double-click guard aspect
class AddMailBookClickListener implements View.OnClickListener {
    /**
     * Static description of onClick, built once in the static initializer and reused for every
     * click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("MailBookNewActivity.java", AddMailBookClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.main.MailBookNewActivity$1", "android.view.View", "v", "", "void"), 81);
    }
    final MailBookNewActivity activity;

    static {
        ajc$preClinit();
    }

    AddMailBookClickListener(MailBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onClick_aroundBody0(AddMailBookClickListener listener, View view, JoinPoint point) {
        listener.activity.openMailBookActivity();
    }

    /**
     * Runs in place of onClick. The real action in onClick_aroundBody0 happens only when
     * NoDoubleClickUtils.isDoubleClick() reports false, so a quick second tap is dropped.
     */
    private static final void onClick_aroundBody1$advice(AddMailBookClickListener listener, View view, JoinPoint point, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }
}
