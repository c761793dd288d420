/*
 * Main screen with four tabs: home, message, position and user center. Each tab change adjusts the
 * title bar, the top buttons and the fragment data. It keeps the current tab tag and a pending
 * title string across switches, so the user center tab can keep showing the invoice recognition
 * title. It registers itself in a static instance field and with AppManager, and clears the stored
 * location values when destroyed. A second back press within 1.5 seconds exits the app.
 */
package com.rennolio.itaxer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.uknower.itaxer.view.LoginPromptDialog;
import com.rennolio.itaxer.AppManager;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.ResultCallback;
import com.rennolio.itaxer.ui.HomeFragment;
import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.ui.PositionFragment;
import com.rennolio.itaxer.util.BadgeUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.service.UpdateChecker;

public class MainActivity extends FragmentActivity implements View.OnClickListener, TabHost.OnTabChangeListener, ResultCallback {
	/** 上次点击返回键的时间 */
	private long lastBackTime = System.currentTimeMillis();
	/**
	 * Holds the tag of the tab that onTabChanged last accepted. It is the tab re-selected at the
	 * end of every change.
	 */
	private String currentTab = "home";
	private PreferenceHelper prefs;
	private PreferenceHelper userPrefs;
	private RelativeLayout bottomBar;
	public  TabHost tabHost;
	public  TextView titleView;
	private ImageButton addButton;
	private ImageButton refreshButton;
	private PositionFragment positionFragment;
	public  TextView badgeView;
	/**
	 * Set in onCreate and passed to BadgeUtil when the position tab is selected.
	 */
	public static MainActivity instance = null;
	/**
	 * Holds either the invoice recognition title or an empty string. It is carried between tab
	 * switches so user_center can show that title instead of its own.
	 */
	public String pendingTitle = "";

	/**
	 * bottomBar is the bar that holds titleView, and it is shown or removed along with the title.
	 * A null title leaves the current text unchanged.
	 */
	private void setTitleBar(Boolean show, String title) {
		if (show) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
		if (title != null) {
			titleView.setText(title);
		}
	}
	
	/**
	 * setup must run before tabs are added. The tab listener is attached only after initTabs, so
	 * the automatic selection of the first tab does not reach onTabChanged while addButton and
	 * positionFragment are still null.
	 */
	private void initViews() {
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		tabHost.setup();
		userPrefs = PreferenceHelper.getInstance(this.getApplicationContext());
		bottomBar = (RelativeLayout)findViewById(R.id.bottom_bar);
		titleView = (TextView)findViewById(R.id.bar_title);
		initTabs();
		setTitleBar(false, null);
		tabHost.setOnTabChangedListener(this);
		positionFragment = (PositionFragment) getSupportFragmentManager().findFragmentById(R.id.position);
		addButton = (ImageButton)findViewById(R.id.btnAdd);
		refreshButton = (ImageButton)findViewById(R.id.btnRefresh);
		addButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}
	
	/**
	 * On the position tab only the add button is made visible, and the refresh button keeps its
	 * state. Every other tab hides both buttons.
	 */
	private void updateButtons(String tab) {
		if ("position".equals(tab)) {
			addButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setVisibility(View.GONE);
			refreshButton.setVisibility(View.GONE);
		}
	}
	
	private void initTabs() {
		LinearLayout homeIndicator = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_indicator_city, null);
		RelativeLayout messageIndicator = (RelativeLayout) getLayoutInflater().inflate(R.layout.tab_indicator_msg, null);
		LinearLayout userIndicator = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_indicator_person, null);
		LinearLayout positionIndicator = (LinearLayout) getLayoutInflater().inflate(R.layout.tab_indicator_position, null);
		
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator(homeIndicator).setContent(R.id.home));
		tabHost.addTab(tabHost.newTabSpec("message").setIndicator(messageIndicator).setContent(R.id.msg));
		tabHost.addTab(tabHost.newTabSpec("position").setIndicator(positionIndicator).setContent(R.id.position));
		tabHost.addTab(tabHost.newTabSpec("user_center").setIndicator(userIndicator).setContent(R.id.user));
		// If the layout's badge text is "0", the badge is hidden. Otherwise it is shown and
		// replaced by MessageFragment.instance.unreadCount.
		badgeView = (TextView) messageIndicator.findViewById(R.id.msg_badge);
		if (badgeView.getText().toString().equals("0")) {
			badgeView.setVisibility(View.GONE);
		} else {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText("" + MessageFragment.instance.unreadCount);
		}
	}
	/**
	 * 刷新消息badge
	 */
	public void refreshMessageBadge(){
		// The count is written first, so the "0" check tests the new value. For example,
		// unreadCount 3 shows "3", and 0 hides the badge.
		badgeView.setText(""+ MessageFragment.instance.unreadCount);
		if (badgeView.getText().toString().equals("0")) {
			badgeView.setVisibility(View.GONE);
		} else {
			badgeView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResult(String resultName) {
		// Callback from ResultCallback: shows the bar with the reported title.
		setTitleBar(true, resultName);
	}

	/** 
     * 双击退出函数 
     */ 
    @Override
    public void onBackPressed() { 
       long currentTime = System.currentTimeMillis(); 
       // Worked case: first press at t shows the toast and stores t. A press at t+800 exits. A
       // press at t+2000 shows the toast again and restarts the window. A difference of exactly 0
       // ms is treated as a first press.
       if (((currentTime - lastBackTime ) == 0) ||(currentTime - lastBackTime > 1500)) {
            lastBackTime = System.currentTimeMillis(); 
            ProgressDialogHelper.showToast(getApplicationContext(),
            		getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT);
       } else { 
          AppManager.getInstance().exit(getApplicationContext());
       } 
    } 
	
	// The support library's FragmentActivity handles <fragment> tags only in the three-argument
	// onCreateView, which newer platforms no longer call for them.
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return "fragment".equals(name) ? onCreateView(name, context, attrs) : super.onCreateView(parent, name, context, attrs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		String domain = prefs.getString("domain");
		String cityId = prefs.getString("city_id");
		
		// When no domain or city id is stored, the city list is opened on top. Setup here still
		// continues underneath it.
		if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(cityId)) {
			Intent intent = new Intent(this, CityListActivity.class);
			startActivity(intent);
		}
		initViews();
		
		if (savedInstanceState != null) {
			// Restores the tab tag written in onSaveInstanceState.
			tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		
		// Registers with AppManager, whose exit is what the second back press calls.
		AppManager.getInstance().addActivity(this);
		//统计
		MobclickAgent.onError(this);
		MobclickAgent.openActivityDurationTrack(true);
		MobclickAgent.onEvent(this, "MainActivity");
		//版本更新
		UpdateChecker updateChecker = UpdateChecker.getInstance();
		// The false argument is passed straight to UpdateChecker.checkUpdate.
		updateChecker.checkUpdate(this, false);
	}
	
	@Override 
    protected  void onDestroy() { 
		// Stored address, city name and coordinates are reset to empty strings when this screen is
		// destroyed.
		prefs.putString("address", ""); 
		prefs.putString("location_cityname", "");
		prefs.putString("latitude", String.valueOf(""));
		prefs.putString("longitude", String.valueOf(""));
		// The update dialogs are static on UpdateChecker, so any still open are dismissed here
		// before the activity goes away.
		if (UpdateChecker.dialog != null) {
			UpdateChecker.dialog.dismiss();
		}
		if (UpdateChecker.progressDialog != null) {
			UpdateChecker.progressDialog.dismiss();
		}
		super.onDestroy();
		
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", tabHost.getCurrentTabTag());
	}

	@Override
	public void onTabChanged(String tabId) {
		// On the home tab, the invoice recognition title is kept pending if it is showing now or
		// was pending before. Otherwise it is cleared. Unread counts are fetched only when both
		// userToken and userServerId are non-empty, and the home data is always refreshed.
		if (tabId.equals("home")) {
			currentTab = "home";
			if (titleView.getText().toString().equals(getString(R.string.invoice_recognize))) {
				pendingTitle = getString(R.string.invoice_recognize);
			} else if (pendingTitle == getString(R.string.invoice_recognize)) {
				pendingTitle = getString(R.string.invoice_recognize);
			} else {
				pendingTitle = "";
			}
			String userToken = userPrefs.getString("userToken");
			String userServerId = userPrefs.getString("userServerId");
			if (!TextUtils.isEmpty(userToken) && !TextUtils.isEmpty(userServerId)) {
				HomeFragment.instance.fetchUnreadCount();
				HomeFragment.instance.fetchTaxChatUnread();
			}
			setTitleBar(false, null);
			updateButtons(currentTab);
			HomeFragment.instance.refreshData();
		} else if (tabId.equals("message")) {
			// A logged-out user gets a login prompt and currentTab is not changed. For example,
			// from "home" the final setCurrentTabByTag switches the tab host back to "home".
			if (!userPrefs.getBoolean("if_Login", false)) {
				//登录提示框
				LoginPromptDialog dialog = new LoginPromptDialog(this);
				dialog.setMessage("请您先登录后才能使用", "", "登录");
				dialog.setup();
				dialog.show();
				dialog.setListener(new LoginNavigateClickListener(this, dialog));
				updateButtons(tabHost.getCurrentTabTag());
			} else {
				currentTab = "message";
				if (titleView.getText().toString().equals(getString(R.string.invoice_recognize))) {
					pendingTitle = getString(R.string.invoice_recognize);
				} else if (pendingTitle == getString(R.string.invoice_recognize)) {
					pendingTitle = getString(R.string.invoice_recognize);
				} else {
					pendingTitle = "";
				}
				setTitleBar(true, getString(R.string.message));
				updateButtons(currentTab);
			}
			
		} else if (tabId.equals("user_center")) {
			currentTab = "user_center";
			// Shows the pending invoice recognition title in place of the user center title.
			if (pendingTitle == getString(R.string.invoice_recognize)) {
				setTitleBar(true, getString(R.string.invoice_recognize));
			} else {
				setTitleBar(true, getString(R.string.user_center));
			}
			updateButtons(currentTab);
		} else if (tabId.equals("position")) {
			// The badge key is "postion", spelled as it is stored.
			BadgeUtil
					.setBadge(instance, R.id.badge_view, R.drawable.badge_position,
							userPrefs, "postion");
			currentTab = "position";
			if (positionFragment != null) {
				positionFragment.loadData();
			}
			if (titleView.getText().toString().equals(getString(R.string.invoice_recognize))) {
				pendingTitle = getString(R.string.invoice_recognize);
			} else if (pendingTitle == getString(R.string.invoice_recognize)) {
				pendingTitle = getString(R.string.invoice_recognize);
			} else {
				pendingTitle = "";
			}
			// The title is the stored city name, or "位置" when none is stored.
			setTitleBar(true, prefs.getString("city_name", "位置"));
			updateButtons(currentTab);
		}
		// For accepted tabs this re-selects the same tab. It only changes the selection when a
		// login-gated tab was refused.
		tabHost.setCurrentTabByTag(currentTab);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both buttons act only while the position tab is current. Refresh also checks that the
		// fragment was found.
		case R.id.btnAdd:
			if ("position".equals(currentTab)) {
				positionFragment.openCityList();
			}
			break;
		case R.id.btnRefresh:
			if ("position".equals(currentTab) && positionFragment != null) {
				positionFragment.loadData();
			}
			break;
		}
		
	}
}
