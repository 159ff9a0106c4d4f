/*
 * Offers to call the number from the order's getS_mobile1 when a row control is tapped. onClick
 * builds a join point from the static part set at class load. onClick_aroundBody1$advice logs the
 * tap and filters quick repeats, and onClick_aroundBody0 formats the prompt and opens
 * CommonUtils.showCallPhoneDialog with the adapter's mContext.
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

class MyOrderRecyclerSenderPhone1ClickListener implements View.OnClickListener {
   /**
    * Set by ajc$preClinit from the static block. Because that block comes after this declaration,
    * the null initializer runs first and the block's value is the one kept.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final OrderInfoNew order;
   final MyOrderListNewRecyclerViewAdapter adapter;
   MyOrderRecyclerSenderPhone1ClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order)
   {
      this.adapter = adapter;
      this.order = order;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerSenderPhone1ClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$3", "android.view.View", "v", "", "void"), 103);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static final void onClick_aroundBody0(MyOrderRecyclerSenderPhone1ClickListener listener, View view, JoinPoint joinPoint) {
      // getS_mobile1 fills %s, so a value of 123 yields <font color='#3688FF'>123</font> after the
      // prompt; the same getter supplies the number to dial on the next line.
      String message = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", new Object[]{listener.order.getS_mobile1()});
      CommonUtils.showCallPhoneDialog(listener.adapter.mContext, message, listener.order.getS_mobile1());
   }

   // Logs the click and drops it when it comes right after the previous one.
   private static final void onClick_aroundBody1$advice(MyOrderRecyclerSenderPhone1ClickListener listener, View view,
         JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }

   static {
      // Class initialization finishes here before any instance exists, so onClick always finds
      // ajc$tjp_0 assigned.
      ajc$preClinit();
   }
}
