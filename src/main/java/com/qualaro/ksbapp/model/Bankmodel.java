/*
 * Holds a single bank name, which is also the text that list searches filter on.
 */
package com.qualaro.ksbapp.model;

/**
 * Bank offered by the bank picker.
 */
public class Bankmodel extends BaseModel {

    private String bankname = "";

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    @Override
    public String getfilterStr() {
        return bankname;
    }
}
