/*
 * Handles a tap on a row's refuse button. Each click becomes an AspectJ join point and goes to an
 * around step. That step logs it and, unless NoDoubleClickUtils reports a repeat, calls
 * performClick, which reports 拒绝改单 and the row index to the adapter's OnOrderClickListener.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RefuseClickListener implements View.OnClickListener {
        /**
         * Row index captured when the row was bound. The host receives only this index and maps it
         * to its own list.
         */
        final int position;
            final ModificationAccListNewAdapter adapter;
        RefuseClickListener(ModificationAccListNewAdapter adapter, int position) {
        this.adapter=adapter;
            this.position = position;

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
        Factory factory = new Factory("ModificationAccListNewAdapter.java", RefuseClickListener.class);
        // Describes the onClick execution signature shared by every join point this class builds.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.ModificationAccListNewAdapter$8", "android.view.View", "v", "", "void"), 337);
        }

//单击事件开始
@Override
public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The listener is both this and target, and the clicked view is the only argument.
        ajc$around(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

//过滤重复点击后再执行点击逻辑
private static final void ajc$around(RefuseClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectJ, ProceedingJoinPoint point)
        {
        Log.e("点击", "OnClick");
        // A click that NoDoubleClickUtils reports as a repeat is dropped silently.
        if (!NoDoubleClickUtils.isDoubleClick()) {
        performClick(listener, view, point);
        }
        }

private static final void performClick(RefuseClickListener listener, View view, JoinPoint joinPoint) {
        //正常的业务写在这边
        if (listener.adapter.onOrderClickListener != null) {
            // The listener is read at tap time, and a null listener makes the tap do nothing.
            listener.adapter.onOrderClickListener.onClickListener("拒绝改单", listener.position);
        }
        }
        }
