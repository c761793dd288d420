/*
 * Shows one reservation reminder in detail. initView reads the "orderBean" extra and the stored
 * credentials, binds the views, shows a loading dialog and requests the reminder detail by remind
 * id and reservation id. The detail request, the sample-image request and the reminder-list
 * request all use the same two listener classes. requestType is set before each request is queued
 * so a response can be matched to its request: 0 for detail, 1 for the sample image, 3 for the
 * list. The map icon opens TaxMapActivity with the tax name currently shown.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderRemainContentActivity extends BaseActivity {
	public static OrderRemainContentActivity instance = null;
	LinearLayout listLayout;
	RelativeLayout rootLayout;
	ScrollView scrollView;
	private TextView titleView;
	TextView nameView,orderNoView,serviceView,taxNameView,orderTimeView,reasonLabelView,reasonView;
	private TextView remarkView;
	private ImageView mapButton;
	ProgressDialog progressDialog;
	EtaxApplication app;
	private PreferenceHelper prefs;
	OrderBean orderBean;
	private String userToken, userId,remindId;
	String reservationId;
	List<OrderBean> orderList;
	/**
	 * Starts at 0 for the detail request issued from initView. downLoadTable sets it to 1 and
	 * requestRemindList sets it to 3, each before queueing, so it always reflects the most
	 * recently started request.
	 */
	int requestType = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_remain_content_layout);
		initView();
	}

    String checkFormFlag="0";
	private void initView() {
		instance = this;
		Intent intent = getIntent();
		app = (EtaxApplication) getApplication();
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		userToken = prefs.getString("userToken");
		userId = prefs.getString("userServerId");
		// Precondition: the "orderBean" extra must be present, because its remind id and
		// reservation id are read right away.
		orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
		remindId = orderBean.getOrderRemindId();
		reservationId = orderBean.getReservationId();
		listLayout = (LinearLayout) findViewById(R.id.list1);
		rootLayout = (RelativeLayout) findViewById(R.id.layoutData);
		scrollView = (ScrollView) findViewById(R.id.order);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("提醒详情");
		nameView = (TextView) findViewById(R.id.userName);
		orderNoView = (TextView) findViewById(R.id.orderappiontime1);
		serviceView = (TextView) findViewById(R.id.orderaddress);
		taxNameView = (TextView) findViewById(R.id.ordertaxname);
		orderTimeView = (TextView) findViewById(R.id.orderServicetime);
		reasonLabelView = (TextView) findViewById(R.id.static1);
		reasonView = (TextView) findViewById(R.id.orderService1);
		remarkView = (TextView) findViewById(R.id.remark);
		mapButton = (ImageView) findViewById(R.id.backImage);
		mapButton.setOnClickListener(new OrderRemainContentClickListener(this));
		// Shown without a network check, before the detail request is queued.
		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", userToken);
		params.put("remind_id", remindId);
		params.put("reservation_id", reservationId);
		RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_reservation_remind_detail"), createSuccessListener(), createErrorListener(), params));
	}

	private Response.Listener<JSONObject> createSuccessListener() {
		return new OrderRemainContentListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new OrderRemainContentErrorListener(this);
	}

	/**
	 * Reuses the list endpoint with the user id. Unlike the other two requests, it shows no
	 * dialog.
	 */
	final void requestRemindList() {
		requestType = 3;
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", userToken);
		params.put("user_id", userId);
		RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/check_reservation_remind_list"), createSuccessListener(), createErrorListener(), params));
	}

	/**
	 * Passes whatever taxNameView currently shows. That is the detail response's value once it has
	 * arrived, or the layout's text before then.
	 */
	final void openTaxMap() {
		Intent intent = new Intent(getApplicationContext(), TaxMapActivity.class);
		intent.putExtra("orderRemainTaxName", taxNameView.getText().toString());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void back(View view) {
		finishWithAnimation();
	}

	/**
	 * Takes a View so it has the signature of a click handler. It sets requestType to 1 before
	 * queueing, so the shared listener sees the sample-image request. It shows the download dialog
	 * instead of the loading dialog.
	 */
	public void downLoadTable(View view) {
	    requestType=1;
		progressDialog = ProgressDialogHelper.showDownloadDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("reservation_id", reservationId);
		params.put("access_token", userToken);
		RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_sample_img"), createSuccessListener(), createErrorListener(), params));
	}
}
