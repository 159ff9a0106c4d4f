/*
 * Holds one vehicle's data as plain mutable fields in two groups. The first is a display name and
 * three int image ids, set together through the four-argument constructor. The second is size,
 * price and tailstock values, filled one by one through setters. Numbers start at zero and strings
 * start empty, so a field never set reads back as 0 or "" rather than null. No method computes
 * anything from another field.
 */
package com.qualaro.ksbapp.model;

public class CarInfo extends BaseModel {

    /**
     * Package-private, so classes in this package can read these four fields directly without the
     * getters.
     */
    String carName = "";
    int imageHomeId = 0;
    int imageListId = 0;
    int imagePageId = 0;

    private String gid = "";
    private String vehicletype = "";
    private String companyid = "";
    /**
     * The capitalised name makes this field differ from its siblings; its getter and setter still
     * follow the usual getTailstockAcc / setTailstockAcc pattern.
     */
    private double TailstockAcc = 0;
    private double start_km = 0;
    private double lenth = 0;
    private double width = 0;
    private double volumn = 0;
    private double weight = 0;
    private int isTailstock = 0;
    private double start_price = 0;
    private String pic = "";
    private double height = 0;
    private String lenratio = "";


    public String getLenratio() {
        return lenratio;
    }

    public void setLenratio(String lenratio) {
        this.lenratio = lenratio;
    }


    /**
     * Leaves every field at its declared default, so gid, the sizes, the prices and the rest are
     * filled afterwards through setters.
     */
    public CarInfo() {

    }

    /**
     * Fills only the name and the three image ids; every other field stays at 0 or "".
     */
    public CarInfo(String carName, int imageHomeId, int imageListId, int imagePageId) {
        this.carName = carName;
        this.imageHomeId = imageHomeId;
        this.imageListId = imageListId;
        this.imagePageId = imagePageId;

    }

    public int getImagePageId() {
        return imagePageId;
    }

    public void setImagePageId(int imagePageId) {
        this.imagePageId = imagePageId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getImageHomeId() {
        return imageHomeId;
    }

    public void setImageHomeId(int imageHomeId) {
        this.imageHomeId = imageHomeId;
    }

    public int getImageListId() {
        return imageListId;
    }

    public void setImageListId(int imageListId) {
        this.imageListId = imageListId;
    }


    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public double getTailstockAcc() {
        return TailstockAcc;
    }

    /**
     * The field starts with a capital letter, so the parameter tailstockAcc does not shadow it and
     * the assignment works without this.
     */
    public void setTailstockAcc(double tailstockAcc) {
        TailstockAcc = tailstockAcc;
    }

    public double getStart_km() {
        return start_km;
    }

    public void setStart_km(double start_km) {
        this.start_km = start_km;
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

    /**
     * isTailstock is an int rather than a boolean, and the class puts no limit on which values it
     * accepts.
     */
    public int getIsTailstock() {
        return isTailstock;
    }

    public void setIsTailstock(int isTailstock) {
        this.isTailstock = isTailstock;
    }

    public double getStart_price() {
        return start_price;
    }

    public void setStart_price(double start_price) {
        this.start_price = start_price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }


    /**
     * Returns null, not the empty string that several sibling models return, so any caller using
     * the filter string must check for null first.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
