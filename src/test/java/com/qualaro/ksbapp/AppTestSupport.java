package com.qualaro.ksbapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.qualaro.ksbapp.activity.main.LoginActivity;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import server.BackendServer;

/** Shared by the tests: the backend stand-in, waiting on the app's background work, logging in. */
public final class AppTestSupport {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in (once per JVM) with its seed data. Also forgets the last tap: the
     * clock starts again for each test, so an earlier test's tap could drop this test's first one.
     */
    public static BackendServer server() {
        BackendServer server = BackendServer.start();
        server.reset();
        ConstValues.getInstance().UserToken = "";
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", -1000L);
        return server;
    }

    /** Grants the permissions that the app asks for, as a user who taps "allow" would. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The backend stand-in's data, as its procedures have changed it. */
    public static JSONObject serverData() {
        return ReflectionHelpers.getField(BackendServer.start(), "data");
    }

    /** Runs the main looper until the condition holds; requests and timers run on other threads. */
    public static void waitUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The view showing exactly this text under root, or null. */
    public static TextView findText(View root, String text) {
        return find(root, text, false);
    }

    /** As findText, but only among views that are visible, so a hidden list's rows from an earlier search are passed over. */
    public static TextView shownText(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View root, String text, boolean visibleOnly) {
        if (visibleOnly && root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, visibleOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in on the login screen; returns it once it has opened the next screen. */
    public static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null, 10000);
        return activity;
    }
}
