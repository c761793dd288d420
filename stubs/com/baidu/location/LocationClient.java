/*
 * Stand-in for the Baidu location SDK's LocationClient, a device like an emulator's: it reports
 * the position in the system properties itaxer.location.lat and itaxer.location.lng (degrees,
 * read at each fix; Haikou's centre when unset). A value that is not a number means no fix
 * (TypeCriteriaException). Fixes reach the registered listeners on the main looper after start()
 * or requestLocation(), and every scan span while started. With GPS open (and not in
 * Battery_Saving) a fix is a GPS fix, otherwise a network one; the city and address text come from
 * ReverseGeoCodeResult.AddressComponent when the option asks for them (no street).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String DEFAULT_LATITUDE = "20.0440";
    private static final String DEFAULT_LONGITUDE = "110.3244";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    /** Returns 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        // Only 0 or 1 here; the SDK may also answer 2 with no listener, or 6 when requests come
        // too close.
        if (!started) {
            return 1;
        }
        handler.post(report);
        return 0;
    }

    private void report() {
        if (!started) {
            return;
        }
        handler.removeCallbacks(report);
        if (option.scanSpan >= 1000) {
            handler.postDelayed(report, option.scanSpan);
        }
        BDLocation location = readFix();
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(System.getProperty("itaxer.location.lat", DEFAULT_LATITUDE));
            longitude = Double.parseDouble(System.getProperty("itaxer.location.lng", DEFAULT_LONGITUDE));
        } catch (NumberFormatException e) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        boolean gps = option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving;
        location.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.radius = gps ? 10f : 40f;
        location.latitude = latitude;
        location.longitude = longitude;
        if (option.isNeedAddress) {
            ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent(
                    new LatLng(latitude, longitude));
            location.city = address.city;
            location.addrStr = address.toString();
        }
        return location;
    }
}
