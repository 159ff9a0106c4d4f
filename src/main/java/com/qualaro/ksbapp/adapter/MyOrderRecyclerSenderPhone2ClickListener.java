/*
 * Offers to call the number from the order's getS_mobile2 when a row control is tapped. onClick
 * turns the tap into a join point from the static part. onClick_aroundBody1$advice logs it and
 * drops quick repeats, and onClick_aroundBody0 builds the prompt and calls
 * CommonUtils.showCallPhoneDialog.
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

class MyOrderRecyclerSenderPhone2ClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final OrderInfoNew order;
   final MyOrderListNewRecyclerViewAdapter adapter;
   MyOrderRecyclerSenderPhone2ClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order)
   {
      // Stores references only. The order and the adapter's mContext are read when tapped, so
      // later changes to either object are seen by the dialog.
      this.adapter = adapter;
      this.order = order;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerSenderPhone2ClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$4", "android.view.View", "v", "", "void"), 118);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static final void onClick_aroundBody0(MyOrderRecyclerSenderPhone2ClickListener listener, View view, JoinPoint joinPoint) {
      // The formatted text shows getS_mobile2, and the same value is passed as the number to dial;
      // a null value appears as the word null in the prompt.
      String message = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", new Object[]{listener.order.getS_mobile2()});
      CommonUtils.showCallPhoneDialog(listener.adapter.mContext, message, listener.order.getS_mobile2());
   }

   // Logs the click and drops it when it comes right after the previous one.
   private static final void onClick_aroundBody1$advice(MyOrderRecyclerSenderPhone2ClickListener listener, View view,
         JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      // Logging happens before the repeat check, so dropped taps still leave a log line.
      Log.e("点击", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }

   static {
      ajc$preClinit();
   }
}
