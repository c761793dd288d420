/*
 * Shows one message's company detail in a JavaScript-enabled WebView. initViews reads
 * fromReceiver, notify_id and taxpayer_id from the launching intent's extras, and the user token
 * and server id from PreferenceHelper. It then gives the WebView a retry client, a title chrome
 * client and a JavaScript bridge. When the network is up, it shows a spinner and starts a
 * CompanyDetailThread. createSuccessListener and createErrorListener each return a new listener
 * holding this activity. back returns to MainActivity only when the screen was opened with
 * fromReceiver set.
 */
package com.rennolio.itaxer.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

/**
 * The lint checks for enabling JavaScript and for adding a JavaScript interface are muted because
 * initViews does both.
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class MessageCompanyContentActivity extends BaseActivity {

    EtaxApplication app;

    private TextView titleView;
    WebView webView;
    String taxpayerId;
    ProgressDialog progressDialog;
    TextView timeLabel,titleLabel;

    private PreferenceHelper prefs;
    String userToken, userServerId, notifyId;
    private WebSettings webSettings;
    private boolean fromReceiver;

    // Each call returns a new CompanyDetailResponseListener holding this activity, not a shared
    // instance.
    final Response.Listener<JSONObject> createSuccessListener() {
        return new CompanyDetailResponseListener(this);
    }

    final Response.ErrorListener createErrorListener() {
        return new CompanyDetailErrorListener(this);
    }

    public void back(View v) {
    	// With fromReceiver true, MainActivity is started before this activity finishes, so back
    	// leads into MainActivity.
    	if (fromReceiver) {
	        Intent intent = new Intent(MessageCompanyContentActivity.this,
	                MainActivity.class);
	        startActivity(intent);
    	}
        finishWithAnimation();
    }

    public void initViews() {

        app = (EtaxApplication) getApplication();
        titleView = (TextView) findViewById(R.id.title_middle);
        titleView.setText(getString(R.string.xiajia_chakan));
        timeLabel=(TextView) findViewById(R.id.company_first_label);
        titleLabel=(TextView) findViewById(R.id.company_second_label);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A missing key gives false for fromReceiver and null for notify_id and taxpayer_id.
        fromReceiver = bundle.getBoolean("fromReceiver");
        notifyId = bundle.getString("notify_id");
        taxpayerId = bundle.getString("taxpayer_id");
        // A null or empty taxpayer id becomes "0", so the field always holds some text for the
        // later load.
        if (TextUtils.isEmpty(taxpayerId)) taxpayerId = "0";
        // This replaces the title set a few lines above, so baoshui_fuwu is the text that shows.
        titleView.setText(getResources().getString(R.string.baoshui_fuwu));

        prefs = PreferenceHelper.getInstance(getApplicationContext());
        userToken = prefs.getString("userToken");
        userServerId = prefs.getString("userServerId");

        webView = (WebView) findViewById(R.id.webView);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setBackgroundColor(0);// 背景色透明

        webView.setWebViewClient(new WebErrorRetryClient(this));
        // Pages shown in the WebView reach this holder through the global JavaScript name
        // webViewImageListener.
        webView.addJavascriptInterface(new MessageCompanyContentHolder(this),
                "webViewImageListener");
        webView.setWebChromeClient(new WebTitleChromeClient(this));

        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            // The null and isShowing checks stop a second load while a dialog is up; if the dialog
            // exists and is showing, nothing starts.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在加载...");
                // Cancelling only dismisses the dialog; the thread already started is not stopped
                // here.
                progressDialog.setCancelable(true);
                progressDialog.setIndeterminate(false);
                progressDialog
                        .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                new Thread(new CompanyDetailThread(this)).start();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
                new Thread(new CompanyDetailThread(this)).start();
            }
        } else {
            // Offline, no load is started and only the toast appears.
            ToastUtil.showToast(this, "请检查网络", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.company_detail);
        initViews();
    }

}
