/*
 * Checks and requests one fixed set of permissions for an Activity. The result of request arrives
 * on the PermissionCallback, which sees either the whole set or the denied part.
 */
package com.qualaro.ksbapp.utils;

import android.Manifest;
import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.Arrays;
import java.util.List;

/**
 * Asks for the permissions the consent text names (location, phone, camera) and storage, and
 * reports the outcome to the callback.
 */
public class PermissionRequest {
    private static final int REQUEST_CODE = 100;
    /**
     * The same list is used for both the check and the request, so changing it changes both.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Activity activity;
    private final PermissionCallback callback;

    public interface PermissionCallback {
        void onSuccessful(List<String> allPermissions);

        void onFailure(List<String> allPermissions);
    }

    public PermissionRequest(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * True only when every entry of PERMISSIONS is granted, not just some of them.
     */
    public boolean hasPermission() {
        return AndPermission.hasPermission(activity, PERMISSIONS);
    }

    public void request() {
        // The request code is fixed, and neither listener method reads it.
        AndPermission.with(activity).requestCode(REQUEST_CODE).permission(PERMISSIONS)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Reports the full PERMISSIONS list, not grantPermissions, so callers get
                        // every requested name.
                        callback.onSuccessful(Arrays.asList(PERMISSIONS));
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // Unlike success, failure passes only the denied permissions.
                        callback.onFailure(deniedPermissions);
                    }
                }).start();
    }
}
