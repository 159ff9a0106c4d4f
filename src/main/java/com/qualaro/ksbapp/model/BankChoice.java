/*
 * Holds four text fields, each "" by default, with no logic beyond the search text. Searches match
 * bankname only, so neither the card number in bankcode nor bankid is searchable.
 */
package com.qualaro.ksbapp.model;

/**
 * Bank card of the user.
 */
public class BankChoice extends BaseModel {

    private String bankid = "";
    private String bankname = "";
    private String bankcode = "";//卡号
    private String bankpic = "";

    public String getBankid() {
        return bankid;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBankpic() {
        return bankpic;
    }

    public void setBankpic(String bankpic) {
        this.bankpic = bankpic;
    }

    @Override
    public String getfilterStr() {
        return bankname;
    }
}
