/*
 * Singleton that turns a title and a message into one long Android toast. init must run before
 * createToast, because the toast is built with the context init stores.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/** Shows an in-app message (a title and its text) over the current screen. */
public class PushToast {
    private static final PushToast instance = new PushToast();
    private Context context;

    public static PushToast getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context rather than the caller's means a passed Activity is not
        // held by this process-wide instance.
        this.context = context.getApplicationContext();
    }

    public void createToast(String title, String msg, View.OnClickListener listener) {
        // A null or empty title shows the message alone; otherwise the title sits on its own line
        // above it.
        String text = TextUtils.isEmpty(title) ? msg : title + "\n" + msg;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
