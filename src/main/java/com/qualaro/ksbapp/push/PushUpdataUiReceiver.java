/*
 * Receives the in-app push broadcasts and handles them only by logging. It matches the intent
 * action against three fixed strings; "ACTION_INIT_PUSH" is the action PushUtil sends after OPPO
 * or vivo registration. Other actions are ignored.
 */
package com.qualaro.ksbapp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushUpdataUiReceiver extends BroadcastReceiver {
    String TAG = "PushUpdataUiReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.e(TAG, "onReceive()");
            // If an intent has no action, the call fails, and the catch below prints the trace, so
            // onReceive never throws back to the system.
            if (intent.getAction().equals("ACTION_INIT_PUSH")) {
                String regId = intent.getStringExtra("REGID");
                Log.e(TAG, "注册成功:regId=" + regId);


            } else if (intent.getAction().equals("ACTION_TOUCHUANG_PUSH")) {
                // The branches for the two MSG actions only log the extra; no further work is done
                // with it here.
                String msg = intent.getStringExtra("MSG");
                Log.e(TAG, "透传信息:msg=" + msg);


            } else if (intent.getAction().equals("ACTION_TONGZHI_PUSH")) {
                String msg = intent.getStringExtra("MSG");
                Log.e(TAG, "通知信息信息:msg=" + msg);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
