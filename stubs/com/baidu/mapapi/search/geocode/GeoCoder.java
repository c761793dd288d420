/*
 * Stand-in for the Baidu map SDK's GeoCoder: fetches nothing. A geocode answers a point derived
 * from the city and address text, within about 5 km of Haikou's centre; a reverse geocode answers
 * the address ReverseGeoCodeResult builds from the point. Results reach the listener on the main
 * looper; an empty address or a missing point answers RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

public class GeoCoder {
    private static final double CITY_LATITUDE = 20.0440;
    private static final double CITY_LONGITUDE = 110.3244;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result;
        if (TextUtils.isEmpty(option.address)) {
            result = new GeoCodeResult(ERRORNO.RESULT_NOT_FOUND, null, option.address);
        } else {
            int hash = ((option.city == null ? "" : option.city) + option.address).hashCode();
            double latitude = CITY_LATITUDE + ((hash & 0xffff) / 65535.0 - 0.5) * 0.09;
            double longitude = CITY_LONGITUDE + (((hash >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.09;
            result = new GeoCodeResult(ERRORNO.NO_ERROR, new LatLng(latitude, longitude), option.address);
        }
        deliver(() -> listener.onGetGeoCodeResult(result));
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(
                option.location == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR, option.location);
        deliver(() -> listener.onGetReverseGeoCodeResult(result));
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
}
