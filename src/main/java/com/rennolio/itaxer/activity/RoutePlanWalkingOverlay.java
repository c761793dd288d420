/*
 * Draws a walking route on the given map through the library's WalkingRouteOverlay. It overrides
 * only the start and terminal markers with the app's direction icons, and everything else about
 * the route's drawing comes from the library.
 */
package com.rennolio.itaxer.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.rennolio.itaxer.R;

class RoutePlanWalkingOverlay extends WalkingRouteOverlay {
    final RoutePlanMapViewActivity activity;
    public RoutePlanWalkingOverlay(RoutePlanMapViewActivity routePlanMapViewActivity, BaiduMap baiduMap) {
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
