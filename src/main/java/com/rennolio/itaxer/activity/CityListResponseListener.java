/*
 * Turns the city list JSON reply into the activity's sorted cityList and reports the outcome to
 * messageHandler: what 1 for success, 0 for failure. On code 0 it parses the default city, the
 * other items and an optional current city. It marks the default city "#" and the current city "@"
 * so that the activity's comparator puts them first, then sorts. Code 10000 also shows a no-user
 * toast. Any other code, or a parse error, only reports failure.
 */
package com.rennolio.itaxer.activity;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.AppException;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.CityBean;
import com.rennolio.itaxer.bean.parser.CityParser;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class CityListResponseListener implements Response.Listener {

    final CityListActivity activity;

    CityListResponseListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCityListResponse((JSONObject) response);
    }

    public void handleCityListResponse(JSONObject json) {
        Message message = new Message();
        // A missing or non-numeric code reads as -1 and ends in the plain failure branch.
        if (json.optInt("code", -1) == 0) {
            CityParser parser = new CityParser();
            activity.defaultCity = new CityBean();
            CityBean currentCity = new CityBean();
            List<CityBean> beanList = new ArrayList<CityBean>();
            try {
                // 第一条是默认城市
                activity.defaultCity = parser.builder(json.optJSONObject("default"));
                activity.defaultCity.setDefaultCity(true);
                activity.defaultCity.setFirstLetter("#");
                // 其他城市
                beanList = parser.listBuilder(json.optJSONArray("items"));
                // 定位城市
                currentCity = parser.builder(json.optJSONObject("current"));
                // A current city with no id is left out, so the list then has no "@" entry.
                if (!TextUtils.isEmpty(currentCity.getCityId())) {
                    currentCity.setCurrentCity(true);
                    currentCity.setFirstLetter("@");
                    beanList.add(currentCity);
                }
                beanList.add(activity.defaultCity);
                Collections.sort(beanList, activity.cityComparator);
                activity.cityList = beanList;
                message.what = 1;
            } catch (AppException e) {
                e.printStackTrace();
                message.what = 0;
            }
        } else if (json.optInt("code", -1) == 10000) {
            message.what = 0;
            ProgressDialogHelper.showToast(activity.getApplicationContext(), activity.getString(R.string.error_no_user),
                    Toast.LENGTH_SHORT);
        } else {
            message.what = 0;
        }
        activity.messageHandler.sendMessage(message);
    }
}
