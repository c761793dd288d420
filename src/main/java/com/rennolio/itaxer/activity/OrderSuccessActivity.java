/*
 * Shows the booking confirmation built from intent extras: reservation number, office, day and
 * time. When the device is online it also shows a loading dialog and posts a signed request for
 * the reservation notice, whose reply goes to OrderSuccessListener or OrderSuccessErrorListener.
 * From here the user can book another item through "next", which passes the received orderBean on
 * to OrderTaxItemsCategoryActivity. Back, from the title button or the back key, runs finishFlow
 * and closes this screen together with the confirmation form. backHome closes every open screen of
 * the booking flow through their static instance fields and switches the main screen to its first
 * tab.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约成功界面
 */
public class OrderSuccessActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Each view below is looked up once in initViews and filled from the intent extras.
	 */
	private TextView titleView;
	private TextView companyView;
	private TextView reservationNumberView;
	private TextView dateTimeView;
	private RelativeLayout nextLayout;
	private OrderBean orderBean;
	TextView hintView;
	private PreferenceHelper prefs;
	ProgressDialog progressDialog;
	private EtaxApplication app;

	// 返回首页
	private void backHome() {
		// Depends on MainActivity.instance being set; the tab is switched before the flow screens
		// close, so the first tab is showing when they are gone.
		MainActivity mainActivity = MainActivity.instance;
		mainActivity.tabHost.setCurrentTab(0);
		if (OrderTaxActivity.activeInstance != null) {
			OrderTaxActivity.activeInstance.finish();
		}
		if (OrderTaxItemsActivity.instance != null) {
			OrderTaxItemsActivity.instance.finish();
		}
		// For the item-category screen the whole application stack is closed with app.finishAll
		// rather than finishing that one instance.
		if (OrderTaxItemsCategoryActivity.instance != null) {
			app.finishAll();
		}
		if (OrderArticleListActivity.instance != null) {
			OrderArticleListActivity.instance.finish();
		}
		if (OrderWebViewActivity.instance != null) {
			OrderWebViewActivity.instance.finish();
		}
		if (OrderSureActivity.activeInstance != null) {
			OrderSureActivity.activeInstance.finish();
		}
		// This screen is finished last, after the screens below it.
		finish();
		overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
	}

	// 初始化界面
	private void initViews() {
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		app = (EtaxApplication) getApplication();

		Intent intent = getIntent();
		String order_number = intent.getStringExtra("reservation_number");
		String taxName = intent.getStringExtra("company");
		String day = intent.getStringExtra("date");
		String time = intent.getStringExtra("time");
		orderBean = (OrderBean) intent.getSerializableExtra("intentOrderBean");
		titleView = (TextView) findViewById(R.id.txt_title);
		companyView = (TextView) findViewById(R.id.order_company);
		companyView.setText(taxName);
		reservationNumberView = (TextView) findViewById(R.id.order_number);
		reservationNumberView.setText(order_number);
		dateTimeView = (TextView) findViewById(R.id.order_date_time);
		// Day and time are joined with no separator after the label.
		dateTimeView.setText("办税时间：" + day + time);
		nextLayout = (RelativeLayout) findViewById(R.id.next);
		nextLayout.setOnClickListener(this);
		hintView = (TextView) findViewById(R.id.finish_hint);
		titleView.setText("预约成功");
		// The loading dialog is kept in the package-visible progressDialog field while the notice
		// request runs; offline, only a toast is shown and nothing is requested.
		if (NetworkUtil.isConnected(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			requestReservationNotice();
		} else {
			ToastUtil.show(this, "请检查网络", R.drawable.tip, Toast.LENGTH_SHORT);
		}

	}

	/**
	 * 获取预约成功注意事项
	 */
	private void requestReservationNotice() {
		Map<String, String> params = new HashMap<String, String>();
		// The notice request carries only the stored user token.
		params.put("access_token", prefs.getString("userToken"));
		// Signed POST to the reservation_notice path under the application's current domain; the
		// listeners receive this activity.
		JsonRequest jsonRequest = JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/reservation_notice"), new OrderSuccessListener(this), new OrderSuccessErrorListener(this),
				params);
		RequestManager.add(jsonRequest);
	}

	public void back(View view) {
		finishFlow();
	}

	public void backHome(View view) {
		backHome();
	}

	/**
	 * Also finishes the confirmation form, so leaving this screen does not go back to the form
	 * that was just submitted.
	 */
	public void finishFlow() {
		if (OrderSureActivity.activeInstance != null)
			OrderSureActivity.activeInstance.finish();
		finish();
		overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			Intent intent = new Intent(getApplicationContext(),
					OrderTaxItemsCategoryActivity.class);
			// The same order passed in is forwarded so the category screen can start a new booking
			// for it.
			intent.putExtra("orderBean", orderBean);
			startActivity(intent);
			applyEnterTransition();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press runs finishFlow; repeat events skip it, and the key always goes on
		// to the default handling as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishFlow();
		}
		return super.onKeyDown(keyCode, event);
	}

}
