package com.qualaro.ksbapp.widget;

import android.view.View;

// Closes the dialog; click logging and double-click filtering are woven in by BaseActivity.AspectTest.
class CancelClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CancelClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Uses dismiss, not cancel, so a cancel listener is not called.
        this.dialog.dismiss();
    }

}
