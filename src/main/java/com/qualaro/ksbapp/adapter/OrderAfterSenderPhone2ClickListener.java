/*
 * Opens a call-confirmation dialog for the order's getR_mobile2 number when the view is clicked.
 * onClick builds an AspectJ join point from the static part that the class initializer prepares.
 * The advice method logs each click and runs the body only when NoDoubleClickUtils does not flag a
 * double click. The body formats an HTML prompt containing the number and gives it, with the raw
 * number, to CommonUtils.showCallPhoneDialog.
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

class OrderAfterSenderPhone2ClickListener implements View.OnClickListener{
    /**
     * The order is read at click time, so later changes to its getR_mobile2 value are picked up.
     */
    final  OrderAfterNewAdapter  adapter;
    final  OrderItem  sOrder;

    OrderAfterSenderPhone2ClickListener(  OrderAfterNewAdapter adapter,   OrderItem sOrder){
        this.adapter = adapter;
        this.sOrder = sOrder;
    }

    @Override
    public void onClick(View v) {
        // The advice receives this same object twice, once as JoinPoint and once cast to
        // ProceedingJoinPoint. The cast fails if makeJP returns anything else.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(OrderAfterSenderPhone2ClickListener orderAdapter, View view, JoinPoint joinPoint) {
        // getR_mobile2 is read twice: once for the displayed prompt and once for the number handed
        // to the dialog. For "12345" the prompt ends with "<font color='#3688FF'>12345</font>".
        String context = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", orderAdapter.sOrder.getR_mobile2());
        CommonUtils.showCallPhoneDialog(orderAdapter.adapter.mContext, context, orderAdapter.sOrder.getR_mobile2());
    }

    private static final void onClick_aroundBody1$advice(OrderAfterSenderPhone2ClickListener aroundBodyAdviceThis, View view, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
        Log.e("点击", "OnClick");
        // Dropping a click when isDoubleClick() is true keeps repeated taps from stacking call
        // dialogs.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(aroundBodyAdviceThis, view, joinPoint);
        }
    }

    private static  JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Must run before onClick, because makeJP needs a non-null static part. Class
        // initialization guarantees it does.
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("OrderAfterNewAdapter.java", OrderAfterSenderPhone2ClickListener.class);
        // Records a method-execution signature for void onClick(View v) under the stated file and
        // declaring type names.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.OrderAfterNewAdapter$4", "android.view.View", "v", "", "void"), 199);
    }

}
