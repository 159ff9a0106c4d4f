/*
 * Holds a company name and four address parts as text, all "" by default, with searches on the
 * name only. The region field is named prov, as in MailBook, not province as in AddressInfo, so
 * copying between these models needs the names mapped by hand.
 */
package com.qualaro.ksbapp.model;

/**
 * Logistics company with its address.
 */
public class LogisticsCompanyInfo extends BaseModel {

    private String name = "";
    private String prov = "";
    private String city = "";
    private String area = "";
    private String street = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    @Override
    public String getfilterStr() {
        return name;
    }
}
