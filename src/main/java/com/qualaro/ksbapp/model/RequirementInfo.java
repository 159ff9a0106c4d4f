/*
 * Holds one extra requirement of an order as a name, a selected flag and a remark, all set through
 * the single constructor. It implements Serializable so Java serialization can write it, and its
 * fields are Strings and a boolean, which are serializable.
 */
package com.qualaro.ksbapp.model;

import java.io.Serializable;

/**
 * Extra requirement of an order.
 */
public class RequirementInfo implements Serializable {

    private String name = "";
    private boolean select = false;
    private String remark = "";

    public RequirementInfo(String name, boolean select, String remark) {
        this.name = name;
        this.select = select;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
