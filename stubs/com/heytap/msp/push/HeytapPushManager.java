// Stand-in for the OPPO (heytap msp-push 2.x) SDK's HeytapPushManager: a push service. This device
// has no OPPO push service, so isSupportPush() answers false; register calls complete without a
// reply and nothing is delivered.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static void getRegister() {
    }

    public static void requestNotificationPermission() {
    }
}
