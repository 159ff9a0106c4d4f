// Stand-in for the vivo push SDK's PushClient: a push service. This device is not a vivo phone, so
// isSupport() answers false; initialize and turnOnPush complete, no registration id is issued and
// nothing is delivered.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
    }

    public String getRegId() {
        return null;
    }
}
