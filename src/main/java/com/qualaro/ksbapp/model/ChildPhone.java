/*
 * Holds one bound number with its id and default flag; searches match the number. check is a
 * boolean, which BaseModel.toValues would store as the text "true" or "false", since it matches
 * none of the numeric cases.
 */
package com.qualaro.ksbapp.model;

/**
 * Phone number bound to the account; is_default is 1 for the default number.
 */
public class ChildPhone extends BaseModel {

    private String id = "";
    private String mb = "";
    private int is_default = 0;
    private boolean check = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMb() {
        return mb;
    }

    public void setMb(String mb) {
        this.mb = mb;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String getfilterStr() {
        return mb;
    }
}
