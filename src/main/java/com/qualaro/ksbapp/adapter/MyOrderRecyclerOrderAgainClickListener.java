/*
 * Sends a tap on an order row's order-again control to the adapter's controlInterface as
 * onAgainClickListener, with the row index given at construction. onClick turns the tap into a
 * join point from the static part, handleClickWithAspect logs it and drops quick repeats, and
 * handleClick checks for an interface and calls it.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyOrderRecyclerOrderAgainClickListener implements View.OnClickListener {


    /**
     * Filled by ajc$preClinit from the static block at the bottom. That block runs after this null
     * initializer because static initializers follow textual order, so moving the block above this
     * line would leave the field null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final MyOrderListNewRecyclerViewAdapter adapter;

    final int position;

    @Override

    public void onClick(View view) {

        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);

        handleClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    MyOrderRecyclerOrderAgainClickListener(MyOrderListNewRecyclerViewAdapter adapter, int position) {

        // The int is stored by value, so the index cannot follow later changes to the list.
        this.adapter = adapter;

        this.position = position;

    }

    private static final void handleClick(MyOrderRecyclerOrderAgainClickListener listener, View view,
                                          JoinPoint joinPoint) {

        // A missing controlInterface makes the tap a no-op rather than an error.
        if (listener.adapter.controlInterface != null) {

            listener.adapter.controlInterface.onAgainClickListener(listener.position);

        }

    }

    // Runs the click only when it is not a quick repeat
    private static final void handleClickWithAspect(MyOrderRecyclerOrderAgainClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {

        Log.e("点击", "OnClick");

        if (!NoDoubleClickUtils.isDoubleClick()) {

            handleClick(listener, view, proceedingJoinPoint);

        }

    }


    static {

        ajc$preClinit();

    }

    private static void ajc$preClinit() {

        Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java",
                MyOrderRecyclerOrderAgainClickListener.class);

        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$17", "android.view.View", "v", "",
                "void"), 527);

    }

}
