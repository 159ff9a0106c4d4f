// Stand-in for the vivo push SDK's PushClient: a push service. This device is not a vivo phone, so
// isSupport() answers false; turnOnPush completes, issues a registration id made on the device and
// reports state 0 (on) to its listener. Nothing is delivered from outside.
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private String regId;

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
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
