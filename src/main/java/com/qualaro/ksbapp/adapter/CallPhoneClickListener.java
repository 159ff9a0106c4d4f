/*
 * Handles taps on a phone number in two list adapters by showing a call dialog through
 * CommonUtils.showCallPhoneDialog. Each constructor fills one pair of fields and nulls the other,
 * and onClick picks the path by testing tmsAdapter. The TMS path passes an empty prompt and the
 * stored number straight to the dialog. The order path builds a per-call join point and goes
 * through onClickAdvice, which drops repeated taps before onClickBody builds an HTML prompt from
 * the order's sender mobile. The shared static join-point part is built once in the class
 * initializer.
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
 * CallPhoneClickListener电话号码点击
 */
class CallPhoneClickListener implements View.OnClickListener {
    final OrderTakePhotos order;
    final MyOrderLisTakePhotosRecyclerViewAdapter adapter;
    final String tel;
    final TmsOrderListAdapter tmsAdapter;

    /**
     * Order-list form: tel and tmsAdapter stay null, so onClick takes the advice path and reads
     * the number from order.
     */
    CallPhoneClickListener(MyOrderLisTakePhotosRecyclerViewAdapter adapter, OrderTakePhotos order) {
        this.adapter=adapter;
        this.order = order;
        this.tel = null;
        this.tmsAdapter = null;
    }

    /**
     * TMS form: order and adapter stay null, and onClickBody reads both, so it must not be
     * reached; the early return in onClick keeps this form away from it.
     */
    CallPhoneClickListener(TmsOrderListAdapter adapter, String tel) {
        this.tel = tel;
        this.tmsAdapter = adapter;
        this.order = null;
        this.adapter = null;
    }

    private static final void onClickBody(CallPhoneClickListener listener,View view,
                                          JoinPoint joinPoint){
        String telNumber = "是否拨打电话" +
                String.format("<font color='#3688FF'>%s</font>", listener.order.getS_mobile());
        CommonUtils.showCallPhoneDialog(listener.adapter.mContext, telNumber, listener.order.getS_mobile());
    }

    private static JoinPoint.StaticPart joinPoint=null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory=new Factory("MyOrderLisTakePhotosRecyclerViewAdapter.java",CallPhoneClickListener.class);
        joinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick",
                "com.qualaro.ksbapp.adapter.MyOrderLisTakePhotosRecyclerViewAdapter$1",
                "android.view.View","v","","void"),87);

    }

    @Override
    public void onClick(View view) {
        // Built with a TmsOrderListAdapter: the dialog opens directly, without the woven advice.
        if (tmsAdapter != null) {
            // This path never calls NoDoubleClickUtils, so every tap reaches the dialog.
            CommonUtils.showCallPhoneDialog(tmsAdapter.mContext, "", tel);
            return;
        }
        JoinPoint joinPoint= Factory.makeJP(this.joinPoint,this,this,view);
        BaseActivity.AspectTest aspectTest=BaseActivity.AspectTest.aspectOf();
        ProceedingJoinPoint point=(ProceedingJoinPoint)joinPoint;
        onClickAdvice(this, view,
                joinPoint,aspectTest,point);
    }

    // 防重复点击后再执行点击逻辑
    private static final void onClickAdvice(CallPhoneClickListener listener, View view,
                                            JoinPoint joinPoint, BaseActivity.AspectTest aspectTest,
                                            ProceedingJoinPoint proceedingJoinPoint){
        Log.e("点击","OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()){
            onClickBody(listener,view,proceedingJoinPoint);
        }
    }
}
