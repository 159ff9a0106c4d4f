/*
 * Click handler for the dialog button built on the AspectJ runtime. A static join point part is
 * prepared once when the class loads, and each click creates a join point and goes through
 * onClickWithAdvice. That method drops the click when NoDoubleClickUtils reports a double click
 * and otherwise calls doOnClick. doOnClick branches on the activity's orderType, and only type 1
 * acts, by calling toOrderDetailActivity.
 */
package com.qualaro.ksbapp.Receiver;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewOrderDialogActivityClickListener implements View.OnClickListener {
    /**
     * Holds the activity whose package-private orderType and toOrderDetailActivity are used on
     * each click.
     */
    final NewOrderDialogActivity activity;
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        // Runs once at class load so onClick always finds the static part already built.
        preClinitJoinPoints();
    }

    private static void preClinitJoinPoints() {
        Factory factory = new Factory("NewOrderDialogActivity.java", NewOrderDialogActivityClickListener.class);
        onClickJoinPoint =factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.Receiver.NewOrderDialogActivity$1", "android.view.View", "v", "", "void"), 61);

    }

    @Override
    public void onClick(View view) {
        JoinPoint jointPoint = Factory.makeJP(onClickJoinPoint, this, this,view);
        onClickWithAdvice(this,view,jointPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)jointPoint);
    }
    NewOrderDialogActivityClickListener(NewOrderDialogActivity activity) {
        this.activity = activity;
    }
    private static final void doOnClick(NewOrderDialogActivityClickListener data, View view, JoinPoint joinPoint) {
        if(1==data.activity.orderType){
            //去订单详情界面
            data.activity.toOrderDetailActivity();
        }else if(2==data.activity.orderType ||3==data.activity.orderType||4==data.activity.orderType){
        }else if(5==data.activity.orderType){

        }


    }
    // 点击去重后再执行点击逻辑
    private static final void onClickWithAdvice(NewOrderDialogActivityClickListener data, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if(!NoDoubleClickUtils.isDoubleClick()){
            doOnClick(data,view,(JoinPoint)proceedingJoinPoint);
        }
    }
}
