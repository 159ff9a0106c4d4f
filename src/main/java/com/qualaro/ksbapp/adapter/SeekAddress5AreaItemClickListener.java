/*
 * Forwards a click to the owning SeekAddress5Adapter's controlInterface, passing the position and
 * have flag captured at construction. onClick builds an AspectJ join point from a static part
 * prepared at class load and hands it to onClickWithAspect. That method logs each click and calls
 * handleClick only when NoDoubleClickUtils does not report a double click. handleClick then does
 * nothing if controlInterface is null.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeekAddress5AreaItemClickListener implements View.OnClickListener {

  /**
   * position and have are fixed per listener, so each row needs its own instance.
   */
  final  SeekAddress5Adapter adapter;
    final  int position;
    final  boolean have;

     SeekAddress5AreaItemClickListener(SeekAddress5Adapter adapter, int position, boolean have) {
        this.adapter = adapter;
        this.position = position;
        this.have = have;
    }

    @Override
    public void onClick(View view) {
        // The cast on the next line requires makeJP to return an object that also implements
        // ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        SeekAddress5AreaItemClickListener.onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    private static final void handleClick(SeekAddress5AreaItemClickListener listener, View view, JoinPoint joinPoint){
        // controlInterface is read at click time, so a value assigned after the listener was
        // created is still used.
        if (listener.adapter.controlInterface != null) {
            listener.adapter.controlInterface.control(listener.position, listener.have);
        }
    }

    private static final void onClickWithAspect(SeekAddress5AreaItemClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest,
                                               ProceedingJoinPoint nodf) {
        Log.e("点击", "OnClick");
        // A click flagged by isDoubleClick() is logged and then dropped, so control() is not
        // called for it.
        if (!NoDoubleClickUtils.isDoubleClick()){
            handleClick(listener,view, nodf);
        }
    }

    /**
     * AspectJ
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Sets ajc$tjp_0 before any onClick can pass it to makeJP.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SeekAddress5Adapter.java", SeekAddress5AreaItemClickListener.class);
        // Describes a method-execution join point for void onClick(View view) under the given
        // declaring type and source file names.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.SeekAddress5Adapter$1", "android.view.View", "view", "", "void"), 127);
    }
}
