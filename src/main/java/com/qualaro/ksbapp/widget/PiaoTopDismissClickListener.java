package com.qualaro.ksbapp.widget;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Closes a PiaoTopDialog when the control it is attached to is tapped. onClick turns the tap into
 * an AspectJ join point, using the static part set once at class load, and passes it to the advice
 * method. The advice logs the tap and calls the body only when NoDoubleClickUtils does not report
 * a repeat click, so two quick taps dismiss the dialog just once.
 */
class PiaoTopDismissClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   /**
    * The dialog to close; set by the constructor and never changed.
    */
   final PiaoTopDialog this$0;

   static {
      ajc$preClinit();
   }

   PiaoTopDismissClickListener(PiaoTopDialog dialog) {
      this.this$0 = dialog;
   }

   @Override
public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("PiaoTopDialog.java", PiaoTopDismissClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.PiaoTopDialog$1", "android.view.View", "v", "", "void"), 50);
   }

   private static final void onClick_aroundBody0(PiaoTopDismissClickListener listener, View view, JoinPoint joinPoint) {
      // Dismissing is the only effect of an accepted tap; nothing is reported to any listener.
      listener.this$0.dismiss();
   }

   // Runs the click body only when it is not a repeated click
   private static final void onClick_aroundBody1$advice(PiaoTopDismissClickListener listener, View view, JoinPoint joinPoint,
         BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("\u70b9\u51fb", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }
}
