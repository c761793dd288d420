/*
 * Stand-in for the Baidu map SDK's BaiduMap: a renderer that draws nothing but keeps the markers
 * added and the map status, and reports itself loaded once its view is shown.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    /** The SDK opens on Beijing at zoom 12. */
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private boolean loaded;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.mapLoadedCallback = callback;
    }

    /**
     * Never called here; the Baidu SDK calls it when a marker is tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /**
     * Ignored here; in the Baidu SDK it shows or hides the my-location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /**
     * Jumps at once; the Baidu SDK animates the change.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.icon);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> found = new ArrayList<Marker>();
        for (Marker marker : markers) {
            if (bounds.contains(marker.getPosition())) {
                found.add(marker);
            }
        }
        return found;
    }

    public void clear() {
        markers.clear();
    }

    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedCallback != null) {
                mapLoadedCallback.onMapLoaded();
            }
        }
    }
}
