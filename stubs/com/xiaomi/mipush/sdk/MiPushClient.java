// Stand-in for the Xiaomi MiPush SDK's MiPushClient: a push service. This device has no MIUI push
// service; register and alias calls complete and nothing is delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static volatile String alias;

    private MiPushClient() {
    }

    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }
}
