/*
 * Starts navigation to a network entry's address when its view is tapped. Taps that
 * NoDoubleClickUtils reports as double clicks are dropped.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.utils.LocationUtil;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

class NetInfoNavigationClickListener implements View.OnClickListener {
    final String address;
    final NetInfoAdapter adapter;

    NetInfoNavigationClickListener(NetInfoAdapter adapter, String address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // The address and the adapter's context go to LocationUtil.invokingGD unchanged. The
            // address is not checked first.
            LocationUtil.invokingGD(this.address, this.adapter.mContext);
        }
    }
}
