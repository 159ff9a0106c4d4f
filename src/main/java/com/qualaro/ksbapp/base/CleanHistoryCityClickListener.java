/*
 * Clears the city history when the clear control in a ChoiceAddressActivity banner header is
 * tapped. onClick builds an AspectJ JoinPoint from clickJoinPoint and passes it to onClickAdvice.
 * That method logs the tap and calls onClickBody unless NoDoubleClickUtils reports a double click.
 * onClickBody asks the activity to clear the data through the header's ViewHolder.
 */
package com.qualaro.ksbapp.base;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CleanHistoryCityClickListener implements View.OnClickListener {

    /**
     * Activity that owns the history data and does the clearing.
     */
    final ChoiceAddressActivity activity;
    /**
     * Header ViewHolder passed to the activity, which receives the views tied to this header.
     */
    final ChoiceAddressActivity.BannerHeaderAdapter.ViewHolder holder;

    @Override
    public void onClick(View object) {
        // clickJoinPoint is set by the static block at the end of the class before any instance
        // exists.
        JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, object);
        onClickAdvice(this, object, jp, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) jp);
    }

    CleanHistoryCityClickListener(ChoiceAddressActivity activity, ChoiceAddressActivity.BannerHeaderAdapter.ViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    // 清空城市历史记录
    private static void onClickBody(
            CleanHistoryCityClickListener self,
            View view,
            org.aspectj.lang.JoinPoint joinPoint) {
            // The clearing runs entirely in the activity; this listener only supplies the holder.
            self.activity.cleanHistoryCityData(self.holder);
    }

    private static final void onClickAdvice(CleanHistoryCityClickListener self,
                                            View object, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint pjp) {
        Log.e("点击", "OnClick");
        // A double click is ignored, so the history is cleared only once per quick double tap.
        if (!NoDoubleClickUtils.isDoubleClick())
            onClickBody(self, object, pjp);

    }

    /**
     * The static block sits after this declaration, so the null is assigned first and
     * initJoinPoints then replaces it. Putting the block above this line would reset the field to
     * null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoints() {
        Factory clickPointFactory = new Factory("ChoiceAddressActivity.java", CleanHistoryCityClickListener.class);
        // Static signature for a public void onClick(View v), shared by every tap.
        clickJoinPoint = clickPointFactory.makeSJP(
                "method-execution",
                clickPointFactory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.base.ChoiceAddressActivity$BannerHeaderAdapter$1", "android.view.View", "v", "", "void"),
                269);
    }

    static {
        initJoinPoints();
    }
}
