package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the dialer with a phone number filled in. */
public class CallPhoneUtils {
    public static void callPhone(String phoneNum, Context context) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }
}
