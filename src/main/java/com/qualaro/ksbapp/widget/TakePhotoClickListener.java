/*
 * Handles a tap on the take-photo choice of a PhotoBottomDialog by sending the text of the
 * dialog's tvTakePhoto view to the dialog's listener and then closing the dialog. onClick builds
 * an AspectJ join point from the static part set at class load and hands it to the advice method.
 * The advice logs the tap and runs the body only when NoDoubleClickUtils does not report a repeat
 * click, so a repeated tap reaches neither the listener nor the dismiss call.
 */
package com.qualaro.ksbapp.widget;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakePhotoClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final PhotoBottomDialog this$0;

   static {
      ajc$preClinit();
   }

   TakePhotoClickListener(PhotoBottomDialog dialog) {
      this.this$0 = dialog;
   }

   @Override
public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("PhotoBottomDialog.java", TakePhotoClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.PhotoBottomDialog$2", "android.view.View", "v", "", "void"), 57);
   }

   private static final void onClick_aroundBody0(TakePhotoClickListener listener, View view, JoinPoint joinPoint) {
      if (listener.this$0.listener != null) {
         // The text is read at tap time, so the listener receives whatever tvTakePhoto shows when
         // the tap is accepted.
         listener.this$0.listener.onPhotoClickListener(listener.this$0.tvTakePhoto.getText().toString());
      }
      // Runs even when no listener is set, so the dialog always closes on an accepted tap.
      listener.this$0.dismiss();
   }

   // Runs the click body only when it is not a repeated click
   private static final void onClick_aroundBody1$advice(TakePhotoClickListener listener, View view, JoinPoint joinPoint,
         BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("\u70b9\u51fb", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }
}
