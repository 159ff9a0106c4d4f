/*
 * Holds the address parts of a reverse-geocode answer as text fields that start empty.
 * getfilterStr joins some of those parts into one search string.
 */
package com.qualaro.ksbapp.model;

/**
 * Address component of a reverse-geocode answer.
 */
public class MyAddressMode extends BaseModel {

    private String province = "";
    private String city = "";
    private String city1 = "";
    private String district = "";
    private String township = "";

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

    public String getCity1() {
        return city1;
    }

    public void setCity1(String city1) {
        this.city1 = city1;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    @Override
    public String getfilterStr() {
        // Concatenates with no separator and leaves out city1. For example, province "A", city
        // "B", district "" and township "C" give "ABC".
        return province + city + district + township;
    }
}
