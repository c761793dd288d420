/*
 * Lists the tax offices that can be booked in the user's city, relative to the user's position. On
 * each resume it takes the coordinates cached in preferences and loads the list. Without cached
 * coordinates it starts a Baidu LocationClient whose OrderTaxLocationListener receives the fix.
 * loadTaxList posts the token, user and city to the reservation_tax_list endpoint, and
 * OrderTaxLoadListener handles the reply. The shared orders list is read by onItemAction to open a
 * map and by register, which hands it to the search dialog. The distance comparator, also built
 * with this activity, exists for sorting by distance.
 */
package com.rennolio.itaxer.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderListAdapter2;
import com.rennolio.itaxer.bean.MapPointList.MapPoint;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.MyListView;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预约税务所
 */
@SuppressLint("NewApi")
public class OrderTaxActivity extends BaseActivity implements OnClickListener,
		OnItemActionListener {
	/**
	 * Set in initViews; OrderSuccessActivity.backHome reads it to close this screen.
	 */
	public static OrderTaxActivity activeInstance = null;
	public List<OrderBean> orders;

	private TextView titleView;
	private ImageView filterIcon;
	MyListView orderListView;
	OrderListAdapter2 orderAdapter;
	ProgressDialog progressDialog;
	private EtaxApplication app;
	PreferenceHelper prefs;
	private String accessToken;
	private String userServerId;
	private String cityId;
	private String cityName;
	LinearLayout recordLayout;
	private PopupWindow loginPopup;
	private LocationClient locationClient;
	LatLng currentLocation;
	private View rootView;
	LinearLayout monthLimitLayout;
	String canReservation;
	public OrderTaxLocationListener locationListener = new OrderTaxLocationListener(
			this);
	boolean canOrder = false;

	/**
	 * Great-circle distance by the spherical law of cosines with an earth radius of 6371 km;
	 * degreeRadian is π/180. Two equator points one degree of longitude apart give acos(cos
	 * 0.017453) = 0.017453 rad, times 6371, about 111.2 km. It returns 0 when either point is
	 * null.
	 */
	final double distanceKm(LatLng pos1, LatLng pos2) {
		double distance = 0;
		if (pos1 != null && pos2 != null) {
			double radiusKm = 6371;
			double degreeRadian = 0.017453292519943295;
			double phi1 = degreeRadian * pos1.latitude;
			double phi2 = degreeRadian * pos2.latitude;
			double lambda1 = degreeRadian * pos1.longitude;
			double lambda2 = degreeRadian * pos2.longitude;

			distance = radiusKm
					* Math.acos(Math.sin(phi1) * Math.sin(phi2)
							+ Math.cos(phi1) * Math.cos(phi2)
							* Math.cos(lambda2 - lambda1));
		}

		return distance;
	}

	// 初始化界面元素
	private void initViews() {
		app = (EtaxApplication) getApplication();
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		accessToken = prefs.getString("userToken");
		userServerId = prefs.getString("userServerId");
		cityId = prefs.getString("city_id");
		cityName = prefs.getString("city_name");
		activeInstance = OrderTaxActivity.this;
		orders = new ArrayList<OrderBean>();
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText(getString(R.string.order_tax));
		filterIcon = (ImageView) findViewById(R.id.right);
		filterIcon.setVisibility(View.VISIBLE);
		filterIcon.setBackgroundResource(R.drawable.record);
		recordLayout = (LinearLayout) findViewById(R.id.order_tax_record_layout);
		monthLimitLayout = (LinearLayout) findViewById(R.id.order_tax_month_limit);
		orderListView = (MyListView) findViewById(R.id.listview);
		orderListView.setFocusable(false);
		recordLayout.setOnClickListener(this);
		monthLimitLayout.setOnClickListener(this);
		// The first loading dialog is shown here; loadTaxList reuses it while it is still showing.
		if (NetworkUtil.isConnected(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		}
	}

	final void loadTaxList() {
		if (!NetworkUtil.isConnected(getApplicationContext())) {
			ToastUtil.show(this, "请检查网络", R.drawable.tip, Toast.LENGTH_SHORT);
		} else {
			// A new dialog is created only when none exists or the old one is no longer showing,
			// so two dialogs never stack.
			if (progressDialog != null) {
				if (!progressDialog.isShowing()) {
					progressDialog = ProgressDialogHelper
							.showLoadingDialog(this);
				}
			} else {
				progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", accessToken);
			params.put("user_id", userServerId);
			params.put("city_id", cityId);
			params.put("city_name", cityName);
			JsonRequest jsonRequest = JsonRequest.newSignedPost(
                    UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/reservation_tax_list"), createTaxListSuccessListener(),
					createTaxListErrorListener(), params);
			RequestManager.add(jsonRequest);
		}
	}

	/*
	 *  处理获取税务机关列表数据
	 */
	private Listener<JSONObject> createTaxListSuccessListener() {
		return new OrderTaxLoadListener(this);
	}

	/**
	 * Both listeners receive this activity so they can update orders and the view on reply.
	 */
	private ErrorListener createTaxListErrorListener() {
		return new OrderTaxErrorListener(this);
	}

	final void showLoginPopup() {
		// Login is prompted through a separate dialog-styled activity.
		startActivity(new Intent(getApplicationContext(), RemainLoginDialogActivity.class));
	}

	@Override
	public void onItemAction(View v, String message, int position, int type) {
		// position indexes orders, the list behind the office list view.
		OrderBean orderBean = orders.get(position);
		MapPoint mapPoint = new MapPoint();
		mapPoint.setAddress(orderBean.getAddress());
		mapPoint.setLatitude(orderBean.getLatitude());
		mapPoint.setLongitude(orderBean.getLongitude());
		mapPoint.setTaxName(orderBean.getTax_name());
		mapPoint.setAddress(orderBean.getAddress());

		Intent intent = new Intent(getApplicationContext(),
				TaxMapActivity.class);
		intent.putExtra("tax_item", mapPoint);

		startActivity(intent);

	}

	// 返回事件处理
	public void back(View view) {
		finishWithAnimation();
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.order_tax_record_layout:
			// The booking record is opened only when the stored "if_Login" flag is true; otherwise
			// the login prompt opens.
			if (prefs.getBoolean("if_Login", false)) {
				intent = new Intent(getApplicationContext(),
						OrderRecordActivity.class);
				startActivity(intent);
				applyEnterTransition();
			} else {
				showLoginPopup();
			}
			break;
		case R.id.order_tax_month_limit:
			// Shows a fixed notice through the BaseActivity helper with one button.
			showLoading("您本月无法预约", "原因:本月未按时办理超过两次", 1, "我知道了");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated by hand so the root view can be kept in rootView.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_order_taxcompany, null);
		setContentView(rootView);
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (loginPopup != null) {
			loginPopup.dismiss();
			loginPopup = null;
		}
		// Stops location updates if a client was started in onResume.
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String latitude = prefs.getString("latitude");
		String longitude = prefs.getString("longitude");
		// Both cached values must be decimal strings, because Double.parseDouble throws on
		// anything else.
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			currentLocation = new LatLng(Double.parseDouble(latitude),
					Double.parseDouble(longitude));
			// The list is reloaded on every resume once coordinates are known.
			loadTaxList();
		} else {
			// Reached only without cached coordinates; a new client is created on each such
			// resume.
			locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			// Requests a high-accuracy fix with GPS, in bd09ll coordinates, with a 5000 ms timeout
			// and the street address included.
			option.setLocationMode(LocationMode.Hight_Accuracy);
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setTimeOut(5000);
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);
			locationClient.start();
		}
	}

	public void register(View view) {
		Intent intent = new Intent(getApplicationContext(),
				OrderSearchDialogActivity.class);
		// toArray() yields the Object[] that OrderSearchDialogActivity casts back element by
		// element.
		intent.putExtra("orderBeanList", orders.toArray());
		intent.putExtra("iscanOrder", canOrder);
		startActivity(intent);
	}

	// 按距离排序
	Comparator<OrderBean> orderComparator = new OrderTaxDistanceComparator(this);
}
