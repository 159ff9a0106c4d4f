/*
 * Holds a contact with its address parts, coordinates, default flag and a few other text fields,
 * and searches on name. Rows read from History_Data fill the fields that share their column names.
 * Renaming prov, city, county, street, houseNum, addr, lat or lng therefore breaks that mapping.
 * BaseModel's reflective write depends on the field names in the same way.
 */
package com.qualaro.ksbapp.model;

/**
 * Address-book contact. Also used for the rows of the local History_Data table, whose columns
 * (lng, lat, prov, city, county, street, houseNum, addr) are filled into the fields of the same name.
 * def is 1 for the default contact.
 */
public class MailBook extends BaseModel {

    private String id = "";
    private String name = "";
    private String phone = "";
    private String prov = "";
    private String city = "";
    /**
     * county and area are separate fields, and History_Data fills county, not area.
     */
    private String county = "";
    private String area = "";
    private String street = "";
    private String street_r = "";
    private String addr = "";
    /**
     * building_number is kept apart from houseNum, and only houseNum is filled from History_Data.
     */
    private String building_number = "";
    private String houseNum = "";
    /**
     * The coordinates are text, as in ChauffeurModel, not the doubles used by AddressInfo, so
     * copying them into a stop requires parsing.
     */
    private String lat = "";
    private String lng = "";
    /**
     * The default flag is an int, so BaseModel stores it as an Integer.
     */
    private int def = 0;
    private String type = "";
    private String idcode = "";
    private String goodsnames = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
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

    public String getStreet_r() {
        return street_r;
    }

    public void setStreet_r(String street_r) {
        this.street_r = street_r;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBuilding_number() {
        return building_number;
    }

    public void setBuilding_number(String building_number) {
        this.building_number = building_number;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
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

    public int getDef() {
        return def;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdcode() {
        return idcode;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public String getGoodsnames() {
        return goodsnames;
    }

    public void setGoodsnames(String goodsnames) {
        this.goodsnames = goodsnames;
    }

    @Override
    public String getfilterStr() {
        return name;
    }
}
