/*
 * Forwards a tap on a list row's pay control to the adapter's controlInterface, passing the row
 * position fixed when the listener was created. onClick builds a join point from the class-load
 * static part and calls the around-advice method. That method logs the tap and runs the body only
 * if NoDoubleClickUtils does not report a double click. The body calls onToPayClickListener only
 * when controlInterface is set.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyOrderRecyclerToPayClickListener implements View.OnClickListener {
   /**
    * Assigned by the static block at the bottom. Because static initializers run in source order,
    * the block must stay after this null initializer.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final MyOrderListNewRecyclerViewAdapter adapter;
   /**
    * Captured at construction and never updated, so a tap reports the position the row had when
    * this listener was made, even if the list has changed since.
    */
   final int position;
   MyOrderRecyclerToPayClickListener(MyOrderListNewRecyclerViewAdapter adapter, final int position)
   {
      this.adapter = adapter;
      this.position = position;
   }

   /**
    * Builds, once at class load, the method-execution static part for onClick(View v) returning
    * void that all clicks reuse.
    */
   private static void ajc$preClinit() {
      Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerToPayClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$18", "android.view.View", "v", "", "void"), 536);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      // The cast to ProceedingJoinPoint holds only if makeJP returns that type; otherwise
      // ClassCastException is thrown here.
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Logs the click and drops it when it comes right after the previous one.
   private static final void onClick_aroundBody1$advice(MyOrderRecyclerToPayClickListener listener, View view,
         JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      // A tap flagged as a double click is logged and dropped, so the pay callback fires at most
      // once per accepted tap.
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }

   private static final void onClick_aroundBody0(MyOrderRecyclerToPayClickListener listener, View view, JoinPoint joinPoint) {
      // With no controlInterface set on the adapter, the tap is silently ignored.
      if (listener.adapter.controlInterface != null) {
         listener.adapter.controlInterface.onToPayClickListener(listener.position);
      }

   }

   static {
      ajc$preClinit();
   }
}
