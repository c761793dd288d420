/* Stand-in for the Baidu map SDK's overlayutil WalkingRouteOverlay: start and terminal markers of a walking route. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {
    private WalkingRouteLine routeLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<MarkerOptions> getOverlayOptions() {
        return routeMarkers(routeLine, getStartMarker(), getTerminalMarker());
    }
}
