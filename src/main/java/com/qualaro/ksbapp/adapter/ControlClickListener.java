/*
 * Forwards a tap on a row's control view to the adapter's callback, passing the row position and
 * item fixed when the row was bound.
 */
package com.qualaro.ksbapp.adapter;

import android.view.View;

import com.qualaro.ksbapp.model.KuaiZhao;

class ControlClickListener implements View.OnClickListener {
    final int position;
    final KuaiZhao kuaiZhao;

    final TmsOrderListAdapter adapter;

    ControlClickListener(TmsOrderListAdapter adapter, int position, KuaiZhao kuaiZhao) {
        this.adapter = adapter;
        this.position = position;
        this.kuaiZhao = kuaiZhao;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so one set after binding still applies; with none
        // set the tap does nothing.
        if (adapter.controlInterface != null) {
            adapter.controlInterface.control(position, kuaiZhao);
        }

    }
}
