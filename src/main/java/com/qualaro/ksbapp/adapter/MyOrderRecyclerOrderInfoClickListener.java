/*
 * Reports a tap on an order row's info control to the adapter's controlInterface through
 * onClickListener, with two indices fixed at construction. onClick builds a join point from the
 * static part set at class load. onClick_aroundBody1$advice logs the tap and drops it if
 * NoDoubleClickUtils reports a quick repeat, and onClick_aroundBody0 makes the callback.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyOrderRecyclerOrderInfoClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final MyOrderListNewRecyclerViewAdapter adapter;
   /**
    * Passed through unchanged, unlike position, which is shifted by one before the callback.
    */
   final int mainposition;
   final int position;
   MyOrderRecyclerOrderInfoClickListener(MyOrderListNewRecyclerViewAdapter adapter, final int mainposition, final int position)
   {
      this.adapter = adapter;
      this.mainposition = mainposition;
      this.position = position;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerOrderInfoClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$19", "android.view.View", "v", "", "void"), 546);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Logs the click and drops it when it comes right after the previous one.
   private static final void onClick_aroundBody1$advice(MyOrderRecyclerOrderInfoClickListener listener, View view,
         JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }

   private static final void onClick_aroundBody0(MyOrderRecyclerOrderInfoClickListener listener, View view, JoinPoint joinPoint) {
      if (listener.adapter.controlInterface != null) {
         // Only position is shifted: a listener built with mainposition 2 and position 0 calls
         // onClickListener(2, 1).
         listener.adapter.controlInterface.onClickListener(listener.mainposition, listener.position + 1);
      }

   }

   static {
      ajc$preClinit();
   }
}
