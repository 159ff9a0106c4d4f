/*
 * Registers a ContentObserver on external images and, on each change, queries the newest image
 * path. The path is reported only when it contains "screenshot" in any letter case. startListen
 * and stopListen pair up through the observer field, and the listener is read at each change.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/** Watches the media store for new pictures whose path says screenshot, and reports each path. */
public class ScreenShotListenManager {
    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver observer;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * Instances are made only through newInstance.
     */
    private ScreenShotListenManager(Context context) {
        this.context = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    /**
     * A second call while listening does nothing, so one manager never registers twice.
     */
    public void startListen() {
        if (observer != null) {
            return;
        }
        // A main-looper handler makes onChange, and so the listener, run on the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // The changed uri is ignored; the newest row by DATE_ADDED is taken instead, so
                // one shot can trigger several reports if the store changes more than once.
                String path = latestImagePath();
                if (listener != null && path != null && path.toLowerCase().contains("screenshot")) {
                    listener.onShot(path);
                }
            }
        };
        // With descendants included, changes to single image URIs under the collection also fire.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            // Clearing the field lets startListen register again.
            observer = null;
        }
    }

    private String latestImagePath() {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            // A null cursor or an empty store gives null, which onChange ignores.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            // Any query failure also yields null, so no report is made.
            return null;
        }
    }
}
