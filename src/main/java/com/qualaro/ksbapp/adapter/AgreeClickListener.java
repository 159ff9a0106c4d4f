/*
 * Handles a tap on a row's agree button. Each click becomes an AspectJ join point and goes to an
 * around step. That step logs the click and, unless NoDoubleClickUtils reports a repeat, calls
 * performClick, which reports 同意改单 and the row index to the adapter's OnOrderClickListener.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreeClickListener implements View.OnClickListener {
        /**
         * Row index captured when the row was bound. The tap reports only this index, so the host
         * must map it to its own list.
         */
        final int position;
            final ModificationAccListNewAdapter adapter;
        AgreeClickListener(ModificationAccListNewAdapter adapter, int position) {
        this.adapter=adapter;
            this.position = position;

        }

/**
 * Declared and set to null above the static block, so the block's assignment survives. If this
 * line were moved below the block, its initializer would run last and leave the field null.
 */
private static JoinPoint.StaticPart ajc$tjp_0 = null;

static {
        ajc$preClinit();
        }

/**
 * Runs once when the class loads, so every onClick finds the static part already built.
 */
private static void ajc$preClinit() {
        Factory factory = new Factory("ModificationAccListNewAdapter.java", AgreeClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.ModificationAccListNewAdapter$9", "android.view.View", "v", "", "void"), 345);
        }

//单击事件开始
@Override
public void onClick(View v) {
        // The listener is both this and target, and the clicked view is the only argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ajc$around(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

//过滤重复点击后再执行点击逻辑
private static final void ajc$around(AgreeClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectJ, ProceedingJoinPoint point)
        {
        Log.e("点击", "OnClick");
        // A click that NoDoubleClickUtils reports as a repeat is dropped after the log line, with
        // no feedback.
        if (!NoDoubleClickUtils.isDoubleClick()) {
        performClick(listener, view, point);
        }
        }

private static final void performClick(AgreeClickListener listener, View view, JoinPoint joinPoint) {
        //正常的业务写在这边
        if (listener.adapter.onOrderClickListener != null) {
            // With no listener set on the adapter, the tap does nothing.
            listener.adapter.onOrderClickListener.onClickListener("同意改单", listener.position);
        }
        }
        }
