package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click on the refuse button. It holds only the row position, and the host decides what refusing
 * does.
 */
class RefuseClickListener implements View.OnClickListener {
        final int position;
            final ModificationAccListNewAdapter adapter;
        RefuseClickListener(ModificationAccListNewAdapter adapter, int position) {
        this.adapter=adapter;
            this.position = position;

        }

/**
 * Created once when the class loads and reused for every click on any instance.
 */
private static JoinPoint.StaticPart ajc$tjp_0 = null;

static {
        ajc$preClinit();
        }

private static void ajc$preClinit() {
        Factory localFactory = new Factory("ModificationAccListNewAdapter.java", RefuseClickListener.class);
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.ModificationAccListNewAdapter$8", "android.view.View", "v", "", "void"), 337);
        }

//单击事件开始
@Override
public void onClick(View v) {
        // Passes the click to the AspectTest around-advice, which applies the repeat-click filter.
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ajc$around(this, v, localJoinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
        }

//过滤重复点击后再执行点击逻辑
private static final void ajc$around(RefuseClickListener v, View paramView, JoinPoint paramJoinPoint, BaseActivity.AspectTest aspectJ, ProceedingJoinPoint point)
        {
        Log.e("点击", "OnClick");
        // A click flagged by isDoubleClick is dropped, so one burst of taps reports the refusal
        // once.
        if (!NoDoubleClickUtils.isDoubleClick()) {
        performClick(v, paramView, point);
        }
        }

private static final void performClick(RefuseClickListener v, View paramView, JoinPoint paramJoinPoint) {
        //正常的业务写在这边
        if (v.adapter.onOrderClickListener != null) {
            v.adapter.onOrderClickListener.onClickListener("拒绝改单", v.position);
        }
        }
        }
