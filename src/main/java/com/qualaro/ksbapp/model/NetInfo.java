/*
 * Holds one network outlet of a waybill: its name, its address split into province (sheng), city,
 * area and town plus a street line, a phone number and an int type. Every text field starts empty
 * and type starts at 0. getfilterStr returns only the outlet name.
 */
package com.qualaro.ksbapp.model;

/**
 * Network outlet of a waybill. type 0 and other values are shown differently.
 */
public class NetInfo extends BaseModel {

    private String site = "";
    private String sheng = "";
    private String city = "";
    private String area = "";
    private String town = "";
    private String webaddress = "";
    private String tel = "";
    private int type = 0;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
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

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getWebaddress() {
        return webaddress;
    }

    public void setWebaddress(String webaddress) {
        this.webaddress = webaddress;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getfilterStr() {
        // Only site is matched. A search for a city, an address or a phone number finds nothing
        // through this string.
        return site;
    }
}
