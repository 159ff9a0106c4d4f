package com.qualaro.ksbapp.widget;

import android.content.Intent;
import android.view.View;

import com.qualaro.ksbapp.activity.main.more.ShareActivity;

// Opens the share screen; click logging and double-click filtering are woven in by BaseActivity.AspectTest.
class ShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.dialog.mContext, ShareActivity.class);
        this.dialog.mContext.startActivity(intent);
        // Dismisses after launching, so the dialog is already closed when the user returns from
        // the share screen.
        this.dialog.dismiss();
    }
}
