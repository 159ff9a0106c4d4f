/*
 * Opens a call-confirmation dialog for a ZCAddrInfo contact number when the view is clicked.
 * onClick builds an AspectJ join point from the static part prepared at class load and passes it
 * to the advice method. The advice logs and runs the body only when NoDoubleClickUtils does not
 * report a double click. The body formats getMobile into an HTML prompt and gives it, with the raw
 * number and the adapter's mContext, to CommonUtils.showCallPhoneDialog.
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

class OrderAfterStopPhoneClickListener implements View.OnClickListener{
    /**
     * obj supplies the number, and adapter supplies the context for the dialog.
     */
    final  OrderAfterNewAdapter  adapter;
    final  ZCAddrInfo  obj;

    OrderAfterStopPhoneClickListener(  OrderAfterNewAdapter adapter,   ZCAddrInfo obj){
        this.adapter = adapter;
        this.obj = obj;
    }

    @Override
    public void onClick(View v) {
        // The result must implement ProceedingJoinPoint for the cast below to succeed.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(OrderAfterStopPhoneClickListener orderAdapter, View view, JoinPoint joinPoint) {
        // For "12345" the prompt is "是否拨打电话 <font color='#3688FF'>12345</font>". A null
        // getMobile() value is formatted as "null".
        String context = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", orderAdapter.obj.getMobile());
        CommonUtils.showCallPhoneDialog(orderAdapter.adapter.mContext, context, orderAdapter.obj.getMobile());
    }

    private static final void onClick_aroundBody1$advice(OrderAfterStopPhoneClickListener aroundBodyAdviceThis, View view, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
        Log.e("点击", "OnClick");
        // Skips the dialog when isDoubleClick() returns true, so rapid repeated taps open at most
        // one dialog per accepted click.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(aroundBodyAdviceThis, view, joinPoint);
        }
    }

    private static  JoinPoint.StaticPart ajc$tjp_0;

    static {
        // ajc$tjp_0 is static and shared, so setting it once here serves every instance.
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("OrderAfterNewAdapter.java", OrderAfterStopPhoneClickListener.class);
        // Describes the method-execution join point of a void onClick(View v) under the given file
        // and declaring type names.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.OrderAfterNewAdapter$9", "android.view.View", "v", "", "void"), 322);
    }

}
