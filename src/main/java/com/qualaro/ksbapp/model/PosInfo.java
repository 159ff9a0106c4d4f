/*
 * Holds a waybill position as two doubles that start at 0, so an unset position reads as latitude
 * 0, longitude 0. getfilterStr gives no text to filter on.
 */
package com.qualaro.ksbapp.model;

/**
 * Position of a waybill.
 */
public class PosInfo extends BaseModel {

    private double latitude = 0;
    private double longitude = 0;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String getfilterStr() {
        return "";
    }
}
