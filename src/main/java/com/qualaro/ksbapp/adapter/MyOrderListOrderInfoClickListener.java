/*
 * Reports a click to the adapter's controlInterface with the mainPosition and position fixed at
 * construction. The click is logged first and dropped if NoDoubleClickUtils reports a double
 * click.
 */
package com.qualaro.ksbapp.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

 class MyOrderListOrderInfoClickListener implements View.OnClickListener {
     final int mainPosition;

     final MyOrderListNewAdapter adapter;

     MyOrderListOrderInfoClickListener(MyOrderListNewAdapter adapter, int mainPosition, int position) {this.adapter = adapter;this.mainPosition = mainPosition;this.position = position;}

     final int position;

     @Override
     public void onClick(View v) {
         Log.e("点击", "OnClick");
         // 防止重复点击
         if (NoDoubleClickUtils.isDoubleClick()) {
             return;
         }
         if (adapter.controlInterface != null) {
             // Only the inner index is shifted up by one: position 0 is reported as 1 and position
             // 2 as 3. mainPosition passes unchanged.
             adapter.controlInterface.onClickListener(mainPosition, position + 1);
         }
     }
 }
