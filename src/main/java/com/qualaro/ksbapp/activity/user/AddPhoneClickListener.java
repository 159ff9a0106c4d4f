/*
 * Opens RedactPhoneActivity in add mode (PhoneType 1) when UserChangeActivity's add button is
 * tapped. Taps that NoDoubleClickUtils reports as repeats are dropped, and the result returns to
 * that activity under request code 111.
 */
package com.qualaro.ksbapp.activity.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

class AddPhoneClickListener implements View.OnClickListener {

    final UserChangeActivity activity;

    AddPhoneClickListener(UserChangeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // ignore repeated taps
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        Intent intent = new Intent(activity, RedactPhoneActivity.class);
        intent.putExtra("PhoneType",1);
        activity.startActivityForResult(intent, 111);
    }
}
