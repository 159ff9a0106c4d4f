/*
 * Takes the count that a MyAlertDialog saves and writes it into the owning activity's etVolumn_zc
 * field.
 */
package com.qualaro.ksbapp.activity.main;

import com.qualaro.ksbapp.widget.MyAlertDialog;

class ZcVolumeSaveListener implements MyAlertDialog.OnClickListener {
    /**
     * Set once by the constructor, and onSave reads its etVolumn_zc field on each save.
     */
    MainNewActivity mainNewActivity;

    ZcVolumeSaveListener(MainNewActivity mainNewActivity) {
        super();
        this.mainNewActivity = mainNewActivity;
    }

    @Override  // com.qualaro.ksbapp.widget.MyAlertDialog$OnClickListener
    public void onSave(String countStr) {
        // Only fills etVolumn_zc; this listener does not move focus.
        this.mainNewActivity.etVolumn_zc.setText(countStr);
    }
}
