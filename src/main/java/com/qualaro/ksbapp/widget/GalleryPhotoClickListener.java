/*
 * Handles a tap on the gallery choice of a PhotoBottomDialog by handing the text of the dialog's
 * tvPhoto view to the dialog's listener and then closing the dialog. onClick builds an AspectJ
 * join point for the tap and passes it, with the aspect instance, to the advice method. The advice
 * logs the tap and runs the body only when NoDoubleClickUtils does not report a repeat click, so a
 * quick second tap neither reaches the listener nor dismisses again.
 */
package com.qualaro.ksbapp.widget;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GalleryPhotoClickListener implements View.OnClickListener {
   /**
    * Static description of the onClick execution, set once by the static initializer when the
    * class loads; every onClick builds its per-tap join point from it.
    */
   private static JoinPoint.StaticPart ajc$tjp_0 = null;
   final PhotoBottomDialog this$0;

   static {
      ajc$preClinit();
   }

   GalleryPhotoClickListener(PhotoBottomDialog dialog) {
      this.this$0 = dialog;
   }

   @Override
public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("PhotoBottomDialog.java", GalleryPhotoClickListener.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.widget.PhotoBottomDialog$3", "android.view.View", "v", "", "void"), 69);
   }

   private static final void onClick_aroundBody0(GalleryPhotoClickListener listener, View view, JoinPoint joinPoint) {
      if (listener.this$0.listener != null) {
         // The label is read from the view at tap time, so the listener gets whatever text tvPhoto
         // shows at that moment.
         listener.this$0.listener.onPhotoClickListener(listener.this$0.tvPhoto.getText().toString());
      }
      // Runs whether or not a listener is set, so the dialog closes in both cases.
      listener.this$0.dismiss();
   }

   // Runs the click body only when it is not a repeated click
   private static final void onClick_aroundBody1$advice(GalleryPhotoClickListener listener, View view, JoinPoint joinPoint,
         BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("\u70b9\u51fb", "OnClick");
      if (!NoDoubleClickUtils.isDoubleClick()) {
         onClick_aroundBody0(listener, view, proceedingJoinPoint);
      }
   }
}
