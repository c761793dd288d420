/*
 * Draws one chosen route on a map and lists its steps in a sliding drawer. onCreate reads the
 * route type, distance and title from the intent and sets up the views. Once the map reports it
 * has loaded, onMapLoaded reads the route line shared through the application object and draws it
 * as an overlay matching routeType. It then hands the route's steps to the step adapter. The map
 * view's lifecycle is forwarded from onPause, onResume and onDestroy.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.RouteStepAdapter;

public class RoutePlanMapViewActivity extends BaseActivity implements OnClickListener, OnMapLoadedCallback {
	private ImageButton backButton;
	private TextView titleView;
	private TextView routeTitleView;
	private TextView distanceView;
	private ListView stepList;
	private RouteStepAdapter stepAdapter;
	private SlidingDrawer drawer;
	ImageView routeImage;
    /**
     * routeType defaults to 1, transit, when the extra is missing, and it selects both the overlay
     * and the cast in drawRouteOverlay; distance defaults to 0.
     */
    private int routeType,distance;				
    private String routeNode,routeTitle;
    MapView mapView = null;
    BaiduMap baiduMap = null;
    private EtaxApplication app;
    private void initViews() {		
		backButton = (ImageButton) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.title);
		routeTitleView = (TextView) findViewById(R.id.route_name);
		distanceView = (TextView) findViewById(R.id.distance);
		stepList = (ListView) findViewById(R.id.step_list);
		drawer = (SlidingDrawer) findViewById(R.id.drawer);
		routeImage = (ImageView) findViewById(R.id.route_image);
		//初始化地图
		mapView = (MapView) findViewById(R.id.mapView);
		baiduMap = mapView.getMap();		
		// Registered here so drawRouteOverlay runs from onMapLoaded after the map is ready, not
		// during onCreate.
		baiduMap.setOnMapLoadedCallback(this);
		//初始化控件
		titleView.setText("查看路线");
		routeTitleView.setText(routeTitle);
		// Integer division truncates, so 2500 shows 2 and 999 shows 0.
		distanceView.setText(((distance)/1000)+"公里");
		backButton.setOnClickListener(this);
		drawer.setOnDrawerOpenListener(new RoutePlanDrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new RoutePlanDrawerCloseListener(this));
	}

	private void drawRouteOverlay(){
		// The line stored in the application must be of the class matching routeType or the cast
		// fails; for example, type 2 needs a DrivingRouteLine.
		if (routeType == 1)//transit
		{
			TransitRouteOverlay overlay = new RoutePlanTransitOverlay(this, baiduMap);
			// The overlay also serves as the map's marker click listener, so taps on its markers
			// reach the overlay subclass that was given this activity.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData((TransitRouteLine) app.getRouteLine());
			overlay.addToMap();
			overlay.zoomToSpan();
		} else if(routeType == 2){//driving
			DrivingRouteOverlay overlay = new RoutePlanDrivingOverlay(this, baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData((DrivingRouteLine) app.getRouteLine());
			overlay.addToMap();
			overlay.zoomToSpan();			
		} else if(routeType == 3){//walking
			WalkingRouteOverlay overlay = new RoutePlanWalkingOverlay(this, baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData((WalkingRouteLine) app.getRouteLine());
			overlay.addToMap();
			overlay.zoomToSpan();
		}
		// The step adapter is built for any routeType, including values outside 1 to 3 where no
		// overlay is drawn.
		stepAdapter = new RouteStepAdapter(getApplicationContext(), routeType, app.getRouteLine().getAllStep());
		stepList.setAdapter(stepAdapter);
        stepAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		//back button
		if(v.getId()==R.id.btn_back)
		{			
			finish();
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route_plan_mapview);
		app = ((EtaxApplication) getApplication());
		Intent mIntent = getIntent();
		routeType = mIntent.getIntExtra("route_type", 1);
		distance = mIntent.getIntExtra("distance", 0);
		routeNode = mIntent.getStringExtra("route_node");
		routeTitle = mIntent.getStringExtra("route_title");
		initViews();
	}
	

	@Override
	protected void onDestroy() {
		// MapView needs its host's lifecycle calls, and each is forwarded here before the super
		// call.
		mapView.onDestroy();
		super.onDestroy();
	}
	
	@Override
    protected void onPause() {
		mapView.onPause();
		super.onPause();
    }
	
	@Override
    protected void onResume() {
		mapView.onResume();
		super.onResume();
    }

	@Override
	public void onMapLoaded() {		
		drawRouteOverlay();		
	}
}
