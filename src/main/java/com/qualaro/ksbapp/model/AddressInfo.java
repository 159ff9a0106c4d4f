/*
 * Holds one stop's data as plain fields with getters and setters; its only logic is the search
 * text. BaseModel writes a model by looking up each listed column name as a declared field of this
 * class. The private field names here therefore double as column names, and renaming one drops
 * that column from inserts and updates without an error. Numbers start at 0 and text at "", so a
 * new stop has no nulls to store.
 */
package com.qualaro.ksbapp.model;

/**
 * One stop of an order: contact, region, street, house number and coordinates, plus the per-stop
 * extras (collection amount, receipt, urgent flag, TMS quantity and unit). Text fields start as "",
 * so an empty province marks a blank row.
 */
public class AddressInfo extends BaseModel {

    private String name = "";
    private String phone = "";
    /**
     * phone1 and phone2 sit next to phone as separate values; nothing here merges or checks them.
     */
    private String phone1 = "";
    private String phone2 = "";
    /**
     * The text fields start as "" rather than null. A setter given null makes toValues store NULL
     * for that column.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String street = "";
    private String houseNum = "";
    private String address = "";
    /**
     * toValues writes the doubles, such as the coordinates, as Double values, the int urgent as
     * Integer, and every other field as text.
     */
    private double latitude = 0;
    private double longitude = 0;
    private double distance = 0;
    private double accdaishou = 0;//代收货款
    /**
     * This is text, unlike the numeric accdaishou above, so it is stored as a string.
     */
    private String backqty = "";//回单
    /**
     * The urgent flag is kept as an int and is 0 until set.
     */
    private int urgent = 0;
    private String qty = "";
    private String unit = "";
    private String receipt = "";
    private String webid = "";
    private String site = "";
    private String tmscode = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getAccdaishou() {
        return accdaishou;
    }

    public void setAccdaishou(double accdaishou) {
        this.accdaishou = accdaishou;
    }

    public String getBackqty() {
        return backqty;
    }

    public void setBackqty(String backqty) {
        this.backqty = backqty;
    }

    public int getUrgent() {
        return urgent;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getWebid() {
        return webid;
    }

    public void setWebid(String webid) {
        this.webid = webid;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getTmscode() {
        return tmscode;
    }

    public void setTmscode(String tmscode) {
        this.tmscode = tmscode;
    }

    /**
     * Searches over stops match only the full address string, so a stop can be found by its city
     * only if that city also appears in address.
     */
    @Override
    public String getfilterStr() {
        return address;
    }
}
