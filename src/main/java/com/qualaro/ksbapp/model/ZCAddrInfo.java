/*
 * Holds one unloading stop of an order: a group number, the stop's name and mobile, and an address
 * split from province (prov) through street to a detail line with a number. It also holds two
 * pairs of coordinates as text, an amount as a double and a receipt value. Text fields start empty
 * and the numbers start at 0. getfilterStr returns the name.
 */
package com.qualaro.ksbapp.model;

/**
 * Unloading stop of an order. goods_group_id numbers the stops; lat/lng and latitude/longitude are
 * text.
 */
public class ZCAddrInfo extends BaseModel {

    private int goods_group_id = 0;
    private String name = "";
    private String mobile = "";
    private String prov = "";
    private String city = "";
    private String area = "";
    private String street = "";
    private String addr = "";
    private String b_number = "";
    /**
     * lat/lng and latitude/longitude are two independent pairs, and nothing here keeps them in
     * step. A caller that fills one pair leaves the other empty. Being text, each value must be
     * parsed before use, and an empty one makes Double.parseDouble throw.
     */
    private String lat = "";
    private String lng = "";
    private String latitude = "";
    private String longitude = "";
    /**
     * The only amount held as a double. It starts at 0, so an unset stop reads as an amount of 0.
     */
    private double accdaishou = 0;
    private String receipt = "";

    public int getGoods_group_id() {
        return goods_group_id;
    }

    public void setGoods_group_id(int goods_group_id) {
        this.goods_group_id = goods_group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getB_number() {
        return b_number;
    }

    public void setB_number(String b_number) {
        this.b_number = b_number;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getAccdaishou() {
        return accdaishou;
    }

    public void setAccdaishou(double accdaishou) {
        this.accdaishou = accdaishou;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    @Override
    public String getfilterStr() {
        // Filtering matches the name only, not the mobile or the address.
        return name;
    }
}
