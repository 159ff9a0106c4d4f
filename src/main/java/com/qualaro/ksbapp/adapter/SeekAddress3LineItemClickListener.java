/*
 * Forwards a click to the owning SeekAddress3Adapter's controlInterface, passing the row position
 * and isIn flag fixed at construction.
 */
package com.qualaro.ksbapp.adapter;

import android.view.View;

class SeekAddress3LineItemClickListener implements View.OnClickListener {
    final SeekAddress3Adapter outerAdapter;
    final int position;
    final boolean isIn;

    SeekAddress3LineItemClickListener(SeekAddress3Adapter outerAdapter, int position, boolean isIn) {
        this.outerAdapter = outerAdapter;
        this.position = position;
        this.isIn = isIn;
    }

    @Override
    public void onClick(View view) {
        // A null controlInterface makes the click a no-op instead of throwing
        // NullPointerException.
        if (outerAdapter.controlInterface != null) {
            outerAdapter.controlInterface.control(position, isIn);
        }
    }
}
