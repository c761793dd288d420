/*
 * Stand-in for the Baidu map SDK's overlayutil OverlayManager: adds an overlay's markers to the map,
 * keeps them, and fits the map status around them.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    final BaiduMap baiduMap;
    private final List<Marker> markers = new ArrayList<Marker>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<MarkerOptions> getOverlayOptions();

    /** The icon of a route's start; a route overlay may give its own. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The icon of a route's end; a route overlay may give its own. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public final void addToMap() {
        for (MarkerOptions options : getOverlayOptions()) {
            markers.add(baiduMap.addOverlay(options));
        }
    }

    public void zoomToSpan() {
        if (markers.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markers.contains(marker);
    }

    /** A route shows as a marker on its starting node and one on its terminal node. */
    static List<MarkerOptions> routeMarkers(RouteLine<?> line, BitmapDescriptor start, BitmapDescriptor terminal) {
        List<MarkerOptions> options = new ArrayList<MarkerOptions>();
        // Only these two markers; the SDK's route overlays also draw the route's polyline and step
        // nodes.
        if (line != null) {
            options.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(start));
            options.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(terminal));
        }
        return options;
    }
}
