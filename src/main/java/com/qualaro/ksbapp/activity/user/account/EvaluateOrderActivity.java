/*
 * Activity built on BaseActivity whose layout hook returns 0 and whose InitUI and DataToUI do
 * nothing.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.os.Bundle;

import com.qualaro.ksbapp.base.BaseActivity;

public class EvaluateOrderActivity extends BaseActivity {

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void InitUI() {

    }

    @Override
    public void DataToUI() {

    }
}
