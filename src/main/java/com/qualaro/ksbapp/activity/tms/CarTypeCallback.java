/*
 * Takes the vehicle type picked in the car-type dialog, stores it and the isWeiban flag on the
 * order activity, shows it in the table and asks for a new freight quote.
 */
package com.qualaro.ksbapp.activity.tms;

import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.widget.CarTypeDialog;

class CarTypeCallback implements CarTypeDialog.mBtnListener {
    final CarTypeClickListener carTypeListener;

    CarTypeCallback(CarTypeClickListener listener) {
        this.carTypeListener = listener;
    }

    @Override
    public void onClickListener(CarInfo canInfo,boolean isWeiban) {
        carTypeListener.activity.mCanInfo = canInfo;
        carTypeListener.activity.isWeiban=isWeiban;
        carTypeListener.activity.lltable.setCarTypeToView(carTypeListener.activity.mCanInfo.getVehicletype() + " >");
        // The new quote reuses the activity's current distance, weight and volume totals.
        carTypeListener.activity.calculate();

    }
}
