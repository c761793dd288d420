/*
 * Shows a chain of article pages in a WebView. The first page comes from the "orderBean" extra,
 * and each further page comes from the "listUrl" array, loaded one at a time by the back button.
 * The state field tells whether more pages remain. On the last page, back closes this screen
 * together with the article list and, when the category screen exists, the application's tracked
 * activities. Each page shown is marked read in OrderArticleListActivity's orders list, so that
 * screen's instance must exist while pages remain.
 */
package com.rennolio.itaxer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class OrderWebViewActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton closeButton;
	private RelativeLayout bottomLayout;
	private WebView webView;
	private String url;
	private OrderBean orderBean;
	private EtaxApplication app;
	public static OrderWebViewActivity instance = null;
	private List<OrderBean> urls;
	// Taken from the "Tag" extra. When true, the bottom bar is hidden once the last page is
	// reached.
	private boolean hideBottomBarAtEnd;
	// Taken from the "flag" extra, defaulting to 0. It is the index in OrderArticleListActivity's
	// orders list of the first page.
	private int position;
	
	private TextView subtitleView;

	// Stays 0 while urls still holds pages to load; at 1, back exits instead of advancing.
	private int state = 0;
	//0:初始状态      1：最后一个状态

	private void initView() {
		instance = this;
		backButton = (ImageButton) findViewById(R.id.backButton);
		bottomLayout = (RelativeLayout) findViewById(R.id.ly_bottom);
		titleView = (TextView) findViewById(R.id.titleTextView);
		subtitleView = (TextView) findViewById(R.id.subtitleTextView);
		closeButton = (ImageButton) findViewById(R.id.img_close);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setUserAgentString("ysyc");
		// Uses a cached copy whenever one exists, even if it is stale, and goes to the network
		// only when nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.loadUrl(UrlBuilder
				.buildUrl(app.getDomain(), url));
		titleView.setText("详细内容");
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		subtitleView.setText("");

		// With no further pages, the first page is already the last, so the screen starts in the
		// exit state. Otherwise that page's article is marked read, which needs the list screen's
		// instance and a valid position.
		if (urls.size() == 0) {
			state = 1 ;
			subtitleView.setText("");
			backButton.setBackgroundResource(R.drawable.icon_back_selector);
			if (hideBottomBarAtEnd) {
				bottomLayout.setVisibility(View.GONE);
			}
		}else {
			OrderArticleListActivity.instance.orders.get(position).setRead(true);
		}
	}

	@Override
	public void onClick(View v) {
		// For urls [A, B]: the first tap loads A and, since two remain, removes it and keeps state
		// 0. The second tap loads B and, since one remains, sets state 1 without removing B. The
		// third tap exits.
		if (v.getId() == R.id.backButton) {
			if (state == 1) { // 退出
				if (OrderTaxItemsCategoryActivity.instance != null) {
					app.finishAll();
				}
				if (OrderArticleListActivity.instance != null) {
					OrderArticleListActivity.instance.finish();
				}
				
				finish();
			} else if(urls.size() != 0) {
				// Each queued bean carries its own index into the article list, used to mark it
				// read before its page loads.
				OrderArticleListActivity.instance.orders.get(urls.get(0).getPosition()).setRead(true);
				webView.loadUrl(UrlBuilder.buildUrl(app.getDomain(),
						urls.get(0).getUrl()));
				if (urls.size() == 1) {
					state = 1;
					subtitleView.setText("");
					backButton.setBackgroundResource(R.drawable.icon_back_selector);
					if (hideBottomBarAtEnd) {
						bottomLayout.setVisibility(View.GONE);
					}
				}else {
					urls.remove(0);
					state = 0;
				}
				System.out.println("---" + urls.size());
			} else {
				state = 1;
				subtitleView.setText("");
				backButton.setBackgroundResource(R.drawable.icon_back_selector);
				if (hideBottomBarAtEnd) {
					bottomLayout.setVisibility(View.GONE);
				}
			}
			
		} 
		else if (v.getId() == R.id.img_close) {
			// Close finishes only this screen, whatever the state, using the present animation.
			finish();
			overridePendingTransition(R.anim.present_in, R.anim.present_out);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_webview);
		app = (EtaxApplication) getApplication();
		Intent intent = getIntent();
		// The extra is read as an Object[] and each element is cast to OrderBean. It is copied
		// into an ArrayList because onClick removes pages from the head.
		Object[] listUrl = (Object[]) intent.getSerializableExtra("listUrl");
		urls = new ArrayList<OrderBean>();
		if (listUrl!=null) {
			urls.clear();
			for (int i = 0; i < listUrl.length; i++) {
				OrderBean orderBean = (OrderBean) listUrl[i];
				urls.add(orderBean);
			}
		}
		position = intent.getIntExtra("flag", 0);
		hideBottomBarAtEnd = intent.getBooleanExtra("Tag", false);
		orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
		// The "orderBean" extra is required, since its URL is read directly here.
		url = orderBean.getUrl().toString();
		// Must run after app and the extras are set, because initView builds the first URL from
		// app's domain and reads urls, position and the bar flag.
		this.initView();
	}

}
