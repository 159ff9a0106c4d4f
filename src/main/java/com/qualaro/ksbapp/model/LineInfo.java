/*
 * Holds the region, center and administrative divisions of one delivery line as String properties
 * with getters and setters. Unlike the other models it does not extend BaseModel, so it has no
 * getfilterStr. Every field defaults to an empty string except line_type.
 */
package com.qualaro.ksbapp.model;

public class LineInfo {
    private String area = "";//大区
    private String center_id = "";//中心id
    private String city = "";//城市
    private String prov = "";//省
    private String del_street = "";//区
    private String street = "";//街道
    /**
     * Held as a String, so the code is compared as text rather than as a number.
     */
    private String adcode = "";//城市编码
    /**
     * The only field with a non-empty default, so a new LineInfo already reports this line type
     * until setLine_type replaces it.
     */
    private String line_type = "当日达";//线路类型

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCenter_id() {
        return center_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getDel_street() {
        return del_street;
    }

    public String getStreet() {
        return street;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Placed apart from its getter, but it writes only del_street and leaves street untouched.
     */
    public void setDel_street(String del_street) {
        this.del_street = del_street;
    }

    public String getLine_type() {
        return line_type;
    }

    public void setLine_type(String line_type) {
        this.line_type = line_type;
    }
}
