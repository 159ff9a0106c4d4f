/*
 * Holds the result of a WeChat Pay unified order: a success flag with message and code, the order
 * id, and the app id, partner id, prepay id, package, timestamp, nonce, sign type and signature
 * that the app needs to start payment. Every string starts as "" except Prepay_id, which has no
 * initializer and so stays null until set. Apart from getfilterStr, the members are plain getters
 * and setters with no checks, so nothing here verifies that the fields agree with one another.
 */
package com.qualaro.ksbapp.model;

/**
 * 微信统一下单生成的内容
 **/
public class WXPayOrder extends BaseModel {
    /**
     * 成功、否
     */
    private boolean Sus = false;
    private String Msg = "";
    private String Code = "";
    private String OrdId = "";//订单ID

    private String appId = "";
    private String Package = "";
    private String TimeStamp = "";
    private String NonceStr = "";
    private String SignType = "";
    private String PaySign = "";
    private String partnerId = "";
    /**
     * The only string here without an initializer, so getPrepay_id returns null, not "", until it
     * is set.
     */
    private String Prepay_id;


    public WXPayOrder() {

    }

    /**
     * Sus defaults to false, so a freshly built order reads as failed until setSus(true) is
     * called.
     */
    public boolean isSus() {
        return Sus;
    }

    public void setSus(boolean sus) {
        Sus = sus;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getOrdId() {
        return OrdId;
    }

    public void setOrdId(String ordId) {
        OrdId = ordId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    /**
     * Kept as a string, so callers get the value exactly as it was set, with no conversion.
     */
    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public void setNonceStr(String nonceStr) {
        NonceStr = nonceStr;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public String getPaySign() {
        return PaySign;
    }

    public void setPaySign(String paySign) {
        PaySign = paySign;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepay_id() {
        return Prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        Prepay_id = prepay_id;
    }

    /**
     * Returns null, so an order supplies no filter string.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
