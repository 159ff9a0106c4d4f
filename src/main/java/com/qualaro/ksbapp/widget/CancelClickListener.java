/*
 * Routes a cancel click through a join point and a double-click check before dismissing one of two
 * dialog types. The static part is built once when the class loads; each click wraps it with this
 * listener and the view, and onClickAdvice then logs and calls onClickBody only when
 * NoDoubleClickUtils does not report a repeat. Each constructor fills one dialog field and sets
 * the other to null, and onClickBody uses whichever is set, checking the ShareDialog first.
 */
package com.qualaro.ksbapp.widget;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles the cancel view of BottomDialog or ShareDialog by dismissing it, with repeated clicks
 * filtered out.
 */
class CancelClickListener implements View.OnClickListener{
    /**
     * Set only by the BottomDialog constructor; null when the listener is built for a ShareDialog.
     */
    final BottomDialog bottomDialog;
    final ShareDialog dialog;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BottomDialog.java", CancelClickListener.class);
        //"method-execution" 代表是方法还有 "method-call"代表是调用一个方法,
        // 这里找到方法了，那其实就是找到了方法的方法体了，就是执行代码的地方。
        // 61 代表的是源文件中的行号。
        clickJoinPoint = factory.makeSJP("method-execution",  factory.makeMethodSig(
                "1", "onClick", "com.qualaro.ksbapp.widget.BottomDialog$1", "android.view.View", "v", "", "void"), 61);
    }

    @Override
    public void onClick(View view) {
        //获取连接点上下文信息 第一个参数是StaticPart 其实就是clickJoinPoint，连接点方法信息。
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint,  BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    CancelClickListener(BottomDialog bottomDialog) {
        this.bottomDialog = bottomDialog;
        this.dialog = null;
    }

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
        this.bottomDialog = null;
    }

    private static final void onClickBody( CancelClickListener cancelClickListener,View view, JoinPoint proceedingJoinPoint) {
        // A non-null ShareDialog takes precedence and returns early; otherwise the BottomDialog is
        // dismissed, which relies on that constructor having received a non-null dialog.
        if (cancelClickListener.dialog != null) {
            cancelClickListener.dialog.dismiss();
            return;
        }
        cancelClickListener.bottomDialog.dismiss();

    }
    private static final void onClickAdvice(CancelClickListener cancelClickListener, View view, JoinPoint joinPoint,
                                            BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {

        Log.e("点击","OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()){
            onClickBody(cancelClickListener,view,proceedingJoinPoint);

        }

    }
}
