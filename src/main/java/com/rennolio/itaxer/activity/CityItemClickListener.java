/*
 * Handles a tap on the city list. It saves the chosen city's id and name, a fixed API domain and
 * the last located city name to the activity's preferences, and may hand the city name back to the
 * caller. It then asks the home screen to reload and closes the list with a slide transition.
 */
package com.rennolio.itaxer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.CityBean;
import com.rennolio.itaxer.ui.HomeFragment;
import com.rennolio.itaxer.ui.PositionFragment;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityListActivity activity;

    CityItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        String cityId = ((CityBean) activity.cityAdapter.getItem(position)).getCityId();
        String cityName = ((CityBean) activity.cityAdapter.getItem(position)).getCityName();
        // 保存业务域对应的cityId
        activity.preferences.putString("city_id", cityId);
        activity.preferences.putString("city_name", cityName);
        activity.preferences.putString("domain", "http://203.0.113.5:8090/api");
        activity.preferences.putString("location_cityname", activity.locatedCityName);

        // The caller gets RESULT_OK with the name in the "city_name" extra only when needReturn is
        // set.
        if (activity.needReturn) {
            Intent intent = new Intent(activity, PositionFragment.class);
            intent.putExtra("city_name", cityName);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // 刷新首页
        if(HomeFragment.instance != null) {
           // The refresh is skipped when no HomeFragment instance is held.
           HomeFragment.instance.refreshData(); 
        }
        activity.finish();
        // The transition is set after finish() so that it replaces this screen's closing
        // animation.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
