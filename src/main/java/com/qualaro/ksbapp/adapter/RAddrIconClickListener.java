/*
 * Opens a map dialog for the receiver when the receiver address icon is tapped. Each click becomes
 * an AspectJ join point and goes to an around step. That step logs the click and, unless
 * NoDoubleClickUtils reports a repeat, calls performClick, which hands the adapter's context and
 * the receiver's province, latitude and longitude to CommonUtils.showMapDialog.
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

class RAddrIconClickListener implements View.OnClickListener {
        /**
         * The order as bound. Its getters run at tap time, so changes made to this object later
         * are what the dialog sees.
         */
        final OrderInfoNew order;
            final ModificationAccListNewAdapter adapter;
        RAddrIconClickListener(ModificationAccListNewAdapter adapter, OrderInfoNew oin) {
            this.adapter=adapter;
            order = oin;

        }

/**
 * Declared and set to null above the static block, so the block's assignment survives class
 * loading.
 */
private static JoinPoint.StaticPart ajc$tjp_0 = null;

static {
        ajc$preClinit();
        }

private static void ajc$preClinit() {
        Factory factory = new Factory("ModificationAccListNewAdapter.java", RAddrIconClickListener.class);
        // Describes the onClick execution signature. Every join point this class builds shares
        // this single static part.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.ModificationAccListNewAdapter$7", "android.view.View", "v", "", "void"), 298);
        }

//单击事件开始
@Override
public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The listener is both this and target, and the aspect instance comes from aspectOf.
        ajc$around(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

//过滤重复点击后再执行点击逻辑
private static final void ajc$around(RAddrIconClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectJ, ProceedingJoinPoint point)
        {
        Log.e("点击", "OnClick");
        // A click reported as a repeat is dropped after the log line.
        if (!NoDoubleClickUtils.isDoubleClick()) {
        performClick(listener, view, point);
        }
        }

/**
 * The second argument is passed empty. The province and coordinates come from the receiver fields,
 * not the sender's.
 */
private static final void performClick(RAddrIconClickListener listener, View view, JoinPoint joinPoint) {
        //正常的业务写在这边
        CommonUtils.showMapDialog(listener.adapter.mContext, "", listener.order.getR_province(), listener.order.getR_lat(), listener.order.getR_lng());

        }
        }
