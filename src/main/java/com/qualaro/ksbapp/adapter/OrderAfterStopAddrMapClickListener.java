/*
 * Opens a map dialog for a ZCAddrInfo address when its view is clicked, passing getProv, getLat
 * and getLng with the adapter's mContext. onClick builds an AspectJ join point from the static
 * part set up at class load. The advice method logs each click and forwards it to the body only
 * when NoDoubleClickUtils does not flag a double click.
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

class OrderAfterStopAddrMapClickListener implements View.OnClickListener{
    /**
     * Both references are final and set in the constructor. obj's values are read only when a
     * click arrives.
     */
    final  OrderAfterNewAdapter  adapter;
    final  ZCAddrInfo  obj;

    OrderAfterStopAddrMapClickListener(  OrderAfterNewAdapter adapter,   ZCAddrInfo obj){
        this.adapter = adapter;
        this.obj = obj;
    }

    @Override
    public void onClick(View v) {
        // Pairs the shared static part with this listener and the clicked view. The cast on the
        // next line needs a ProceedingJoinPoint result.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(OrderAfterStopAddrMapClickListener orderAdapter, View view, JoinPoint joinPoint) {
        // Passes an empty string as the second argument. The location values are read fresh from
        // obj on each click.
        CommonUtils.showMapDialog(orderAdapter.adapter.mContext, "", orderAdapter.obj.getProv(), orderAdapter.obj.getLat(), orderAdapter.obj.getLng());
    }

    private static final void onClick_aroundBody1$advice(OrderAfterStopAddrMapClickListener aroundBodyAdviceThis, View view, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
        Log.e("点击", "OnClick");
        // Clicks flagged by isDoubleClick() are logged but otherwise ignored.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(aroundBodyAdviceThis, view, joinPoint);
        }
    }

    private static  JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Ensures the static part exists before the first click reaches makeJP.
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("OrderAfterNewAdapter.java", OrderAfterStopAddrMapClickListener.class);
        // The signature names a void onClick(View view) method and is recorded as a
        // method-execution join point.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.OrderAfterNewAdapter$11", "android.view.View", "v", "", "void"), 348);
    }

}
