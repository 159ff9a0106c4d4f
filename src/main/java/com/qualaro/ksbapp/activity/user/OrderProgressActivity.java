/*
 * Shows the order progress layout; InitUI and DataToUI do nothing, so the screen holds only what
 * the layout itself defines.
 */
package com.qualaro.ksbapp.activity.user;

import android.os.Bundle;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;

/**
 * 货运订单进度界面
 */
public class OrderProgressActivity extends BaseActivity {

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_order_progress;
    }

    @Override
    public void InitUI() {

    }

    @Override
    public void DataToUI() {

    }
}
