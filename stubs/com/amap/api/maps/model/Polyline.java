// Stand-in for the AMap 3D map SDK's Polyline: a line on the map, holding its options.
package com.amap.api.maps.model;

public final class Polyline {
    private final PolylineOptions options;
    private final Runnable remover;

    public Polyline(PolylineOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }
}
