/*
 * Shows a centered, full-width share dialog with a transparent window background and a popup
 * animation, which outside touches do not close; its share icon starts ShareActivity through
 * mContext and then dismisses the dialog.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.qualaro.ksbapp.R;

public class ShareDialog extends Dialog {
    /**
     * Read by ShareClickListener to start ShareActivity; only the one-argument constructor assigns
     * it and builds the content.
     */
    Context mContext;

    public ShareDialog(Context context) {
        super(context);
        this.mContext = context;
        setContentView(R.layout.dialog_share);
        // Runs after setContentView because it looks up ivShare and ivCancel in that layout.
        InitUI();
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void InitUI() {
        this.setCanceledOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setWindowAnimations(R.style.PopupAnimation);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        findViewById(R.id.ivShare).setOnClickListener(new ShareClickListener(this));

        findViewById(R.id.ivCancel).setOnClickListener(new CancelClickListener(this));
    }

}
