/*
 * Handles a tap on a line row of SeekAddress5Adapter by passing the row's position and in flag to
 * the adapter's controlInterface, with quick repeat taps filtered out. onClick wraps the tap in an
 * AspectJ JoinPoint built from the static part that the class initializer prepares. It then calls
 * onClickWithAspect, which logs the tap and asks NoDoubleClickUtils whether it came too soon. Only
 * a tap that passes that check reaches handleClick, which does the forwarding.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeekAddress5LineItemClickListener implements View.OnClickListener {

  /**
   * The adapter is read when the tap happens, not when the listener is built, so a
   * controlInterface set after binding still receives the call.
   */
  final SeekAddress5Adapter adapter;
   /**
    * Position fixed when the listener was created, so the callback names the row the listener was
    * bound to.
    */
   final int position;
    final boolean in;

     SeekAddress5LineItemClickListener(SeekAddress5Adapter adapter, int position, boolean in) {
        this.adapter = adapter;
        this.position = position;
        this.in = in;
    }

    @Override
    public void onClick(View view) {

        // ajc$tjp_0 is already set here because the static block runs before any instance can
        // exist.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        SeekAddress5LineItemClickListener.onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);


    }

    private static final void handleClick(SeekAddress5LineItemClickListener listener,View view,  JoinPoint joinPoint){
        // With no controlInterface set, the tap is dropped silently.
        if (listener.adapter.controlInterface != null) {
            listener.adapter.controlInterface.control(listener.position, listener.in);
        }

    }
    private static final void onClickWithAspect(SeekAddress5LineItemClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest
                                                , ProceedingJoinPoint nodf){
        Log.e("点击", "OnClick");
        // A tap that NoDoubleClickUtils reports as a double click is ignored, so one quick double
        // tap calls control() only once.
        if (!NoDoubleClickUtils.isDoubleClick()){
            handleClick(listener,view,nodf);
        }
    }
    /**
     * AspectJ
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    static{
        ajc$preClinit();
    }

    private static void ajc$preClinit(){
        Factory factory = new Factory("SeekAddress5Adapter.java",
                SeekAddress5LineItemClickListener.class);
        // Signature of a public (modifier 1) void onClick(View) method, used as the static part of
        // every join point this class creates.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.qualaro.ksbapp.adapter.SeekAddress5Adapter$2",
                        "android.view.View", "view", "", "void"), 150);
    }

}
