/*
 * Shows one feedback message and its reply. onCreate fills the category from the extra right away,
 * shows a loading dialog and queues a signed POST for the "opinion_id". The success listener is
 * expected to store the parsed FeedbackBean in feedback and, through the handler, trigger
 * showDetail, which fills the remaining views. The request is sent every time the screen is
 * created, with no network check first.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.FeedbackBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.DateUtil2;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One message of 我的反馈 with its reply, fetched by the "opinion_id" extra.
 */
public class UcenterMyFeedbackDetailActivity extends BaseActivity {

	EtaxApplication app;
	ProgressDialog progressDialog;
	/**
	 * Null until the response arrives; showDetail reads it without a null check, so it must only
	 * run after feedback is set.
	 */
	FeedbackBean feedback;
	/**
	 * Package-private along with progressDialog and feedback, so the listener and handler classes
	 * here can use them.
	 */
	Handler handler = new FeedbackDetailHandler(this);
	private TextView titleView;
	private TextView categoryView;
	private TextView timeView;
	private TextView contentView;
	private TextView replyView;
	private String opinionId;
	private String userToken;
	private String userServerId;

	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ucenter_my_feedback_detail);
		app = (EtaxApplication) getApplication();
		PreferenceHelper preferences = PreferenceHelper.getInstance(getApplicationContext());
		userToken = preferences.getString("userToken");
		userServerId = preferences.getString("userServerId");
		opinionId = getIntent().getStringExtra("opinion_id");

		titleView = (TextView) findViewById(R.id.text_title_name);
		titleView.setText("反馈详情");
		categoryView = (TextView) findViewById(R.id.feedback_category);
		// Shows the category passed in while the request runs, so the field is not blank before
		// the response.
		categoryView.setText(getIntent().getStringExtra("category_name"));
		timeView = (TextView) findViewById(R.id.feedback_time);
		contentView = (TextView) findViewById(R.id.feedback_content);
		replyView = (TextView) findViewById(R.id.feedback_reply);

		// The dialog is opened before the request is queued, so the listeners always find it set.
		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", userToken);
		params.put("user_id", userServerId);
		params.put("opinion_id", opinionId);
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_opinion_detail"),
				createSuccessListener(), createErrorListener(), params));
	}

	final void showDetail() {
		// The server's category replaces the one from the extra only when it is non-empty; a null
		// or "" keeps the first value.
		if (!TextUtils.isEmpty(feedback.getCategoryName())) {
			categoryView.setText(feedback.getCategoryName());
		}
		// The raw time value is turned into display text by DateUtil2.formatDateTime.
		timeView.setText(DateUtil2.formatDateTime(feedback.getTime()));
		contentView.setText(feedback.getContent());
		if (TextUtils.isEmpty(feedback.getReply())) {
			// A null or empty reply shows the 暂无回复 placeholder instead of a blank line.
			replyView.setText("暂无回复");
		} else {
			replyView.setText(feedback.getReply());
		}
	}

	private Listener<JSONObject> createSuccessListener() {
		return new FeedbackDetailResponseListener(this);
	}

	private ErrorListener createErrorListener() {
		return new FeedbackDetailErrorListener(this);
	}
}
