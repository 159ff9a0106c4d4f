/*
 * Holds a product record: product, worth and smallclass as text that starts null, cPartsName and
 * userid starting as "", and a Partsprice double. worth is a String while Partsprice is a double,
 * so the two cannot be compared without conversion; getfilterStr returns null.
 */
package com.qualaro.ksbapp.model;

public class ProductModel extends BaseModel {

    private String product;
    private String worth;
    private String smallclass;
    private String cPartsName = "";
    private String userid = "";

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getWorth() {
        return worth;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    public String getSmallclass() {
        return smallclass;
    }

    public void setSmallclass(String smallclass) {
        this.smallclass = smallclass;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    public String getcPartsName() {
        return cPartsName;
    }

    public void setcPartsName(String cPartsName) {
        this.cPartsName = cPartsName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Though declared after the methods, this field is still set to 0.0 when an instance is
     * created; its setter needs no this. because the parameter partsprice differs in case.
     */
    private double Partsprice = 0d;

    public double getPartsprice() {
        return Partsprice;
    }

    public void setPartsprice(double partsprice) {
        Partsprice = partsprice;
    }
}
