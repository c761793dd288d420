/*
 * Receives location fixes from the Baidu location SDK. For accepted result codes it stores the
 * position in the fragment, saves street, city and coordinates to preferences, and refreshes any
 * points already loaded.
 */
package com.rennolio.itaxer.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

/**
 * Listener for current location
 *
 */
public class PositionLocationListener implements BDLocationListener{
		final PositionFragment fragment;

		public PositionLocationListener(PositionFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
				// A null fix is ignored, and so is any result code not listed below; both leave
				// the previous location and saved values in place.
				if (location == null)
					return;
				int code = location.getLocType();
				// only accept valid location results
				if(code==161||code==61||code==65){
				fragment.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

				fragment.prefs.putValue("address",location.getStreet());
				fragment.prefs.putValue("location_cityname",location.getCity());
				// Coordinates are saved as their decimal string form, for example 39.9 becomes
				// "39.9".
				fragment.prefs.putValue("latitude",String.valueOf(location.getLatitude()));
				fragment.prefs.putValue("longitude",String.valueOf(location.getLongitude()));
				// Points that loaded before this fix get their distances and order now.
				if (fragment.mapPoints != null) {
					fragment.updateList();
				}
				}
			}
		}
