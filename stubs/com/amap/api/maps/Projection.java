// Stand-in for the AMap 3D map SDK's Projection: converts between screen points and LatLng with
// the Web Mercator projection, 256 pixels per tile, the camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * Assumes an unrotated, untilted camera; the SDK's projection also accounts for the camera's
     * bearing and tilt.
     */
    public LatLng fromScreenLocation(Point point) {
        return offset(point.x - width / 2f, point.y - height / 2f);
    }

    LatLng offset(double dx, double dy) {
        float zoom = camera.zoom;
        double x = worldX(camera.target.longitude, zoom) + dx;
        double y = worldY(camera.target.latitude, zoom) + dy;
        return new LatLng(latitude(y, zoom), longitude(x, zoom));
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * worldSize(zoom);
    }

    static double worldY(double latitude, float zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static double longitude(double x, float zoom) {
        double lng = x / worldSize(zoom) * 360 - 180;
        return ((lng + 540) % 360) - 180;
    }

    static double latitude(double y, float zoom) {
        double n = Math.PI - 2 * Math.PI * y / worldSize(zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
