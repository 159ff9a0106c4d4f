/*
 * Stores one set of fee parameters, three ints and two doubles, with getters and setters and no
 * arithmetic of its own. The fields are uninitialised primitives, so each reads as 0 until set.
 */
package com.qualaro.ksbapp.model;

public class FeeInfo extends BaseModel {
    private int start_km;//首重
    private int end_value;//尾重
    private int star_value;//单位重量
    /**
     * Prices are doubles, so sums built from them carry binary floating-point rounding.
     */
    private double price;//单价
    private double start_price;//首重费率

    public int getStart_km() {
        return start_km;
    }

    public void setStart_km(int start_km) {
        this.start_km = start_km;
    }

    public int getEnd_value() {
        return end_value;
    }

    public void setEnd_value(int end_value) {
        this.end_value = end_value;
    }

    public int getStar_value() {
        return star_value;
    }

    public void setStar_value(int star_value) {
        this.star_value = star_value;
    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getStart_price() {
        return start_price;
    }

    public void setStart_price(double start_price) {
        this.start_price = start_price;
    }

    /**
     * Returns null, like DriverModel, rather than any filter text.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
