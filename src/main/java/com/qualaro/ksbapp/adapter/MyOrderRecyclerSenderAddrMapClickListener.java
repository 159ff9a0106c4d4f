/*
 * Opens a map dialog for the order's location given by getS_province, getS_lat and getS_lng when a
 * row control is tapped. onClick wraps the tap in a join point. onClick_aroundBody1$advice logs it
 * and drops it if NoDoubleClickUtils reports a quick repeat; otherwise onClick_aroundBody0 calls
 * CommonUtils.showMapDialog with the adapter's mContext.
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

class MyOrderRecyclerSenderAddrMapClickListener implements View.OnClickListener {
   /**
    * Assigned by the static block near the end of the class. Static initializers run in textual
    * order, so this null initializer runs before the block and is overwritten by it.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final OrderInfoNew order;
   final MyOrderListNewRecyclerViewAdapter adapter;
   MyOrderRecyclerSenderAddrMapClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order)
   {
      this.adapter = adapter;
      this.order = order;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerSenderAddrMapClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$5", "android.view.View", "v", "", "void"), 136);
   }

   @Override
   public void onClick(View view) {
      // The cast on the next line assumes makeJP returns an object that is also a
      // ProceedingJoinPoint; otherwise the tap fails with ClassCastException before logging.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static final void onClick_aroundBody0(MyOrderRecyclerSenderAddrMapClickListener listener, View view, JoinPoint joinPoint) {
      // Passes getS_province together with getS_lat and getS_lng. All three are read at click
      // time, not when the listener is built.
      CommonUtils.showMapDialog(listener.adapter.mContext, "", listener.order.getS_province(), listener.order.getS_lat(), listener.order.getS_lng());
   }

   // Logs the click and drops it when it comes right after the previous one.
   private static final void onClick_aroundBody1$advice(MyOrderRecyclerSenderAddrMapClickListener listener, View view,
         JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }

   static {
      // Runs once when the class is initialized, which happens before any onClick, so makeJP does
      // not see ajc$tjp_0 unset.
      ajc$preClinit();
   }
}
