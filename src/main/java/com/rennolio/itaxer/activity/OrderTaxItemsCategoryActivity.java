/*
 * Shows the reservation categories of one service item, chosen from the tax, item and category ids
 * carried by an "orderBean" extra. On create it registers itself with the application, reads the
 * token from preferences and defaults a missing category id to "0". If a network is available, it
 * posts a signed request for the categories. Listener objects given this activity handle the reply
 * and the error.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.CategoryAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderTaxItemsCategoryActivity extends BaseActivity {
	private TextView titleView;
	private TextView hintView;
	MyListView listView;
	ProgressDialog progressDialog;
	List<OrderBean> categories;
	CategoryAdapter adapter;
	public String taxId;
	public String itemId;
	String taxName;
	String serviceName;
	private EtaxApplication app;
	private String accessToken;
	private String userId;
	private String categoryId;
	private PreferenceHelper preferences;

	/**
	 * Set in initView. OrderWebViewActivity checks it and calls app.finishAll() when it is
	 * non-null while leaving its last page.
	 */
	public static OrderTaxItemsCategoryActivity instance = null;

	private void initView() {
		app = (EtaxApplication) getApplication();
		// Registers this screen with the application object that OrderWebViewActivity later asks
		// to finishAll.
		app.addActivity(this);
		preferences = PreferenceHelper.getInstance(getApplicationContext());
		accessToken = preferences.getString("userToken");
		userId = preferences.getString("userServerId");
		instance = this;
		categories = new ArrayList<OrderBean>();
		Intent intent = getIntent();
		OrderBean orderBean = (OrderBean) intent
				.getSerializableExtra("orderBean");
		// Without the extra, all five fields stay null. The title then shows nothing, and item_id
		// and tax_id are sent as null, while categoryId still becomes "0" below.
		if (orderBean != null) {
			taxName = orderBean.getTax_name().toString();
			taxId = orderBean.getTax_id().toString();
			categoryId = orderBean.getCategory_id();
			itemId = orderBean.getOrderServiceId().toString();
			serviceName = orderBean.getOrderService().toString();
		}
		titleView = (TextView) findViewById(R.id.titleTextView);
		hintView = (TextView) findViewById(R.id.order_tax_hint);
		titleView.setText(serviceName);
		hintView.setText("请选择预约的分类");
		listView = (MyListView) findViewById(R.id.lv_lesson_list);
		listView.setFocusable(false);
		// Must run before the params are built. A null or empty category id is sent as "0", so a
		// bean with category_id "" posts category_id=0, and any other value goes through
		// unchanged.
		if (TextUtils.isEmpty(categoryId)) {
			categoryId = "0";
		}
		// With no network only the toast is shown; no loading dialog or request is made.
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", accessToken);
			params.put("item_id", itemId);
			params.put("category_id", categoryId);
			params.put("tax_id", taxId);
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(app.getDomain(),
							"/v2/Tax/reservation_item_category"),
					createSuccessListener(),
					createErrorListener(), params));

		} else {
			ToastUtil.showToast(this, "请检查网络", R.drawable.toast_network, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Each call builds a new listener and passes this activity to it.
	 */
	private Response.Listener<JSONObject> createSuccessListener() {
		return new OrderTaxCategoryLoadListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new OrderTaxCategoryErrorListener(this);
	}

	/**
	 * Its View parameter lets it serve as a click handler. It closes the screen with
	 * BaseActivity's animated finish.
	 */
	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_tax_category);
		this.initView();
	}

}
