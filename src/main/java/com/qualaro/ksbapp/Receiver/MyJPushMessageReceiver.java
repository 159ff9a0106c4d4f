/*
 * Receives JPush results for tag and alias operations. Each callback first hands the message to
 * the TagAliasOperatorHelper singleton, then logs it, then calls the base implementation, so the
 * helper sees every result before the library's default handling runs.
 */
package com.qualaro.ksbapp.Receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.qualaro.ksbapp.utils.TagAliasOperatorHelper;

/**
 * 自定义接收器
 */

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "MyJPushMessageReceiver";
/** 下面的方法是处理极光AliasAndTags相关操作的回调，包括设置别名、设置标签等系列操作 */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        Log.e(TAG, "onTagOperatorResult jPushMessage = " + jPushMessage.toString());
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * Same forward, log, then super order as the tag callback, applied to tag-check results.
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        Log.e(TAG, "onCheckTagOperatorResult jPushMessage = " + jPushMessage.toString());
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * Same order again for alias results, so alias and tag outcomes reach the helper through one
     * path.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        Log.e(TAG, "onAliasOperatorResult jPushMessage = " + jPushMessage.toString());
        super.onAliasOperatorResult(context, jPushMessage);
    }


}
