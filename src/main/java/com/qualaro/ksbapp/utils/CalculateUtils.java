package com.qualaro.ksbapp.utils;

/** Number checks for typed-in amounts such as weight and volume. */
public class CalculateUtils {
    /** True for a plain non-negative decimal such as "12" or "0.5"; false for null, "" or "1e3". */
    public static boolean strIsNumber(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }
}
