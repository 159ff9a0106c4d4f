package com.qualaro.ksbapp.adapter;

import android.view.View;

import com.qualaro.ksbapp.utils.CommonUtils;

/**
 * Opens the call dialog for the number captured when the row was bound, with an empty title.
 */
class CallPhoneClickListener implements View.OnClickListener {
    final String tel;
    final TmsOrderListAdapter adapter;
    CallPhoneClickListener(TmsOrderListAdapter adapter, String tel) {
        this.tel = tel;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.showCallPhoneDialog(adapter.mContext, "", tel);
    }
}
