// Stand-in for Baidu Map's MapStatus: the map's zoom level and centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    /** Zoom level; NaN in a built status that leaves the zoom unchanged. */
    public final float zoom;
    /** Centre of the map; null in a built status that leaves the centre unchanged. */
    public final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static final class Builder {
        private float zoom = Float.NaN;
        private LatLng target;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target);
        }
    }

    @Override
    public String toString() {
        return "MapStatus{zoom=" + zoom + ", target=" + target + "}";
    }
}
