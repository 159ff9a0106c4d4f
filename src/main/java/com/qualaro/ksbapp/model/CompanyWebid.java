/*
 * Describes one branch site of a company. The address is split into province, city, area, street
 * and addr, alongside a contact name and phone, coordinates and service flags. com_id and net_id
 * link it to its company and to its own record. Every field is a string that starts empty,
 * including lat and lng, so a map or distance calculation must parse them and handle the empty
 * default. Each setter stores its argument exactly as given.
 */
package com.qualaro.ksbapp.model;

public class CompanyWebid extends BaseModel {

    private String area = "";
    private String delivery = "";
    /**
     * A longitude kept as text, for example "121.47". Double.parseDouble("") throws
     * NumberFormatException, so check for empty before parsing.
     */
    private String lng = "";
    private String city = "";
    private String linephone = "";
    /**
     * Service flags are kept as strings, and their allowed values are not checked here.
     */
    private String cold_chain_service = "";
    private String furniture_service = "";
    private String lineman = "";
    private String province = "";
    private String take_delivery = "";
    private String street = "";
    private String sitename = "";
    private String addr = "";
    /**
     * Read together with lng; the two are set by separate calls, so between them an object can
     * briefly hold a new lat with an old lng.
     */
    private String lat = "";
    private String com_id = "";
    private String net_id = "";

    public String getNet_id() {
        return net_id;
    }

    public void setNet_id(String net_id) {
        this.net_id = net_id;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLinephone() {
        return linephone;
    }

    public void setLinephone(String linephone) {
        this.linephone = linephone;
    }

    public String getCold_chain_service() {
        return cold_chain_service;
    }

    public void setCold_chain_service(String cold_chain_service) {
        this.cold_chain_service = cold_chain_service;
    }

    public String getFurniture_service() {
        return furniture_service;
    }

    public void setFurniture_service(String furniture_service) {
        this.furniture_service = furniture_service;
    }

    public String getLineman() {
        return lineman;
    }

    public void setLineman(String lineman) {
        this.lineman = lineman;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTake_delivery() {
        return take_delivery;
    }

    public void setTake_delivery(String take_delivery) {
        this.take_delivery = take_delivery;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }


    /**
     * Returns an empty string, not null.
     */
    @Override
    public String getfilterStr() {
        return "";
    }
}
