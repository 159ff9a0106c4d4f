/*
 * Places the call once the user confirms the dialog built by NetInfoCallClickListener.
 */
package com.qualaro.ksbapp.adapter;

import com.qualaro.ksbapp.utils.CallPhoneUtils;
import com.qualaro.ksbapp.widget.UIDialog;

class NetInfoCallConfirmListener implements UIDialog.OnClickListener {
    final NetInfoCallClickListener clickListener;
    final String phone;

    NetInfoCallConfirmListener(NetInfoCallClickListener clickListener, String phone) {
        this.clickListener = clickListener;
        this.phone = phone;
    }

    @Override
    public void OnClick(UIDialog dialog, String item) {
        // The number passed here already passed the 11-character check, and the adapter's context
        // is reached through the listener that opened the dialog.
        CallPhoneUtils.callPhone(this.phone, this.clickListener.adapter.mContext);
    }
}
