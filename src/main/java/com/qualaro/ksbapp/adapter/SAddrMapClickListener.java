/*
 * Opens a map dialog for the sender when the sender address row is tapped. Each click becomes an
 * AspectJ join point and goes to an around step. That step logs it and, unless NoDoubleClickUtils
 * reports a repeat, calls performClick. performClick passes the adapter's context and the sender's
 * province, latitude and longitude to CommonUtils.showMapDialog.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SAddrMapClickListener implements View.OnClickListener {
    /**
     * The order as bound. Its sender getters are read only when tapped.
     */
    final OrderInfoNew order;
    final ModificationAccListNewAdapter adapter;

    SAddrMapClickListener(ModificationAccListNewAdapter adapter, OrderInfoNew oin) {
    this.adapter=adapter;
        order = oin;

    }

    /**
     * Declared and set to null above the static block; moving it below the block would leave it
     * null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ModificationAccListNewAdapter.java", SAddrMapClickListener.class);
        // Describes the onClick execution signature shared by every join point this class builds.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.ModificationAccListNewAdapter$3", "android.view.View", "v", "", "void"), 175);
    }

    //单击事件开始
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The listener is both this and target, and the clicked view is the only argument.
        ajc$around(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    //过滤重复点击后再执行点击逻辑
    private static final void ajc$around(SAddrMapClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectJ, ProceedingJoinPoint point)
    {
        Log.e("点击", "OnClick");
        // A click reported as a repeat is dropped after the log line.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            performClick(listener, view, point);
        }
    }

    /**
     * Uses the sender fields, with an empty second argument. Apart from that, the call is the same
     * as the receiver map listeners.
     */
    private static final void performClick(SAddrMapClickListener listener, View view, JoinPoint joinPoint) {
        //正常的业务写在这边
        CommonUtils.showMapDialog(listener.adapter.mContext, "", listener.order.getS_province(), listener.order.getS_lat(), listener.order.getS_lng());

    }
}
