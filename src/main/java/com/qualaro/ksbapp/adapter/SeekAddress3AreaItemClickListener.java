/*
 * Forwards a click to the owning SeekAddress3Adapter's controlInterface, passing the position and
 * isIn flag captured at construction. It does nothing while controlInterface is null.
 */
package com.qualaro.ksbapp.adapter;

import android.view.View;

class SeekAddress3AreaItemClickListener implements View.OnClickListener {
    final SeekAddress3Adapter outerAdapter;
    final int position;
    final boolean isIn;

    SeekAddress3AreaItemClickListener(SeekAddress3Adapter outerAdapter, int position, boolean isIn) {
        this.outerAdapter = outerAdapter;
        this.position = position;
        this.isIn = isIn;
    }

    @Override
    public void onClick(View view) {
        // controlInterface is checked on every click, so setting it later still takes effect for
        // listeners created earlier.
        if (outerAdapter.controlInterface != null) {
            outerAdapter.controlInterface.control(position, isIn);
        }
    }
}
