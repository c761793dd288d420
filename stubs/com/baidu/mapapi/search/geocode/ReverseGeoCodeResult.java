/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult. Its AddressComponent is built from the
 * point alone: inside Haikou (海南省海口市) the district follows the point's place in the city and
 * the street and number are chosen from its coordinates; elsewhere only the coordinates are known.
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

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        private static final String[] STREETS = {"龙昆南路", "海秀中路", "国兴大道", "滨海大道", "南海大道",
                "海府路", "大同路", "椰海大道"};

        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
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
                long cell = Math.abs(Math.round(point.latitude * 1000) * 31 + Math.round(point.longitude * 1000));
                street = STREETS[(int) (cell % STREETS.length)];
                streetNumber = (cell % 199 + 1) + "号";
            }
        }

        /** The full address text, e.g. "海南省海口市龙华区国兴大道12号". */
        @Override
        public String toString() {
            if (city == null) {
                return String.format(Locale.US, "纬度%.4f,经度%.4f", point.latitude, point.longitude);
            }
            return province + city + district + street + streetNumber;
        }
    }
}
