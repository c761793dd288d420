/*
 * Shows the reservation-reminder list. onCreate sets the layout and then calls initView. initView
 * reads the token and server user id from preferences, shows a loading dialog, and posts a signed
 * request for the reminder list, whose result goes to OrderRemainListListener or
 * OrderRemainErrorListener. orders starts as an empty list.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderRemindAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderRemainActivity extends BaseActivity {
	public static OrderRemainActivity instance = null;
	private TextView titleView;
	ListView listView;
	List<OrderBean> orders;
	OrderRemindAdapter adapter;
	ProgressDialog progressDialog;
	private EtaxApplication app;
	private PreferenceHelper prefs;
	private String userToken,userId;

	/**
	 * No network check is made here: the loading dialog and the request are issued on every call.
	 */
	private void initView() {
		instance = this;
		app = (EtaxApplication) getApplication();
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		userToken = prefs.getString("userToken");
	    userId=prefs.getString("userServerId");
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("预约提醒");
		listView = (ListView) findViewById(R.id.listview);
		orders = new ArrayList<OrderBean>();
		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", userToken);
		params.put("user_id", userId);
		RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/check_reservation_remind_list"), createSuccessListener(), createErrorListener(), params));
	}

	private Response.Listener<JSONObject> createSuccessListener() {
		return new OrderRemainListListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new OrderRemainErrorListener(this);
	}

	/**
	 * Takes a View so it has the signature of a click handler. It only closes the screen with the
	 * base class animation.
	 */
	public void back(View view) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, whose findViewById calls look up views in this layout.
		setContentView(R.layout.order_remain_layout);
		initView();
	}
}
