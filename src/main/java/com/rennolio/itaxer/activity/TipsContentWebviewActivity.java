/*
 * Shows one tip in a WebView whose title comes from the "helperBean" extra. JavaScript is turned
 * on, and a bridge object is exposed to the page under the name "tipsBridge". A chrome client
 * follows loading while the handler field closes the loading dialog. The page is loaded only if
 * the network is available.
 */
package com.rennolio.itaxer.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

/**
 * Shows one tip page; the tip's url is relative and is joined to the app domain.
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class TipsContentWebviewActivity extends BaseActivity {

	EtaxApplication app;
	ProgressDialog progressDialog;
	// Created with the activity, so it exists before the chrome client can post to it.
	Handler handler = new TipsContentHandler(this);
	private WebView webView;
	private TextView titleView;

	public void back(View v) {
		finishWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips_content_webview);
		initViews();
	}

	private void initViews() {
		app = (EtaxApplication) getApplication();
		// The extra is required: without it the title line throws NullPointerException.
		HelperBean helperBean = (HelperBean) getIntent().getSerializableExtra("helperBean");

		titleView = (TextView) findViewById(R.id.text_title_name);
		titleView.setText(helperBean.getTitle());

		webView = (WebView) findViewById(R.id.webview_tips);
		// JavaScript must be enabled for the page to call the bridge added below.
		webView.getSettings().setJavaScriptEnabled(true);
		// Registered before loadUrl, so the object is available to the page's scripts from the
		// first load; it gets the application context as well as this activity.
		webView.addJavascriptInterface(new TipsContentBridge(this, getApplicationContext()), "tipsBridge");
		// The chrome client reports full progress to the handler, which closes the dialog.
		webView.setWebChromeClient(new TipsWebChromeClient(this));

		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			// The tip's relative url is appended to the app domain, so a bean url such as
			// "/tips/1.html" loads from that domain.
			webView.loadUrl(UrlBuilder.buildUrl(app.getDomain(), helperBean.getUrl()));
		} else {
			// Offline, no dialog is opened and no page is loaded, so the WebView stays blank.
			ToastUtil.showToast(this, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		}
	}
}
