/*
 * Asks, through CommonUtils.showCallPhoneDialog, whether to call the order's getR_mobile number,
 * with no join point wrapping. The tap is logged first and dropped if NoDoubleClickUtils reports a
 * quick repeat.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

class MyOrderRecyclerReceiverPhoneClickListener implements View.OnClickListener {
    final MyOrderListNewRecyclerViewAdapter adapter;
    final OrderInfoNew order;

    MyOrderRecyclerReceiverPhoneClickListener(MyOrderListNewRecyclerViewAdapter adapter, OrderInfoNew order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // getR_mobile is called twice, once for the shown text and once for the number to
            // dial; both reads come from the order's state at tap time.
            String msg = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", new Object[]{this.order.getR_mobile()});
            CommonUtils.showCallPhoneDialog(this.adapter.mContext, msg, this.order.getR_mobile());
        }
    }
}
