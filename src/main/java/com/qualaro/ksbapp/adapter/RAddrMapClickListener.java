/*
 * Opens a map dialog for the receiver when the receiver address row is tapped. Each click becomes
 * an AspectJ join point and goes to an around step. That step logs it and, unless
 * NoDoubleClickUtils reports a repeat, calls performClick, which passes the adapter's context and
 * the receiver's province, latitude and longitude to CommonUtils.showMapDialog. The icon listener
 * does the same.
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

class RAddrMapClickListener implements View.OnClickListener {
        /**
         * The order as bound when the row was filled. Its receiver getters are read only when
         * tapped.
         */
        final OrderInfoNew order;
            final ModificationAccListNewAdapter adapter;
        RAddrMapClickListener(ModificationAccListNewAdapter adapter, OrderInfoNew oin) {
        this.adapter=adapter;
            order = oin;

        }

/**
 * Declared and set to null above the static block; if this line were moved below the block, the
 * field would end up null.
 */
private static JoinPoint.StaticPart ajc$tjp_0 = null;

static {
        ajc$preClinit();
        }

private static void ajc$preClinit() {
        Factory factory = new Factory("ModificationAccListNewAdapter.java", RAddrMapClickListener.class);
        // Builds the one static part that describes the onClick execution for every join point of
        // this class.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.ModificationAccListNewAdapter$6", "android.view.View", "v", "", "void"), 291);
        }

//单击事件开始
@Override
public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The listener is both this and target, and the clicked view is the only argument.
        ajc$around(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

//过滤重复点击后再执行点击逻辑
private static final void ajc$around(RAddrMapClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectJ, ProceedingJoinPoint point)
        {
        Log.e("点击", "OnClick");
        // Repeat detection is left to NoDoubleClickUtils; a click it flags is dropped with no
        // feedback.
        if (!NoDoubleClickUtils.isDoubleClick()) {
        performClick(listener, view, point);
        }
        }

/**
 * Uses the receiver coordinates, with an empty second argument.
 */
private static final void performClick(RAddrMapClickListener listener, View view, JoinPoint joinPoint) {
        //正常的业务写在这边
        CommonUtils.showMapDialog(listener.adapter.mContext, "", listener.order.getR_province(), listener.order.getR_lat(), listener.order.getR_lng());

        }
        }
