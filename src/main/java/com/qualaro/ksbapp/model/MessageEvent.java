/*
 * Wraps one public, mutable message string given to the constructor.
 */
package com.qualaro.ksbapp.model;

public class MessageEvent {
    public String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }
}
