/*
 * Shows the details of one reservation record passed in the "tax_item" extra. It picks one of
 * three layouts from the order state string "1" to "6", binds that layout's views, and fills them
 * from values copied out of the bean. Each clickable view gets its own
 * OrderRecordDetailClickListener that holds this activity. sendReservationAction posts one of
 * three signed requests (finish, comment or cancel) with the stored token and reservation id, and
 * routes the result to OrderDetailResponseListener or OrderDetailErrorListener. Exactly one
 * root-view field is set per state, and the final fill step checks those fields to decide which
 * text views to populate.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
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

import org.json.JSONObject;

public class OrderRecordDetailActivity extends BaseActivity {
	/**
	 * Set to this activity in initView, so other classes can reach the live screen through the
	 * class.
	 */
	public static OrderRecordDetailActivity instance = null;
	/**
	 * Root views, one per layout choice. After initView at most one of these (plus
	 * cancelledLayout) is non-null. expiredLayout serves both state "4" and state "5".
	 */
	private View pendingView = null;
	private View assessView = null;
	private View assessedView = null;
	private View expiredLayout = null;
	private RelativeLayout statusLayout;
	/**
	 * Shared by all layouts, but which ones are bound depends on the state. In state "2",
	 * stateView, taxerView, orderDateView, lshView and statusView are never looked up and stay
	 * null.
	 */
	private TextView statusView, titleView, expiredView, taxNameView,
			bookTimeView,orderNoView, lshView, serviceView, stateView, taxerView, orderDateView;
	/**
	 * Bound only in state "2", the rating layout. In other states they stay null.
	 */
	ImageView assessIcon1, assessIcon2, assessIcon3;
	private ImageView assessIcon4, callIcon1, callIcon2, callIcon3;
	private ImageButton backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because every state branch inflates its layout through this
		// inflater.
		inflater = LayoutInflater.from(getApplicationContext());
		initView();
	}

	private LayoutInflater inflater;
	/**
	 * Copies of the bean's fields taken at the start of initView. stateText is chosen by the state
	 * branch.
	 */
	private String taxName, orderTime, orderNo, service, stateText,dateStatus,timeBook,taxer,lsh;
	private String reservationId;
	OrderBean orderBean;
	int position;
	int actionType;
	ProgressDialog progressDialog;
	private EtaxApplication app;
	private PreferenceHelper prefs;
	private String userToken;
	
	/**
	 * Precondition: the "tax_item" extra and its order state must be non-null. The state must also
	 * be one of "1" to "6", because titleView is assigned only inside those branches and is used
	 * right after them.
	 */
	private void initView() {
		instance = this;
		app = (EtaxApplication) getApplication();
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		userToken = prefs.getString("userToken");
		Intent intent = getIntent();
		orderBean = (OrderBean) intent.getSerializableExtra("tax_item");
		// Defaults to 0 when the extra is absent.
		position = intent.getIntExtra("position", 0);
		taxName = orderBean.getTax_name();
		orderTime = orderBean.getOrderTime();
		orderNo = orderBean.getOrderNo();
		service = orderBean.getOrderService();
		dateStatus = orderBean.getDateStatus();
		reservationId = orderBean.getReservationId();
		timeBook = orderBean.getOrderTimebook();
		taxer = orderBean.getOrderTaxer();
		lsh = orderBean.getLsh();
		// State "1" (not yet handled): the pending layout. Five views share click handling: the
		// three call icons, the back button and the state text. Each gets its own listener
		// instance.
		if (orderBean.getOrderState().equals("1")) {// 未办理
			pendingView = inflater.inflate(R.layout.order_pending_layout, null);
			stateText = "未办理业务";
			setContentView(pendingView);
			titleView = (TextView) pendingView.findViewById(R.id.title);
			backButton = (ImageButton) pendingView.findViewById(R.id.back);
			taxNameView = (TextView) pendingView.findViewById(R.id.ordertaxname);
			bookTimeView = (TextView) pendingView.findViewById(R.id.orderServicetime);
			orderNoView = (TextView) pendingView.findViewById(R.id.orderNo);
			serviceView = (TextView) pendingView.findViewById(R.id.orderService);
			stateView = (TextView) pendingView.findViewById(R.id.ordertaxstate);
			taxerView = (TextView) pendingView.findViewById(R.id.ordertime);
			orderDateView = (TextView) pendingView.findViewById(R.id.orderappiontime);
			lshView = (TextView) pendingView.findViewById(R.id.ordertaxlsh);
			callIcon1 = (ImageView) pendingView.findViewById(R.id.callImage);
			callIcon2 = (ImageView) pendingView.findViewById(R.id.call);
			callIcon3 = (ImageView) pendingView.findViewById(R.id.iconCall);
			callIcon1.setOnClickListener(new OrderRecordDetailClickListener(this));
			callIcon2.setOnClickListener(new OrderRecordDetailClickListener(this));
			backButton.setOnClickListener(new OrderRecordDetailClickListener(this));
			stateView.setOnClickListener(new OrderRecordDetailClickListener(this));
			callIcon3.setOnClickListener(new OrderRecordDetailClickListener(this));
		} else if (orderBean.getOrderState().equals("2")) {// 评价
			assessView = inflater.inflate(R.layout.order_assess_layout, null);
			stateText = "评价";
			setContentView(assessView);
			titleView = (TextView) assessView.findViewById(R.id.title);
			backButton = (ImageButton) assessView.findViewById(R.id.back);
			taxNameView = (TextView) assessView.findViewById(R.id.ordertaxname);
			bookTimeView = (TextView) assessView.findViewById(R.id.orderServicetime);
			orderNoView = (TextView) assessView.findViewById(R.id.orderNo);
			serviceView = (TextView) assessView.findViewById(R.id.orderService);
			assessIcon1 = (ImageView) assessView.findViewById(R.id.submit);
			assessIcon2 = (ImageView) assessView.findViewById(R.id.assessImage);
			assessIcon3 = (ImageView) assessView.findViewById(R.id.assessButton);
			assessIcon4 = (ImageView) assessView.findViewById(R.id.assess);
			assessIcon1.setOnClickListener(new OrderRecordDetailClickListener(this));
			assessIcon2.setOnClickListener(new OrderRecordDetailClickListener(this));
			assessIcon3.setOnClickListener(new OrderRecordDetailClickListener(this));
			assessIcon4.setOnClickListener(new OrderRecordDetailClickListener(this));
			backButton.setOnClickListener(new OrderRecordDetailClickListener(this));
		} else if (orderBean.getOrderState().equals("3")) {// 已评价
			assessedView = inflater.inflate(R.layout.order_assessed_layout, null);
			stateText = "已评价";
			setContentView(assessedView);
			statusLayout = (RelativeLayout) assessedView.findViewById(R.id.ratingSatisfy);
			ImageView statusIcon = (ImageView) assessedView.findViewById(R.id.ok);
			backButton = (ImageButton) assessedView.findViewById(R.id.back);
			titleView = (TextView) assessedView.findViewById(R.id.title);
			taxNameView = (TextView) assessedView.findViewById(R.id.ordertaxname);
			bookTimeView = (TextView) assessedView.findViewById(R.id.orderServicetime);
			orderNoView = (TextView) assessedView.findViewById(R.id.orderNo);
			serviceView = (TextView) assessedView.findViewById(R.id.orderService);
			stateView = (TextView) assessedView.findViewById(R.id.ordertaxstate);
			taxerView = (TextView) assessedView.findViewById(R.id.ordertime);
			orderDateView = (TextView) assessedView.findViewById(R.id.orderappiontime);
			lshView = (TextView) assessedView.findViewById(R.id.ordertaxlsh);
			statusView = (TextView) assessedView.findViewById(R.id.status);
			TextView statusLabelView1 = (TextView) assessedView.findViewById(R.id.ratingSatisfyLabel);
			TextView statusLabelView2 = (TextView) assessedView.findViewById(R.id.satisfy);
			TextView statusLabelView3 = (TextView) assessedView.findViewById(R.id.ordertaxstateLabel);
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(stateText);
			statusLabelView2.setVisibility(View.GONE);
			statusLabelView3.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.GONE);
			backButton.setOnClickListener(new OrderRecordDetailClickListener(this));
			stateView.setOnClickListener(new OrderRecordDetailClickListener(this));
			statusIcon.setBackgroundResource(R.drawable.ic_ok_nor);
			setStateDrawable(R.drawable.ic_list_green);
		} else if (orderBean.getOrderState().equals("4")) {// 已过期
			expiredLayout = inflater.inflate(R.layout.order_assessed_layout, null);
			stateText = "已过期";
			setContentView(expiredLayout);
			statusLayout = (RelativeLayout) expiredLayout.findViewById(R.id.ratingSatisfy);
			ImageView statusIcon = (ImageView) expiredLayout.findViewById(R.id.ok);
			backButton = (ImageButton) expiredLayout.findViewById(R.id.back);
			expiredView = (TextView) expiredLayout.findViewById(R.id.ratingSatisfy1);
			titleView = (TextView) expiredLayout.findViewById(R.id.title);
			taxNameView = (TextView) expiredLayout.findViewById(R.id.ordertaxname);
			bookTimeView = (TextView) expiredLayout.findViewById(R.id.orderServicetime);
			orderNoView = (TextView) expiredLayout.findViewById(R.id.orderNo);
			serviceView = (TextView) expiredLayout.findViewById(R.id.orderService);
			stateView = (TextView) expiredLayout.findViewById(R.id.ordertaxstate);
			taxerView = (TextView) expiredLayout.findViewById(R.id.ordertime);
			orderDateView = (TextView) expiredLayout.findViewById(R.id.orderappiontime);
			lshView = (TextView) expiredLayout.findViewById(R.id.ordertaxlsh);
			statusView = (TextView) expiredLayout.findViewById(R.id.status);
			TextView statusLabelView1 = (TextView) expiredLayout.findViewById(R.id.ratingSatisfyLabel);
			TextView statusLabelView2 = (TextView) expiredLayout.findViewById(R.id.satisfy);
			TextView statusLabelView3 = (TextView) expiredLayout.findViewById(R.id.ordertaxstateLabel);
			statusView.setVisibility(View.VISIBLE);
			statusLabelView2.setVisibility(View.GONE);
			statusLabelView3.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.GONE);
			backButton.setOnClickListener(new OrderRecordDetailClickListener(this));
			stateView.setOnClickListener(new OrderRecordDetailClickListener(this));
			expiredView.setText(stateText);
			statusView.setText(stateText);
			statusIcon.setBackgroundResource(R.drawable.ic_expired_risk);
			setStateDrawable(R.drawable.ic_expired);
		} else if (orderBean.getOrderState().equals("5")) {// 已取消
			expiredLayout = inflater.inflate(R.layout.order_assessed_layout, null);
			stateText = "已取消";
			setContentView(expiredLayout);
			statusLayout = (RelativeLayout) expiredLayout.findViewById(R.id.ratingSatisfy);
			ImageView statusIcon = (ImageView) expiredLayout.findViewById(R.id.ok);
			backButton = (ImageButton) expiredLayout.findViewById(R.id.back);
			expiredView = (TextView) expiredLayout.findViewById(R.id.ratingSatisfy1);
			titleView = (TextView) expiredLayout.findViewById(R.id.title);
			taxNameView = (TextView) expiredLayout.findViewById(R.id.ordertaxname);
			bookTimeView = (TextView) expiredLayout.findViewById(R.id.orderServicetime);
			orderNoView = (TextView) expiredLayout.findViewById(R.id.orderNo);
			serviceView = (TextView) expiredLayout.findViewById(R.id.orderService);
			stateView = (TextView) expiredLayout.findViewById(R.id.ordertaxstate);
			taxerView = (TextView) expiredLayout.findViewById(R.id.ordertime);
			orderDateView = (TextView) expiredLayout.findViewById(R.id.orderappiontime);
			lshView = (TextView) expiredLayout.findViewById(R.id.ordertaxlsh);
			statusView = (TextView) expiredLayout.findViewById(R.id.status);
			TextView statusLabelView1 = (TextView) expiredLayout.findViewById(R.id.ratingSatisfyLabel);
			TextView statusLabelView2 = (TextView) expiredLayout.findViewById(R.id.satisfy);
			TextView statusLabelView3 = (TextView) expiredLayout.findViewById(R.id.ordertaxstateLabel);
			statusView.setVisibility(View.VISIBLE);
			statusLabelView2.setVisibility(View.GONE);
			statusLabelView3.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.GONE);
			backButton.setOnClickListener(new OrderRecordDetailClickListener(this));
			stateView.setOnClickListener(new OrderRecordDetailClickListener(this));
			expiredView.setText(stateText);
			statusView.setText(stateText);
			statusIcon.setBackgroundResource(R.drawable.ic_cancel_risk);
			setStateDrawable(R.drawable.ic_cancel);
		} else if (orderBean.getOrderState().equals("6")) {// 已作废
			cancelledLayout = inflater.inflate(R.layout.order_assessed_layout, null);
			stateText = "已作废";
			setContentView(cancelledLayout);
			statusLayout = (RelativeLayout) cancelledLayout.findViewById(R.id.ratingSatisfy);
			ImageView statusIcon = (ImageView) cancelledLayout.findViewById(R.id.ok);
			backButton = (ImageButton) cancelledLayout.findViewById(R.id.back);
			expiredView = (TextView) cancelledLayout.findViewById(R.id.ratingSatisfy1);
			titleView = (TextView) cancelledLayout.findViewById(R.id.title);
			taxNameView = (TextView) cancelledLayout.findViewById(R.id.ordertaxname);
			bookTimeView = (TextView) cancelledLayout.findViewById(R.id.orderServicetime);
			orderNoView = (TextView) cancelledLayout.findViewById(R.id.orderNo);
			serviceView = (TextView) cancelledLayout.findViewById(R.id.orderService);
			stateView = (TextView) cancelledLayout.findViewById(R.id.ordertaxstate);
			taxerView = (TextView) cancelledLayout.findViewById(R.id.ordertime);
			orderDateView = (TextView) cancelledLayout.findViewById(R.id.orderappiontime);
			lshView = (TextView) cancelledLayout.findViewById(R.id.ordertaxlsh);
			statusView = (TextView) cancelledLayout.findViewById(R.id.status);
			TextView statusLabelView1 = (TextView) cancelledLayout.findViewById(R.id.ratingSatisfyLabel);
			TextView statusLabelView2 = (TextView) cancelledLayout.findViewById(R.id.satisfy);
			TextView statusLabelView3 = (TextView) cancelledLayout.findViewById(R.id.ordertaxstateLabel);
			statusView.setVisibility(View.VISIBLE);
			statusLabelView1.setVisibility(View.VISIBLE);
			statusLabelView2.setVisibility(View.GONE);
			statusLabelView3.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.GONE);
			backButton.setOnClickListener(new OrderRecordDetailClickListener(this));
			stateView.setOnClickListener(new OrderRecordDetailClickListener(this));
			expiredView.setText(stateText);
			statusIcon.setBackgroundResource(R.drawable.ic_cancel_risk);
			setStateDrawable(R.drawable.ic_invalid);
		}
		// The checks below run in order, and at most one root view is non-null. The rating state
		// (assessView) fills only the four fields its layout has.
		titleView.setText("我的预约");
		if (pendingView != null) {
			taxNameView.setText(taxName);
			// The booked time and the date status are joined with one space, e.g. "A" and "B" give
			// "A B". A null part is concatenated as the text "null".
			bookTimeView.setText(timeBook+" "+dateStatus);
			orderNoView.setText(orderNo);
			serviceView.setText(service);
			orderDateView.setText(orderTime);
			taxerView.setText(taxer);
			lshView.setText(lsh);
		}else if(assessedView != null){
			taxNameView.setText(taxName);
			bookTimeView.setText(timeBook+" "+dateStatus);
			orderNoView.setText(orderNo);
			orderDateView.setText(orderTime);
			taxerView.setText(taxer);
			lshView.setText(lsh);
			serviceView.setText(service);
		} else if(expiredLayout != null){
			taxNameView.setText(taxName);
			bookTimeView.setText(timeBook+" "+dateStatus);
			orderNoView.setText(orderNo);
			orderDateView.setText(orderTime);
			taxerView.setText(taxer);
			lshView.setText(lsh);
			serviceView.setText(service);
		}else if(cancelledLayout != null){
			taxNameView.setText(taxName);
			bookTimeView.setText(timeBook+" "+dateStatus);
			orderNoView.setText(orderNo);
			orderDateView.setText(orderTime);
			taxerView.setText(taxer);
			lshView.setText(lsh);
			serviceView.setText(service);
		}else if(assessView != null){
			taxNameView.setText(taxName);
			bookTimeView.setText(timeBook+" "+dateStatus);
			orderNoView.setText(orderNo);
			serviceView.setText(service);
		}
	}

	/**
	 * Assigned only in the state "6" branch. Declared as a field so the fill step in initView can
	 * test it.
	 */
	private View cancelledLayout = null;

	/**
	 * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are first
	 * set to its minimum size. It also recolours stateView, so it may only be called once both
	 * stateView and statusView are bound, which is true only in states "3" to "6".
	 */
	private void setStateDrawable(int icon) {
		Drawable drawable = getResources().getDrawable(icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		stateView.setTextColor(getResources().getColor(R.color.state_update));
		statusView.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Each request gets a new listener instance that holds this activity.
	 */
	private Response.Listener<JSONObject> createSuccessListener() {
		return new OrderDetailResponseListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new OrderDetailErrorListener(this);
	}

	/**
	 * Created at construction time with a reference to this activity.
	 */
	Handler handler = new OrderDetailHandler(this);
	/**
	 * Sent as "ispleased" only with type 2 requests. It is package-private and not final, so its
	 * value at send time is whatever it was last set to.
	 */
	String isPleased = "1";

	/**
	 * The type selects the endpoint: 1 finishes the reservation, 2 submits a comment with
	 * isPleased, and any other value cancels (e.g. 0 or 3). When offline, only a toast is shown:
	 * no dialog and no request. When online, the loading dialog is stored in progressDialog before
	 * the request is queued.
	 */
	final void sendReservationAction(int type) {
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("access_token", userToken);
			params.put("reservation_id", reservationId);
			// The if/else chain below always assigns this, so a request is always queued on the
			// online path.
			JsonRequest jsonRequest = null;
			if (type == 1) {// 完成预约
				jsonRequest = JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/reservation_finish"), createSuccessListener(), createErrorListener(), params);
			} else if (type == 2) {// 提交评价
				params.put("ispleased", isPleased);
				jsonRequest = JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/reservation_comments"), createSuccessListener(), createErrorListener(), params);
			} else {// 取消预约
				jsonRequest = JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/reservation_cannel"), createSuccessListener(), createErrorListener(), params);
			}
			RequestManager.add(jsonRequest);
		} else {
			ToastUtil.showToast(this, "请检查网络", R.drawable.ic_fail, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back event (repeat count 0), so holding the key does not finish
		// screens again. It finishes OrderDetailSuccessAssessActivity if that class's static
		// instance is set, then closes this screen with its animation. The event is still passed
		// to super and its result returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (OrderDetailSuccessAssessActivity.instance != null)
				OrderDetailSuccessAssessActivity.instance.finish();
			if (OrderDetailSuccessAssessActivity.instance != null)
				OrderDetailSuccessAssessActivity.instance.finish();
			finishWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}
}
