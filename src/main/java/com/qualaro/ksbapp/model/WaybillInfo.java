/*
 * A plain data holder for one waybill record, built on BaseModel, with getter and setter pairs and
 * no logic between them. Text and date fields start as "", numeric fields start at 0, and no field
 * depends on another. Nothing in the class parses or checks values, so callers own the format and
 * range of every field.
 */
package com.qualaro.ksbapp.model;

/**
 * The record can be filled one setter at a time in any order, and a field left unset keeps its
 * initial value.
 */
public class WaybillInfo extends BaseModel {

    /**
     * The only int key-like field; it starts at 0, so a record that was never filled reads as unit
     * 0, not as missing.
     */
    private int unit = 0;
    /**
     * String fields start as "" so a getter returns an empty string rather than null until a
     * setter runs; passing null to a setter removes that guarantee for the field.
     */
    private String billno = "";
    private String billdate = "";
    private String bsite = "";
    private String esite = "";
    private String middlesite = "";
    private String state = "";
    private String shipper = "";
    private String shippertel = "";
    private String shippermb = "";
    private String consignee = "";
    private String consigneetel = "";
    private String consigneemb = "";
    private String product = "";
    /**
     * A count held as int, while the related backqty and packages fields are Strings, so they
     * cannot be compared or summed without conversion.
     */
    private int qty = 0;
    private String packages = "";
    /**
     * The double fields from weight to acctotal hold raw doubles, so sums of them can carry binary
     * rounding error.
     */
    private double weight = 0;
    private double volumn = 0;
    private String backqty = "";
    private String acctype = "";
    private double accnow = 0;
    private double accarrived = 0;
    private double accback = 0;
    private double accmonth = 0;
    private double acchuokuankou = 0;
    /**
     * This field has no initializer but still reads as 0.0, because Java gives double fields that
     * default value.
     */
    private double accdaishou;
    private String cygsname = "";
    private String gstel = "";
    private double acctotal = 0;
    /**
     * An int status, while hkstate below is a String; the two are set separately and are not kept
     * in step.
     */
    private int hxstate = 0;
    private String hkstate = "";
    /**
     * The date fields here and below are plain Strings with no parsing, so their format is
     * whatever the caller supplies; comparing them as text orders them as dates only if every
     * caller uses one zero-padded, year-first format.
     */
    private String signdate = "";
    private String backdate = "";
    private String backdatebsite = "";
    private String backdatebsite3 = "";
    private String hkindate = "";
    private String hkpostdate = "";
    private String hkdaozhang = "";
    private String hkoutdate = "";
    private String vehicleno = "";
    private String senddate = "";
    private String arriveddate = "";
    private String raddr = "";

    public int getUnit() {
        return unit;
    }

    /**
     * Stores the value as given, with no range check; negative values are accepted.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getBillno() {
        return billno;
    }

    /**
     * No trimming or validation, so " 123" and "123" are stored as different bill numbers.
     */
    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getBsite() {
        return bsite;
    }

    public void setBsite(String bsite) {
        this.bsite = bsite;
    }

    public String getEsite() {
        return esite;
    }

    public void setEsite(String esite) {
        this.esite = esite;
    }

    public String getMiddlesite() {
        return middlesite;
    }

    public void setMiddlesite(String middlesite) {
        this.middlesite = middlesite;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    /**
     * The getter and setter pairs are not in field order; packages is declared after qty but is
     * accessed here.
     */
    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getShippertel() {
        return shippertel;
    }

    public void setShippertel(String shippertel) {
        this.shippertel = shippertel;
    }

    public String getShippermb() {
        return shippermb;
    }

    public void setShippermb(String shippermb) {
        this.shippermb = shippermb;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneetel() {
        return consigneetel;
    }

    public void setConsigneetel(String consigneetel) {
        this.consigneetel = consigneetel;
    }

    public String getConsigneemb() {
        return consigneemb;
    }

    public void setConsigneemb(String consigneemb) {
        this.consigneemb = consigneemb;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getVolumn() {
        return volumn;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    /**
     * Kept as a String even though it is named like a quantity, so numeric use needs a parse by
     * the caller.
     */
    public String getBackqty() {
        return backqty;
    }

    public void setBackqty(String backqty) {
        this.backqty = backqty;
    }

    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public double getAccnow() {
        return accnow;
    }

    public void setAccnow(double accnow) {
        this.accnow = accnow;
    }

    public double getAccarrived() {
        return accarrived;
    }

    public void setAccarrived(double accarrived) {
        this.accarrived = accarrived;
    }

    public double getAccback() {
        return accback;
    }

    public void setAccback(double accback) {
        this.accback = accback;
    }

    public double getAccmonth() {
        return accmonth;
    }

    public void setAccmonth(double accmonth) {
        this.accmonth = accmonth;
    }

    public double getAcchuokuankou() {
        return acchuokuankou;
    }

    public void setAcchuokuankou(double acchuokuankou) {
        this.acchuokuankou = acchuokuankou;
    }

    /**
     * Returns 0.0 until setAccdaishou is called, the same as the explicitly zeroed fields.
     */
    public double getAccdaishou() {
        return accdaishou;
    }

    public void setAccdaishou(double accdaishou) {
        this.accdaishou = accdaishou;
    }

    public String getCygsname() {
        return cygsname;
    }

    public void setCygsname(String cygsname) {
        this.cygsname = cygsname;
    }

    public String getGstel() {
        return gstel;
    }

    public void setGstel(String gstel) {
        this.gstel = gstel;
    }

    /**
     * Returns the stored value only; it is not computed from the other acc fields, so it matches
     * their sum only if the caller sets it that way.
     */
    public double getAcctotal() {
        return acctotal;
    }

    public void setAcctotal(double acctotal) {
        this.acctotal = acctotal;
    }

    public int getHxstate() {
        return hxstate;
    }

    /**
     * Any int is accepted; the class defines no allowed set of states.
     */
    public void setHxstate(int hxstate) {
        this.hxstate = hxstate;
    }

    public String getHkstate() {
        return hkstate;
    }

    public void setHkstate(String hkstate) {
        this.hkstate = hkstate;
    }

    public String getSigndate() {
        return signdate;
    }

    public void setSigndate(String signdate) {
        this.signdate = signdate;
    }

    public String getBackdate() {
        return backdate;
    }

    public void setBackdate(String backdate) {
        this.backdate = backdate;
    }

    public String getBackdatebsite() {
        return backdatebsite;
    }

    public void setBackdatebsite(String backdatebsite) {
        this.backdatebsite = backdatebsite;
    }

    public String getBackdatebsite3() {
        return backdatebsite3;
    }

    public void setBackdatebsite3(String backdatebsite3) {
        this.backdatebsite3 = backdatebsite3;
    }

    public String getHkindate() {
        return hkindate;
    }

    public void setHkindate(String hkindate) {
        this.hkindate = hkindate;
    }

    public String getHkpostdate() {
        return hkpostdate;
    }

    public void setHkpostdate(String hkpostdate) {
        this.hkpostdate = hkpostdate;
    }

    public String getHkdaozhang() {
        return hkdaozhang;
    }

    public void setHkdaozhang(String hkdaozhang) {
        this.hkdaozhang = hkdaozhang;
    }

    public String getHkoutdate() {
        return hkoutdate;
    }

    public void setHkoutdate(String hkoutdate) {
        this.hkoutdate = hkoutdate;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public String getArriveddate() {
        return arriveddate;
    }

    public void setArriveddate(String arriveddate) {
        this.arriveddate = arriveddate;
    }

    public String getRaddr() {
        return raddr;
    }

    public void setRaddr(String raddr) {
        this.raddr = raddr;
    }

    /**
     * Returns null for this type; code in BaseModel or its callers that uses the filter string has
     * to handle null here.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
