package com.qualaro.ksbapp.activity.main;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.widget.ClauseBottomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClauseDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    MainNewActivity mainNewActivity;

    static {
        ClauseDialogClickListener.initStaticPart();
    }

    /**
     * Runs once from the static block; onClick reads ajc$tjp_0 on every click, so it must be set
     * first.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("MainNewActivity.java", ClauseDialogClickListener.class);
        ClauseDialogClickListener.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.ksbapp.activity.main.MainNewActivity$50", "android.view.View", "v", "", "void"), 7667);
    }

    ClauseDialogClickListener(MainNewActivity mainNewActivity) {
        super();
        this.mainNewActivity = mainNewActivity;
    }

    // Around advice: logs the click and ignores rapid repeated clicks
    private static final void onClickAdvice(ClauseDialogClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("\u70b9\u51fb", "OnClick");
        // A click flagged by isDoubleClick opens no dialog.
        if(!NoDoubleClickUtils.isDoubleClick()) {
            ClauseDialogClickListener.onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(ClauseDialogClickListener listener, View view, JoinPoint joinPoint) {
        // Each accepted click creates and shows a new dialog.
        ClauseBottomDialog clauseBottomDialog = new ClauseBottomDialog(listener.mainNewActivity);
        clauseBottomDialog.setClauseOnClickListener(new ClauseBottomDialog.ClauseOnClickListener() {
            @Override  // com.qualaro.ksbapp.widget.ClauseBottomDialog$ClauseOnClickListener
            public void onClick(boolean b) {
                // A false answer leaves clauseIsRed, the saved value and the icon as they were.
                // Nothing here ever sets the flag back to false.
                if(b) {
                    listener.mainNewActivity.clauseIsRed = b;
                    // The flag is saved under the "clauseIsRed" key before the icon changes, so
                    // the stored value and the image agree.
                    ConstValues.SaveValue(listener.mainNewActivity, "clauseIsRed", listener.mainNewActivity.clauseIsRed);
                    listener.mainNewActivity.ivClause.setImageResource(R.drawable.icon_xz_y_o_12);
                }
            }
        });
        clauseBottomDialog.show();
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ClauseDialogClickListener.ajc$tjp_0, this, this, view);
        ClauseDialogClickListener.onClickAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), ((ProceedingJoinPoint)joinPoint));
    }
}
