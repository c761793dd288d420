/*
 * Shows the user's saved favourites in a pull-to-refresh list that can be pulled from both ends.
 * initViews assigns currentInstance, reads the token and server id, creates an empty helperList,
 * and registers the inner ListView for a context menu. It also attaches
 * UserCenterCollectRefreshListener; if the network is up, it shows a loading dialog and starts a
 * FavoriteListThread with argument 1. Replies go to the listeners built by the two factory
 * methods.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.HelperCollectAdapter;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserCenterCollectActivity extends BaseActivity {

	/**
	 * Assigned in initViews, so other classes can reach the open favourites screen.
	 */
	public static UserCenterCollectActivity currentInstance = null;
	private TextView titleView;
	PullToRefreshListView pullToRefreshList;
	public ListView listView;
	public List<HelperBean> helperList;
	public HelperCollectAdapter adapter;
	/**
	 * loadMode (from 0) is set by the list thread to the kind of load in flight; pageNumber (from 1)
	 * is advanced by the refresh listener.
	 */
	int loadMode = 0;
	ProgressDialog progressDialog;
	private EtaxApplication app;
	private PreferenceHelper userPrefs;
	String userToken;
	String userServerId;
	int pageNumber=1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_collect);
		initViews();
	}

	final Response.Listener<JSONObject> createResponseListener() {
		return new UserCenterCollectResultListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new UserCenterCollectErrorListener(this);
	}

	/**
	 * 点击返回
	 *
	 * @param view
	 */
	public void back(View view) {

		finishWithAnimation();
	}

	public void initViews() {
		app = (EtaxApplication) getApplication();
		currentInstance = this;
		userPrefs = PreferenceHelper.getInstance(getApplicationContext());
		userToken = userPrefs.getString("userToken");
		userServerId = userPrefs.getString("userServerId");

		// Created empty before the first load is started, so the list already exists when any
		// thread or listener runs.
		this.helperList = new ArrayList<HelperBean>();
		titleView = (TextView) findViewById(R.id.main_title);
		titleView.setText(getString(R.string.title_user_collect));

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.collect_listview);
		// 设置上下拉模式
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		// The inner ListView is what receives rows and the context-menu registration; the wrapper
		// only adds the pull gestures.
		listView = pullToRefreshList.getRefreshableView();
		// Registration makes a long press on a row ask this activity for a context menu.
		registerForContextMenu(listView);
		pullToRefreshList.setOnRefreshListener(new UserCenterCollectRefreshListener(this));

		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			// Without a network, only a toast appears and the list stays empty until a pull
			// triggers the refresh listener.
			new Thread(new FavoriteListThread(this, 1)).start();
		} else {
			ToastUtil.show(this, "请检查网络", R.drawable.error_icon, Toast.LENGTH_SHORT);
		}
	}
}
