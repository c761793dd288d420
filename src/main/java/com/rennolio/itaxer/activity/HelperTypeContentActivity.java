/*
 * Lists the articles of one helper category in a pull-to-refresh list that can be pulled from both
 * ends. init takes categoryId and the screen title from the required "helperBean" extra, prepares
 * an empty helpers list, and attaches the refresh listener. Then, when online, it shows a loading
 * dialog and starts HelperContentLoadThread in mode 1 on a worker. HelperContentResponseListener
 * and HelperContentErrorListener, made by the two factory methods, act on the shared helpers,
 * adapter, loadMode and pageNumber fields.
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
import com.rennolio.itaxer.adapter.TaxArticleAdapter;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HelperTypeContentActivity extends BaseActivity 
{
	private TextView titleView;
	PullToRefreshListView refreshList;
	
	EtaxApplication app;
	public ListView listView;
	String categoryId;
	ProgressDialog progressDialog;
	
	TaxArticleAdapter adapter;
	List<HelperBean> helpers;
	/**
	 * loadMode is set by the load thread to the kind of load in flight; pageNumber is advanced by
	 * the refresh listener.
	 */
	int loadMode = 0;
	int pageNumber = 1;
	
	final Listener<JSONObject> successListener() 
	{
        return new HelperContentResponseListener(this);
    }
	
    final ErrorListener errorListener() 
    {
        return new HelperContentErrorListener(this);
    }
    
    public void back(View v) 
 	{
 		finishWithAnimation();
 	}
    
    public void init()
	{
    	app = (EtaxApplication) getApplication();
    	
    	Intent intent = getIntent();
    	HelperBean bean = (HelperBean) intent.getSerializableExtra("helperBean");
    	categoryId = bean.getCategory_id();
    	
    	titleView = (TextView) findViewById(R.id.text_title_name);
    	titleView.setText(bean.getTitle());

    	// Created empty before the load thread starts, so the list already exists when any
    	// response arrives.
    	helpers = new ArrayList<HelperBean>();
    	refreshList = (PullToRefreshListView) findViewById(R.id.listview_content);
    	// Mode.BOTH enables both pull-down and pull-up gestures, and each one is delivered to
    	// HelperContentRefreshListener.
    	refreshList.setMode(Mode.BOTH);
    	listView = refreshList.getRefreshableView();
    	// The context menu is registered on the inner ListView returned by getRefreshableView, not
    	// on the pull-to-refresh wrapper.
    	registerForContextMenu(listView);
		refreshList.setOnRefreshListener(new HelperContentRefreshListener(this));
    	
    	if (NetworkUtil.isNetworkAvailable(getApplicationContext())) 
    	{
    		progressDialog = ProgressDialogHelper.showLoadingDialog(this);
    		new Thread(new HelperContentLoadThread(this, 1)).start();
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
