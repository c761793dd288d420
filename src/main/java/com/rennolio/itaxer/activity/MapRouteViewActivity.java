/*
 * Shows a Baidu map under a fixed route title with a back button. The activity's resume, pause and
 * destroy events are forwarded to the MapView.
 */
package com.rennolio.itaxer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.rennolio.itaxer.R;

public class MapRouteViewActivity extends  BaseActivity implements View.OnClickListener{
	private ImageButton backButton;
	private TextView titleView;
	BaiduMap baiduMap = null;
	MapView mapView = null;
	
	private void initViews(){
		mapView = (MapView) findViewById(R.id.route_map);
		backButton = (ImageButton)findViewById(R.id.back_city);
		titleView = (TextView)findViewById(R.id.title_location);
		titleView.setText("查看路线");
		backButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_route_view);
		
		initViews();
		
		// The BaiduMap controller is taken from the view after the layout is inflated and stored
		// for later use.
		baiduMap = mapView.getMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView must get the activity's lifecycle calls to start and stop its rendering.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before super.onDestroy.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.back_city:
			// Finishes without a custom transition animation.
			finish();
			break;
		default:
			break;
		}
	}

}
