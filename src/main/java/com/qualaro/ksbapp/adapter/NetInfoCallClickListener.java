/*
 * Lets the user call a network entry's phone number. onClick rejects repeat taps through
 * NoDoubleClickUtils and validates the number. It then shows a UIDialog whose confirm button is
 * wired to NetInfoCallConfirmListener, which places the call.
 */
package com.qualaro.ksbapp.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.qualaro.ksbapp.model.NetInfo;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.widget.UIDialog;

class NetInfoCallClickListener implements View.OnClickListener {
    final NetInfoAdapter adapter;
    final NetInfo netInfo;

    NetInfoCallClickListener(NetInfoAdapter adapter, NetInfo netInfo) {
        this.adapter = adapter;
        this.netInfo = netInfo;
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // A tap flagged as a double click does nothing beyond the log line.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            String phone = this.netInfo.getTel();
            // Only numbers exactly 11 characters long are accepted. An empty, null or differently
            // sized value shows a long toast instead of the dialog.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                Toast.makeText(this.adapter.mContext, "电话有误！", 1).show();
            } else {
                UIDialog dialog = new UIDialog(this.adapter.mContext);
                SpannableString msp = new SpannableString("是否拨打电话:" + phone);
                // The prefix before the number is 7 characters, so the span runs from index 7 to
                // the end. With an 11-digit number that is characters 7 to 18. Flag 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE.
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#0079FF")), 7, msp.length(), 33);
                dialog.setMessage1(msp);
                dialog.AddButton("取消");
                // Only this button dials. The other button has no listener, so it just closes the
                // dialog.
                dialog.AddDefaultButton("拨打", new NetInfoCallConfirmListener(this, phone));
                dialog.show();
            }
        }
    }
}
