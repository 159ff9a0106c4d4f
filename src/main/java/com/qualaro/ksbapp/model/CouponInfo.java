/*
 * Carries one coupon: amount, satisfy_amount, a payment cycle, a usability flag, a name, an end
 * time and several use_ restriction strings. Numeric fields default to 0 or 0.0 and the use_
 * strings to "". coupon_msg, id, coupon_name and coupon_end_time have no initializer and stay null
 * until set, so callers must null-check them. getfilterStr returns null.
 */
package com.qualaro.ksbapp.model;

public class CouponInfo extends BaseModel {

    /**
     * Money is held in binary floating point, so 0.1 + 0.2 gives 0.30000000000000004; round before
     * display or compare with a tolerance.
     */
    private double amount;
    private String coupon_msg;
    private double satisfy_amount;
    private int payment_cycle = 0;
    private String id;
    /**
     * An int flag whose range the class does not restrict, so its meaning rests entirely with the
     * code that sets it.
     */
    private int canuse;
    private String coupon_name;
    private String coupon_end_time;

    /**
     * These three, like use_ordertype and use_paytype below, start as "", so they read back as
     * null only if a setter passes null.
     */
    private String use_line = "";
    private String need_ahead = "";
    private String use_weekday = "";

    private String use_ordertype = "";
    private String use_paytype = "";


    public String getUse_ordertype() {
        return use_ordertype;
    }

    public String getUse_paytype() {
        return use_paytype;
    }

    public void setUse_paytype(String use_paytype) {
        this.use_paytype = use_paytype;
    }

    public void setUse_ordertype(String use_ordertype) {
        this.use_ordertype = use_ordertype;
    }

    public String getUse_line() {
        return use_line;
    }

    public void setUse_line(String use_line) {
        this.use_line = use_line;
    }

    public String getNeed_ahead() {
        return need_ahead;
    }

    public void setNeed_ahead(String need_ahead) {
        this.need_ahead = need_ahead;
    }

    public String getUse_weekday() {
        return use_weekday;
    }

    public void setUse_weekday(String use_weekday) {
        this.use_weekday = use_weekday;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCoupon_msg() {
        return coupon_msg;
    }

    public void setCoupon_msg(String coupon_msg) {
        this.coupon_msg = coupon_msg;
    }

    public double getSatisfy_amount() {
        return satisfy_amount;
    }

    public void setSatisfy_amount(double satisfy_amount) {
        this.satisfy_amount = satisfy_amount;
    }

    public int getPayment_cycle() {
        return payment_cycle;
    }

    public void setPayment_cycle(int payment_cycle) {
        this.payment_cycle = payment_cycle;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCanuse() {
        return canuse;
    }

    public void setCanuse(int canuse) {
        this.canuse = canuse;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    @Override
    public String getfilterStr() {
        return null;
    }
}
