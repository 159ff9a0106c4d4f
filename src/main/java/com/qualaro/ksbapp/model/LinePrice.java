/*
 * Holds a record of origin and destination addresses, contacts, prices and timing as a flat String
 * bean extending BaseModel. Each of its 24 fields starts as the empty string and is read and
 * written only through a plain getter/setter pair with no validation. Its address, contact and
 * price fields mostly share names with LineInformation's, and it adds time_work, work_date and
 * work_date1 of its own.
 */
package com.qualaro.ksbapp.model;

/**
 * 零担竞价单
 */
public class LinePrice extends BaseModel {
    /**
     * Leaves every field at its empty-string default; no constructor takes values.
     */
    public LinePrice() {
    }

    /**
     * Returns the empty string regardless of field contents, so this model adds nothing to the
     * filter text produced through BaseModel's hook.
     */
    @Override
    public String getfilterStr() {
        return "";
    }

    private String s_province = "";
    private String s_city = "";
    private String s_area = "";
    private String s_street = "";
    private String s_addr = "";
    private String s_lat = "";
    private String s_lng = "";
    private String s_lxr = "";
    /**
     * Spelled with a capital P, whereas LineInformation uses s_lxphone, so the origin-phone
     * accessor names differ between the two classes: getS_lxPhone here, getS_lxphone there.
     */
    private String s_lxPhone = "";
    private String r_province = "";
    private String r_city = "";
    private String r_area = "";
    private String r_street = "";
    private String r_addr = "";
    private String r_lat = "";
    private String r_lng = "";
    private String r_lxr = "";
    private String r_lxPhone = "";
    /**
     * Prices are text, as in LineInformation, so they must be parsed before arithmetic, and the
     * empty default has to be handled first.
     */
    private String volume_price = "";
    private String weight_price = "";
    /**
     * The amount and its unit live in separate fields. Neither setter converts or checks the
     * other, so a value stored without its unit stays that way.
     */
    private String time_work = "";
    private String time_work_unit = "";
    /**
     * work_date and work_date1 are independent strings; nothing here checks their format or that
     * one comes before the other.
     */
    private String work_date = "";
    private String work_date1 = "";

    public String getS_lxr() {
        return s_lxr;
    }

    public void setS_lxr(String s_lxr) {
        this.s_lxr = s_lxr;
    }

    public String getS_lxPhone() {
        return s_lxPhone;
    }

    public void setS_lxPhone(String s_lxPhone) {
        this.s_lxPhone = s_lxPhone;
    }

    public String getR_lxr() {
        return r_lxr;
    }

    public void setR_lxr(String r_lxr) {
        this.r_lxr = r_lxr;
    }

    public String getR_lxPhone() {
        return r_lxPhone;
    }

    public void setR_lxPhone(String r_lxPhone) {
        this.r_lxPhone = r_lxPhone;
    }

    public String getVolume_price() {
        return volume_price;
    }

    public void setVolume_price(String volume_price) {
        this.volume_price = volume_price;
    }

    public String getWeight_price() {
        return weight_price;
    }

    public void setWeight_price(String weight_price) {
        this.weight_price = weight_price;
    }

    public String getTime_work() {
        return time_work;
    }

    public void setTime_work(String time_work) {
        this.time_work = time_work;
    }

    public String getTime_work_unit() {
        return time_work_unit;
    }

    public void setTime_work_unit(String time_work_unit) {
        this.time_work_unit = time_work_unit;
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

    public String getR_street() {
        return r_street;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public String getR_addr() {
        return r_addr;
    }

    public void setR_addr(String r_addr) {
        this.r_addr = r_addr;
    }

    public String getWork_date() {
        return work_date;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public String getWork_date1() {
        return work_date1;
    }

    public void setWork_date1(String work_date1) {
        this.work_date1 = work_date1;
    }

    public String getR_province() {
        return r_province;
    }

    public void setR_province(String r_province) {
        this.r_province = r_province;
    }

    public String getR_lat() {
        return r_lat;
    }

    public void setR_lat(String r_lat) {
        this.r_lat = r_lat;
    }

    public String getR_city() {
        return r_city;
    }

    public void setR_city(String r_city) {
        this.r_city = r_city;
    }

    public String getR_area() {
        return r_area;
    }

    public void setR_area(String r_area) {
        this.r_area = r_area;
    }

    public String getR_lng() {
        return r_lng;
    }

    public void setR_lng(String r_lng) {
        this.r_lng = r_lng;
    }

    public String getS_city() {
        return s_city;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public String getS_lat() {
        return s_lat;
    }

    public void setS_lat(String s_lat) {
        this.s_lat = s_lat;
    }

    public String getS_lng() {
        return s_lng;
    }

    public void setS_lng(String s_lng) {
        this.s_lng = s_lng;
    }

    public String getS_province() {
        return s_province;
    }

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public String getS_area() {
        return s_area;
    }

    public void setS_area(String s_area) {
        this.s_area = s_area;
    }
}
