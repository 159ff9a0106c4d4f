/*
 * Passes a tap on a TmsRecyclerViewAdapter row's place-order control to the adapter's listener,
 * together with the row position and its KuaiZhao item. onClick wraps the tap in an AspectJ
 * JoinPoint made from the static part set in the class initializer. onClickAdvice logs the tap and
 * calls onClickBody only when NoDoubleClickUtils does not see a double click. onClickBody forwards
 * to onTmsClick if a listener is set.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.KuaiZhao;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TmsPlaceOrderClickListener implements View.OnClickListener {
    /**
     * Assigned null first and then set by preClinit, because the static block comes after this
     * declaration and initializers run in text order.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final TmsRecyclerViewAdapter adapter;
    /**
     * Position and item are captured together at bind time, so onTmsClick receives the pair that
     * was shown in that row.
     */
    final int position;
    final KuaiZhao kuaiZhao;


    TmsPlaceOrderClickListener(TmsRecyclerViewAdapter adapter, int position, KuaiZhao kuaiZhao) {
        this.adapter = adapter;
        this.position = position;
        this.kuaiZhao = kuaiZhao;
    }

    private static final void onClickBody(TmsPlaceOrderClickListener listener, View view, JoinPoint point) {
        // The adapter's listener is read when the tap happens; when it is null the tap is ignored.
        if(listener.adapter.listener != null) {
            listener.adapter.listener.onTmsClick(listener.position, listener.kuaiZhao);
        }

    }

    private static final void onClickAdvice(TmsPlaceOrderClickListener listener, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("点击", "OnClick");
        boolean isDouble = NoDoubleClickUtils.isDoubleClick();
        // A double click is swallowed here, so onTmsClick fires once for a quick double tap.
        if(!isDouble) {
            onClickBody(listener, view, proceedingPoint);
        }
    }

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("TmsRecyclerViewAdapter.java", TmsPlaceOrderClickListener.class);
        // Static signature for a public void onClick(View v); every join point from onClick shares
        // it.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.TmsRecyclerViewAdapter$3", "android.view.View", "v", "", "void"), 223);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        BaseActivity.AspectTest aspect = BaseActivity.AspectTest.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
        onClickAdvice(this, view, point, aspect, proceedingPoint);
    }
}
