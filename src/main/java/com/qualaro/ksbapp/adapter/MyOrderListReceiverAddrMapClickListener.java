/*
 * Opens the map dialog for the order's r_province, r_lat and r_lng values when clicked. The click
 * is logged first and dropped if NoDoubleClickUtils reports a double click.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.CommonUtils;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

 class MyOrderListReceiverAddrMapClickListener implements View.OnClickListener {
     final MyOrderListNewAdapter adapter;

     MyOrderListReceiverAddrMapClickListener(MyOrderListNewAdapter adapter, OrderInfoNew oin) {this.adapter = adapter;order = oin;}

     final OrderInfoNew order;

     @Override
     public void onClick(View v) {
         Log.e("点击", "OnClick");
         // 防止重复点击
         if (NoDoubleClickUtils.isDoubleClick()) {
             return;
         }
         // Reads the order captured at construction and uses adapter.mContext as the dialog's
         // context.
         CommonUtils.showMapDialog(adapter.mContext, "", order.getR_province(), order.getR_lat
                 (), order.getR_lng());
     }
 }
