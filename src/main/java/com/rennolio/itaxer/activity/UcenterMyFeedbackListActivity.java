/*
 * Pages the user's feedback messages into a pull-to-refresh list. onCreate loads the login values,
 * enables pull-down only and asks for page 1. requestList sends whatever pageNumber holds at call
 * time, so the refresh listener must set pageNumber before calling it. The response listener fills
 * the shared feedbacks list and calls showList through the handler. The adapter is created once,
 * then reused for every later page or refresh.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.FeedbackAdapter;
import com.rennolio.itaxer.bean.FeedbackBean;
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
 * 我的反馈: the user's messages and their replies, ten a page; pulling down reloads the first
 * page, pulling up (once a full page has come) loads the next.
 */
public class UcenterMyFeedbackListActivity extends BaseActivity {

	EtaxApplication app;
	ProgressDialog progressDialog;
	PullToRefreshListView pullToRefreshView;
	private ListView listView;
	private TextView titleView;
	FeedbackAdapter adapter;
	/**
	 * The single list shared with the listeners; showList reads it and hands it to the adapter, so
	 * listeners add to or clear this list instead of replacing it.
	 */
	List<FeedbackBean> feedbacks = new ArrayList<FeedbackBean>();
	/**
	 * 1-based; the first request sends "1", and after one full page of ten the next pull asks for
	 * "2".
	 */
	int pageNumber = 1;
	/**
	 * Page size 10 is also the cutoff for a full page: fewer than ten rows means there is nothing
	 * more to load.
	 */
	private int pageSize = 10;
	private String userToken;
	private String userServerId;
	Handler handler = new FeedbackListHandler(this);

	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ucenter_my_feedback_list);
		app = (EtaxApplication) getApplication();
		PreferenceHelper preferences = PreferenceHelper.getInstance(getApplicationContext());
		userToken = preferences.getString("userToken");
		userServerId = preferences.getString("userServerId");

		titleView = (TextView) findViewById(R.id.text_title_name);
		titleView.setText("我的反馈");
		pullToRefreshView = (PullToRefreshListView) findViewById(R.id.feedback_listview);
		// Only pull-down is enabled at first; pull-up for the next page must be switched on later
		// by other code.
		pullToRefreshView.setMode(Mode.PULL_FROM_START);
		// Item clicks are set on the inner ListView, while refresh events come from the wrapper.
		listView = pullToRefreshView.getRefreshableView();
		pullToRefreshView.setOnRefreshListener(new FeedbackListRefreshListener(this));
		listView.setOnItemClickListener(new FeedbackListItemClickListener(this));

		// The dialog covers only the first load; later pulls rely on the list's own refresh
		// indicator.
		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
		requestList();
	}

	final void requestList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", userToken);
		params.put("user_id", userServerId);
		// Both numbers travel as strings because the request params map holds only strings.
		params.put("pagesize", String.valueOf(pageSize));
		params.put("pagenumber", String.valueOf(pageNumber));
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/get_opinion_list"),
				createSuccessListener(), createErrorListener(), params));
	}

	final void showList() {
		// On the first call the adapter is created over feedbacks; later calls pass the same list
		// to setFeedbacks to update the rows already shown.
		if (adapter == null) {
			adapter = new FeedbackAdapter(getApplicationContext(), feedbacks);
			listView.setAdapter(adapter);
		} else {
			adapter.setFeedbacks(feedbacks);
		}
	}

	private Listener<JSONObject> createSuccessListener() {
		return new FeedbackListResponseListener(this);
	}

	private ErrorListener createErrorListener() {
		return new FeedbackListErrorListener(this);
	}
}
