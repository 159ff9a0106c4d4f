/*
 * Reports a click to MyOrderListNewRecyclerViewAdapter's controlInterface as
 * onCancelClickListener, with the mainposition given at construction. onClick builds an AspectJ
 * join point from the shared static part and passes it to the advice method. That method logs the
 * click and runs onClick_aroundBody0 only when NoDoubleClickUtils does not report a double click.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyOrderRecyclerCancelClickListener implements View.OnClickListener {
   /**
    * This null initializer runs before the static block at the end of the class, which then sets
    * the real value.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final MyOrderListNewRecyclerViewAdapter adapter;
   final int mainposition;
   /**
    * mainposition is a snapshot; a later change in the adapter's list does not change the index
    * this listener reports.
    */
   MyOrderRecyclerCancelClickListener(MyOrderListNewRecyclerViewAdapter adapter, final int mainposition)
   {
      this.adapter = adapter;
      this.mainposition = mainposition;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerCancelClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$20", "android.view.View", "v", "", "void"), 555);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // Logs the click and drops it when it comes right after the previous one.
   private static final void onClick_aroundBody1$advice(MyOrderRecyclerCancelClickListener listener, View view,
         JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }

   private static final void onClick_aroundBody0(MyOrderRecyclerCancelClickListener listener, View view, JoinPoint joinPoint) {
      // With no controlInterface set, the click is ignored after passing the double-click check.
      if (listener.adapter.controlInterface != null) {
         listener.adapter.controlInterface.onCancelClickListener(listener.mainposition);
      }

   }

   static {
      // Static initializers run in source order, so this block must stay below the field
      // declarations. Otherwise the field's null initializer would overwrite the value set here
      // and onClick would build join points from null.
      ajc$preClinit();
   }
}
