/*
 * Lets the user write a private message about one category of a tax chat account and post it.
 * onCreate reads the login token and server user id from preferences and the account and category
 * ids from the extras. send validates the text, shows a progress dialog and queues a signed POST
 * that carries all five values. The outcome goes to a new pair of listeners built for each send;
 * those listeners, and the handler, receive this activity.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A private message to a tax chat account about one of its categories.
 */
public class TaxchatFeedbackActivity extends BaseActivity {

	/**
	 * Package-private, like progressDialog and handler, so the listener and handler classes in
	 * this package, which receive this activity, can reach them.
	 */
	EtaxApplication app;
	ProgressDialog progressDialog;
	Handler handler = new FeedbackHandler(this);
	private TextView titleView;
	private TextView categoryView;
	private EditText contentEdit;
	/**
	 * Set once in onCreate and sent unchanged with every message.
	 */
	private String categoryId;
	private String taxchatId;
	private String userToken;
	private String userServerId;

	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxchat_feedback);
		app = (EtaxApplication) getApplication();
		PreferenceHelper preferences = PreferenceHelper.getInstance(getApplicationContext());
		// Read once when the screen opens; a login change made later is not picked up until the
		// screen is recreated.
		userToken = preferences.getString("userToken");
		userServerId = preferences.getString("userServerId");

		Intent intent = getIntent();
		categoryId = intent.getStringExtra("category_id");
		taxchatId = intent.getStringExtra("taxchat_id");

		titleView = (TextView) findViewById(R.id.text_title_name);
		// The title bar shows the account name passed in, not a fixed label.
		titleView.setText(intent.getStringExtra("taxchat_name"));
		categoryView = (TextView) findViewById(R.id.feedback_category);
		categoryView.setText(intent.getStringExtra("category_name"));
		contentEdit = (EditText) findViewById(R.id.feedback_content);
	}

	public void send(View v) {
		// trim() lets a message made only of spaces or line breaks count as empty.
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(this, "请输入私信内容", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
			// Nothing is sent and no dialog is shown when the text is empty.
			return;
		}
		// The dialog is stored in a field so the response and error listeners can reach it after
		// the request returns.
		progressDialog = ProgressDialogHelper.showProgressDialog(this, "正在发送...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", userToken);
		params.put("user_id", userServerId);
		params.put("taxchat_id", taxchatId);
		params.put("category_id", categoryId);
		params.put("content", content);
		// The listener pair is created fresh for each request, so every tap of send gets its own
		// callbacks.
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/add_taxchat_opinion"),
				createSuccessListener(), createErrorListener(), params));
	}

	private Listener<JSONObject> createSuccessListener() {
		return new FeedbackResponseListener(this);
	}

	private ErrorListener createErrorListener() {
		return new FeedbackErrorListener(this);
	}
}
