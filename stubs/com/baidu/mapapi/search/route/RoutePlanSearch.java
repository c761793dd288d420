/*
 * Stand-in for the Baidu map SDK's RoutePlanSearch: fetches nothing; it answers each search with
 * one straight route from start to end (haversine distance, duration at a mode's usual speed, one
 * step), delivered to the listener on the main looper. Missing end points, or a transit search
 * without a city, answer RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {
    /** Metres per second: about 30 km/h in town by car, 4.5 km/h on foot. */
    private static final double DRIVING_SPEED = 30 / 3.6;
    private static final double WALKING_SPEED = 4.5 / 3.6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result;
        if (missing(option.from) || missing(option.to)) {
            result = new DrivingRouteResult(ERRORNO.RESULT_NOT_FOUND, Collections.<DrivingRouteLine>emptyList());
        } else {
            int distance = distance(option.from, option.to);
            int duration = duration(distance, DRIVING_SPEED);
            RouteNode start = node(option.from);
            RouteNode end = node(option.to);
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(distance, duration,
                    "驾车行驶" + distance + "米到达终点");
            result = new DrivingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(
                    new DrivingRouteLine(start, end, distance, duration, Collections.singletonList(step))));
        }
        final DrivingRouteResult answer = result;
        deliver(() -> listener.onGetDrivingRouteResult(answer));
        // Always returns true, even when the answer carries RESULT_NOT_FOUND, whereas the SDK's
        // search methods return whether the request could be sent.
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        TransitRouteResult result;
        if (missing(option.from) || missing(option.to) || TextUtils.isEmpty(option.city)) {
            result = new TransitRouteResult(ERRORNO.RESULT_NOT_FOUND, Collections.<TransitRouteLine>emptyList());
        } else {
            int distance = distance(option.from, option.to);
            // Transit is answered as a walk: walking speed and one step with no vehicle. The SDK's
            // transit routes ride bus or metro lines instead. So 1000 m takes 800 s here, against
            // 120 s for the same driving search.
            int duration = duration(distance, WALKING_SPEED);
            RouteNode start = node(option.from);
            RouteNode end = node(option.to);
            TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep(distance, duration,
                    "步行" + distance + "米到达终点", null);
            result = new TransitRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(
                    new TransitRouteLine(start, end, distance, duration, Collections.singletonList(step))));
        }
        final TransitRouteResult answer = result;
        deliver(() -> listener.onGetTransitRouteResult(answer));
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteResult result;
        if (missing(option.from) || missing(option.to)) {
            result = new WalkingRouteResult(ERRORNO.RESULT_NOT_FOUND, Collections.<WalkingRouteLine>emptyList());
        } else {
            int distance = distance(option.from, option.to);
            int duration = duration(distance, WALKING_SPEED);
            RouteNode start = node(option.from);
            RouteNode end = node(option.to);
            WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(distance, duration,
                    "步行" + distance + "米到达终点");
            result = new WalkingRouteResult(ERRORNO.NO_ERROR, Collections.singletonList(
                    new WalkingRouteLine(start, end, distance, duration, Collections.singletonList(step))));
        }
        final WalkingRouteResult answer = result;
        deliver(() -> listener.onGetWalkingRouteResult(answer));
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver(final Runnable call) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                call.run();
            }
        });
    }

    private static boolean missing(PlanNode node) {
        LatLng point = node == null ? null : node.location;
        return point == null || Double.isNaN(point.latitude) || Double.isNaN(point.longitude);
    }

    private static RouteNode node(PlanNode node) {
        return RouteNode.titleAndLocation(null, node.location);
    }

    private static int distance(PlanNode from, PlanNode to) {
        return (int) Math.round(DistanceUtil.getDistance(from.location, to.location));
    }

    private static int duration(int distance, double speed) {
        return (int) Math.round(distance / speed);
    }
}
