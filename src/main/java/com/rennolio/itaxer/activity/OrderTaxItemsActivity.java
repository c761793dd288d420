/*
 * Lists the bookable items of one tax office, which arrives as an "orderBean" extra. On create it
 * closes any open search dialog and reads the token and user id from preferences. If a network is
 * available, it shows a loading dialog and posts a signed request for the item list. Separate
 * listener objects, each given this activity, handle the reply and the error. A tap on an item
 * either shows a tip dialog when the item cannot be booked or opens OrderSureActivity with that
 * item.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.uknower.itaxer.view.TipDialog;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.ArticleAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderTaxItemsActivity extends BaseActivity implements
		OnItemActionListener {
	private TextView titleView;
	ListView itemListView;
	ProgressDialog progressDialog;
	List<OrderBean> orderBeans;
	ArticleAdapter adapter;
	public String taxId;
	String taxName;
	private EtaxApplication app;
	private String accessToken;
	private String userId;
	private PreferenceHelper preferences;

	/**
	 * Static handle to the live screen, set in initView so other classes can reach it.
	 */
	public static OrderTaxItemsActivity instance = null;

	private void initView() {
		// Closes the search dialog that may still be open before this list builds its views.
		if (OrderSearchDialogActivity.activeInstance != null) {
			OrderSearchDialogActivity.activeInstance.finish();
		}
		app = (EtaxApplication) getApplication();

		preferences = PreferenceHelper.getInstance(getApplicationContext());
		accessToken = preferences.getString("userToken");
		userId = preferences.getString("userServerId");
		instance = this;
		// Starts empty. onItemAction reads rows from it by list position, so it must be filled in
		// the order the list view shows them before any tap arrives.
		orderBeans = new ArrayList<OrderBean>();
		Intent intent = getIntent();
		OrderBean orderBean = (OrderBean) intent
				.getSerializableExtra("orderBean");
		// Without the extra, taxName and taxId stay null. The title then shows nothing and tax_id
		// is sent as null.
		if (orderBean != null) {
			taxName = orderBean.getTax_name().toString();
			taxId = orderBean.getTax_id().toString();
		}
		titleView = (TextView) findViewById(R.id.titleTextView);
		titleView.setText(taxName);
		itemListView = (ListView) findViewById(R.id.lv_lesson_list);
		itemListView.setFocusable(false);
		// The request is queued only when a network is reported. Otherwise a toast asks the user
		// to check the network, no loading dialog appears and the list stays empty.
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", accessToken);
			params.put("user_id", userId);
			params.put("tax_id", taxId);
			// The URL is the application's domain joined with the item-list path. The params map
			// carries token, user id and tax id, and the reply goes to the two listeners built
			// below.
			RequestManager.add(JsonRequest.newSignedPost(
					UrlBuilder.buildUrl(app.getDomain(),
							"/v2/Tax/reservation_item_list"), createSuccessListener(),
					createErrorListener(), params));

		} else {
			ToastUtil.showToast(this, "请检查网络", R.drawable.toast_network, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Each call builds a new listener and passes this activity to it.
	 */
	private Response.Listener<JSONObject> createSuccessListener() {
		return new OrderTaxItemsLoadListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new OrderTaxItemsErrorListener(this);
	}

	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_item_list);
		this.initView();
	}

	/**
	 * position must be a valid index into orderBeans, or get throws; actionSource and action are
	 * not used. An item whose flag is exactly "0" gets the tip dialog and goes no further. An
	 * empty or null flag, or any other value such as "1", falls through and opens
	 * OrderSureActivity.
	 */
	@Override
	public void onItemAction(View view, String actionSource, int position,
			int action) {
		OrderBean orderBean = orderBeans.get(position);
		// "0" means the item currently has no bookable slots
		if (!TextUtils.isEmpty(orderBean.getEvent_can_reservation())) {
			if (orderBean.getEvent_can_reservation().equals("0")) {
				final TipDialog dialog = new TipDialog(this);
				dialog.setDialogText("提示", "该业务当前无可预约号源，不可进行预约。", "确定");
				dialog.setupTitle();
				dialog.setupButtons();
				dialog.setupContent();
				dialog.show();
				// The confirm listener receives the dialog it belongs to. The return skips the
				// navigation below.
				dialog.setOnConfirmListener(new OrderTaxItemsDismissListener(this, dialog));
				return;
			} 
		}
		Intent intent = new Intent(getApplicationContext(),
				OrderSureActivity.class);
		// The whole bean is passed as a Serializable extra under the same "orderBean" key this
		// screen reads.
		intent.putExtra("orderBean", orderBean);
		startActivity(intent);
		this.applyEnterTransition();

	}

}
