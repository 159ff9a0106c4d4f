package com.qualaro.ksbapp.model;

/**
 * Option tab of the order form; type 1 when selected.
 */
public class WaybilltabInfo {

    private String name = "";
    private int type = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
