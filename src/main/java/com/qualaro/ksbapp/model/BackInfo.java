/*
 * Pairs a label with a numeric amount. List searches match on the label, and acc is 0 until it is
 * set.
 */
package com.qualaro.ksbapp.model;

/**
 * Receipt (回单) option with its discount amount.
 */
public class BackInfo extends BaseModel {

    private String title = "";
    private double acc = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getAcc() {
        return acc;
    }

    public void setAcc(double acc) {
        this.acc = acc;
    }

    @Override
    public String getfilterStr() {
        return title;
    }
}
