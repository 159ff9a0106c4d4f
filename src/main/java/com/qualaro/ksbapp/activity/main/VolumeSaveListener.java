/*
 * Copies the count saved in the alert dialog into the main screen's volume field, then moves focus
 * on to the etAccdaishou field.
 */
package com.qualaro.ksbapp.activity.main;

import com.qualaro.ksbapp.widget.MyAlertDialog;

class VolumeSaveListener implements MyAlertDialog.OnClickListener {
    MainNewActivity mainNewActivity;

    VolumeSaveListener(MainNewActivity mainNewActivity) {
        super();
        this.mainNewActivity = mainNewActivity;
    }

    @Override  // com.qualaro.ksbapp.widget.MyAlertDialog$OnClickListener
    public void onSave(String countStr) {
        this.mainNewActivity.etVolumn.setText(countStr);
        // Focus moves only after the text is set, so the next field becomes active with the volume
        // already filled.
        this.mainNewActivity.etAccdaishou.requestFocus();
    }
}
