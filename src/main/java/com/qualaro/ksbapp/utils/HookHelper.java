/*
 * Loads an IndexBar class by name, looks up its declared field "setDatas" and makes it accessible,
 * throwing if either is absent.
 */
package com.qualaro.ksbapp.utils;

import java.lang.reflect.Field;

public class HookHelper {
    public static void hookIndexBarData() throws Exception {
        Class mClass = Class.forName("me.yokeyword.indexablerv.IndexBar");
        Field field = mClass.getDeclaredField("setDatas");
        field.setAccessible(true);
    }
}
