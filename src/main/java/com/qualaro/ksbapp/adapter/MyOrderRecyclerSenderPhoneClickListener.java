/*
 * Offers to call the order's getS_mobile number from a row control. onClick builds a join point
 * from the static part ajc$tjp_0. handleClickWithAspect logs the tap and asks NoDoubleClickUtils
 * whether to drop it; if not, handleClick formats the prompt and opens
 * CommonUtils.showCallPhoneDialog with the adapter's mContext.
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

class MyOrderRecyclerSenderPhoneClickListener implements View.OnClickListener {

    /**
     * Static initializers run in textual order: this null initializer runs first, then the static
     * block below sets the value that onClick uses.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final MyOrderListNewRecyclerViewAdapter adapter;

    final OrderInfoNew order;

    @Override

    public void onClick(View view) {

        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);

        handleClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    MyOrderRecyclerSenderPhoneClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order) {

        // The adapter and order are kept by reference, so the dialog reflects their state at tap
        // time, not at construction.
        this.adapter = adapter;

        this.order = order;

    }

    private static final void handleClick(MyOrderRecyclerSenderPhoneClickListener listener, View view, JoinPoint joinPoint) {

        String format = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", new Object[]{listener.order.getS_mobile()});

        CommonUtils.showCallPhoneDialog(listener.adapter.mContext, format, listener.order.getS_mobile());

    }

    // Runs the click only when it is not a quick repeat
    private static final void handleClickWithAspect(MyOrderRecyclerSenderPhoneClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {

        // Every tap is logged, even those the next check drops as quick repeats.
        Log.e("点击", "OnClick");

        if (!NoDoubleClickUtils.isDoubleClick()) {

            handleClick(listener, view, proceedingJoinPoint);

        }

    }

    static {

        ajc$preClinit();

    }

    private static void ajc$preClinit() {

        // Called once from the static block. The signature text and number only describe the join
        // point; handleClick reads none of it, so they do not affect what the tap does.
        Factory factory = new Factory("MyOrderListNewRecyclerViewAdapter.java", MyOrderRecyclerSenderPhoneClickListener.class);

        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MyOrderListNewRecyclerViewAdapter$1", "android.view.View", "v", "", "void"), 78);

    }

}
