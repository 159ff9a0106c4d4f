// Stand-in for the Huawei HMS SDK's ApiException: a failed HMS call (a checked exception).
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
