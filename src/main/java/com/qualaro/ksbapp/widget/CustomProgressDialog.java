/*
 * Keeps at most one loading dialog in the static field. showLoading closes any current one before
 * creating and showing a new dialog for the given context, and stopLoading dismisses and clears
 * it. Touching outside the dialog does not close it.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The one loading dialog the app shows at a time: a spinner with a message. */
public class CustomProgressDialog extends Dialog {
    private static CustomProgressDialog loading;

    private CustomProgressDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public static void showLoading(Context context, String message) {
        // Closing the earlier dialog first keeps it from staying on screen with no reference left
        // to dismiss it.
        stopLoading();
        loading = new CustomProgressDialog(context, message);
        loading.show();
    }

    public static void stopLoading() {
        if (loading != null) {
            // dismiss can throw, for instance when the activity's window is already gone. The
            // error is printed and the field is still cleared, so later calls start fresh.
            try {
                loading.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loading = null;
        }
    }
}
