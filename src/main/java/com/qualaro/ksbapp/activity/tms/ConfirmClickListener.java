/*
 * Forwards a tap on the table's confirm button to the activity's submission check,
 * goXiaDanActivity.
 */
package com.qualaro.ksbapp.activity.tms;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final TmsOrderActivity activity;
    ConfirmClickListener(TmsOrderActivity myActivity){
        this.activity=myActivity;
    }
    @Override
    public void onClick(View v) {
        activity.goXiaDanActivity();
    }
}
