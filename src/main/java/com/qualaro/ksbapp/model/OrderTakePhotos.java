/*
 * Holds one photo order as flat text fields: its number, state, creation time and remark, then the
 * sender's name and mobile, and an address split from province down to street with a detail line
 * and a number. Every field starts as empty text, so a field that is never set reads as "" and not
 * null. getfilterStr returns only the order number.
 */
package com.qualaro.ksbapp.model;

/**
 * Order placed by photo, with its sender.
 */
public class OrderTakePhotos extends BaseModel {

    private String orderno = "";
    /**
     * State is text, not a number, so any test against it must use string equality.
     */
    private String state = "";
    /**
     * The creation time is text as well, so nothing here parses or orders it as a date.
     */
    private String create_time = "";
    private String remark = "";
    /**
     * The s_ prefix marks the sender's fields. The address runs from s_province through s_street
     * to s_addr, and s_number is a separate value.
     */
    private String s_name = "";
    private String s_mobile = "";
    private String s_province = "";
    private String s_city = "";
    private String s_area = "";
    private String s_street = "";
    private String s_addr = "";
    private String s_number = "";

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getS_mobile() {
        return s_mobile;
    }

    public void setS_mobile(String s_mobile) {
        this.s_mobile = s_mobile;
    }

    public String getS_province() {
        return s_province;
    }

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public String getS_city() {
        return s_city;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public String getS_area() {
        return s_area;
    }

    public void setS_area(String s_area) {
        this.s_area = s_area;
    }

    public String getS_street() {
        return s_street;
    }

    public void setS_street(String s_street) {
        this.s_street = s_street;
    }

    public String getS_addr() {
        return s_addr;
    }

    public void setS_addr(String s_addr) {
        this.s_addr = s_addr;
    }

    public String getS_number() {
        return s_number;
    }

    public void setS_number(String s_number) {
        this.s_number = s_number;
    }

    @Override
    public String getfilterStr() {
        // Filtering matches the order number only, not the sender's name or mobile.
        return orderno;
    }
}
