// Stand-in for the JPush Android SDK's JPushInterface: a push service. Alias calls complete and
// are kept; nothing is delivered from outside.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile String alias;

    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
