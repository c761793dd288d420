/*
 * Lists route options from a start point to a destination whose coordinates and name arrive in the
 * launching intent, using the map SDK's route search. onCreate builds the end node from the
 * intent. It then either builds the start node from saved coordinates and runs a transit search at
 * once, or starts a location client whose listener receives this activity. Each tab click clears
 * routeLines, records routeType and starts one search. The matching result callback cancels the
 * loading dialog, appends the returned lines to routeLines and hands them to the adapter, so the
 * tab handlers and callbacks share progressDialog and routeLines.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.RouteLineAdapter;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanActivity extends BaseActivity implements
		OnClickListener,OnGetRoutePlanResultListener {
	private ImageButton backButton;
	private TextView titleView;
	private TextView taxNameView;
	private ImageView transitTab,drivingTab,walkingTab;	
	private ListView routeListView;
	private RouteLineAdapter routeAdapter;
	ProgressDialog progressDialog;
    PreferenceHelper preferences;
    EtaxApplication app;
    String cityName;
    private String address,locationCityName;
    /**
     * Set by the tab clicks to 1 for transit, 2 for driving and 3 for walking; it starts at 1
     * because onCreate's first search is a transit one.
     */
    int routeType = 1;
    /**
     * The adapter is built over this same list in initViews; each tab click clears it before
     * searching and the result callbacks append to it, so it holds only the latest search's lines.
     */
    List<RouteLine> routeLines = new ArrayList<RouteLine>();
    RouteLine selectedRoute = null;
    RoutePlanSearch routeSearch = null;
    /**
     * Stays null unless onCreate finds a saved address; while it is null, every tab click cancels
     * the dialog and shows the failure toast instead of searching.
     */
    PlanNode startNode = null;
    PlanNode endNode = null;
    String taxName,routeTitle;
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.title);
		taxNameView = (TextView) findViewById(R.id.taxname);
		routeListView = (ListView) findViewById(R.id.routelist);
		// The adapter takes routeTitle here, so onCreate must build routeTitle before calling
		// initViews.
		routeAdapter = new RouteLineAdapter(this,routeLines,routeTitle);
		transitTab = (ImageView) findViewById(R.id.transit);
		drivingTab = (ImageView) findViewById(R.id.driving);
		walkingTab = (ImageView) findViewById(R.id.walking);
		routeListView.setAdapter(routeAdapter);
		titleView.setText("查看路线");
		taxNameView.setText(taxName);
		backButton.setOnClickListener(this);
		transitTab.setOnClickListener(this);
		drivingTab.setOnClickListener(this);
		walkingTab.setOnClickListener(this);
		// Row clicks go to RoutePlanItemClickListener, which receives this activity.
		routeListView.setOnItemClickListener(new RoutePlanItemClickListener(this));
	}
	
	private void refreshRoutes(){
		//routeType  = 1 transit,2 driving,3 walking
		routeAdapter.updateRoutes(routeLines, routeTitle);
	}

	@Override
	public void onClick(View v) {
		//back button
		//transit button
		//driving button
		//walking button
		if(v.getId()==R.id.btn_back)
		{
			finish();
		} else if(v.getId()==R.id.transit){			
			// The loading dialog is shown before the node check; on the failed-location path no
			// result callback comes, so it is cancelled there.
			progressDialog = ProgressDialogHelper.showLoadingDialog(RoutePlanActivity.this);
			transitTab.setBackgroundResource(R.drawable.bus_selected);
			drivingTab.setBackgroundResource(R.drawable.car_gray);
			walkingTab.setBackgroundResource(R.drawable.walk_gray);
			// Cleared before the search so the callback appends to an empty list rather than to
			// the previous tab's routes.
			routeLines.clear();
			routeType = 1;
			if(endNode!=null&&startNode!=null){
				// Transit is the only search given a city, taken from the city_name extra.
				routeSearch.transitSearch((new TransitRoutePlanOption()).from(startNode).city(cityName).to(endNode));
			} else {				
				progressDialog.cancel();
				ProgressDialogHelper.showToast(RoutePlanActivity.this, "定位不成功，请检查网络", Toast.LENGTH_SHORT);
			}
		} else if(v.getId()==R.id.driving){
			progressDialog = ProgressDialogHelper.showLoadingDialog(RoutePlanActivity.this);
			transitTab.setBackgroundResource(R.drawable.bus_gray);
			drivingTab.setBackgroundResource(R.drawable.car_selected);
			walkingTab.setBackgroundResource(R.drawable.walk_gray);
			routeLines.clear();
			routeType = 2;
			if(endNode!=null&&startNode!=null){
				routeSearch.drivingSearch((new DrivingRoutePlanOption())
											.from(startNode).to(endNode));
			} else {				
				progressDialog.cancel();
				ProgressDialogHelper.showToast(RoutePlanActivity.this, "定位不成功，请检查网络", Toast.LENGTH_SHORT);
			}
		} else if(v.getId()==R.id.walking){
			progressDialog = ProgressDialogHelper.showLoadingDialog(RoutePlanActivity.this);
			transitTab.setBackgroundResource(R.drawable.bus_gray);
			drivingTab.setBackgroundResource(R.drawable.car_gray);
			walkingTab.setBackgroundResource(R.drawable.walk_selected);
			routeLines.clear();	
			routeType = 3;
			if(endNode!=null&&startNode!=null){
					routeSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(startNode).to(endNode));
			} else {				
				progressDialog.cancel();
				ProgressDialogHelper.showToast(RoutePlanActivity.this, "定位不成功，请检查网络", Toast.LENGTH_SHORT);
			}
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_plan);
		app = ((EtaxApplication) getApplication());
        preferences = PreferenceHelper.getInstance(getApplicationContext());
        address = preferences.getString("address");
        locationCityName = preferences.getString("location_cityname");
        Intent mIntent = getIntent();
        taxName = mIntent.getStringExtra("tax_name");
        cityName = mIntent.getStringExtra("city_name");
        // Built before initViews so the adapter receives it; for example, address A and tax name B
        // give the title A-->B.
        routeTitle = address + "-->" + taxName;
		initViews();
		// Shown on both branches below; in the saved-address branch the transit callback cancels
		// it.
		progressDialog = ProgressDialogHelper.showLoadingDialog(RoutePlanActivity.this);
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		// Missing latitude or longitude extras default to 0.
		endNode = PlanNode.withLocation(new LatLng(mIntent.getDoubleExtra("tax_latitude",0),
				mIntent.getDoubleExtra("tax_longitude", 0)));
		// A non-empty saved address is taken to mean saved coordinates exist, and both stored
		// strings must parse as doubles.
		if(!TextUtils.isEmpty(address)){
			startNode = PlanNode.withLocation(new LatLng(Double.parseDouble(preferences.getString("latitude")),
					Double.parseDouble(preferences.getString("longitude"))));
			routeSearch.transitSearch((new TransitRoutePlanOption())
					.from(startNode).to(endNode).city(cityName));
		} else {
			// Without a saved address the start node stays null here. The location client runs
			// with a 5-second timeout, bd09ll coordinates and address lookup, and its fixes go to
			// locationListener.
			locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
	        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
	        option.setOpenGps(true);
	        option.setCoorType("bd09ll");
	        option.setTimeOut(5000);
	        option.setIsNeedAddress(true);
	        locationClient.setLocOption(option);
	        locationClient.start();
		}
	}
	
	private LocationClient locationClient;
	/**
	 * Initialized at construction, before onCreate runs, so it is already set when onCreate
	 * registers it.
	 */
	public RoutePlanLocationListener locationListener = new RoutePlanLocationListener(
			this);

	@Override
	protected void onDestroy() {
		if(progressDialog!=null){
			progressDialog.cancel();
		}
		// routeSearch is created in onCreate, so it is non-null here; the location client exists
		// only on the no-address path, hence its null check.
		routeSearch.destroy();
		if(locationClient!=null){
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Cancelled first so the dialog closes on every outcome, including a null result.
		progressDialog.cancel();
	    // The two checks are separate ifs. A null result shows the toast and then returns at the
	    // second check. RESULT_NOT_FOUND shows the toast and still falls through to refreshRoutes
	    // with an empty list.
	    if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
	           ProgressDialogHelper.showToast(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT);
	    } if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR ){
	           // 起终点或途经点地址有岐义，不刷新列表
	           return;
	    } else {	    	
	    	// Only NO_ERROR adds lines; any other non-ambiguous error code still reaches
	    	// refreshRoutes with the list left empty.
	    	if (result.error == SearchResult.ERRORNO.NO_ERROR) {
		    	int count = result.getRouteLines().size();
		    	for (int i = 0;i < count;i++){
		    		routeLines.add(result.getRouteLines().get(i));
					String instruction = String.valueOf((((result.getRouteLines()
						.get(i)).getAllStep()).get(0)).getInstructions());
		    	}
	        }
	        //do refresh route list in screen
	        refreshRoutes();
	    }
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		progressDialog.cancel();
		// Same flow as the driving callback: null returns after the toast, an ambiguous address
		// returns without refreshing, and every other outcome refreshes the list.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
	           ProgressDialogHelper.showToast(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT);
	    } if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR ){
	         // 起终点或途经点地址有岐义，不刷新列表
	         return;
	    } else {	    	
	    	if (result.error == SearchResult.ERRORNO.NO_ERROR) {
		    	int count = result.getRouteLines().size();
		    	for (int i = 0;i < count;i++){
		    		routeLines.add(result.getRouteLines().get(i));
		    	}
	        } 
	       //do refresh route list in screen
	        refreshRoutes();
	    }
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		progressDialog.cancel();
	    if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
	           ProgressDialogHelper.showToast(RoutePlanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT);
	    } if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR ){
	         // 起终点或途经点地址有岐义，不刷新列表
	         return;
	    } else {	    	
		    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
		    	int count = result.getRouteLines().size();
		    	// Only the first route's distance is checked; with no routes it stays 0 and the
		    	// empty loop adds nothing.
		    	int routeDistance = 0;
	        	if(count>0){
	        		routeDistance = result.getRouteLines().get(0).getDistance();
	        	}
	        	// For example, a first-route distance of 12000 shows the too-far toast and adds
	        	// none of the routes, while 8000 adds them all.
	        	if(routeDistance>10000){
	        		ProgressDialogHelper.showToast(RoutePlanActivity.this, "路程太远", Toast.LENGTH_SHORT);
	        	} else {
			    	for (int i = 0;i < count;i++){
			    		routeLines.add(result.getRouteLines().get(i));
			    	}	        		
	        	}
	        }
		    //do refresh route list in screen
	        refreshRoutes();
	    }
	}
}
