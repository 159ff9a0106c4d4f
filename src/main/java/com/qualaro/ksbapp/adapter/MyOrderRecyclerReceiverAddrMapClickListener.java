/*
 * On a tap, logs it and, unless it is a quick repeat, opens CommonUtils.showMapDialog for the
 * location given by the order's getR_province, getR_lat and getR_lng.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

class MyOrderRecyclerReceiverAddrMapClickListener implements View.OnClickListener {
    final MyOrderListNewRecyclerViewAdapter adapter;
    final OrderInfoNew order;

    MyOrderRecyclerReceiverAddrMapClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // The order is held by reference, so changes to it before the tap are reflected in the
            // map dialog.
            CommonUtils.showMapDialog(this.adapter.mContext, "", this.order.getR_province(), this.order.getR_lat(), this.order.getR_lng());
        }
    }
}
