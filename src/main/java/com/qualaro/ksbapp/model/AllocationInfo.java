/*
 * Stores three text fields unchanged, each "" by default. Nothing here splits the ';'-separated
 * coordinate text; that happens wherever the values are read. List searches match on center_id
 * alone.
 */
package com.qualaro.ksbapp.model;

/**
 * Distribution centre. center_lat and center_lng hold the boundary points as ";"-separated text.
 */
public class AllocationInfo extends BaseModel {

    private String center_id = "";
    private String center_lat = "";
    private String center_lng = "";

    public String getCenter_id() {
        return center_id;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public String getCenter_lat() {
        return center_lat;
    }

    public void setCenter_lat(String center_lat) {
        this.center_lat = center_lat;
    }

    public String getCenter_lng() {
        return center_lng;
    }

    public void setCenter_lng(String center_lng) {
        this.center_lng = center_lng;
    }

    @Override
    public String getfilterStr() {
        return center_id;
    }
}
