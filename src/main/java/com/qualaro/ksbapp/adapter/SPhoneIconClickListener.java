/*
 * Offers to call the sender when the phone icon beside the sender number is tapped, in the same
 * way as the text listener. Each click becomes an AspectJ join point and goes to an around step.
 * That step logs it and, unless NoDoubleClickUtils reports a repeat, calls performClick.
 * performClick builds an HTML prompt with the sender mobile in color and passes it with the number
 * to CommonUtils.showCallPhoneDialog.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SPhoneIconClickListener implements View.OnClickListener {
    /**
     * The order as bound. The icon is shown and given this listener only when the sender mobile is
     * non-empty; otherwise it is hidden.
     */
    final OrderInfoNew order;
    final ModificationAccListNewAdapter adapter;

    SPhoneIconClickListener(ModificationAccListNewAdapter adapter, OrderInfoNew oin) {
        this.adapter=adapter;
        order = oin;

    }

    /**
     * Declared and set to null above the static block, so the block's assignment is not
     * overwritten.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory localFactory = new Factory("ModificationAccListNewAdapter.java", SPhoneIconClickListener.class);
        // Describes the onClick execution signature shared by every join point this class builds.
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.ModificationAccListNewAdapter$2", "android.view.View", "v", "", "void"), 157);
    }

    //单击事件开始
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        // The listener is both this and target, and the clicked view is the only argument.
        ajc$around(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    //过滤重复点击后再执行点击逻辑
    private static final void ajc$around(SPhoneIconClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectJ, ProceedingJoinPoint point)
    {
        Log.e("点击", "OnClick");
        // A click reported as a repeat is dropped after the log line.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            performClick(listener, view, point);
        }
    }

    private static final void performClick(SPhoneIconClickListener listener, View view, JoinPoint paramJoinPoint) {
        //正常的业务写在这边
        String txt = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", listener.order.getS_mobile());
        // The prompt carries markup for the colored number. The raw mobile is what gets dialed.
        CommonUtils.showCallPhoneDialog(listener.adapter.mContext, txt, listener.order.getS_mobile());
    }
}
