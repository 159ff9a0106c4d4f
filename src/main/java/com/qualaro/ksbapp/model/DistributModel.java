/*
 * Records one distribution entry: creation time, order id, creator, two names, and three amounts.
 * Unlike the other models here, it does not extend BaseModel and has no getfilterStr. The amounts
 * are boxed Double values starting at 0D.
 */
package com.qualaro.ksbapp.model;

public class DistributModel {

    private String create_time = "";
    private String ord_id = "";
    private String createuser = "";
    private String sName = "";
    private String sCoName = "";
    /**
     * Boxed, so setWeight(null) is accepted, and a later getWeight() assigned to a double would
     * then throw NullPointerException on unboxing.
     */
    private Double weight=0D;
    private Double freight=0D;
    private Double fxacc=0D;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    /**
     * Accessor names follow the sName field as written, with a lower-case s after get and set.
     */
    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsCoName() {
        return sCoName;
    }

    public void setsCoName(String sCoName) {
        this.sCoName = sCoName;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }

    public Double getFxacc() {
        return fxacc;
    }

    public void setFxacc(Double fxacc) {
        this.fxacc = fxacc;
    }
}
