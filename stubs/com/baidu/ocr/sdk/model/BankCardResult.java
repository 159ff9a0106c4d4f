// Stand-in for the Baidu OCR SDK's BankCardResult: a recognized bank card.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
