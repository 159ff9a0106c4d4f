/*
 * Closes a PhotoBottomDialog when its cancel choice is tapped, without telling any listener.
 * onClick wraps the tap in an AspectJ join point built from the static part set at class load,
 * then calls the advice method. The advice logs the tap and runs the body only when
 * NoDoubleClickUtils does not report a repeat click, so a rapid second tap is dropped instead of
 * dismissing again.
 */
package com.qualaro.ksbapp.widget;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoCancelClickListener implements View.OnClickListener {
   /**
    * Filled by the static initializer before any instance exists; onClick reads it on every tap to
    * build that tap's join point.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final PhotoBottomDialog this$0;

   static {
      ajc$preClinit();
   }

   PhotoCancelClickListener(PhotoBottomDialog dialog) {
      this.this$0 = dialog;
   }

   @Override
public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("PhotoBottomDialog.java", PhotoCancelClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.PhotoBottomDialog$1", "android.view.View", "v", "", "void"), 47);
   }

   private static final void onClick_aroundBody0(PhotoCancelClickListener listener, View view, JoinPoint joinPoint) {
      // Dismissing is the only effect of an accepted tap; no text or result is passed on.
      listener.this$0.dismiss();
   }

   // Runs the click body only when it is not a repeated click
   private static final void onClick_aroundBody1$advice(PhotoCancelClickListener listener, View view, JoinPoint joinPoint,
         BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("\u70b9\u51fb", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }
}
