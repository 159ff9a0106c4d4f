package com.qualaro.ksbapp.utils;

public class LocationFiltrationUtil {


    /**
     *
     * @param bsite
     * @param esite
     * @return  -1：表示此端口无效
     */
    public static int FiltrationBsiteAndEsite(String bsite, String esite) {
        // This always returns -1, whatever bsite and esite are.
        return -1;
    }
}
