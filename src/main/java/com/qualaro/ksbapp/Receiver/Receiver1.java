/*
 * Broadcast receiver whose onReceive reads nothing from the intent and takes no action.
 */
package com.qualaro.ksbapp.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver1 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
