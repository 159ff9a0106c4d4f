// Stand-in for the AMap 3D map SDK's Marker: a marker on the map, holding its options.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable remover;

    public Marker(MarkerOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public void remove() {
        remover.run();
    }
}
