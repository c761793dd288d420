/* Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and, when given, zoom. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    /** A NaN zoom keeps the map's current zoom. */
    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(target, Float.isNaN(zoom) ? status.zoom : zoom);
    }
}
