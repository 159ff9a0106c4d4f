/*
 * Shows a call-confirmation dialog for an order's sender mobile number when a tapped view fires
 * this listener. onClick builds an AspectJ join point from the static part set up at class load.
 * It passes that join point to the around-advice method, which logs the tap and runs the body only
 * when NoDoubleClickUtils reports no double click. The body puts the number inside a coloured font
 * tag and opens CommonUtils.showCallPhoneDialog in the adapter's context.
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

class MyOrderRecyclerSenderPhoneIconClickListener implements View.OnClickListener {
   /**
    * Assigned by ajc$preClinit from the static block. Static initializers run in source order, so
    * the block must stay below this null initializer or the value would be reset to null.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final OrderInfoNew order;
   final MyOrderListNewRecyclerViewAdapter adapter;
   MyOrderRecyclerSenderPhoneIconClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order)
   {
      this.adapter = adapter;
      this.order = order;
   }

   /**
    * Runs once at class load. It records a method-execution static part for an onClick(View v)
    * signature that returns void, and every click's join point reuses it.
    */
   private static void ajc$preClinit() {
      Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerSenderPhoneIconClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$2", "android.view.View", "v", "", "void"), 86);
   }

   @Override
   public void onClick(View view) {
      // Builds a new join point on every click, with this listener as both this and target and the
      // clicked view as the single argument.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      // The cast works only if makeJP returned an object that is also a ProceedingJoinPoint;
      // otherwise a ClassCastException is thrown before the advice runs.
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static final void onClick_aroundBody0(MyOrderRecyclerSenderPhoneIconClickListener listener, View view, JoinPoint joinPoint) {
      // The dialog text wraps the number in a font tag coloured #3688FF, so it is meant to be
      // rendered as HTML. A null number is formatted as the text "null".
      String message = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", new Object[]{listener.order.getS_mobile()});
      CommonUtils.showCallPhoneDialog(listener.adapter.mContext, message, listener.order.getS_mobile());
   }

   // Logs the click and drops it when it comes right after the previous one.
   private static final void onClick_aroundBody1$advice(MyOrderRecyclerSenderPhoneIconClickListener listener, View view,
         JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      // On a detected double click the tap is still logged, but no dialog opens.
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }

   static {
      ajc$preClinit();
   }
}
