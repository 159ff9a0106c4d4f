/*
 * Shows a call dialog for the order's getR_mobile value when clicked. It first logs the click and
 * returns early when NoDoubleClickUtils reports a double click.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

 class MyOrderListReceiverPhoneIconClickListener implements View.OnClickListener {
     final MyOrderListNewAdapter adapter;

     MyOrderListReceiverPhoneIconClickListener(MyOrderListNewAdapter adapter, OrderInfoNew oin) {this.adapter = adapter;order = oin;}

     final OrderInfoNew order;

     @Override
     public void onClick(View v) {
         Log.e("点击", "OnClick");
         // 防止重复点击
         if (NoDoubleClickUtils.isDoubleClick()) {
             return;
         }
         // The prompt embeds the number in an HTML font tag, and the same value is passed
         // separately. A null value shows as the text null.
         String message = String.format("是否拨打电话 <font color='#3688FF'>%s</font>", order.getR_mobile());
         CommonUtils.showCallPhoneDialog(adapter.mContext, message, order.getR_mobile());
     }
 }
