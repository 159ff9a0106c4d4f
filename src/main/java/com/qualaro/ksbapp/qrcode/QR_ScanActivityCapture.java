package com.qualaro.ksbapp.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qualaro.ksbapp.base.BaseActivity;

/**
 * QR scan screen, started for a result (request code 22). There is no camera here: the scanned
 * text comes from the system property qrcode.scan.result. When it is set the screen returns
 * RESULT_OK with the text in the "result" extra, otherwise RESULT_CANCELED, and closes at once.
 */
public class QR_ScanActivityCapture extends BaseActivity {
    public static final String SCAN_RESULT_PROPERTY = "qrcode.scan.result";

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return 0;
    }

    /**
     * BaseActivity passes the id from setContentLayout here; 0 stands for an empty view.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (layoutResID == 0) {
            setContentView(new FrameLayout(this));
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void InitUI() {
        String result = System.getProperty(SCAN_RESULT_PROPERTY);
        if (TextUtils.isEmpty(result)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result", result);
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public void DataToUI() {
    }

    /**
     * Closes from onResume rather than onCreate: a finish in onCreate skips onStop, where
     * BaseActivity stops its screenshot listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
