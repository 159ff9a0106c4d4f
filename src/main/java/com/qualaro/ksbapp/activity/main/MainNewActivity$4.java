package com.qualaro.ksbapp.activity.main;

import com.qualaro.ksbapp.widget.UIDialog;

class MainNewActivity$4 implements UIDialog.OnClickListener {
    MainNewActivity mainNewActivity;

    MainNewActivity$4(MainNewActivity mainNewActivity) {
        super();
        this.mainNewActivity = mainNewActivity;
    }

    @Override  // com.qualaro.ksbapp.widget.UIDialog$OnClickListener
    public void OnClick(UIDialog Dialog, String Content) {
        // Calls goXiaDanActivity with an empty string, whatever content the dialog passes in.
        this.mainNewActivity.goXiaDanActivity("");
    }
}
