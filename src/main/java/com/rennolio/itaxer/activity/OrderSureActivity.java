/*
 * Collects the details for one booking (a day and time slot plus the taxpayer name) and submits
 * it. initViews takes the office and service ids from the required "orderBean" extra and the token
 * and user id from preferences. Tapping the time row posts for the available intervals, and
 * OrderSureDayListListener handles the reply. A DateTimePicker built by initDateTimePicker reports
 * the user's choice to onDateTimeSelected, which fills selectedDay and selectedTime. The taxpayer
 * button fetches the bound taxpayers once and then shows them in a popup. Submit checks the fields
 * and posts the reservation. Each request shows a loading dialog kept in progressDialog, and all
 * of them use the same error listener type.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.uknower.itaxer.view.DateTimePicker;
import com.uknower.itaxer.view.DateTimeSelectListener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.TaxListAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.bean.OrderDay;
import com.rennolio.itaxer.bean.OrderTime;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约确认界面
 */
public class OrderSureActivity extends BaseActivity implements
		OnClickListener, DateTimeSelectListener {
	/**
	 * Set in initViews; OrderSuccessActivity reads it to close this form once a booking succeeds.
	 */
	public static OrderSureActivity activeInstance = null;
	RelativeLayout intervalLayout;
	private TextView titleView;
	EditText taxpayerNameEdit;
	EditText taxpayerNumberEdit;
	private ImageView taxpayerButton, submitButton;
	/**
	 * Copied from the incoming orderBean in initViews and reused as request parameters and as the
	 * title.
	 */
	private String serviceName, categoryId, orderServiceId, taxName, taxId;
	private List<OrderBean> orderBeans;
	List<OrderBean> taxpayerList;
	DateTimePicker dateTimePicker;
	private DateTimeSelectListener dateTimeSelectListener;
	ProgressDialog progressDialog;
	private EtaxApplication app;
	private PreferenceHelper prefs;
	private String userToken;
	private String userServerId;
	private TextView extraView;
	private TextView noticeView;
	public TextView dateTimeView;

	private int retryCount = 0;
	OrderBean orderBean;

	private int selectedIndex = 0;

	/**
	 * Empty until a slot is picked; submitReservation refuses to send while either is empty.
	 */
	private String selectedDay = "";
	private String selectedTime = "";

	/**
	 * Attached to the taxpayer name field in initViews.
	 */
	private View.OnFocusChangeListener focusListener = new OrderSureFocusChangeListener(
			this);

	private void initViews() {
		// The activity is its own picker callback, so initDateTimePicker must run after this
		// assignment.
		dateTimeSelectListener = this;
		app = (EtaxApplication) getApplication();
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		userToken = prefs.getString("userToken");
		userServerId = prefs.getString("userServerId");
		activeInstance = OrderSureActivity.this;
		orderBeans = new ArrayList<OrderBean>();
		taxpayerList = new ArrayList<OrderBean>();

		// The extra must be present, since its getters are called straight away.
		orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
		orderServiceId = orderBean.getOrderServiceId();// 订单服务ID
		taxId = orderBean.getTax_id();// 税务所ID
		taxName = orderBean.getTax_name();// 税务所名称
		// The service's string form becomes the screen title.
		serviceName = orderBean.getOrderService().toString();// 服务名称
		categoryId = orderBean.getCategory_id();
		taxpayerButton = (ImageView) findViewById(R.id.order_taxpayer_up);
		submitButton = (ImageView) findViewById(R.id.sure_submit_btn);
		titleView = (TextView) findViewById(R.id.txt_title);
		extraView = (TextView) findViewById(R.id.order_sure_extraview);
		noticeView = (TextView) findViewById(R.id.order_sure_notice);
		titleView.setText(serviceName);
		taxpayerNameEdit = (EditText) findViewById(R.id.order_sure_taxpayer);
		taxpayerNameEdit.setOnFocusChangeListener(focusListener);
		dateTimeView = (TextView) findViewById(R.id.order_sure_date_and_time);
		taxpayerNumberEdit = (EditText) findViewById(R.id.order_sure_tax_number);
		intervalLayout = (RelativeLayout) findViewById(R.id.order_sure_reservation_time);
		intervalLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		taxpayerButton.setOnClickListener(this);
		selectedIndex = 0;
	}

	// 初始化时间选择界面
	final void initDateTimePicker() {
		// The picker reports the chosen day and time to dateTimeSelectListener, which initViews
		// sets to this activity, and so they arrive in onDateTimeSelected.
		dateTimePicker = new DateTimePicker(this, dateTimeSelectListener);
	}

	/**
	 * 提交预约确认
	 */
	private void submitReservation() {
		// Date and time are checked before the name, so a tap shows at most one toast and names
		// the first missing field.
		if (TextUtils.isEmpty(selectedDay)|| TextUtils.isEmpty(selectedTime)) {
			ToastUtil.show(this, "请填写预约日期", R.drawable.tip,
					Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(taxpayerNameEdit.getText().toString())) {
			ToastUtil.show(this, "请填写企业名称", R.drawable.tip,
					Toast.LENGTH_SHORT);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			// The loading dialog appears only after validation passes.
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			params.put("access_token", userToken);
			params.put("user_id", userServerId);
			params.put("tax_id", taxId);
			params.put("tax_name", taxName);
			params.put("taxpayer_name", taxpayerNameEdit.getText().toString());
			// The tax-number field and the categoryId field are not sent: taxpayer_number is
			// always empty and category_id is always "0".
			params.put("taxpayer_number", "");
			params.put("day", selectedDay);
			params.put("time", selectedTime);
			params.put("item_id", orderServiceId);
			params.put("category_id", "0");

			JsonRequest jsonRequest = JsonRequest.newSignedPost(
                    UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/reservation_submit"), new OrderSureSubmitListener(this), errorListener(),
					params);
			RequestManager.add(jsonRequest);

		}
	}

	/**
	 * 获取可预约的时间段,显示等待ProgressDialog
	 */
	private void fetchIntervals() {
		// Runs on every tap of the time row; intervals are not cached between taps.
		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", userToken);
		params.put("tax_id", taxId);
		params.put("item_id", orderServiceId);
		JsonRequest jsonRequest = JsonRequest.newSignedPost(
                UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/reservation_interval_list"), new OrderSureDayListListener(this),
				errorListener(), params);
		RequestManager.add(jsonRequest);

	}

	/**
	 * Each request gets its own OrderSureErrorListener bound to this activity.
	 */
	private ErrorListener errorListener() {
		return new OrderSureErrorListener(this);
	}

	/**
	 * 弹出纳税人选择窗口
	 */
	final void showTaxpayerPopup() {
		// The popup drops down below this row and takes its width, so the row must already be laid
		// out for the width to be non-zero.
		RelativeLayout rl_mainlayout = (RelativeLayout) findViewById(R.id.order_tax_name);
		// 设置好参数之后再show
		View contentView = getLayoutInflater().inflate(
				R.layout.layout_activity_tax_popup, null);
		// 设置弹出窗口的尺寸
		PopupWindow pop = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pop.setWidth(rl_mainlayout.getWidth());
		pop.setOutsideTouchable(false);
		pop.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		// A background drawable is set along with focusability so the popup takes focus while
		// shown.
		pop.setBackgroundDrawable(new PaintDrawable());
		// 设置弹出窗口的进行动画
		pop.setAnimationStyle(R.style.AnimationPreview);
		// 在布局下方显示
		pop.showAsDropDown(rl_mainlayout, 0, 0);
		// 刷新状态
		pop.update();
		// The list shows taxpayerList, which chooseTaxpayer ensures is non-empty before calling
		// here.
		ListView items = (ListView) contentView.findViewById(R.id.item_wrapper);
		TaxListAdapter adapter = new TaxListAdapter(getApplicationContext(),
				taxpayerList);
		items.setAdapter(adapter);
		// The click listener receives the popup so it can close it after a selection.
		items.setOnItemClickListener(new OrderSureTaxPopupItemClickListener(this, pop));
	}

	// 时间选择完成时的回调方法
	@Override
	public void onDateTimeSelected(OrderDay day, OrderTime time) {
		// Stores the picked slot for submission and shows day and time separated by two spaces.
		selectedDay = day.getDate();
		selectedTime = time.getTime();
		dateTimeView.setText(selectedDay + "  " +selectedTime);
	}

	public void back(View view) {
		finishWithAnimation();
	}

	public void chooseTaxpayer() {
		// An empty list triggers a fetch, and OrderSureTaxNameListener handles the reply; a
		// non-empty list is reused and the popup opens directly. If the server returns no
		// taxpayers, every tap fetches again.
		if (taxpayerList.size() == 0) {
			Map<String, String> params = new HashMap<String, String>();
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			params.put("access_token", userToken);
			params.put("user_id", userServerId);
			JsonRequest jsonRequest = JsonRequest.newSignedPost(
                    UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_taxpayer_bound"), new OrderSureTaxNameListener(this),
					errorListener(), params);
			RequestManager.add(jsonRequest);
		} else {
			showTaxpayerPopup();
		}
	}

	@Override
	public void onClick(View v) {
		// ToastUtil.isFastClick filters rapid repeat taps, so a double tap cannot send two
		// requests.
		if (!ToastUtil.isFastClick()) {
			switch (v.getId()) {
			case R.id.order_sure_reservation_time:
				fetchIntervals();
				break;
			case R.id.order_taxpayer_up:
				chooseTaxpayer();
				break;
			case R.id.sure_submit_btn:
				submitReservation();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_sure);
		initViews();
	}

	// 设置窗口触摸触发事件,按空白处让输入法隐藏
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		// Returns true when nothing has focus; otherwise the result is whether the keyboard was
		// hidden.
		if (view != null) {
			return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} else {
			return true;
		}
	}
}
