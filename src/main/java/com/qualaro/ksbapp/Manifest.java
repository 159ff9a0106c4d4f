/*
 * Holds the app's custom permission names as string constants in a nested permission class, each
 * prefixed with the package name, so code can refer to them without repeating the literals.
 */
package com.qualaro.ksbapp;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.qualaro.ksbapp.permission.JPUSH_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE = "com.qualaro.ksbapp.permission.MIPUSH_RECEIVE";
        public static final java.lang.String PROCESS_PUSH_MSG = "com.qualaro.ksbapp.permission.PROCESS_PUSH_MSG";
        public static final java.lang.String PUSH_PROVIDER = "com.qualaro.ksbapp.permission.PUSH_PROVIDER";
        public static final java.lang.String PUSH_WRITE_PROVIDER = "com.qualaro.ksbapp.permission.PUSH_WRITE_PROVIDER";
    }
}
