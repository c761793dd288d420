/* Stand-in for the Baidu map SDK's MapStatusUpdateFactory. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, Float.NaN);
    }

    /** Centres on the box, zoomed so that its larger side spans about the width of the map. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = Float.NaN;
        if (span > 0) {
            zoom = (float) Math.max(3, Math.min(21, Math.log(360 / span) / Math.log(2)));
        }
        return new MapStatusUpdate(bounds.getCenter(), zoom);
    }
}
