/*
 * Lists unread helper messages in a pull-to-refresh list, paged from page 1. init reads city_id
 * from preferences and a "helperTime" extra, builds an empty helpers list, and wires
 * HelperUnreadRefreshListener for pulls at either end. When online, it shows a loading dialog and
 * starts HelperUnreadFetchThread in mode 1 on a worker. The listeners from successListener and
 * errorListener share this activity's helpers, adapter, loadMode, pageNumber, time and cityId
 * fields.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.TitledArticleAdapter;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HelperUnreadMessageActivity extends BaseActivity 
{
	EtaxApplication app;
	private TextView titleView;
	PullToRefreshListView refreshList;
	
	public ListView listView;
	ProgressDialog progressDialog;
	TitledArticleAdapter adapter;
	List<HelperBean> helpers;
	/**
	 * Holds 0 until a load runs; the first fetch in init is created with mode 1.
	 */
	int loadMode = 0;
	int pageNumber = 1;
	/**
	 * Taken from the "helperTime" extra, so it is null when the launching intent omits that extra.
	 */
	String time;
	PreferenceHelper preferences;
	
	/**
	 * Null until init reads it from preferences.
	 */
	String cityId = null;
	
	final Listener<JSONObject> successListener() 
	{
        return new HelperUnreadListListener(this);
    }
	
    final ErrorListener errorListener() 
    {
        return new HelperUnreadErrorListener(this);
    }
    
    public void back(View v) 
 	{
 		finishWithAnimation();
 	}
    
    public void init()
	{
    	app = (EtaxApplication) getApplication();
    	preferences = PreferenceHelper.getInstance(getApplicationContext());
    	cityId = preferences.getString("city_id");
    	Intent intent = getIntent();
    	time = intent.getStringExtra("helperTime");
    	
    	titleView = (TextView) findViewById(R.id.text_title_name);
    	titleView.setText("未读信息");
  
    	helpers = new ArrayList<HelperBean>();
    	refreshList = (PullToRefreshListView) findViewById(R.id.listview_content);
    	refreshList.setMode(Mode.BOTH);
    	listView = refreshList.getRefreshableView();
    	// Registered on the inner ListView, not on the pull-to-refresh wrapper.
    	registerForContextMenu(listView);
		refreshList.setOnRefreshListener(new HelperUnreadRefreshListener(this));
    	
    	if (NetworkUtil.isNetworkAvailable(getApplicationContext())) 
    	{
    		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
    		new Thread(new HelperUnreadFetchThread(this, 1)).start();
    	} else {
    		ToastUtil.showToast(this, "请检查网络", R.drawable.toast_error, Toast.LENGTH_SHORT);
    	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_listview);
		
		init();
	}
}
