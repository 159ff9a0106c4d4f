/*
 * Holds one item's receiver and delivery data as a mutable bean: r_-prefixed address, contact and
 * coordinate strings, amounts, state flags and dates, each with its own getter and setter. Every
 * String field starts as "" and every number at zero, so a fresh instance returns no null from its
 * getters until a setter is given null. Instances order among themselves by the int id through
 * compareTo, so a list of them can be sorted with Collections.sort.
 */
package com.qualaro.ksbapp.model;

public class OrderItem extends BaseModel implements Comparable<OrderItem> {

    private String r_province = "";
    private String r_city = "";
    private String r_area = "";
    private String r_addr = "";
    private String r_number = "";
    /**
     * Coordinates are kept as text rather than numbers and are passed through exactly as set; ""
     * is what an item reports when none has been stored.
     */
    private String r_lng = "";
    private String r_lat = "";
    private String goods_group_id = "";
    /**
     * The id is the only field compareTo reads; it defaults to 0, so items whose id was never set
     * all compare equal to each other.
     */
    private int id = 0;
    private String r_street = "";
    private String r_name ="";
    private String r_mobile = "";
    private String r_mobile2 = "";
    private String r_mobile1= "";
    private double accdaishou = 0d;
    private int daishoustate = 0;
    private String receipt = "";
    private int urgent = 0;
    /**
     * orderdate is held as a String and plays no part in compareTo, so ordering items by date
     * needs a separate comparator.
     */
    private String orderdate = "";
    private String shipstate = "";
    private String signstate = "";
    private String additional_req = "";
    private String picpath = "";
    private String unit = "";
    private double accczf=0d;


    public double getAccczf() {
        return accczf;
    }

    public void setAccczf(double accczf) {
        this.accczf = accczf;
    }

    public String getR_province() {
        return r_province;
    }

    public void setR_province(String r_province) {
        this.r_province = r_province;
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

    public String getR_addr() {
        return r_addr;
    }

    public void setR_addr(String r_addr) {
        this.r_addr = r_addr;
    }

    public String getR_number() {
        return r_number;
    }

    public void setR_number(String r_number) {
        this.r_number = r_number;
    }

    public String getR_lng() {
        return r_lng;
    }

    public void setR_lng(String r_lng) {
        this.r_lng = r_lng;
    }

    public String getR_lat() {
        return r_lat;
    }

    public void setR_lat(String r_lat) {
        this.r_lat = r_lat;
    }

    public String getGoods_group_id() {
        return goods_group_id;
    }

    public void setGoods_group_id(String goods_group_id) {
        this.goods_group_id = goods_group_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Overrides the BaseModel hook and returns null, so any caller of getfilterStr gets no filter
     * text from an OrderItem.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    /**
     * Compares ids with relational tests instead of subtracting them, so extreme values cannot
     * overflow: ids 3 and 7 give -1, 7 and 3 give 1, equal ids give 0. Because equal ids give 0, a
     * sorted set built on this order keeps only one of two items that share an id.
     */
    @Override
    public int compareTo(OrderItem o) {
        return this.id < o.id ? -1 : (this.id == o.id ? 0 : 1);
    }

    public String getR_street() {
        return r_street;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getR_mobile() {
        return r_mobile;
    }

    public void setR_mobile(String r_mobile) {
        this.r_mobile = r_mobile;
    }

    public double getAccdaishou() {
        return accdaishou;
    }

    public void setAccdaishou(double accdaishou) {
        this.accdaishou = accdaishou;
    }

    public int getDaishoustate() {
        return daishoustate;
    }

    public void setDaishoustate(int daishoustate) {
        this.daishoustate = daishoustate;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getR_mobile2() {
        return r_mobile2;
    }

    public void setR_mobile2(String r_mobile2) {
        this.r_mobile2 = r_mobile2;
    }

    public String getR_mobile1() {
        return r_mobile1;
    }

    public void setR_mobile1(String r_mobile1) {
        this.r_mobile1 = r_mobile1;
    }

    public int getUrgent() {
        return urgent;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getShipstate() {
        return shipstate;
    }

    public void setShipstate(String shipstate) {
        this.shipstate = shipstate;
    }

    public String getSignstate() {
        return signstate;
    }

    public void setSignstate(String signstate) {
        this.signstate = signstate;
    }

    public String getAdditional_req() {
        return additional_req;
    }

    public void setAdditional_req(String additional_req) {
        this.additional_req = additional_req;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
