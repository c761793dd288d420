/*
 * Lists tax service points for one city, sorted by distance from the user, and lets the user
 * filter them by name and phone a point. loadData reads the city from preferences and sends a
 * signed POST; the response and error listeners, built fresh for each request, get the result.
 * Helper classes (handler, location listener, text watcher, comparator) each hold this fragment
 * and reach its package-level fields, such as mapPoints, progressDialog and currentLocation. The
 * position comes from stored latitude and longitude when present; otherwise it comes from a
 * location client started in onActivityCreated.
 */
package com.rennolio.itaxer.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ResultCallback;
import com.rennolio.itaxer.activity.CityListActivity;
import com.rennolio.itaxer.adapter.MapPointAdapter;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PositionFragment extends Fragment implements OnItemActionListener {
    /**
     * Equals pi/180, which turns degrees into radians.
     */
    private static final double DEG_TO_RAD = 0.017453292519943295;
    /**
     * Mean Earth radius in kilometres, so distanceKm returns kilometres.
     */
    private static final double EARTH_RADIUS = 6371.0;

    private ListView listView;
    ArrayList<MapPoint> mapPoints;
    private String cityName;
    private MapPointAdapter adapter;
    ProgressDialog progressDialog;
    PreferenceHelper prefs;
    private EtaxApplication app;

    private SearchEditText searchEdit;
    private ResultCallback cityChangeListener;


    private LocationClient locationClient;
    public PositionLocationListener locationListener = new PositionLocationListener(this);

    private TextWatcher searchWatcher = new SearchTextWatcher(this);

    Handler handler = new PositionHandler(this);
    Comparator<MapPoint> distanceComparator = new DistanceComparator(this);

    LatLng currentLocation;

    // Great-circle distance in kilometres (spherical law of cosines)
    private double distanceKm(LatLng source, LatLng destination) {
        double radLat1 = source.latitude * DEG_TO_RAD;
        double radLat2 = DEG_TO_RAD * destination.latitude;

        double radLng1 = DEG_TO_RAD * source.longitude;
        double radLng2 = DEG_TO_RAD * destination.longitude;

        // a is the cosine of the central angle. For two equator points 1 degree of longitude
        // apart, a = cos(0.017453) ≈ 0.99985, acos gives 0.017453 rad, and times 6371 that is
        // about 111.2 km.
        double a = Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1);
        // acos returns 0 to pi, so results run from 0 to about 20015 km.
        double distance = Math.acos(a) * EARTH_RADIUS;
        return distance;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.tax_points_listview);
        searchEdit = (SearchEditText) view.findViewById(R.id.search_edittxt);
        searchEdit.addTextChangedListener(searchWatcher);

        listView.setOnItemClickListener(new PositionItemClickListener(this));
    }

    /**
     * Keeps the points whose tax name contains key as a case-sensitive substring. For example,
     * "East" matches "East Office" but not "east office". An empty or null key restores the full
     * list. Before any points are loaded, the method does nothing.
     */
    void filterByName(String key) {
       ArrayList<MapPoint> filterItems = new ArrayList<MapPoint>();
        if (mapPoints == null) {
            return;
        }

        if(!TextUtils.isEmpty(key)){
            filterItems.clear();
            for (MapPoint item : mapPoints) {
                String title = item.getTaxName();
                if(title.indexOf(key.toString()) != -1) {
                    filterItems.add(item);
                }
            }
        } else {
            filterItems = mapPoints;
        }

        // The adapter exists only after updateList has run at least once.
        if(adapter != null) {
            adapter.setMapPoints(filterItems);
        }
    }

    /**
     * Distances are recomputed only when a position is known. Without one, the sort uses whatever
     * distance each point already holds. Each call builds a new adapter over the full list, so any
     * active name filter is dropped.
     */
    final void updateList() {
        if (currentLocation != null) {
            for (int i = 0; i < mapPoints.size(); i++) {
                LatLng taxPoint = new LatLng(mapPoints.get(i).getLatitude(), mapPoints.get(i).getLongitude());
                double d = distanceKm(currentLocation, taxPoint);
                mapPoints.get(i).setDistance(d);
            }
        }
        Collections.sort(mapPoints, distanceComparator);
        adapter = new MapPointAdapter(getActivity().getApplicationContext(), mapPoints, this);
        listView.setAdapter(adapter);
    }

    private void loadMapPoints() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("city_name", cityName);
        String url = UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_map_mark_point");
        // The listeners are created fresh for each request.
        RequestManager.add(JsonRequest.newSignedPost(url, getSuccessListener(), getErrorListener(), params));
    }

    private Response.Listener<JSONObject> getSuccessListener() {
        return new MapPointsResponseListener(this);
    }

    private Response.ErrorListener getErrorListener() {
        return new MapPointsErrorListener(this);
    }

    public void loadData() {
        // The city is read before the request is sent, which asks for that city's points.
        cityName = prefs.getString("city_name");
        // The dialog is kept in a package field where the response handling can reach it.
        progressDialog = ProgressDialogHelper.showLoadingDialog(getActivity());
        loadMapPoints();
    }

    @Override
    public void onItemAction(View view, String action, int position, int viewType) {
        // The position indexes the adapter's rows, so a filtered row dials its own number.
        String tel = ((MapPoint) adapter.getItem(position)).getReservation_tel();
        Uri uri = Uri.parse("tel:" + tel);
        // ACTION_CALL dials at once instead of opening the dialler, and Android allows it only
        // with the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
    }

    public void openCityList() {
        Intent intent = new Intent(getActivity(), CityListActivity.class);
        intent.putExtra("need_return", "position");
        // Request code 2 is the code onActivityResult checks. The extra tells the city list which
        // screen opened it.
        startActivityForResult(intent, 2);
        getActivity().overridePendingTransition(R.anim.activity_from_righttoleft, R.anim.activity_from_lefttoright);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        app = (EtaxApplication) getActivity().getApplication();
        prefs = PreferenceHelper.getInstance(getActivity().getApplicationContext());

        String latString = prefs.getString("latitude");
        String lngString = prefs.getString("longitude");
        if(!TextUtils.isEmpty(latString) && !TextUtils.isEmpty(lngString)) {
            currentLocation = new LatLng(Double.parseDouble(latString), Double.parseDouble(lngString));
        } else {
            locationClient = new LocationClient(getActivity().getApplicationContext());
            locationClient.registerLocationListener(locationListener);

            LocationClientOption locOption = new LocationClientOption();
            locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locOption.setOpenGps(true);
            locOption.setCoorType("bd09ll");
            // A 5000 ms timeout for each location request.
            locOption.setTimeOut(5000);
            locOption.setIsNeedAddress(true); // 需要地址信息
            locationClient.setLocOption(locOption);
            locationClient.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the city list closes without choosing a city, so the current city
        // stays.
        if(data != null && requestCode == 2) {
            cityName = data.getStringExtra("city_name");
            // The host activity is told of the new city before the points for that city are
            // reloaded.
            cityChangeListener.onResult(cityName);
            loadMapPoints();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ResultCallback, or this cast throws ClassCastException.
        cityChangeListener = (ResultCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the inflated layout to the container
        // and the returned view is the layout itself.
        View view = inflater.inflate(R.layout.tax_points, container, false);
        initViews(view);
        return view;

    }

    @Override
    public void onDestroy() {
        // The client exists only when no stored position was found, so it is stopped only in that
        // case.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }
}
