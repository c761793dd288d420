/*
 * On a tap in the route list, records the chosen route on the activity and on the application
 * object. It then opens the map view with the route type, distance, start-point title and route
 * title as extras.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.RouteLine;

class RoutePlanItemClickListener implements AdapterView.OnItemClickListener {

    final RoutePlanActivity activity;

    RoutePlanItemClickListener(RoutePlanActivity routePlanActivity) {
        this.activity = routePlanActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes routeLines, so the list adapter must show routes in that order.
        activity.selectedRoute = activity.routeLines.get(position);
        activity.app.setRouteLine(activity.selectedRoute);
        Intent intent = new Intent(activity, RoutePlanMapViewActivity.class);
        intent.putExtra("route_type", activity.routeType);
        intent.putExtra("distance", activity.selectedRoute.getDistance());
        intent.putExtra("route_node", activity.selectedRoute.getStarting().getTitle());
        intent.putExtra("route_title", activity.routeTitle);
        activity.startActivity(intent);
        activity.applyEnterTransition();
    }
}
