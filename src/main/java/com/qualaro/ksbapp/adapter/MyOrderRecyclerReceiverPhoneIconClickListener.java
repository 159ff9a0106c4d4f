/*
 * Logs a tap and, unless NoDoubleClickUtils flags it as a quick repeat, shows
 * CommonUtils.showCallPhoneDialog offering to call the order's getR_mobile number.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

class MyOrderRecyclerReceiverPhoneIconClickListener implements View.OnClickListener {
    final MyOrderListNewRecyclerViewAdapter adapter;
    final OrderInfoNew order;

    MyOrderRecyclerReceiverPhoneIconClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // The number fills the %s slot inside the font tag; a null getR_mobile result is
            // printed as the word null.
            String msg = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", new Object[]{this.order.getR_mobile()});
            CommonUtils.showCallPhoneDialog(this.adapter.mContext, msg, this.order.getR_mobile());
        }
    }
}
