package com.qualaro.ksbapp.model;

/**
 * Entry of the search dialogs; tag 1 is shown highlighted.
 */
public class MySearchDialog {

    private int tag = 0;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
