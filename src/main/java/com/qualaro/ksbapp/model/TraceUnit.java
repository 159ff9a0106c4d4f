package com.qualaro.ksbapp.model;

import java.io.Serializable;

//轨迹实体类
public class TraceUnit implements Serializable {
    /**
     * Both fields are null until set, so display code must handle a missing date or description.
     */
    private String op_date;//轨迹操作时间
    private String op_tips;//轨迹描述

    public String getOp_date() {
        return op_date;
    }

    public void setOp_date(String op_date) {
        this.op_date = op_date;
    }

    public String getOp_tips() {
        return op_tips;
    }

    public void setOp_tips(String op_tips) {
        this.op_tips = op_tips;
    }
}
