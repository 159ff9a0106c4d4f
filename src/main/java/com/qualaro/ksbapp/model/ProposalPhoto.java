/*
 * Holds one cell of a complaint's picture list: a photo path and an operation flag, both text. The
 * one-argument constructor leaves photoPath empty, which fits the add-button cell; the
 * two-argument one sets both fields.
 */
package com.qualaro.ksbapp.model;

/**
 * Picture row of a complaint. operation "1" is the add button, "0" a chosen photo.
 */
public class ProposalPhoto {

    private String photoPath = "";
    private String operation = "";

    public ProposalPhoto(String operation) {
        this.operation = operation;
    }

    public ProposalPhoto(String photoPath, String operation) {
        this.photoPath = photoPath;
        this.operation = operation;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
