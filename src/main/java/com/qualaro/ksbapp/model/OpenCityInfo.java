/*
 * Holds one open city as a code, a display name and a company id, all text that starts empty.
 * getfilterStr yields city_name, the display name, not the city code.
 */
package com.qualaro.ksbapp.model;

/**
 * City where the service is open.
 */
public class OpenCityInfo extends BaseModel {

    private String city = "";
    private String city_name = "";
    private String companyid = "";

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    @Override
    public String getfilterStr() {
        return city_name;
    }
}
