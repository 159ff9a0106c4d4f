package com.qualaro.ksbapp.model;

/**
 * Row of the settings list. type "0" is a plain row, "1" a row with a switch whose state is open.
 */
public class MoreSetUp {

    private String title = "";
    private String type = "";
    private boolean open = false;

    public MoreSetUp(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public MoreSetUp(String title, String type, boolean open) {
        this.title = title;
        this.type = type;
        this.open = open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
