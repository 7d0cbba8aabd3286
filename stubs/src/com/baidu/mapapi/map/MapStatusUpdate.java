// Stand-in for Baidu Map's MapStatusUpdate: a change to apply to the map status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final float zoom;
    private final MapStatus status;

    MapStatusUpdate(float zoom, MapStatus status) {
        this.zoom = zoom;
        this.status = status;
    }

    MapStatus applyTo(MapStatus current) {
        if (status == null) return new MapStatus(zoom, current.target);
        float z = Float.isNaN(status.zoom) ? current.zoom : status.zoom;
        LatLng t = status.target == null ? current.target : status.target;
        return new MapStatus(z, t);
    }
}
