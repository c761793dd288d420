/*
 * Shows the helper screen for one category: it reads the category from an optional "helperBean"
 * extra and, when the network is up, shows a loading dialog and starts HelperCategoryThread on a
 * worker thread. Responses are handled by HelperListResponseListener and HelperListErrorListener,
 * which successListener and errorListener create fresh on each call. Those listeners work on this
 * activity's shared fields, such as progressDialog, helpers, cityId and categoryId. init must run
 * after setContentView because it looks up views by id.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.HelperBean;
import com.rennolio.itaxer.util.MyListView;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class HelperActivity extends BaseActivity 
{
	/**
	 * Static handle to the most recently initialized screen; init sets it and nothing here clears
	 * it.
	 */
	public static HelperActivity instance = null;
	EtaxApplication app;
	
	TextView hintView;
	private TextView titleView;
	private TextView rightLabel;
	public RelativeLayout layout;
	
	MyListView listView;
	
	List<HelperBean> helpers;
	ProgressDialog progressDialog;
	String cityId;
	private PreferenceHelper preferences;
	/**
	 * Stays "0" when the launching intent carries no helperBean.
	 */
	String categoryId = "0";
	
	final Listener<JSONObject> successListener() 
	{
        return new HelperListResponseListener(this);
    }
	
    final ErrorListener errorListener() 
    {
        return new HelperListErrorListener(this);
    }
    
    public void back(View v) 
 	{
 		finishWithAnimation();
 	}
	
	public void init() 
	{
		instance = this;
		app = (EtaxApplication) getApplication();
		preferences = PreferenceHelper.getInstance(getApplicationContext());
		
		Intent intent = getIntent();
		HelperBean bean = (HelperBean) intent.getSerializableExtra("helperBean");
		if (bean != null)
		{
			categoryId = bean.getCategory_id();
		}
		
		titleView = (TextView) findViewById(R.id.text_title_name);
		hintView = (TextView) findViewById(R.id.text_noinfo_hint);
		rightLabel = (TextView) findViewById(R.id.text_title_right);
		titleView.setText(getString(R.string.title_helper));
		layout = (RelativeLayout) findViewById(R.id.layout_content);
		// Taps on the content area go to HelperUnreadClickListener, which is given this activity.
		layout.setOnClickListener(new HelperUnreadClickListener(this));

		cityId = preferences.getString("city_id");
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) 
		{
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			new Thread(new HelperCategoryThread(this)).start();
		} else {
			ToastUtil.showToast(this, "请检查网络", R.drawable.toast_error, Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper);
		init();
	}
}
