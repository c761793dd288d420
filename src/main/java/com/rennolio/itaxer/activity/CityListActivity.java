/*
 * Lets the user pick a city from a server list that can be narrowed by typing, while a location
 * client runs in the background. On creation it either requests the city list at once, when the
 * application already holds a service domain, or first requests the province service address
 * through DomainResponseListener. Search text reaches filterCities through the text watcher.
 * filterCities sorts the matches and pushes them into the adapter created by setupCityList.
 * Leaving through the back key or the back button runs saveCityAndExit, which may store the
 * server's default city before HomeFragment is refreshed.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.CityAdapter;
import com.rennolio.itaxer.bean.CityBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.SignedJsonRequest;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.ui.HomeFragment;
import com.rennolio.itaxer.ui.SearchEditText;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 城市选择类
 * 
 * 
 */
public class CityListActivity extends BaseActivity implements
		View.OnClickListener {
	private SearchEditText queryEditText;
	CityAdapter cityAdapter;
	PreferenceHelper preferences;
	private TextView titleView;
	private ImageButton backButton;
	private ListView cityListView;
	ProgressDialog progressDialog;
	/**
	 * Sent as city_name by requestCities; it keeps this initial value until something else assigns
	 * it.
	 */
	String locatedCityName = "海口市";
	EtaxApplication app;

	/** 需要返回 */
	boolean needReturn;

	/**
	 * Source for both setupCityList and filterCities; while it is null, typing has no effect.
	 */
	List<CityBean> cityList;
	/**
	 * Written to preferences by saveCityAndExit only when no city_id has been saved yet.
	 */
	CityBean defaultCity;
	private boolean cityLoading;// 表示正在加载城市列表

	/** 搜索关键字 */
	private String searchKeyword = "";

	/**
	 * 根据string进行过滤
	 * 
	 * @param query
	 */
	final void filterCities(String query) {
		if (cityList != null) {
			List<CityBean> fCities = new ArrayList<CityBean>();
			// The match is a case-sensitive substring test, so the query "an" keeps every name
			// containing "an" anywhere. An empty query shows the whole list.
			if (!TextUtils.isEmpty(query)) {
				fCities.clear();
				for (CityBean city : cityList) {

					if (city.getCityName().indexOf(query.toString()) != -1) {
						fCities.add(city);
					}

				}
			} else {
				fCities = cityList;
			}

			// The sort works on the list object it is given. With an empty query that object is
			// cityList itself, so cityList stays reordered afterwards.
			Collections.sort(fCities, cityComparator);
			cityAdapter.setCities(fCities);
		}

	}

	private LocationClient locationClient;
	CityBeanComparator cityComparator;

	/**
	 * Must run after setContentView, because every view is looked up in the inflated layout. The
	 * comparator is also created here, before any filtering can use it.
	 */
	private void initViews() {
		cityComparator = new CityBeanComparator(this);
		cityListView = (ListView) findViewById(R.id.city_listview);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		queryEditText = (SearchEditText) findViewById(R.id.et_search_text);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("城市");
		queryEditText.addTextChangedListener(searchWatcher);
		backButton.setOnClickListener(this);
	}

	/**
	 * 请求省份对应的服务地址
	 */
	final void requestProvinces() {
		// The reply is handled by DomainResponseListener and failures by CityListErrorListener,
		// the same error listener the city request uses.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "2");
		params.put("province", "海南省");
		RequestManager.add(SignedJsonRequest.newSignedPost(
				"http://www.tax-portal.example/etax_admin/?app=api&mod=Tax&act=?app=api&mod=Tax&act=get_province_url",
				createProvinceListener(), createErrorListener(), params));
	}

	private Listener<JSONObject> createProvinceListener() {
		return new DomainResponseListener(this);
	}

	private ErrorListener createErrorListener() {
		return new CityListErrorListener(this);
	}

	/**
	 * 请求城市列表
	 */
	final void requestCities() {
		// Set before the request is queued, so the flag is already true while the reply is
		// pending.
		cityLoading = true;
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_name", locatedCityName);
		// The URL is built from app.getDomain(), which is why onCreate calls this directly only
		// when that domain is non-empty.
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_city_list"),
				createCityListListener(), createErrorListener(), params));

	}

	private Listener<JSONObject> createCityListListener() {
		return new CityListResponseListener(this);
	}

	/**
	 * 设置城市列表
	 */
	final void setupCityList() {
		// filterCities calls setCities on this adapter, so this must run after cityList is
		// assigned and before any filtering.
		cityAdapter = new CityAdapter(getApplicationContext(), cityList);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));

	}

	/** 定位事件监听器 */
	public CityLocationListener eventListener = new CityLocationListener(this);

	/**
	 * The server's default city is stored only when no city is saved yet and it has loaded, so an
	 * existing choice is never overwritten here.
	 */
	private void saveCityAndExit() {
		if (TextUtils.isEmpty(preferences.getString("city_id"))
				&& null != defaultCity) {
			preferences.putString("city_id", defaultCity.getCityId());
			preferences.putString("city_name", defaultCity.getCityName());
		}
		// When no HomeFragment instance exists, nothing is refreshed or finished here. The callers
		// still close the activity through super.onBackPressed or finishWithAnimation.
		if (HomeFragment.instance != null) {
			HomeFragment.instance.refreshData();
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		}
	}

	@Override
	public void onBackPressed() {
		// Runs before the superclass call so that the default city is saved before the activity
		// closes.
		saveCityAndExit();
		super.onBackPressed();
	}

	Handler messageHandler = new CityListHandler(this);

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.ib_back:
			saveCityAndExit();
			finishWithAnimation();
			break;
		default:
			break;
		}
	}

	private TextWatcher searchWatcher = new SearchTextWatcher3(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		preferences = PreferenceHelper.getInstance(getApplicationContext());
		initViews();
		String message = getIntent().getStringExtra("need_return");
		if (!TextUtils.isEmpty(message)) {
			needReturn = true;
		}
		app = (EtaxApplication) this.getApplication();

		// 已有服务地址时直接请求城市列表，否则先请求省份服务地址
		if (!TextUtils.isEmpty(app.getDomain())) {
			requestCities();
		} else {
			requestProvinces();
		}
		// Address lookup is enabled on the option before start. The client is stopped again in
		// onDestroy.
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(eventListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();

		// The dialog is dismissed through the helper in onDestroy.
		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		preferences.putString("domain", "http://203.0.113.5:8090/ItaxerHK");

	}

	@Override
	protected void onDestroy() {
		// Guards the case where onCreate never reached the point where the client is created.
		if (locationClient != null) {
			locationClient.stop();
		}
		ProgressDialogHelper.dismissDialog(progressDialog);
		super.onDestroy();
	}

}
