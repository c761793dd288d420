/* Stand-in for the Baidu map SDK's overlayutil DrivingRouteOverlay: start and terminal markers of a driving route. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<MarkerOptions> getOverlayOptions() {
        return routeMarkers(routeLine, getStartMarker(), getTerminalMarker());
    }
}
