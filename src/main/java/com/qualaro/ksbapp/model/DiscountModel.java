/*
 * Holds one discount offer: an id, a title, a base amount, an add_amount, an end time and a gifted
 * coupon amount. The three strings have no initializer and read as null until set, while the three
 * doubles read as 0.0. getfilterStr returns null.
 */
package com.qualaro.ksbapp.model;

public class DiscountModel extends BaseModel {

    private String id;
    private String discount_title;
    /**
     * amount and add_amount are stored separately and never summed here, so any combined total is
     * worked out by the caller.
     */
    private double amount;
    private double add_amount;
    private String discount_end_time; //：限制时间
    private double coupon_amount;    //赠送优惠券金额


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiscount_title() {
        return discount_title;
    }

    public void setDiscount_title(String discount_title) {
        this.discount_title = discount_title;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAdd_amount() {
        return add_amount;
    }

    public void setAdd_amount(double add_amount) {
        this.add_amount = add_amount;
    }

    public String getDiscount_end_time() {
        return discount_end_time;
    }

    public void setDiscount_end_time(String discount_end_time) {
        this.discount_end_time = discount_end_time;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    @Override
    public String getfilterStr() {
        return null;
    }
}
