package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.qualaro.ksbapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route layers drawn on an AMap: keeps the start and end markers, the step markers and
 * the lines it adds, so removeFromMap can take them all off again.
 */
public abstract class RouteOverlay {
    protected Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    protected boolean nodeIconVisible = true;
    private final List<Marker> stationMarkers = new ArrayList<Marker>();
    private final List<Polyline> allPolyLines = new ArrayList<Polyline>();

    public RouteOverlay(Context context) {
        mContext = context;
    }

    /** Removes every marker and line this layer added. */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        stationMarkers.clear();
        allPolyLines.clear();
    }

    public abstract float getRouteWidth();

    /** The area the route covers, for moving the camera onto it. */
    protected abstract LatLngBounds getLatLngBounds();

    /** Puts the start and end markers on the map with the given drawable icons. */
    protected void addStartAndEndMarker(int startIconId, int endIconId) {
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(startIconId)).title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(endIconId)).title("终点"));
    }

    protected void addStationMarker(MarkerOptions options) {
        stationMarkers.add(mAMap.addMarker(options));
    }

    protected void addPolyLine(PolylineOptions options) {
        allPolyLines.add(mAMap.addPolyline(options));
    }

    /** Icon of a step marker on the route. */
    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.ic_logo2);
    }

    /** Line colour for an AMap traffic status ("畅通", "缓行", "拥堵", "严重拥堵"); blue otherwise. */
    protected int getDriveColor(String status) {
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return Color.parseColor("#537edc");
    }
}
