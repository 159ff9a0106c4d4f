/*
 * On a tap, logs it and, unless NoDoubleClickUtils reports a quick repeat, opens
 * CommonUtils.showMapDialog with the order's getR_province, getR_lat and getR_lng.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

class MyOrderRecyclerReceiverAddrIconClickListener implements View.OnClickListener {
    final MyOrderListNewRecyclerViewAdapter adapter;
    final OrderInfoNew order;

    MyOrderRecyclerReceiverAddrIconClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // All three values and the adapter's mContext are read at tap time from the stored
            // references.
            CommonUtils.showMapDialog(this.adapter.mContext, "", this.order.getR_province(), this.order.getR_lat(), this.order.getR_lng());
        }
    }
}
