/*
 * Shows a paged, pull-to-refresh list of referred friends split across two tabs. The left tab
 * (eClick) loads type 1 and the right tab (taxClick) type 2, which is also the type loaded when
 * the page opens. Every load shows a loading dialog and then starts a ReferLoadThread on a
 * background thread. Replies go to the Volley listeners from createResponseListener and
 * createErrorListener, and pull gestures go to ReferRefreshListener. Switching tabs resets
 * pageIndex to 1 and empties referList before the new request, so the new type starts from an
 * empty list.
 */
package com.rennolio.itaxer.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.ReferAdapter;
import com.rennolio.itaxer.bean.ReferBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推荐税友列表
 */

@SuppressLint("NewApi")
public class UserCenterReferActivity extends BaseActivity {
	private TextView titleView;
	private ImageView leftTab;
	private ImageView rightTab;
	ProgressDialog progressDialog;

	public ListView listView;
	ReferAdapter adapter;
	List<ReferBean> referList;

	PullToRefreshListView refreshListView;
	int loadMode = 0;
	/**
	 * Current page; both tab handlers reset it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Read by each load; eClick sets 1 and taxClick sets 2.
	 */
	String referType = "2"; // 推荐好友的类型

	EtaxApplication app;
	private PreferenceHelper prefs;
	String userToken;
	String userServerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_usercenter_refer);
		initViews();
	}

	public void back(View view) {
		finishWithAnimation();
	}

	/**
	 * 初始化界面
	 */

	public void initViews() {
		// 下拉刷新列表初始化
		refreshListView = (PullToRefreshListView) findViewById(R.id.order_pull_refresh_list);
		// Mode.BOTH enables both pull-down and pull-up gestures, and ReferRefreshListener receives
		// both.
		refreshListView.setMode(Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);
		refreshListView.setOnRefreshListener(new ReferRefreshListener(this));

		app = (EtaxApplication) getApplication();
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		userToken = prefs.get("userToken");
		userServerId = prefs.get("userServerId");

		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(getString(R.string.user_center_tax_friend_list));
		leftTab = (ImageView) findViewById(R.id.iv_tab_left);
		rightTab = (ImageView) findViewById(R.id.male);

		// Created before the first load starts; the tab handlers clear it in place.
		referList = new ArrayList<ReferBean>();

		// Without a network, no request is made and the list stays empty.
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);

			Thread referThread = new Thread(new ReferLoadThread(this, 1));
			referThread.start();
		} else {
			ToastUtil.showToast(this, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 推荐的税友页网络请求回调
	 */

	final Response.Listener<JSONObject> createResponseListener() {
		return new ReferListResponseListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new ReferErrorListener(this);
	}

	public void eClick(View view) {
		pageIndex = 1;
		// Disabling the selected tab stops a repeat tap on it from reloading the same type.
		leftTab.setEnabled(false);
		rightTab.setEnabled(true);
		referList.clear();
		// adapter is only notified once it has been assigned; before that there is nothing on
		// screen to refresh.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		referType = "1";
		leftTab.setBackgroundResource(R.drawable.tab_e_left_selected);
		rightTab.setBackgroundResource(R.drawable.tab_e_right);

		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			Thread referThread = new Thread(new ReferLoadThread(this, 1));
			referThread.start();
		} else {
			ToastUtil.showToast(this, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Mirror of eClick for type 2, with the tab states and backgrounds swapped.
	 */
	public void taxClick(View view) {
		pageIndex = 1;
		rightTab.setEnabled(false);
		leftTab.setEnabled(true);
		referList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		referType = "2";
		leftTab.setBackgroundResource(R.drawable.tab_e_left);
		rightTab.setBackgroundResource(R.drawable.tab_e_right_selected);
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			Thread referThread = new Thread(new ReferLoadThread(this, 1));
			referThread.start();
		} else {
			ToastUtil.showToast(this, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		}
	}

}
