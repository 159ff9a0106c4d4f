package com.qualaro.ksbapp.activity.main;

import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.widget.SelectCarWindow;

class MainCarChooseCallback implements SelectCarWindow.ChooseCarInterface {
    MainActivity mainActivity;

    MainCarChooseCallback(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override  // com.qualaro.ksbapp.widget.SelectCarWindow$ChooseCarInterface
    public void choose(CarInfo info, int index) {
        // Selects the tab at the same position as the chosen entry. The info argument is not used.
        this.mainActivity.mytab.getTabAt(index).select();
    }
}
