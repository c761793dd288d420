/*
 * Receives location fixes. On a network, GPS or cached fix it keeps the city name in the activity
 * and saves it, with latitude and longitude as strings, to preferences. Then, for any non-null
 * location, even an unusable one, it requests provinces when the app has no domain yet and
 * requests cities otherwise.
 */
package com.rennolio.itaxer.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位SDK监听函数
 */
public class CityLocationListener implements BDLocationListener {

    final CityListActivity activity;

    public CityLocationListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        if (location != null) {

            int locType = location.getLocType();// 返回码161：表示网络定位结果,
                                                // 61 ： GPS定位结果, 65：定位缓存的结果
            if (locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeGpsLocation
                    || locType == BDLocation.TypeCacheLocation) {
                // 定位结果有效
                activity.locatedCityName = location.getCity();
                // 保存最新一次定位的城市名
                activity.preferences.putString("location_cityname", activity.locatedCityName);
                activity.preferences.putString("latitude",
                        String.valueOf(location.getLatitude()));
                activity.preferences.putString("longitude",
                        String.valueOf(location.getLongitude()));
            }
            // 如果没有配置域名，先获取域名，再请求显示出来

            if (TextUtils.isEmpty(activity.app.getDomain())) {
                activity.requestProvinces();
            } else {
                activity.requestCities();
            }

        }

    }

}
