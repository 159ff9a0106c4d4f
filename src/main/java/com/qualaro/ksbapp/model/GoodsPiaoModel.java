/*
 * Holds only a text id, which is also the string list searches filter on.
 */
package com.qualaro.ksbapp.model;

/**
 * Goods ticket that can be bought.
 */
public class GoodsPiaoModel extends BaseModel {

    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getfilterStr() {
        return id;
    }
}
