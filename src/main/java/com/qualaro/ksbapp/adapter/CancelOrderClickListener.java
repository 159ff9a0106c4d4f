/*
 * Forwards a tap on a row's cancel button to the adapter's ControlInterface as a cancel request
 * carrying the order number and row position, and ignores repeated taps. As in the other
 * listeners, the static part is built once at class load. onClick wraps it into a join point and
 * calls onClickAdvice, and onClickBody runs only when NoDoubleClickUtils reports no double click.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OrderTakePhotos;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 取消下单按钮点击事件
 */
class CancelOrderClickListener implements View.OnClickListener {
    final OrderTakePhotos order;
    /**
     * Position given to onBindViewHolder when this listener was created, passed through unchanged
     * as the callback's last argument.
     */
    final int position;
    final MyOrderLisTakePhotosRecyclerViewAdapter adapter;
    CancelOrderClickListener(MyOrderLisTakePhotosRecyclerViewAdapter adapter, OrderTakePhotos order, int position) {
        this.adapter=adapter;
        this.order = order;
        this.position=position;
    }

    private static  JoinPoint.StaticPart joinPoint=null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory=new Factory("MyOrderLisTakePhotosRecyclerViewAdapter.java",CancelOrderClickListener.class);
        joinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick",
                "com.qualaro.ksbapp.adapter.MyOrderLisTakePhotosRecyclerViewAdapter$3",
                "android.view.View","view","","void"),127);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint=Factory.makeJP(this.joinPoint,this,this,view);
        BaseActivity.AspectTest aspectTest=BaseActivity.AspectTest.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint=(ProceedingJoinPoint)joinPoint;
        onClickAdvice(this,view,joinPoint,aspectTest,proceedingJoinPoint);
    }

    private static final void onClickBody(CancelOrderClickListener listener, View view,
                                          JoinPoint joinPoint){
        // The callback is optional: with no ControlInterface set, a tap that passes the
        // double-click check does nothing.
        if (null != listener.adapter.controlInterface) {
            //拍照下单  取消下单
            listener.adapter.controlInterface.control("取消拍照下单", listener.order.getOrderno(),"",listener.position);
        }
    }

    // 防重复点击后再执行点击逻辑
    private static final void onClickAdvice(CancelOrderClickListener listener, View view,
                                            JoinPoint joinPoint, BaseActivity.AspectTest aspectTest,
                                            ProceedingJoinPoint proceedingJoinPoint){
        Log.e("点击","OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()){
            onClickBody(listener,view,proceedingJoinPoint);
        }
    }
}
