// Stand-in for the AMap 3D map SDK's CameraUpdate: a change to apply to the camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight);
}
