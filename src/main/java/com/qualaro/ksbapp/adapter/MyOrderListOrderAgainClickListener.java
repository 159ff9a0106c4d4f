/*
 * Reports a click to the adapter's controlInterface as onAgainClickListener, with the position
 * fixed at construction. The click is logged first and dropped if NoDoubleClickUtils reports a
 * double click.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

 class MyOrderListOrderAgainClickListener implements View.OnClickListener {
     final MyOrderListNewAdapter adapter;

     MyOrderListOrderAgainClickListener(MyOrderListNewAdapter adapter, int position) {this.adapter = adapter;this.position = position;}

     final int position;

     @Override
     public void onClick(View v) {
         Log.e("点击", "OnClick");
         // 防止重复点击
         if (NoDoubleClickUtils.isDoubleClick()) {
             return;
         }
         // Without a controlInterface, the click has no effect.
         if (adapter.controlInterface != null) {
             adapter.controlInterface.onAgainClickListener(position);
         }
     }
 }
