package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Takes JPush's answers to tag and alias calls: logs them, and when setting the alias failed
 * because JPush timed out (6002) or was busy (6014) sets the same alias again a minute later.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    private static final long RETRY_DELAY = 60 * 1000;
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "tag result: " + message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        Log.i(TAG, "check tag result: " + message);
    }

    public void onAliasOperatorResult(final Context context, final JPushMessage message) {
        Log.i(TAG, "alias result: " + message);
        if (message.getErrorCode() == 6002 || message.getErrorCode() == 6014) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JPushInterface.setAlias(context, message.getSequence(), message.getAlias());
                }
            }, RETRY_DELAY);
        }
    }
}
