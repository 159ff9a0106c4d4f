/*
 * Handles a tap on a line row of SeekAddress6Adapter by handing the row's position and in flag to
 * the adapter's controlInterface. The tap becomes an AspectJ JoinPoint in onClick, using the
 * static part that the class initializer creates. onClickWithAspect logs it and checks
 * NoDoubleClickUtils. Only a tap that is not a double click goes on to handleClick, which forwards
 * the values when controlInterface is set.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeekAddress6LineItemClickListener implements View.OnClickListener {

    /**
     * Adapter consulted for controlInterface on each tap rather than at construction.
     */
    final  SeekAddress6Adapter adapter;
     /**
      * Position bound when the listener was made, so it stays tied to that row.
      */
     final int position;
    final  boolean in;

     SeekAddress6LineItemClickListener(SeekAddress6Adapter adapter, int position, boolean in) {
        this.adapter = adapter;
        this.position = position;
        this.in = in;
    }

    @Override
    public void onClick(View view) {
        // ajc$tjp_0 must already be set; the static block below guarantees that before any
        // instance is built.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        SeekAddress6LineItemClickListener.onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    private static final void handleClick(SeekAddress6LineItemClickListener listener,View view,JoinPoint joinPoint){
        // If no controlInterface is registered, the tap ends here without effect.
        if (listener.adapter.controlInterface != null) {
            listener.adapter.controlInterface.control(listener.position, listener.in);
        }

    }



    private static final void onClickWithAspect(SeekAddress6LineItemClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest,
                                               ProceedingJoinPoint nodf) {
        Log.e("点击", "OnClick");
        // A tap that NoDoubleClickUtils reports as too soon after the last is dropped, which keeps
        // control() from running twice.
        if (!NoDoubleClickUtils.isDoubleClick()){
            handleClick(listener,view, nodf);
        }
    }

    /**
     * AspectJ
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SeekAddress6Adapter.java", SeekAddress6LineItemClickListener.class);
        // Static signature for a public void onClick(View), shared by every join point made in
        // onClick.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.SeekAddress6Adapter$2", "android.view.View", "view", "", "void"), 169);
    }
}
