// Stand-in for the AMap location SDK's AMapLocationClient: a device. startLocation() reports,
// through the listener on the main looper, the position given by the system properties
// amap.location.lat / .lng / .province / .city / .district / .address / .adcode
// (defaults: a point on Tianhe Road, Guangzhou).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            boolean once = option == null || option.isOnceLocation();
            if (once) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
        }
    };
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentFix() {
        double lat = Double.parseDouble(System.getProperty("amap.location.lat", "23.1291"));
        double lng = Double.parseDouble(System.getProperty("amap.location.lng", "113.2644"));
        // Every fix here carries error code 0 and "success", unlike the AMap SDK, whose fixes can
        // report errors such as a missing permission or no signal.
        return new AMapLocation(lat, lng,
                System.getProperty("amap.location.province", "广东省"),
                System.getProperty("amap.location.city", "广州市"),
                System.getProperty("amap.location.district", "天河区"),
                System.getProperty("amap.location.address", "广东省广州市天河区天河路"),
                System.getProperty("amap.location.adcode", "440106"),
                0, "success");
    }
}
