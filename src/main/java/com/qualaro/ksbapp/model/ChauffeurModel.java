/*
 * Holds the driver's contact and photo fields, the vehicle's number, model and measurements, price
 * terms, rating and position, with no logic beyond the search text. Unlike AddressInfo, the
 * coordinates are strings, so readers must parse them and handle "" as no position. BaseModel
 * finds the stored columns by looking up these field names with reflection, so renaming a field
 * changes what gets stored.
 */
package com.qualaro.ksbapp.model;

/**
 * Driver and vehicle of an order. lat and lng are text and may be empty.
 */
public class ChauffeurModel extends BaseModel {

    private String name = "";
    private String usermb = "";
    private String headimepath = "";
    private String vehicleno = "";
    private String vehiclemodel = "";
    /**
     * Length, width, height, volume and weight are doubles that default to 0; no unit is fixed
     * here.
     */
    private double lenth = 0;
    private double width = 0;
    private double height = 0;
    private double volumn = 0;
    private double weight = 0;
    private double start_price = 0;
    private double start_km = 0;
    /**
     * The rating is text here, while EvaluateModel keeps evaluate_level as an int, so moving a
     * value between the two needs a conversion.
     */
    private String evaluate_level = "";
    /**
     * These paths are joined with ',', whereas EvaluateModel.picpath uses '@', so the two path
     * lists cannot be split the same way.
     */
    private String imagepath = "";//多张图片以","分隔
    private String lat = "";
    private String lng = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsermb() {
        return usermb;
    }

    public void setUsermb(String usermb) {
        this.usermb = usermb;
    }

    public String getHeadimepath() {
        return headimepath;
    }

    public void setHeadimepath(String headimepath) {
        this.headimepath = headimepath;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
    }

    public double getLenth() {
        return lenth;
    }

    public void setLenth(double lenth) {
        this.lenth = lenth;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getVolumn() {
        return volumn;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getStart_price() {
        return start_price;
    }

    public void setStart_price(double start_price) {
        this.start_price = start_price;
    }

    public double getStart_km() {
        return start_km;
    }

    public void setStart_km(double start_km) {
        this.start_km = start_km;
    }

    public String getEvaluate_level() {
        return evaluate_level;
    }

    public void setEvaluate_level(String evaluate_level) {
        this.evaluate_level = evaluate_level;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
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

    /**
     * Searches match on the driver's name only.
     */
    @Override
    public String getfilterStr() {
        return name;
    }
}
