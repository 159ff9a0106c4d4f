/*
 * Opens a map dialog for a stop address when its icon is tapped, using the province, latitude and
 * longitude held in a ZCAddrInfo. onClick creates a join point from the static part built at class
 * load and calls handleClickWithAspect. That method logs the tap and calls handleClick only if
 * NoDoubleClickUtils does not report a double click. handleClick passes the address data and the
 * adapter's context to CommonUtils.showMapDialog.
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

class MyOrderRecyclerStopAddrIconClickListener implements View.OnClickListener {


    /**
     * Set by ajc$preClinit through the static block further down. Because static initializers run
     * in source order, this null initializer must stay above that block.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final MyOrderListNewRecyclerViewAdapter adapter;

    final ZCAddrInfo info;

    @Override

    public void onClick(View view) {

        // Creates a join point on every tap, with the listener as this and target and the tapped
        // view as the argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);

        // Casting to ProceedingJoinPoint relies on makeJP returning an object of that type; a
        // different type would throw ClassCastException here.
        handleClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    MyOrderRecyclerStopAddrIconClickListener(MyOrderListNewRecyclerViewAdapter adapter, ZCAddrInfo info) {

        this.adapter = adapter;

        this.info = info;

    }

    private static final void handleClick(MyOrderRecyclerStopAddrIconClickListener listener, View view, JoinPoint joinPoint) {

        // Latitude and longitude come straight from the info object, so whatever it holds,
        // including empty or missing values, reaches the map dialog unchecked.
        CommonUtils.showMapDialog(listener.adapter.mContext, "", listener.info.getProv(), listener.info.getLat(), listener.info.getLng());

    }

    // Runs the click only when it is not a quick repeat
    private static final void handleClickWithAspect(MyOrderRecyclerStopAddrIconClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {

        Log.e("点击", "OnClick");

        // A tap flagged as a double click is logged but opens no map.
        if (!NoDoubleClickUtils.isDoubleClick()) {

            handleClick(listener, view, proceedingJoinPoint);

        }

    }

    static {

        ajc$preClinit();

    }

    private static void ajc$preClinit() {

        Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerStopAddrIconClickListener.class);

        // Builds the method-execution static part for an onClick(View v) signature returning void.
        // It is stored once and reused by every click.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$15", "android.view.View", "v", "", "void"), 394);

    }

}
