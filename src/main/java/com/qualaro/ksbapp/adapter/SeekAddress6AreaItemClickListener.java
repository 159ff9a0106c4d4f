/*
 * Handles a tap on an area row of SeekAddress6Adapter by reporting the row's position and have
 * flag to the adapter's controlInterface. onClick builds an AspectJ JoinPoint from the static part
 * prepared when the class loads and hands it to onClickWithAspect. That method logs the tap and
 * passes control to handleClick only when NoDoubleClickUtils does not report a double click.
 * handleClick reads controlInterface when the tap happens and skips the call if it is null.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeekAddress6AreaItemClickListener implements View.OnClickListener {
    /**
     * Adapter that owns controlInterface. It is looked up on each tap, so the receiver is the one
     * set at that moment.
     */
    final  SeekAddress6Adapter adapter;
    /**
     * Row position captured when the listener was created; later changes to the list do not update
     * it.
     */
    final  int position;
    /**
     * Flag passed to control() unchanged, next to the position.
     */
    final  boolean have;

     SeekAddress6AreaItemClickListener(SeekAddress6Adapter adapter, int position, boolean have) {
        this.adapter = adapter;
        this.position = position;
        this.have = have;
    }

    @Override
    public void onClick(View view) {
        // Built from ajc$tjp_0, which the static initializer assigns before the first instance
        // exists.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        SeekAddress6AreaItemClickListener.onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    private static final void handleClick(SeekAddress6AreaItemClickListener listener,View view, JoinPoint joinPoint){
        // A missing controlInterface is the only case in which the tap has no effect once it
        // passes the double-click check.
        if (listener.adapter.controlInterface != null) {
            listener.adapter.controlInterface.control(listener.position, listener.have);
        }

    }



    private static final void onClickWithAspect(SeekAddress6AreaItemClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest
                                                , ProceedingJoinPoint nodf){
        Log.e("点击", "OnClick");
        // Quick repeat taps are filtered here, so control() is not fired twice for one double tap.
        if (!NoDoubleClickUtils.isDoubleClick()){
            handleClick(listener,view,nodf);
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
        Factory factory = new Factory("SeekAddress6Adapter.java", SeekAddress6AreaItemClickListener.class);
        // Describes a public void onClick(View) execution; every join point this class creates
        // shares this static part.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.SeekAddress6Adapter$1", "android.view.View", "view", "", "void"), 145);
    }
}
