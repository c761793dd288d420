/*
 * Draws a transit route on the given map through the library's TransitRouteOverlay. It replaces
 * only the start and end markers with the app's direction icons; route lines and step markers keep
 * the library's defaults.
 */
package com.rennolio.itaxer.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.rennolio.itaxer.R;

class RoutePlanTransitOverlay extends TransitRouteOverlay {

    final RoutePlanMapViewActivity activity;
    public RoutePlanTransitOverlay(RoutePlanMapViewActivity routePlanMapViewActivity, BaiduMap baiduMap) {
        super(baiduMap);
        this.activity = routePlanMapViewActivity;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory
                .fromResource(R.drawable.icon_direction_start);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory
                .fromResource(R.drawable.icon_direction_stop);
    }
}
