/*
 * Shows the call-phone dialog for the consignee phone text in a TmsRecyclerViewAdapter row.
 * onClick turns the tap into an AspectJ JoinPoint from a static part built when the class loads.
 * It then calls onClickAdvice with the aspect instance. The advice logs the tap and lets
 * onClickBody open the dialog through CommonUtils unless NoDoubleClickUtils reports a double
 * click.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TmsConsigneePhoneClickListener implements View.OnClickListener {
    /**
     * This declaration has to stay above the static block: initializers run top to bottom, so the
     * null is written first and then replaced by preClinit.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final TmsRecyclerViewAdapter adapter;
    /**
     * Number captured at bind time; the dialog always offers this value, whatever the row shows
     * later.
     */
    final String finalTel;

    TmsConsigneePhoneClickListener(TmsRecyclerViewAdapter adapter, String finalTel) {
        this.adapter = adapter;
        this.finalTel = finalTel;
    }

    private static final void onClickBody(TmsConsigneePhoneClickListener listener, View view, JoinPoint point) {
        // Reads the adapter's mContext when the tap happens and passes the number with an empty
        // second argument.
        CommonUtils.showCallPhoneDialog(listener.adapter.mContext, "", listener.finalTel);
    }


    private static final void onClickAdvice(TmsConsigneePhoneClickListener listener, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("点击", "OnClick");
        boolean isDouble = NoDoubleClickUtils.isDoubleClick();
        // Filters quick repeat taps so that two call dialogs are not stacked.
        if(!isDouble) {
            onClickBody(listener, view, proceedingPoint);
        }
    }

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("TmsRecyclerViewAdapter.java", TmsConsigneePhoneClickListener.class);
        // Builds the shared static part for a public void onClick(View v), used by every join
        // point this class makes.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.TmsRecyclerViewAdapter$2", "android.view.View", "v", "", "void"), 215);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        BaseActivity.AspectTest aspect = BaseActivity.AspectTest.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
        onClickAdvice(this, view, point, aspect, proceedingPoint);
    }
}
