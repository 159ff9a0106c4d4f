/*
 * Holds one shipping order, mapped to and from JSON by fastjson. It covers sender and consignee
 * contact, address and coordinates, cargo counts and measures, and two parallel groups of money
 * figures. Most fields are Strings defaulting to empty and copied through unchanged, while the
 * money and mileage fields are doubles defaulting to 0. The exceptions are getWeight and
 * getVolumn, which pass the stored text through CalculateUtils.strIsNumber and return "0" when it
 * fails. The JSON key package is mapped onto packageX by a fastjson annotation.
 */
package com.qualaro.ksbapp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.qualaro.ksbapp.utils.CalculateUtils;

public class KuaiZhao extends BaseModel {

    private String area = "";
    /**
     * Quantities such as backqty and qty are Strings with no numeric check, unlike weight and
     * volumn.
     */
    private String backqty = "";
    private String product = "";
    private String consignee = "";
    /**
     * address and addr are two independent String fields; nothing here copies one into the other.
     */
    private String address = "";
    /**
     * package is a reserved word in Java, so the field is named packageX and this annotation makes
     * fastjson read and write it under the JSON key package. Without it the key would be packageX,
     * and incoming package values would not reach this field.
     */
    @JSONField(name = "package")
    private String packageX = "";
    private String okprocess = "";
    private String town = "";
    /**
     * Coordinates are kept as text, as lat is, so converting them to numbers is left to callers.
     * The empty default will not parse as a number.
     */
    private String lng = "";
    private String city = "";
    /**
     * Stored exactly as set. Only the getter substitutes a fallback, so the raw value is seen only
     * inside this class.
     */
    private String weight = "";
    private String volumn = "";
    private String remark = "";
    private String sheng = "";
    private String accarrived = "";
    private String unit = "";
    private String consigneemb = "";
    /**
     * Kept apart from consigneemb, so a consignee can carry both numbers at once.
     */
    private String consigneetel = "";//固话
    private String qty = "";
    private String accdaishou = "";
    private String billdate = "";
    private String addr = "";
    private String billno = "";
    private String lat = "";
    /**
     * freight is text while the fee figures below are doubles; nothing in this class converts
     * between them.
     */
    private String freight = "";
    /**
     * Ints default to 0. What each order_type or cancalc value means is decided outside this
     * class.
     */
    private int order_type = 0;
    private int cancalc = 0;
    /**
     * The first group of four money figures. The _1 group below repeats the same four names as
     * independent fields, and setting one group never changes the other.
     */
    private double driverfreight = 0;//司机运费
    private double basecommission = 0;//公司佣金
    private double agentcommission = 0;//代理商佣金
    private double receivefreight = 0;//收入
    private String companyid = "";//公司id
    private String centerid = "";//中心id
    private String center_number = "";//中心电话
    private double marketPrice = 0;//市场价
    /**
     * Second group, read and written only through its own _1 accessors.
     */
    private double driverfreight_1 = 0;//司机运费
    private double basecommission_1 = 0;//公司佣金
    private double agentcommission_1 = 0;//代理商佣金
    private double receivefreight_1 = 0;//收入
    /**
     * Doubles default to 0.0, so an order without a mileage reads as zero rather than as missing.
     */
    private double gls = 0;//里程
    private String mb = "";//发货人手机号
    private String maxlength = "";//车辆限制
    private String receipt = "";//回单要求
    private String receipt_type = "";
    /**
     * A String, not a boolean, so any yes/no test compares text.
     */
    private String istailstock = "";//是否尾板

    public String getConsigneetel() {
        return consigneetel;
    }

    public void setConsigneetel(String consigneetel) {
        this.consigneetel = consigneetel;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBackqty() {
        return backqty;
    }

    public void setBackqty(String backqty) {
        this.backqty = backqty;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getOkprocess() {
        return okprocess;
    }

    public void setOkprocess(String okprocess) {
        this.okprocess = okprocess;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the stored text only when CalculateUtils.strIsNumber accepts it, and "0" otherwise.
     * Example: after setWeight("12.5") the getter returns "12.5" if that helper accepts it, and
     * after setWeight("abc") it returns "0". A serializer that reads getters, as fastjson does,
     * writes the substituted value rather than the raw one.
     */
    public String getWeight() {
        return CalculateUtils.strIsNumber(weight) ? weight : "0";
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Same fallback as getWeight, applied to volumn; the field is spelled volumn throughout.
     */
    public String getVolumn() {
        return CalculateUtils.strIsNumber(volumn) ? volumn : "0";
    }

    public void setVolumn(String volumn) {
        this.volumn = volumn;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getAccarrived() {
        return accarrived;
    }

    public void setAccarrived(String accarrived) {
        this.accarrived = accarrived;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getConsigneemb() {
        return consigneemb;
    }

    public void setConsigneemb(String consigneemb) {
        this.consigneemb = consigneemb;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAccdaishou() {
        return accdaishou;
    }

    public void setAccdaishou(String accdaishou) {
        this.accdaishou = accdaishou;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public int getCancalc() {
        return cancalc;
    }

    public void setCancalc(int cancalc) {
        this.cancalc = cancalc;
    }

    public double getDriverfreight() {
        return driverfreight;
    }

    public void setDriverfreight(double driverfreight) {
        this.driverfreight = driverfreight;
    }

    public double getBasecommission() {
        return basecommission;
    }

    public void setBasecommission(double basecommission) {
        this.basecommission = basecommission;
    }

    public double getAgentcommission() {
        return agentcommission;
    }

    public void setAgentcommission(double agentcommission) {
        this.agentcommission = agentcommission;
    }

    public double getReceivefreight() {
        return receivefreight;
    }

    public void setReceivefreight(double receivefreight) {
        this.receivefreight = receivefreight;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCenterid() {
        return centerid;
    }

    public void setCenterid(String centerid) {
        this.centerid = centerid;
    }

    public String getCenter_number() {
        return center_number;
    }

    public void setCenter_number(String center_number) {
        this.center_number = center_number;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getDriverfreight_1() {
        return driverfreight_1;
    }

    public void setDriverfreight_1(double driverfreight_1) {
        this.driverfreight_1 = driverfreight_1;
    }

    public double getBasecommission_1() {
        return basecommission_1;
    }

    public void setBasecommission_1(double basecommission_1) {
        this.basecommission_1 = basecommission_1;
    }

    public double getAgentcommission_1() {
        return agentcommission_1;
    }

    public void setAgentcommission_1(double agentcommission_1) {
        this.agentcommission_1 = agentcommission_1;
    }

    public double getReceivefreight_1() {
        return receivefreight_1;
    }

    public void setReceivefreight_1(double receivefreight_1) {
        this.receivefreight_1 = receivefreight_1;
    }

    public double getGls() {
        return gls;
    }

    public void setGls(double gls) {
        this.gls = gls;
    }

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getReceipt_type() {
        return receipt_type;
    }

    public void setReceipt_type(String receipt_type) {
        this.receipt_type = receipt_type;
    }

    public String getIstailstock() {
        return istailstock;
    }

    public void setIstailstock(String istailstock) {
        this.istailstock = istailstock;
    }

    /**
     * Returns null, like DriverModel and FeeInfo.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
