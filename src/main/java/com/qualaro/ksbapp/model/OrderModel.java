/*
 * Carries one order's data as a mutable bean: ids, status strings and codes, pricing parts, cargo
 * size, fetch time, driver and vehicle details, and the list of OrderItem entries that belong to
 * it. Callers fill it field by field through setters and read it back through matching getters; no
 * method computes anything from the stored values or checks them against each other. Most fields
 * start as "" or zero, but a few start null and a few start with fixed text, so what a fresh
 * instance returns depends on the field.
 */
package com.qualaro.ksbapp.model;

import java.util.List;

public class OrderModel extends BaseModel {

    private String id = "";
    private String ord_id = "";
    private String vehicletype = "";
    private String Column1 = "";
    private String orderstatus = "";
    private String pic = "";
    /**
     * freight is held as a String that starts as "0", while the other price parts below are
     * doubles starting at 0.0, so code that adds them together has to convert this one first.
     */
    private String freight = "0";
    private String coupon_amount = "";
    private String coupon_id = "";
    private String yfstate = "";
    private String hkstate = "";
    private String hdstate = "";
    private String pay_type = "";
    /**
     * isusecoupon and orderstate are int codes, while yfstate, hkstate and hdstate above are
     * strings; nothing here converts between the two kinds.
     */
    private int isusecoupon = 0;
    private int orderstate = 0;
    private String detail = "";
    /**
     * upstairs_freight, floor and zxfreight are stored independently; no method derives one from
     * another, so changing floor leaves upstairs_freight as it was.
     */
    private double upstairs_freight = 0d;
    private int floor = 0;
    private double zxfreight = 0d;
    private double accczf=0d;

    private String userid="";
    /**
     * The driver name, mobile and vehicle number start with fixed non-empty text rather than "",
     * so an instance whose driver was never set still reports these values, and a test for "no
     * driver" cannot rely on an empty string.
     */
    private String chauffername = "111111";
    private String chauffermb = "13800000000";
    private String vehicleno = "粤A123456";
    private String portrait_path = "";//头像

    private double weight = 0d;
    private double volumn = 0d;
    /**
     * fetch_date and fetch_period have no initializer and start null, unlike the "" default of
     * most String fields, so their getters can return null.
     */
    private String fetch_date;
    private String fetch_period;
    /**
     * isback and the four int flags below start at 0 from the language default, with no explicit
     * initializer.
     */
    private int isback;

    private String remark = "";
    private double col_of_goods = 0d;
    private int order_type = 0;

    /**
     * itemList is never created here and starts null; setItemList stores the caller's list
     * reference and getItemList hands back that same reference, so a change made through either
     * side is seen by the other.
     */
    private List<OrderItem> itemList;
    private int order_car_man;
    private int pic_receipt;
    private int paper_receipt;
    private int wheelbarrow;

    private String carrytype = "";
    private String create_time = "";
    /**
     * start_freight, km_freight, distance and start_km sit side by side, but nothing here combines
     * them, so setting distance leaves freight unchanged.
     */
    private double start_freight = 0d;
    private double km_freight = 0d;
    private double tailstockacc = 0d;
    private double distance = 0d;
    private double start_km = 0d;
    private int isevaluate = 0;

    private String goods_name="";
    private int qty=0;
    private String maxlength="";
    /**
     * receipt_type also starts null, unlike the "" of the strings around it.
     */
    private String receipt_type;
    private String centerid = "";
    private int IsTMS=0;
    private String packages="";
    private String TMSUnit="";

    /**
     * id and ord_id are both Strings starting as "" and are kept apart; setting one never changes
     * the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public String getTMSUnit() {
        return TMSUnit;
    }

    public void setTMSUnit(String tmsUnit) {
        this.TMSUnit = tmsUnit;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public String getColumn1() {
        return Column1;
    }

    /**
     * No this. is needed: the parameter column1 differs in case from the field Column1, so the
     * bare name refers to the field.
     */
    public void setColumn1(String column1) {
        Column1 = column1;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getYfstate() {
        return yfstate;
    }

    public void setYfstate(String yfstate) {
        this.yfstate = yfstate;
    }

    public int getIsusecoupon() {
        return isusecoupon;
    }

    public String getCenterid() {
        return centerid;
    }

    public void setCenterid(String centerid) {
        this.centerid = centerid;
    }

    public void setIsusecoupon(int isusecoupon) {
        this.isusecoupon = isusecoupon;
    }

    public String getHkstate() {
        return hkstate;
    }

    public void setHkstate(String hkstate) {
        this.hkstate = hkstate;
    }

    public String getHdstate() {
        return hdstate;
    }

    public void setHdstate(String hdstate) {
        this.hdstate = hdstate;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPic() {
        return pic;
    }

    public double getAccczf() {
        return accczf;
    }

    public void setAccczf(double accczf) {
        this.accczf = accczf;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public List<OrderItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderItem> itemList) {
        this.itemList = itemList;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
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

    public String getReceipt_type() {
        return receipt_type;
    }

    public void setReceipt_type(String receipt_type) {
        this.receipt_type = receipt_type;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    public String getRemark() {
        return remark;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getCol_of_goods() {
        return col_of_goods;
    }

    public void setCol_of_goods(double col_of_goods) {
        this.col_of_goods = col_of_goods;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getCarrytype() {
        return carrytype;
    }

    public int getOrderstate() {
        return orderstate;
    }

    public void setOrderstate(int orderstate) {
        this.orderstate = orderstate;
    }

    public void setCarrytype(String carrytype) {
        this.carrytype = carrytype;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getOrder_car_man() {
        return order_car_man;
    }

    public void setOrder_car_man(int order_car_man) {
        this.order_car_man = order_car_man;
    }

    public int getIsback() {
        return isback;
    }

    public void setIsback(int isback) {
        this.isback = isback;
    }

    public int getWheelbarrow() {
        return wheelbarrow;
    }

    public void setWheelbarrow(int wheelbarrow) {
        this.wheelbarrow = wheelbarrow;
    }

    public int getPic_receipt() {
        return pic_receipt;
    }

    public void setPic_receipt(int pic_receipt) {
        this.pic_receipt = pic_receipt;
    }

    public int getPaper_receipt() {
        return paper_receipt;
    }

    public void setPaper_receipt(int paper_receipt) {
        this.paper_receipt = paper_receipt;
    }

    public double getStart_freight() {
        return start_freight;
    }

    public void setStart_freight(double start_freight) {
        this.start_freight = start_freight;
    }

    public double getKm_freight() {
        return km_freight;
    }

    public void setKm_freight(double km_freight) {
        this.km_freight = km_freight;
    }

    public double getTailstockacc() {
        return tailstockacc;
    }

    public void setTailstockacc(double tailstockacc) {
        this.tailstockacc = tailstockacc;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getStart_km() {
        return start_km;
    }

    public void setStart_km(double start_km) {
        this.start_km = start_km;
    }

    public int getIsevaluate() {
        return isevaluate;
    }

    public void setIsevaluate(int isevaluate) {
        this.isevaluate = isevaluate;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public int getIsTMS() {
        return IsTMS;
    }

    public void setIsTMS(int isTMS) {
        // No this. is needed: the parameter isTMS differs in case from the field IsTMS, so the
        // bare name refers to the field.
        IsTMS = isTMS;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    /**
     * Overrides the BaseModel hook and returns null, so an OrderModel gives no filter text to
     * callers of getfilterStr.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public String getFetch_date() {
        return fetch_date;
    }

    public void setFetch_date(String fetch_date) {
        this.fetch_date = fetch_date;
    }

    public String getFetch_period() {
        return fetch_period;
    }

    public void setFetch_period(String fetch_period) {
        this.fetch_period = fetch_period;
    }

    public double getUpstairs_freight() {
        return upstairs_freight;
    }

    public void setUpstairs_freight(double upstairs_freight) {
        this.upstairs_freight = upstairs_freight;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public double getZxfreight() {
        return zxfreight;
    }

    public void setZxfreight(double zxfreight) {
        this.zxfreight = zxfreight;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getChauffername() {
        return chauffername;
    }

    public void setChauffername(String chauffername) {
        this.chauffername = chauffername;
    }

    public String getChauffermb() {
        return chauffermb;
    }

    public void setChauffermb(String chauffermb) {
        this.chauffermb = chauffermb;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public String getPortrait_path() {
        return portrait_path;
    }

    public void setPortrait_path(String portrait_path) {
        this.portrait_path = portrait_path;
    }
}
