// Stand-in for the OPPO (heytap msp-push 2.x) SDK's HeytapPushManager: a push service. This device
// has no OPPO push service, so isSupportPush() answers false; register completes and reports code 0
// with a registration id made on the device. Nothing is delivered from outside.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static String registerId;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onRegister(0, getRegister());
    }

    public static synchronized String getRegister() {
        if (registerId == null) {
            registerId = UUID.randomUUID().toString().replace("-", "");
        }
        return registerId;
    }

    public static void requestNotificationPermission() {
    }
}
