/*
 * Opens a map dialog for a post-sale order's receiver location when the bound view is tapped.
 * onClick builds a join point from the static part prepared at class load and passes it to the
 * around-advice method. That method logs the tap and calls the body only when NoDoubleClickUtils
 * does not report a double click. The body reads the receiver's province, latitude and longitude
 * from the OrderItem and calls CommonUtils.showMapDialog with the adapter's context.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OrderItem;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderAfterReceiverAddrMapClickListener implements View.OnClickListener{
    final  OrderAfterNewAdapter  adapter;
    final  OrderItem  rOrder;

    OrderAfterReceiverAddrMapClickListener(  OrderAfterNewAdapter adapter,   OrderItem rOrder){
        this.adapter = adapter;
        this.rOrder = rOrder;
    }

    @Override
    public void onClick(View v) {
        // Each tap creates a join point holding this listener as this and target and the view as
        // its argument. ajc$tjp_0 must already be set by the static block.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // Casting to ProceedingJoinPoint requires makeJP to return that type; a mismatch throws
        // ClassCastException before the advice runs.
        onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(OrderAfterReceiverAddrMapClickListener orderAdapter, View view, JoinPoint joinPoint) {
        // Receiver coordinates are passed through without checks, so empty or missing values reach
        // the map dialog as they are.
        CommonUtils.showMapDialog(orderAdapter.adapter.mContext, "", orderAdapter.rOrder.getR_province(), orderAdapter.rOrder.getR_lat(), orderAdapter.rOrder.getR_lng());
    }

    private static final void onClick_aroundBody1$advice(OrderAfterReceiverAddrMapClickListener aroundBodyAdviceThis, View view, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
        Log.e("点击", "OnClick");
        // On a detected double click, only the log line runs and no map dialog opens.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(aroundBodyAdviceThis, view, joinPoint);
        }
    }

    /**
     * Has no initializer, so the static block below is the only assignment. Any initializer added
     * here must stay above that block, or it would overwrite the value.
     */
    private static  JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("OrderAfterNewAdapter.java", OrderAfterReceiverAddrMapClickListener.class);
        // Builds the method-execution static part for onClick(View v) returning void, once per
        // class load, and every click reuses it.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.OrderAfterNewAdapter$8", "android.view.View", "v", "", "void"), 277);
    }

}
