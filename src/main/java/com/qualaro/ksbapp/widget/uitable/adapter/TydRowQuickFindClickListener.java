/*
 * Handles a tap on a table row's quick-find control by reporting that row's company id and unit to
 * the adapter's listener. onClick wraps each tap in an AspectJ join point and hands it to the
 * around advice, which logs the tap and runs the body only when NoDoubleClickUtils finds no recent
 * click. The body builds a "companyid-unit" key from the row's JSONObject and passes it with the
 * label "快找".
 */
package com.qualaro.ksbapp.widget.uitable.adapter;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TydRowQuickFindClickListener implements View.OnClickListener {
    /**
     * Static join point description, set once by ajc$preClinit from the static initializer, so it
     * exists before any click can use it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    final JSONObject object;
    final TableQueryTydAdapter adapter;

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View view) {
        // Routes the click through the aspect's double-click guard
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    TydRowQuickFindClickListener(TableQueryTydAdapter adapter, JSONObject object) {
        this.adapter = adapter;
        this.object = object;
    }


    private static final void onClick_aroundBody0(TydRowQuickFindClickListener listener, View view, JoinPoint jp) {
        if (listener.adapter.onClickListent != null) {
            // A missing field reads as null and joins as the text null; for example, companyid C1
            // and no unit give C1-null.
            listener.adapter.onClickListent.onClick(listener.object.getString("companyid") + "-" + listener.object.getString("unit"), "快找");
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TableQueryTydAdapter.java", TydRowQuickFindClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.uitable.adapter.TableQueryTydAdapter$2", "android.view.View", "view", "", "void"), 64);
    }

    private static final void onClick_aroundBody1$advice(TydRowQuickFindClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }
}
