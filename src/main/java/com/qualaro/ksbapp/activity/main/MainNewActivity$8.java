package com.qualaro.ksbapp.activity.main;

import com.qualaro.ksbapp.widget.MyAlertDialog;

class MainNewActivity$8 implements MyAlertDialog.OnClickListener {
    MainNewActivity mainNewActivity;

    MainNewActivity$8(MainNewActivity mainNewActivity) {
        super();
        this.mainNewActivity = mainNewActivity;
    }

    @Override  // com.qualaro.ksbapp.widget.MyAlertDialog$OnClickListener
    public void onSave(String countStr) {
        // Only fills etVolumn_zc; this listener does not move focus.
        this.mainNewActivity.etVolumn_zc.setText(countStr);
    }
}
