package com.qualaro.ksbapp.model;

/**
 * Alipay pre-pay answer; orderinfo is the signed order string handed to the pay task.
 */
public class AlipayInfo extends BaseModel {

    private String orderinfo = "";

    public String getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }

    @Override
    public String getfilterStr() {
        return "";
    }
}
