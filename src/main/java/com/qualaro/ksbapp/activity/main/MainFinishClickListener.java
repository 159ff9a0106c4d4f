package com.qualaro.ksbapp.activity.main;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainFinishClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    MainActivity mainActivity;

    static {
        MainFinishClickListener.initStaticPart();
    }

    /**
     * Runs once from the static block; onClick reads ajc$tjp_0 on every click, so it must be set
     * before the first click arrives.
     */
    private static void initStaticPart ( ) {
        Factory factory = new Factory ( "MainActivity.java",MainFinishClickListener.class);
        MainFinishClickListener.ajc$tjp_0 = factory.makeSJP ( "method-execution",factory.makeMethodSig ( "1",
                "onClick",
                "com.qualaro.ksbapp.activity.main.MainActivity$3",
                "android.view.View",
                "view",
                "",
                "void" ),518 );
    }

    MainFinishClickListener (MainActivity mainActivity) {
        super ( );
        this.mainActivity = mainActivity;
    }

    public void onClick(View view) {
        // Each click builds a new join point holding this listener and the clicked view. The same
        // object is passed as both the JoinPoint and the ProceedingJoinPoint argument.
        JoinPoint joinPoint = Factory.makeJP ( MainFinishClickListener.ajc$tjp_0,this,this,view );
        MainFinishClickListener.onClickAdvice ( this,view,joinPoint,BaseActivity.AspectTest.aspectOf ( ),((ProceedingJoinPoint)joinPoint) );
    }

    // Around advice: logs the click and ignores rapid repeated clicks
    private static final void onClickAdvice(MainFinishClickListener listener,View view,JoinPoint joinPoint,BaseActivity.AspectTest aspect,ProceedingJoinPoint proceedingJoinPoint) {
        Log.e ( "点击","OnClick" );
        // Only a click that isDoubleClick does not flag reaches the body; a flagged click is
        // logged and then dropped.
        if(!NoDoubleClickUtils.isDoubleClick ( )) {
            MainFinishClickListener.onClickBody ( listener,view,proceedingJoinPoint );
        }
    }

    private static final void onClickBody(MainFinishClickListener listener,View view,JoinPoint joinPoint) {
        // Finishes the owning activity.
        listener.mainActivity.finish ( );
    }
}
