/*
 * Shows a hosted web chat page in a MyWebView under a fixed title, with JavaScript, pop-up windows
 * and zoom enabled. It also offers handlers to call the hotline or to open TaxChoiceActivity. The
 * loading dialog is created before the page starts loading, and the web and chrome clients receive
 * this activity.
 */
package com.rennolio.itaxer.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ui.MyWebView;
import com.rennolio.itaxer.util.ProgressDialogHelper;

@SuppressLint("SetJavaScriptEnabled")
public class EchatWebActivity extends BaseActivity {

	MyWebView webView;

	ProgressDialog progressDialog;

	private WebSettings webSettings;

	private TextView titleView;

	/**
	 * Public methods taking a View are in the form that layout onClick attributes call.
	 */
	public void back(View v) {
		finish();
	}

	public void callHotline(View v) {
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:12366"));
		startActivity(callIntent);
	}

	public void chatWithTax(View v) {
		startActivity(new Intent(this, TaxChoiceActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_echat_web);

		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txtTitle);
		titleView.setText("小e在线");
		progressDialog = ProgressDialogHelper.showLoadingDialog(this);

		webView = (MyWebView) findViewById(R.id.webView);
		webView.loadUrl("http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SYS_NUM&source=2");

		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		// A wide viewport with overview mode fits the page to the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new EchatWebClient(this));
		webView.setWebChromeClient(new EchatWebChromeClient(this));
	}

}
