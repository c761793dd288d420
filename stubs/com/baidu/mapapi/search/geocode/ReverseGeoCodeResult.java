/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult. Its AddressComponent is built from the
 * point alone: inside Haikou (海南省海口市) the district follows the point's place in the city;
 * elsewhere only the coordinates are known. It knows no streets.
 * The location client stand-in uses it for its address fields too.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(ERRORNO error, LatLng location) {
        super(error);
        this.location = location;
        this.addressDetail = location == null ? null : new AddressComponent(location);
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return addressDetail == null ? null : addressDetail.toString();
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        private final LatLng point;

        public AddressComponent(LatLng point) {
            this.point = point;
            if (point.latitude >= 19.5 && point.latitude <= 20.2
                    && point.longitude >= 110.0 && point.longitude <= 110.75) {
                province = "海南省";
                city = "海口市";
                if (point.longitude < 110.25) {
                    district = "秀英区";
                } else if (point.longitude < 110.34) {
                    district = "龙华区";
                } else if (point.latitude >= 20.0) {
                    district = "美兰区";
                } else {
                    district = "琼山区";
                }
            }
        }

        /** The address text, e.g. "海南省海口市龙华区", or the coordinates outside Haikou. */
        @Override
        public String toString() {
            if (city == null) {
                return String.format(Locale.US, "纬度%.4f,经度%.4f", point.latitude, point.longitude);
            }
            return province + city + district;
        }
    }
}
