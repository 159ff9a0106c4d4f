package com.qualaro.ksbapp.utils;

/** A point of a plane polygon test: x is the longitude, y the latitude. */
public class Point2D {
    public double x;
    public double y;

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
