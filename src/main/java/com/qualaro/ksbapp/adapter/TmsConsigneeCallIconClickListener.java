/*
 * Opens the call-phone dialog for a consignee number when the call icon in a
 * TmsRecyclerViewAdapter row is tapped. onClick wraps the tap in an AspectJ JoinPoint from the
 * shared static part and fetches the aspect instance. onClickAdvice logs the tap and runs
 * onClickBody only when NoDoubleClickUtils does not report a double click. onClickBody shows the
 * dialog through CommonUtils, using the adapter's context.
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

class TmsConsigneeCallIconClickListener implements View.OnClickListener {
    /**
     * Static initializers run in text order, so this null assignment runs before the static block
     * below, and preClinit's value is kept. Moving the block above this line would reset the field
     * to null.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final TmsRecyclerViewAdapter adapter;
    /**
     * Phone number fixed when the listener was built, so the dialog offers the number of the row
     * it was bound to.
     */
    final String finalTel;


    TmsConsigneeCallIconClickListener(TmsRecyclerViewAdapter adapter, String finalTel) {
        this.adapter = adapter;
        this.finalTel = finalTel;
    }

    private static final void onClickBody(TmsConsigneeCallIconClickListener listener, View view, JoinPoint point) {
        // The context comes from the adapter at tap time; the empty string is passed as the second
        // argument unchanged.
        CommonUtils.showCallPhoneDialog(listener.adapter.mContext, "", listener.finalTel);
    }



    private static final void onClickAdvice(TmsConsigneeCallIconClickListener listener, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("点击", "OnClick");
        boolean isDouble = NoDoubleClickUtils.isDoubleClick();
        // A repeat tap in quick succession is dropped, so only one dialog opens.
        if(!isDouble) {
            onClickBody(listener, view, proceedingPoint);
        }
    }

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("TmsRecyclerViewAdapter.java", TmsConsigneeCallIconClickListener.class);
        // Static signature for a public void onClick(View v). It is set once per class load and
        // reused by every tap.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.TmsRecyclerViewAdapter$1", "android.view.View", "v", "", "void"), 209);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        BaseActivity.AspectTest aspect = BaseActivity.AspectTest.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
        onClickAdvice(this, view, point, aspect, proceedingPoint);
    }
}
