/*
 * Pairs one wheel picker item with the list of its sub-items. childList keeps the caller's own
 * list without a copy, so later changes to that list show here. The constructor accepts it as
 * given, null included.
 */
package com.qualaro.ksbapp.model;

import java.util.List;

/**
 * Item of a wheel picker with its sub-items.
 */
public class WheelGroup {

    private String item = "";
    private List<String> childList;

    public WheelGroup(String item, List<String> childList) {
        this.item = item;
        this.childList = childList;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public List<String> getChildList() {
        return childList;
    }

    public void setChildList(List<String> childList) {
        this.childList = childList;
    }
}
