package com.rennolio.itaxer.activity;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.rennolio.itaxer.util.ProgressDialogHelper;

/**
 * Stores the user's position, builds the route title shown as "origin-->office" and searches the
 * routes from there.
 */
public class RoutePlanLocationListener implements BDLocationListener {
    final RoutePlanActivity activity;

    public RoutePlanLocationListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The dialog is cancelled before the null check, so it closes for every outcome.
        activity.progressDialog.cancel();
        if (location == null) {
            return;
        }
        if (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeCacheLocation) {
            // The full address string is stored here, whereas the tax list listener stores only
            // the street.
            activity.preferences.putString("address", location.getAddrStr());
            activity.preferences.putString("latitude", String
                    .valueOf(location.getLatitude()));
            activity.preferences.putString("longitude", String
                    .valueOf(location.getLongitude()));
            // Example: address "A" and taxName "B" give the title "A-->B".
            activity.routeTitle = location.getAddrStr() + "-->" + activity.taxName;
            // The fix is the start of the routes; the first search is by transit, as on the saved
            // position path.
            activity.startNode = PlanNode.withLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            activity.routeSearch.transitSearch((new TransitRoutePlanOption())
                    .from(activity.startNode).to(activity.endNode).city(activity.cityName));
        } else {
            // Any other fix type only shows a toast. The previously stored values are kept.
            ProgressDialogHelper.showToast(activity,
                    "定位失败", Toast.LENGTH_SHORT);
        }
    }
}
