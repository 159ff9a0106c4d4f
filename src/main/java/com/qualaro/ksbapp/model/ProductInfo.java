/*
 * Holds one product category by name and smallclass. Its sub-categories stay as raw JSON text in
 * child, not as parsed objects, so a caller must parse child itself. getfilterStr returns the
 * name.
 */
package com.qualaro.ksbapp.model;

/**
 * Product category. child holds the JSON array of the sub-categories.
 */
public class ProductInfo extends BaseModel {

    private String name = "";
    private String smallclass = "";
    private String child = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallclass() {
        return smallclass;
    }

    public void setSmallclass(String smallclass) {
        this.smallclass = smallclass;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }

    @Override
    public String getfilterStr() {
        return name;
    }
}
