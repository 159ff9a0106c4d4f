/*
 * Answers the confirm click of the use-car dialog by calling goXiaDanActivity on the main activity
 * with an empty string, ignoring the dialog and its content.
 */
package com.qualaro.ksbapp.activity.main;

import com.qualaro.ksbapp.widget.UIDialog;

class UseCarConfirmListener implements UIDialog.OnClickListener {
    MainNewActivity mainNewActivity;

    UseCarConfirmListener(MainNewActivity mainNewActivity) {
        super();
        this.mainNewActivity = mainNewActivity;
    }

    @Override  // com.qualaro.ksbapp.widget.UIDialog$OnClickListener
    public void OnClick(UIDialog Dialog, String Content) {
        this.mainNewActivity.goXiaDanActivity("");
    }
}
