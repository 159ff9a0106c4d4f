/*
 * Carries a msg string and an ispay flag, both given through the constructor.
 */
package com.qualaro.ksbapp.model;

public class TMSMessageEvent {
    public String msg;
    public boolean ispay;

    public TMSMessageEvent(String msg,boolean ispay) {
        this.msg = msg;
        this.ispay = ispay;
    }
}
