/*
 * Holds the TMS login user: ids and name, the outlet it logs in at, a login permission flag,
 * company and open-city values, and the outlet's address split into province (sheng), city, area,
 * town and a street line, with coordinates. All text fields start empty and canlogin starts at 0.
 * So a fresh instance, such as the one ConstValues.TMSLoginUser creates when none is set, reads as
 * not allowed to log in. getfilterStr returns the username.
 */
package com.qualaro.ksbapp.model;

/**
 * User of the TMS login, with the outlet it logs in at. canlogin is 0 while login is not allowed.
 */
public class TMSUserModel extends BaseModel {

    private String userid = "";
    private String username = "";
    private String loginsite = "";
    private String loginwebid = "";
    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 are stored as they
     * arrive.
     */
    private int canlogin = 0;
    private String companyid = "";
    private String opencity = "";
    private String opencompanyid = "";
    private String sheng = "";
    private String city = "";
    private String area = "";
    private String town = "";
    private String webaddress = "";
    /**
     * lat and lng are text, unlike PosInfo's doubles, so a caller must parse them. An empty value
     * makes Double.parseDouble throw NumberFormatException.
     */
    private String lat = "";
    private String lng = "";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLoginsite() {
        return loginsite;
    }

    public void setLoginsite(String loginsite) {
        this.loginsite = loginsite;
    }

    public String getLoginwebid() {
        return loginwebid;
    }

    public void setLoginwebid(String loginwebid) {
        this.loginwebid = loginwebid;
    }

    public int getCanlogin() {
        return canlogin;
    }

    public void setCanlogin(int canlogin) {
        this.canlogin = canlogin;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getOpencity() {
        return opencity;
    }

    public void setOpencity(String opencity) {
        this.opencity = opencity;
    }

    public String getOpencompanyid() {
        return opencompanyid;
    }

    public void setOpencompanyid(String opencompanyid) {
        this.opencompanyid = opencompanyid;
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

    @Override
    public String getfilterStr() {
        // Filtering matches the username only; the ids and address fields are not part of this
        // string.
        return username;
    }
}
