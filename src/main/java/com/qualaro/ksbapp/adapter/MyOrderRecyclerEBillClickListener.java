/*
 * Forwards a tap on an order row's e-bill control to the adapter's controlInterface as
 * onToDZMDClickListener, with the row index captured at construction. onClick builds a join point
 * from the static part that ajc$preClinit fills at class load. The advice method logs the tap and
 * drops quick repeats, and onClick_aroundBody0 makes the callback.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyOrderRecyclerEBillClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final MyOrderListNewRecyclerViewAdapter adapter;
   /**
    * Fixed when the listener is built; if rows move afterwards and no new listener is made, the
    * callback still receives the old index.
    */
   final int position;
   MyOrderRecyclerEBillClickListener(MyOrderListNewRecyclerViewAdapter adapter, final int position)
   {
      this.adapter = adapter;
      this.position = position;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerEBillClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$22", "android.view.View", "v", "", "void"), 572);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Logs the click and drops it when it comes right after the previous one.
   private static final void onClick_aroundBody1$advice(MyOrderRecyclerEBillClickListener listener, View view,
         JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }

   private static final void onClick_aroundBody0(MyOrderRecyclerEBillClickListener listener, View view, JoinPoint joinPoint) {
      // With no controlInterface set, the tap is silently ignored after it has already been logged
      // and has passed the repeat check.
      if (listener.adapter.controlInterface != null) {
         listener.adapter.controlInterface.onToDZMDClickListener(listener.position);
      }

   }

   static {
      ajc$preClinit();
   }
}
