/*
 * Wraps HMS Push identity calls. setAAID either fetches the AAID asynchronously and stores it
 * under AAID, or deletes it and clears the stored value. getToken fetches a push token on a new
 * thread and broadcasts it to the app's own package. deleteToken removes the token on the calling
 * thread and then clears the stored PUSHTOKEN value.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

public class HuaweiPushUtils {

    private static final String TAG = "PushDemoLog";

    public static void setAAID(final Context context, boolean enable) {
        if (enable == true) {
            // getAAID returns a task; the value is saved only when the success listener fires, and
            // a failure is just logged.
            HmsInstanceId.getInstance(context).getAAID().addOnSuccessListener(new OnSuccessListener<AAIDResult>() {
                @Override
                public void onSuccess(AAIDResult aaidResult) {
                    String aaid = aaidResult.getId();
                    ConstValues.SaveValue(context, "AAID", aaid);
                    Log.i("WTCPApplication", "setAAID:" + aaid);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.i("WTCPApplication", "setAAID:" + e.getMessage());
                }
            });
        } else {
            try {
                HmsInstanceId.getInstance(context).deleteAAID();
                // The stored AAID is cleared only if deleteAAID did not throw.
                ConstValues.SaveValue(context, "AAID", "");
            } catch (Exception e) {
                Log.e("WTCPApplication", "deleteAAID failed, " + e);
            }
        }
    }

    public static void getToken(final Context context) {
        // getToken blocks, so it runs on its own thread instead of the caller's.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The app id comes from the client/app_id entry of the AGConnect configuration
                    // and scopes the HCM token.
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    // No broadcast is sent when the returned token is empty.
                    if (!TextUtils.isEmpty(token)) {
                        Intent intent = new Intent();
                        intent.setAction("ACTION_INIT_PUSH");
                        // Setting the package limits delivery to this app's receivers for
                        // ACTION_INIT_PUSH.
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("BRAND", "HUAWEI");
                        intent.putExtra("REGID", token);
                        context.sendBroadcast(intent);
                    }
                } catch (ApiException e) {
                    Log.e("WTCPApplication", "get token failed, " + e);
                }
            }
        }).start();
    }

    public static void deleteToken(final Context context) {
        try {
            String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
            HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
            Log.i("WTCPApplication", "deleteToken success.");
            // The stored push token is cleared only after deleteToken succeeds; on an ApiException
            // it is kept.
            ConstValues.SaveValue(context, "PUSHTOKEN", "");
        } catch (ApiException e) {
            Log.e("WTCPApplication", "deleteToken failed." + e);
        }
    }

}
