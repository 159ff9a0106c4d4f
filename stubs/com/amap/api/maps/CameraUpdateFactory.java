// Stand-in for the AMap 3D map SDK's CameraUpdateFactory: builds camera changes (centre, zoom,
// fitting a bounds into the view).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Each factory method returns an update that computes its camera position only when applied to the
 * current camera and view size, and every zoom it produces passes through clampZoom, so results
 * stay between 3 and 20.
 */
public class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private CameraUpdateFactory() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight) {
                return new CameraPosition(target, clampZoom(zoom));
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight) {
                return new CameraPosition(current.target, clampZoom(zoom));
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight) {
                double north = Projection.worldY(bounds.northeast.latitude, 0);
                double south = Projection.worldY(bounds.southwest.latitude, 0);
                double east = Projection.worldX(bounds.northeast.longitude, 0);
                double west = Projection.worldX(bounds.southwest.longitude, 0);
                LatLng center = new LatLng(Projection.latitude((north + south) / 2, 0),
                        Projection.longitude((east + west) / 2, 0));
                int width = viewWidth - 2 * padding;
                int height = viewHeight - 2 * padding;
                if (width <= 0 || height <= 0) {
                    // An unmeasured view: centre on the bounds and keep the zoom.
                    return new CameraPosition(center, current.zoom);
                }
                double spanX = Math.max(east - west, 1e-9);
                double spanY = Math.max(south - north, 1e-9);
                double scale = Math.min(width / spanX, height / spanY);
                float zoom = (float) (Math.log(scale) / Math.log(2));
                return new CameraPosition(center, clampZoom(zoom));
            }
        };
    }
}
