/*
 * Receives a location fix for the tax-office screen and stores it on the activity and in prefs. It
 * then asks the activity to load the office list, which uses currentLocation for distances.
 */
package com.rennolio.itaxer.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.rennolio.itaxer.util.ProgressDialogHelper;

public class OrderTaxLocationListener implements BDLocationListener {

    public OrderTaxLocationListener(OrderTaxActivity activity) {
        this.activity = activity;
    }

    final OrderTaxActivity activity;

    @Override
    public void onReceiveLocation(BDLocation location) {

        // A null fix closes the progress dialog and stops, so no list is loaded.
        if (location == null) {
            ProgressDialogHelper.dismissDialog(activity.progressDialog);
            return;
        }

        // Only network, GPS and cached fixes update the position. Any other type still loads the
        // list, using the previous currentLocation.
        if ((location.getLocType() == BDLocation.TypeNetWorkLocation) || (location.getLocType() == BDLocation.TypeGpsLocation) || (location.getLocType() == BDLocation.TypeCacheLocation)) {

            activity.currentLocation = new LatLng(location.getLatitude(),
                    location.getLongitude());

            activity.prefs.putString("address", location.getStreet());
            activity.prefs.putString("location_cityname", location.getCity());
            activity.prefs.putString("latitude", String.valueOf(location
                    .getLatitude()));
            activity.prefs.putString("longitude", String.valueOf(location
                    .getLongitude()));
        }
        activity.loadTaxList();

    }
}
