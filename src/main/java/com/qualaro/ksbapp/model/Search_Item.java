/*
 * Pairs an arbitrary Data object with a Checked flag, false initially.
 */
package com.qualaro.ksbapp.model;

// 搜索条件
public class Search_Item {
    public Object Data;
    public boolean Checked = false;
}
