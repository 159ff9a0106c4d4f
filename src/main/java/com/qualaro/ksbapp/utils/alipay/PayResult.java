package com.qualaro.ksbapp.utils.alipay;

import java.util.Map;

/** The answer of Alipay's payV2: resultStatus ("9000" = paid) and result, the signed order info. */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
