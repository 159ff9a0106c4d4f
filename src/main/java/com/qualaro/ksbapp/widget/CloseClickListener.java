/*
 * Handles clicks on the dialog's close icon by building an AspectJ join point for each click and
 * passing it to onClickAdvice, which logs the click and dismisses the owning TableBottomDialog
 * unless NoDoubleClickUtils reports a double click. The static join-point descriptor is built once
 * when the class loads and is shared by every instance.
 */
package com.qualaro.ksbapp.widget;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) point);
    }
    /**
     * Filled by the static initializer below, so it is already set when the first onClick passes
     * it to makeJP.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory(
                "TableBottomDialog.java", CloseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.TableBottomDialog$1", "android.view.View",
                        "v", "", "void"), 88);

    }

    /**
     * The dialog that dismissTable closes; assigned once in the constructor.
     */
    private final TableBottomDialog outer;
    CloseClickListener(TableBottomDialog outer) {
        this.outer = outer;
    }

    private static final void dismissTable(CloseClickListener listener, View view, JoinPoint point) {
        listener.outer.dismiss();
    }

    // Woven click advice: the dialog is only dismissed when this is not a double click
    private static final void onClickAdvice(CloseClickListener listener, View view, JoinPoint point,
            BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("点击","OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            dismissTable(listener, view, proceedingPoint);
        }
    }

}
