/*
 * Reports a click to the adapter's onItemOperationClickListener as onBuildTopClick, with the
 * MailBook and position captured at construction. onClick builds an AspectJ join point from the
 * shared static part and passes it to doClickWithAdvice. That method logs the click and calls
 * doClick only when NoDoubleClickUtils does not report a double click.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MailBookTopClickListener implements View.OnClickListener {
    final MailBookAdapter adapter;
    final MailBook mailBook;
    final int position;
    /**
     * Static initializers run in source order, so this null is assigned before the static block
     * sets the real value. The block must stay below this line.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MailBookAdapter.java", MailBookTopClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.adapter.MailBookAdapter$2", "android.view.View", "view", "", "void"), 113);
    }

    /**
     * The MailBook and position are fixed here, so a click reports them even if the row has since
     * moved in the list.
     */
    MailBookTopClickListener(MailBookAdapter adapter, MailBook mailBook, int position) {
        this.adapter = adapter;
        this.mailBook = mailBook;
        this.position = position;
    }

    private static final void doClick(MailBookTopClickListener listener, View view, JoinPoint joinPoint) {
        // With no listener set, the click does nothing.
        if (listener.adapter.onItemOperationClickListener != null) {
            listener.adapter.onItemOperationClickListener.onBuildTopClick(listener.mailBook, listener.position);
        }

    }

    // Logs the click and ignores rapid repeated clicks
    private static final void doClickWithAdvice(MailBookTopClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            doClick(listener, view, proceedingJoinPoint);
        }

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        doClickWithAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
