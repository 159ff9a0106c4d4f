/*
 * Opens a call-confirmation dialog for an order's sender mobile number when the phone icon in a
 * list row is tapped, and drops repeated taps. The class initializer builds one shared AspectJ
 * static join-point part. Each onClick wraps that part into a per-call join point, fetches the
 * BaseActivity.AspectTest aspect instance and hands everything to onClickAdvice. onClickAdvice
 * checks NoDoubleClickUtils and only then calls onClickBody, which puts the number into an HTML
 * font tag and passes the adapter's context, that prompt and the raw number to
 * CommonUtils.showCallPhoneDialog.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OrderTakePhotos;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 拨打电话图标点击
 */
class CallIconClickListener implements View.OnClickListener {
    /**
     * Row item whose sender mobile supplies both the shown and the dialed number; set once, when
     * the adapter binds the row.
     */
    final OrderTakePhotos order;
    final MyOrderLisTakePhotosRecyclerViewAdapter adapter;
    CallIconClickListener(MyOrderLisTakePhotosRecyclerViewAdapter adapter,OrderTakePhotos order) {
        this.adapter=adapter;
        this.order = order;
    }
    /**
     * Shared by every instance; it stays null until the static block runs initJoinPoints, which
     * happens at class load, before any instance exists.
     */
    private static JoinPoint.StaticPart joinPoint=null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory=new Factory("MyOrderLisTakePhotosRecyclerViewAdapter.java",CallIconClickListener.class);
        joinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick",
                "com.qualaro.ksbapp.adapter.MyOrderLisTakePhotosRecyclerViewAdapter$2",
                "android.view.View","v","","void"),95);

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint= Factory.makeJP(this.joinPoint,this,this,view);
        BaseActivity.AspectTest aspectTest=BaseActivity.AspectTest.aspectOf();
        // The cast relies on Factory.makeJP returning an object that also implements
        // ProceedingJoinPoint; otherwise it throws ClassCastException.
        ProceedingJoinPoint point=(ProceedingJoinPoint)joinPoint;
        onClickAdvice(this, view,
                joinPoint,aspectTest,point);
    }

    private static final void onClickBody(CallIconClickListener listener,View view,
                                          JoinPoint joinPoint){
        String telNumber = "是否拨打电话" +
                String.format("<font color='#3688FF'>%s</font>", listener.order.getS_mobile());
        CommonUtils.showCallPhoneDialog(listener.adapter.mContext, telNumber, listener.order.getS_mobile());
    }

    // 防重复点击后再执行点击逻辑
    private static final void onClickAdvice(CallIconClickListener listener, View view,
                                            JoinPoint joinPoint, BaseActivity.AspectTest aspectTest,
                                            ProceedingJoinPoint proceedingJoinPoint){
        Log.e("点击","OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()){
            onClickBody(listener,view,proceedingJoinPoint);
        }
    }
}
