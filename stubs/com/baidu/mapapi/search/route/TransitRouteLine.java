/* Stand-in for the Baidu map SDK's TransitRouteLine and its TransitStep (a walk has no vehicle). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    TransitRouteLine(RouteNode starting, RouteNode terminal, int distance, int duration, List<TransitStep> steps) {
        super(starting, terminal, distance, duration, steps);
    }

    public static class TransitStep extends RouteStep {
        private final VehicleInfo vehicleInfo;

        TransitStep(int distance, int duration, String instructions, VehicleInfo vehicleInfo) {
            super(distance, duration, instructions);
            this.vehicleInfo = vehicleInfo;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }
}
