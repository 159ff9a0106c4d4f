/*
 * Builds an androidamap URI, either for keyword navigation or for coordinate navigation, and
 * starts it only in the AMap app. When that app can't take the intent, a toast is shown instead.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Hands a destination to the AMap navigation app, or says that it is not installed. */
public class LocationUtil {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static void invokingGD(String address, Context context) {
        // The address is URI-encoded so spaces and Chinese text survive in the query string; in
        // the coordinate variant lat and lng are appended as given.
        start(context, "androidamap://keywordNavi?sourceApplication=ksbapp&keyword=" + Uri.encode(address) + "&style=2");
    }

    public static void invokingGDForLatLng(String address, String lat, String lng, Context context) {
        start(context, "androidamap://navi?sourceApplication=ksbapp&poiname=" + Uri.encode(address)
                + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2");
    }

    private static void start(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(AMAP_PACKAGE);
        // Because setPackage limits resolution to one app, null here means AMap is absent or can't
        // handle the URI.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "请先安装高德地图", Toast.LENGTH_LONG).show();
            return;
        }
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
