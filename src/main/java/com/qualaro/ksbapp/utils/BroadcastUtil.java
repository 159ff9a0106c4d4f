package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.content.Intent;

/** Broadcasts that tell open screens a pushed message changed an order. */
public class BroadcastUtil {
    /** The action the order lists listen to for a refresh. */
    private static final String ACTION_REFRESH_ORDER = "TYPE_NEW_MSG";
    /** An order remark changed; extras "title" and "content" carry the pushed text. */
    private static final String ACTION_UPDATE_REMARK = "UPDATE_REMARK";

    public static void sendBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_REFRESH_ORDER));
    }

    public static void sendUpdateRemarkBroadcast(Context context, String title, String content) {
        Intent intent = new Intent(ACTION_UPDATE_REMARK);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.sendBroadcast(intent);
    }
}
