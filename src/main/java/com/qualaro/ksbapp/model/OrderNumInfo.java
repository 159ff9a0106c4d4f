/*
 * Holds six int counters, all starting at 0, each read and written through its own getter and
 * setter; nothing here sums them or keeps them consistent with each other. Unlike OrderModel and
 * the other BaseModel subclasses in this package, it extends nothing and has no getfilterStr.
 */
package com.qualaro.ksbapp.model;

public class OrderNumInfo{

    private int unpay =0;
    private int haspay=0;
    private int working=0;
    private int done=0;
    private int cancel=0;
    private int pic = 0;

    public int getUnpay() {
        return unpay;
    }

    public void setUnpay(int unpay) {
        this.unpay = unpay;
    }

    public int getHaspay() {
        return haspay;
    }

    public void setHaspay(int haspay) {
        this.haspay = haspay;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }
}
