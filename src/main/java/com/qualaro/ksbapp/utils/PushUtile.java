/*
 * Builds a push alias from the user's gid with every hyphen removed, so "a-b-c" becomes "abc", and
 * registers it with both JPush (sequence 1) and MiPush. Any exception, such as a null user or gid,
 * is printed and swallowed.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.qualaro.ksbapp.model.User;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushUtile {
    public static void initpush(Context context, User u) {
        try {
            String s[] = u.getGid().split("-");
            String a = "";
            for (String i : s) {
                a += i;
            }
            Log.e("alia", a);

            JPushInterface.setAlias(context, 1, a);
            MiPushClient.setAlias(context, a, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
