/*
 * Lists the chat sessions that have unread replies. onCreate loads the login values, shows a
 * loading dialog and queues a signed POST to the chat_unread_list endpoint. The response listener
 * fills the shared sessions list and, through the handler, calls setupAdapter. Row clicks go to
 * UnreadChatItemClickListener, which is given this activity and so can read sessions.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.UnreadSessionAdapter;
import com.rennolio.itaxer.bean.UnreadSessionBean;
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

/**
 * The chat sessions that have unread replies; a row opens that session's history.
 */
public class UnreadChatMsgListActivity extends BaseActivity {

	EtaxApplication app;
	ProgressDialog progressDialog;
	/**
	 * Created empty with the activity, so the click listener and adapter never see null, even
	 * before the response arrives.
	 */
	List<UnreadSessionBean> sessions = new ArrayList<UnreadSessionBean>();
	/**
	 * Package-private together with progressDialog and sessions, so the listener, handler and
	 * click classes in this package can reach them.
	 */
	Handler handler = new UnreadChatHandler(this);
	private ListView listView;
	private TextView titleView;
	private UnreadSessionAdapter adapter;
	private String userToken;
	private String userServerId;

	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unread_chat_msg_list);
		app = (EtaxApplication) getApplication();
		PreferenceHelper preferences = PreferenceHelper.getInstance(getApplicationContext());
		userToken = preferences.getString("userToken");
		userServerId = preferences.getString("userServerId");

		titleView = (TextView) findViewById(R.id.text_title_name);
		titleView.setText("未读回复");
		listView = (ListView) findViewById(R.id.list_unread_session);
		listView.setOnItemClickListener(new UnreadChatItemClickListener(this));

		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		loadSessions();
	}

	/**
	 * Builds a new adapter over the current sessions list each time it is called; calling it again
	 * replaces the adapter instead of updating the old one.
	 */
	final void setupAdapter() {
		adapter = new UnreadSessionAdapter(getApplicationContext(), sessions);
		listView.setAdapter(adapter);
	}

	private void loadSessions() {
		// Only the token and user id are sent; the endpoint takes no paging values, so all unread
		// sessions arrive in one response.
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", userToken);
		params.put("user_id", userServerId);
		// The request is queued with no network check; an offline failure reaches the error
		// listener.
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/chat_unread_list"),
				createSuccessListener(), createErrorListener(), params));
	}

	private Listener<JSONObject> createSuccessListener() {
		return new UnreadChatResponseListener(this);
	}

	private ErrorListener createErrorListener() {
		return new UnreadChatErrorListener(this);
	}
}
