/*
 * Asks the user to confirm calling a stop's mobile number when the bound phone view is tapped.
 * onClick makes a join point from the class-load static part and calls handleClickWithAspect. That
 * method logs the tap and continues to handleClick only if NoDoubleClickUtils does not report a
 * double click. handleClick wraps the number from ZCAddrInfo in coloured HTML text and opens
 * CommonUtils.showCallPhoneDialog with that text, the raw number and the adapter's context.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.ZCAddrInfo;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyOrderRecyclerStopPhoneClickListener implements View.OnClickListener {


    /**
     * Filled in by ajc$preClinit from the static block below. Static initializers run in order, so
     * this null initializer has to stay above that block.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final MyOrderListNewRecyclerViewAdapter adapter;

    final ZCAddrInfo info;

    @Override

    public void onClick(View view) {

        // Builds a fresh join point per tap, carrying this listener as this and target and the
        // tapped view as its argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);

        // The ProceedingJoinPoint cast throws ClassCastException if makeJP returns any other
        // JoinPoint type.
        handleClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    MyOrderRecyclerStopPhoneClickListener(MyOrderListNewRecyclerViewAdapter adapter, ZCAddrInfo info) {

        this.adapter = adapter;

        this.info = info;

    }

    private static final void handleClick(MyOrderRecyclerStopPhoneClickListener listener, View view, JoinPoint joinPoint) {

        // The number sits inside a font tag coloured #3688FF for HTML display; a null mobile is
        // formatted as the text "null".
        String format = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", new Object[]{listener.info.getMobile()});

        CommonUtils.showCallPhoneDialog(listener.adapter.mContext, format, listener.info.getMobile());

    }

    // Runs the click only when it is not a quick repeat
    private static final void handleClickWithAspect(MyOrderRecyclerStopPhoneClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {

        Log.e("点击", "OnClick");

        // A repeat tap is logged and then ignored, so no second dialog is stacked.
        if (!NoDoubleClickUtils.isDoubleClick()) {

            handleClick(listener, view, proceedingJoinPoint);

        }

    }


    static {

        ajc$preClinit();

    }

    private static void ajc$preClinit() {

        Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerStopPhoneClickListener.class);

        // Creates the method-execution static part for onClick(View v) returning void, once at
        // class load, for reuse by every click.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$12", "android.view.View", "v", "", "void"), 361);

    }

}
