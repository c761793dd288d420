/*
 * Shows one tax office on a Baidu map next to the user's own position. The office arrives either
 * as a MapPoint parcel (tax_item) or as a bare name (orderRemainTaxName); a name wins and is
 * forward geocoded, the result gets a marker and is then reverse geocoded to fill the address
 * line, while a point is reverse geocoded straight away and keeps the address from the parcel. A
 * LocationClient runs from onCreate until onDestroy, and the locate button pans to the latest fix
 * through moveToLocation. The route button hands name, city, address and any known coordinates to
 * RoutePlanActivity.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.MapPointList;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

public class TaxMapActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener{
	private EtaxApplication app;
	private ImageButton backButton;
	private TextView titleView;
	private TextView taxNameView;
	private TextView addressView;
	private ImageButton locateButton;
	private ImageButton routeButton;
	private ProgressDialog progressDialog;
	GeoCoder geoCoder = null;
	BaiduMap map = null;
	PreferenceHelper preferences;
	MapPointList.MapPoint taxPoint;
	private String cityName;
	private LocationClient locationClient;
	MapView mapView = null;
	/**
	 * Set only between a forward geocode and its reverse lookup, so only the name-only path writes
	 * the reverse geocoded address into addressView.
	 */
	private boolean pendingGeocode = false;
	public MapLocationListener locationListener = new MapLocationListener(
			this);
	/**
	 * Set by the locate button and cleared by moveToLocation, so one press recenters the map once
	 * rather than on every later fix.
	 */
	boolean locating = false;
	MyLocationData locationData = null;
	private String taxName = null;

	/**
	 * 更新地图定位数据
	 */
	final void moveToLocation() {
		// Does nothing unless the locate button asked for it; locationData must already be set
		// here, since its latitude and longitude are read.
		if (locating == true) {
			locating = false;
			// 重新设置当前的定位数据
			map.setMyLocationData(locationData);
			// 移动到指定的经纬度
			MapStatusUpdate mapUpdate = MapStatusUpdateFactory
					.newLatLng(new LatLng(locationData.latitude,
							locationData.longitude));
			map.animateMapStatus(mapUpdate);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tax_map);
		app = (EtaxApplication) getApplication();
		preferences = PreferenceHelper
				.getInstance(getApplicationContext());
		cityName = preferences.getString("city_name");
		Intent intent = getIntent();
		taxPoint = (MapPointList.MapPoint) intent.getParcelableExtra("tax_item");
		// Read before initViews because initViews falls back to this name when no tax_item parcel
		// was passed.
		taxName = intent.getStringExtra("orderRemainTaxName");
		initViews();

		// 地图初始化
		map = mapView.getMap();
		map.setMyLocationEnabled(true);
		// 初始化搜索模块，注册事件监听
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		if(!TextUtils.isEmpty(taxName)){
			// The dialog is only created on this path, which is why onDestroy checks it for null.
			progressDialog = ProgressDialogHelper.createLoadingDialog(TaxMapActivity.this);
			geoCoder.geocode(new GeoCodeOption().city("").address(
					taxName));
		}else if (taxPoint != null) {
			LatLng point = new LatLng(taxPoint.getLatitude(),
					taxPoint.getLongitude());
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(point));
			// Copied so the route button sends a name on this path too.
			taxName = taxPoint.getTaxName();
		}

		// 定位初始化
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);
		// 打开gps
		option.setOpenGps(true);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// 设置定位请求超时时间
		option.setTimeOut(5000);
		// 设置发起定位请求的间隔时间为5000ms
		option.setScanSpan(5000);
		// 设置需要地址信息
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);

		// 开始定位
		locationClient.start();

	}

	private void initViews(){
		mapView = (MapView) findViewById(R.id.tax_map);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.txt_title);
		taxNameView = (TextView) findViewById(R.id.txt_tax_name);
		addressView = (TextView) findViewById(R.id.txt_address);
		locateButton = (ImageButton) findViewById(R.id.btn_locate);
		routeButton = (ImageButton) findViewById(R.id.btn_route);
		titleView.setText("税局地图");
		// A parcel supplies both name and address at once; the name-only path leaves the address
		// blank until the reverse geocode fills it.
		if(taxPoint != null) {
			taxNameView.setText(taxPoint.getTaxName());
			addressView.setText(taxPoint.getAddress());
		}else {
			taxNameView.setText(taxName);
		}
		backButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);
		routeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			finish();
		} else if (view.getId() == R.id.btn_locate) {
			// With no fix yet the client is started again and locating stays true, so a later
			// moveToLocation call will pan; with a fix the map moves at once.
			locating = true;
			if (locationData == null) {
				locationClient.start();
			} else {
				moveToLocation();
			}
		} else if (view.getId() == R.id.btn_route) {
			Intent intent = new Intent(this,
					RoutePlanActivity.class);
			intent.putExtra("tax_name", taxName);
			intent.putExtra("city_name", cityName);
			// Sends whatever the address line shows, which is still empty on the name-only path if
			// the reverse geocode has not answered.
			intent.putExtra("tax_address", addressView.getText());
			// On the name-only path taxPoint holds the geocoded coordinates once that lookup
			// succeeded, so coordinates are sent then too.
			if (taxPoint != null) {
				intent.putExtra("tax_latitude", taxPoint.getLatitude());
				intent.putExtra("tax_longitude", taxPoint.getLongitude());
			}
			startActivity(intent);
			applyEnterTransition();
		}
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		locationClient.stop();
		// 关闭定位图层
		map.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		locating = false;
		if(progressDialog != null) {
			progressDialog.cancel();
		}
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
	public void onGetGeoCodeResult(GeoCodeResult result) {
		progressDialog.cancel();
		if (result == null
				|| result.error != ERRORNO.NO_ERROR) {
			// 没有检索到结果
			ProgressDialogHelper.showToast(TaxMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_SHORT);
		} else {
			map.clear();
			// 获取地理编码结果
			map.addOverlay(new MarkerOptions()
					.position(result.getLocation()).icon(
							BitmapDescriptorFactory
									.fromResource(R.drawable.icon_marka)));
			map.setMapStatus(MapStatusUpdateFactory.newLatLng(result
					.getLocation()));
			// Keeps the found point for the route button when the office came by name only.
			taxPoint = new MapPointList.MapPoint();
			taxPoint.setLatitude(result.getLocation().latitude);
			taxPoint.setLongitude(result.getLocation().longitude);
			// Marks the following reverse lookup as the one whose address should fill the address
			// line.
			pendingGeocode = true;
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(result.getLocation()));
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	try {
		// A null result throws inside this block and is caught, so the code below still runs; a
		// point from tax_item is drawn here with the same marker as a geocoded one.
		map.clear();
		map.addOverlay(new MarkerOptions().position(result.getLocation()).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
	}catch(NullPointerException e){
		e.printStackTrace();
	}
		// On the parcel path the flag is false, so the address from the parcel is kept.
		if(pendingGeocode == true){
			pendingGeocode = false;
			if (result != null) {
				addressView.setText(result.getAddress());
			}
		}
	}
}
