/*
 * Opens a call-confirmation dialog for the order's service-side number (getServermb) when the
 * bound view is tapped. Each tap builds a join point from the class-load static part and goes
 * through the around-advice method. That method logs the tap and runs the body only if
 * NoDoubleClickUtils does not flag it as a repeat. The body formats the number into coloured HTML
 * text and gives it, with the raw number, to CommonUtils.showCallPhoneDialog.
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

class MyOrderRecyclerServicePhoneClickListener implements View.OnClickListener {
   /**
    * Filled in by the static block below. That block runs after this null initializer because
    * static initializers run top to bottom, so the order must be kept.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final OrderInfoNew order;
   final MyOrderListNewRecyclerViewAdapter adapter;
   MyOrderRecyclerServicePhoneClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order)
   {
      this.adapter = adapter;
      this.order = order;
   }

   /**
    * Prepares, once per class load, the method-execution static part describing onClick(View v)
    * returning void. Every click's join point shares it.
    */
   private static void ajc$preClinit() {
      Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerServicePhoneClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$21", "android.view.View", "v", "", "void"), 564);
   }

   @Override
   public void onClick(View view) {
      // The join point is created fresh per click and carries this listener as this and target and
      // the view as its argument.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      // The join point is cast to ProceedingJoinPoint; if makeJP ever returned another JoinPoint
      // type, this line would throw before any logging happens.
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Logs the click and drops it when it comes right after the previous one.
   private static final void onClick_aroundBody1$advice(MyOrderRecyclerServicePhoneClickListener listener, View view,
         JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      // A tap judged a double click ends here after the log line, with no dialog.
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }

   private static final void onClick_aroundBody0(MyOrderRecyclerServicePhoneClickListener listener, View view, JoinPoint joinPoint) {
      // If getServermb returns null, the message shows "null" and that null is also passed as the
      // number to dial.
      String message = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", new Object[]{listener.order.getServermb()});
      CommonUtils.showCallPhoneDialog(listener.adapter.mContext, message, listener.order.getServermb());
   }

   static {
      ajc$preClinit();
   }
}
