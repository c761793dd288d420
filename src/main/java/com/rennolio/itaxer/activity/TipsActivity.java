/*
 * Lists the tips of one article. initViews reads the login token and the article id from the
 * "helperBean" extra. It then starts TipsRequestThread, but only if the network is available;
 * otherwise it only shows a toast. The success and error listener factories are package-visible so
 * the thread and its callbacks can build them for this activity.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.MyListView;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Lists the tips that belong to the article passed as the "helperBean" extra; a tip opens in
 * TipsContentWebviewActivity.
 */
public class TipsActivity extends BaseActivity {

	/**
	 * These fields are package-private so the request thread and listeners, which are given this
	 * activity, can read the token and article id and store the results.
	 */
	EtaxApplication app;
	ProgressDialog progressDialog;
	MyListView listView;
	List<HelperBean> helpers;
	String userToken;
	String articleId;
	private TextView titleView;
	private PreferenceHelper preferences;

	/**
	 * Each call returns a new listener bound to this activity.
	 */
	final Response.Listener<JSONObject> createSuccessListener() {
		return new TipsListResponseListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new TipsErrorListener(this);
	}

	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);
		initViews();
	}

	private void initViews() {
		app = (EtaxApplication) getApplication();
		preferences = PreferenceHelper.getInstance(getApplicationContext());
		userToken = preferences.getString("userToken");
		// The extra must be present: a null bean makes getArticle_id throw before any view is set
		// up.
		HelperBean helperBean = (HelperBean) getIntent().getSerializableExtra("helperBean");
		articleId = helperBean.getArticle_id();

		titleView = (TextView) findViewById(R.id.text_title_name);
		titleView.setText("提示");

		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			// The loading dialog is shown only on the networked path, so the offline branch leaves
			// no dialog to close.
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			new TipsRequestThread(this).start();
		} else {
			// Offline, the list stays empty and no retry is scheduled; the user must reopen the
			// screen.
			ToastUtil.showToast(this, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		}
	}
}
