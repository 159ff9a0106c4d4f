// Stand-in for the Baidu OCR SDK's OCR: a recognition service. OCR is not available on this
// device, so every recognition answers onError (on the main looper).
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeBankCard(BankCardParams params, final OnResultListener<BankCardResult> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError("OCR is not available on this device"));
            }
        });
    }
}
