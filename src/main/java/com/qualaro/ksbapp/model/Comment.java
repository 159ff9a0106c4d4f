package com.qualaro.ksbapp.model;

/**
 * Comment of a Message_bank entry.
 */
public class Comment extends BaseModel {

    @Override
    public String getfilterStr() {
        return "";
    }
}
