/*
 * Receives location fixes and ignores null ones. For each other fix it builds the map's location
 * data, recenters the map and stores street, city, latitude and longitude as strings in the
 * activity's preferences.
 */
package com.rennolio.itaxer.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;

public class MapLocationListener implements BDLocationListener {

	private final TaxMapActivity activity;

	public MapLocationListener(TaxMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// direction is the constant 100 instead of a value taken from the fix, while accuracy
			// comes from the fix's radius.
			activity.locationData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			activity.moveToLocation();
			activity.preferences.putString("address",
					location.getStreet());
			activity.preferences.putString("location_cityname",
					location.getCity());
			// Coordinates are stored as text through String.valueOf; for example, the double 31.5
			// is stored as "31.5".
			activity.preferences.putString("latitude",
						String.valueOf(location.getLatitude()));
			activity.preferences.putString("longitude",
						String.valueOf(location.getLongitude()));
			
		}
	}
}
