/*
 * Holds an int rating, the text and the '@'-joined picture paths; searches match the text.
 * Splitting an empty picpath on '@' with String.split gives one empty string, not zero paths.
 */
package com.qualaro.ksbapp.model;

/**
 * Evaluation of an order. picpath holds the picture paths separated by "@".
 */
public class EvaluateModel extends BaseModel {

    private int evaluate_level = 0;
    private String evaluate_content = "";
    private String picpath = "";

    public int getEvaluate_level() {
        return evaluate_level;
    }

    public void setEvaluate_level(int evaluate_level) {
        this.evaluate_level = evaluate_level;
    }

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public void setEvaluate_content(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    @Override
    public String getfilterStr() {
        return evaluate_content;
    }
}
