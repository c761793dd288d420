/*
 * Draws a driving route on the given map through the library's DrivingRouteOverlay. It changes
 * only the start and end markers, to the app's direction icons; route lines and other markers keep
 * the library's defaults.
 */
package com.rennolio.itaxer.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.rennolio.itaxer.R;

class RoutePlanDrivingOverlay extends DrivingRouteOverlay {
    final RoutePlanMapViewActivity activity;
    public RoutePlanDrivingOverlay(RoutePlanMapViewActivity routePlanMapViewActivity, BaiduMap baiduMap) {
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
