/*
 * Opens the vehicle-type dialog for the order table and wires its confirm button to
 * CarTypeCallback, refusing with a toast when no vehicle list is loaded.
 */
package com.qualaro.ksbapp.activity.tms;

import android.view.View;
import android.widget.Toast;

import com.qualaro.ksbapp.widget.CarTypeDialog;

class CarTypeClickListener implements View.OnClickListener {
    final TmsOrderActivity activity;
    CarTypeClickListener(TmsOrderActivity activity){
        this.activity=activity;

    }
    @Override
    public void onClick(View v) {
        // carList is filled asynchronously by updataCarList, so it can still be empty when the
        // user taps.
        if (activity.carList == null ||  activity.carList.size() <= 0) {
            Toast.makeText(activity, "车型列表为空", Toast.LENGTH_LONG).show();
            return;
        }
        CarTypeDialog carDialog = new CarTypeDialog(activity, activity.carList, activity.city);
        carDialog.setBtnOKListener(new CarTypeCallback(this));
        carDialog.show();
    }
}
