package com.qualaro.ksbapp.utils;

import java.util.List;

/** Geofence check: whether a point lies inside a polygon of longitude/latitude points. */
public class RailCheckUtil {
    /**
     * Ray casting: counts how often a ray from the point to the right crosses the polygon's edges;
     * an odd count means inside. The polygon closes from its last point back to its first.
     */
    public static boolean isInPolygon(Point2D point, List<Point2D> polygon) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            Point2D a = polygon.get(i);
            Point2D b = polygon.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }
}
