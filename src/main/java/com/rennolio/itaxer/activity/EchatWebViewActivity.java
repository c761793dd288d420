/*
 * Shows one article in a WebView for EChatOnlineActivity. The url extra is a path joined to the
 * app domain, and the id extra is kept so it can be returned. The back arrow returns the id with
 * RESULT_OK, which the caller's request code 3 sends as a step-4 question. The close button
 * finishes without setting a result, so the caller's RESULT_OK check ignores it.
 */
package com.rennolio.itaxer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.PreferenceHelper;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class EchatWebViewActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton closeButton;
	private String url;
	private String articleId;

	private PreferenceHelper prefs;
	private EtaxApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_echat_web_view);

		prefs = PreferenceHelper.getInstance(getApplicationContext());
		app = (EtaxApplication) getApplication();

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		articleId = intent.getStringExtra("id");

		initViews();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imgChatback);
		titleView = (TextView) findViewById(R.id.txtTitle);
		closeButton = (ImageButton) findViewById(R.id.imgBack);

		webView = (WebView) findViewById(R.id.wb_content);

		// Every page request carries this fixed user-agent string.
		webView.getSettings().setUserAgentString("ysyc");

		webView.loadUrl(UrlBuilder.buildUrl(app.getDomain(), url));
		titleView.setText("详细内容");
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.imgChatback) {
			// The intent only carries the id as result data; it is passed to setResult and does
			// not start EChatOnlineActivity.
			Intent intent = new Intent(EchatWebViewActivity.this, EChatOnlineActivity.class);
			intent.putExtra("id", articleId);
			this.setResult(RESULT_OK, intent);
			finishWithAnimation();
		} else if (view.getId() == R.id.imgBack) {
			this.finish();
			overridePendingTransition(R.anim.in_left_right, R.anim.out_left_right);
		}
	}

}
