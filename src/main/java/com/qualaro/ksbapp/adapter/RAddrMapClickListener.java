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

/**
 * Click on the receiver address row. It opens the map dialog with the receiver location of the
 * order captured at bind time.
 */
class RAddrMapClickListener implements View.OnClickListener {
        final OrderInfoNew order;
            final ModificationAccListNewAdapter adapter;
        RAddrMapClickListener(ModificationAccListNewAdapter adapter, OrderInfoNew oin) {
        this.adapter=adapter;
            order = oin;

        }

/**
 * Filled once when the class loads and read by every click on any instance.
 */
private static JoinPoint.StaticPart ajc$tjp_0 = null;

static {
        ajc$preClinit();
        }

private static void ajc$preClinit() {
        Factory localFactory = new Factory("ModificationAccListNewAdapter.java", RAddrMapClickListener.class);
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.ModificationAccListNewAdapter$6", "android.view.View", "v", "", "void"), 291);
        }

//单击事件开始
@Override
public void onClick(View v) {
        // Each click builds a new JoinPoint and passes it to the AspectTest around-advice.
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ajc$around(this, v, localJoinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
        }

//过滤重复点击后再执行点击逻辑
private static final void ajc$around(RAddrMapClickListener v, View paramView, JoinPoint paramJoinPoint, BaseActivity.AspectTest aspectJ, ProceedingJoinPoint point)
        {
        Log.e("点击", "OnClick");
        // isDoubleClick decides whether this click is handled. A flagged click is only logged.
        if (!NoDoubleClickUtils.isDoubleClick()) {
        performClick(v, paramView, point);
        }
        }

private static final void performClick(RAddrMapClickListener v, View paramView, JoinPoint paramJoinPoint) {
        //正常的业务写在这边
        CommonUtils.showMapDialog(v.adapter.mContext, "", v.order.getR_province(), v.order.getR_lat(), v.order.getR_lng());

        }
        }
