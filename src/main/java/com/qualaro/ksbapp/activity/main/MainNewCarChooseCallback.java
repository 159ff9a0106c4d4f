/*
 * Passes a car picked in the car selection window back to the main screen as a tab selection.
 */
package com.qualaro.ksbapp.activity.main;

import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.widget.SelectCarWindow;

class MainNewCarChooseCallback implements SelectCarWindow.ChooseCarInterface {
    MainNewActivity mainNewActivity;

    MainNewCarChooseCallback(MainNewActivity mainNewActivity) {
        super();
        this.mainNewActivity = mainNewActivity;
    }

    @Override  // com.qualaro.ksbapp.widget.SelectCarWindow$ChooseCarInterface
    public void choose(CarInfo carInfo, int i) {
        // Only the index is used, so it must be a valid tab position; the CarInfo argument is
        // ignored.
        this.mainNewActivity.mytab.getTabAt(i).select();
    }
}
