/*
 * Holds one place from a search: name, type, address, a location string, and the province, city
 * and district names. It also carries two flags that start false. getfilterStr returns the name.
 */
package com.qualaro.ksbapp.model;

/**
 * POI of a place search. location is "lng,lat"; address may be "[]" when the service has none.
 * have and in are set locally by the line filtering.
 */
public class PoisApiModel extends BaseModel {

    private String name = "";
    private String type = "";
    private String address = "";
    /**
     * Kept as one string, so a caller splits it at the comma with longitude first. For example,
     * "116.4,39.9" gives lng 116.4 and lat 39.9.
     */
    private String location = "";
    private String pname = "";
    private String cityname = "";
    private String adname = "";
    /**
     * Both flags default to false, so a POI that the filtering never visits reads as neither have
     * nor in. getfilterStr ignores them.
     */
    private boolean have = false;
    private boolean in = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public boolean isHave() {
        return have;
    }

    public void setHave(boolean have) {
        this.have = have;
    }

    public boolean isIn() {
        return in;
    }

    public void setIn(boolean in) {
        this.in = in;
    }

    @Override
    public String getfilterStr() {
        return name;
    }
}
