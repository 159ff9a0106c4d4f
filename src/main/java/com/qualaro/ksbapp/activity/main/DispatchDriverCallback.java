package com.qualaro.ksbapp.activity.main;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.model.DriverModel;
import com.qualaro.ksbapp.widget.DispatchDriverPopupwindow;

class DispatchDriverCallback implements DispatchDriverPopupwindow.DriverCallBack {
    MainNewActivity mainNewActivity;

    DispatchDriverCallback(MainNewActivity mainNewActivity) {
        super();
        this.mainNewActivity = mainNewActivity;
    }

    @Override  // com.qualaro.ksbapp.widget.DispatchDriverPopupwindow$DriverCallBack
    public void onDriverChick(DriverModel driver) {
        Log.e("onDriverChick", "onDriverChick");
        // A null driver leaves tvDriver, driverId and the delete button unchanged and only shows a
        // message.
        if(driver != null) {
            // The text and driverId come from the same driver, so the label always matches the
            // stored id.
            this.mainNewActivity.tvDriver.setText(driver.getVehicleno() + "  " + driver.getName() + "  " + driver.getUsermb());
            this.mainNewActivity.driverId = driver.getUserid();
            this.mainNewActivity.tvDriverDel.setVisibility(View.VISIBLE);
        }
        else {
            this.mainNewActivity.ShowMsg("选择司机有误！");
        }
    }
}
