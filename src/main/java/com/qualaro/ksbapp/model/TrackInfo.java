/*
 * Holds one track record of a waybill: an int id, a bill date kept as text and the record's
 * content text. getfilterStr returns the content, so filtering matches the record's wording, not
 * its date.
 */
package com.qualaro.ksbapp.model;

/**
 * Track record of a waybill.
 */
public class TrackInfo extends BaseModel {

    private int id = 0;
    private String billdate = "";
    private String content = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getfilterStr() {
        return content;
    }
}
