/*
 * Carries a message and a code as public, mutable fields set by the constructor.
 */
package com.qualaro.ksbapp.model;

public class LoginEvent {
    public String msg;
    public String code;

    public LoginEvent(String msg, String code) {
        this.msg = msg;
        this.code = code;
    }
}
