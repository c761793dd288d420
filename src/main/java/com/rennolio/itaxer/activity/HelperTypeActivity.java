/*
 * Shows the subcategories under one helper category, plus a popup selector of top-level titles.
 * init reads the category id and title from the "helperBean" extra and, when online, starts
 * HelperTypeLoadThread with phase 1. The title list comes from the "helperBeanTitleList" extra if
 * present; otherwise a second HelperTypeLoadThread with phase 3 fetches it. Both threads run on
 * workers and share this activity's fields, and loadPhase tells HelperTypeResponseListener which
 * result arrived. The selector layout opens the popup through HelperTypePopupClickListener.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HelperTypeActivity extends BaseActivity 
{
	EtaxApplication app;
	
	TextView titleView;
	MyListView listView;
	private RelativeLayout selectorLayout;
	RelativeLayout layout;
	PopupWindow popup;
	ProgressDialog progressDialog;
	/**
	 * Which load the last request was: 3 the top-level titles, 1 the children of categoryId. Set by
	 * HelperTypeLoadThread, read by HelperTypeResponseListener.
	 */
	int loadPhase = 0;
	/**
	 * Stays empty until a helperBean extra supplies an id; with no extra, the phase 1 load never
	 * starts and only the title load can run.
	 */
	String categoryId = "";
	String cityId = "";
	private PreferenceHelper preferences;
	List<HelperBean> helpers;
	/**
	 * Filled here from the intent extra, or left null when the titles are to be fetched by the
	 * phase 3 load.
	 */
	List<HelperBean> titles;
	private ImageView backIcon;
	private String titleText;
	private Intent intent;
	private HelperBean helperBean;
	
	final Listener<JSONObject> successListener() 
	{
        return new HelperTypeResponseListener(this);
    }
	
    final ErrorListener errorListener() 
    {
        return new HelperTypeErrorListener(this);
    }
    
    public void back(View v) 
 	{
 		finishWithAnimation();
 	}
    
    public void init()
	{
    	app = (EtaxApplication) getApplication();
    	titleView = (TextView) findViewById(R.id.text_title_name);
    	
    	backIcon = (ImageView) findViewById(R.id.icon_title_back);
 		selectorLayout = (RelativeLayout) findViewById(R.id.layout_selector);
 		
 		preferences = PreferenceHelper.getInstance(getApplicationContext());
		cityId = preferences.getString("city_id");
    	
    	intent = getIntent();
    	// A missing extra skips both the phase 1 load and the title assignment, so titleText stays
    	// null.
    	helperBean = (HelperBean) intent.getSerializableExtra("helperBean");
    	if (helperBean != null)
    	{
    		categoryId = helperBean.getCategory_id();
    		titleText = helperBean.getTitle();
    		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) 
    		{
    			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
    			new Thread(new HelperTypeLoadThread(this, 1)).start();
    		} else {
    			ToastUtil.showToast(this, "请检查网络", R.drawable.toast_error, Toast.LENGTH_SHORT);
    		}
    	}

		// The extra arrives as an Object array; each element is cast to HelperBean and copied, in
		// order, into a new list.
		Object[] titleArray = (Object[]) intent.getSerializableExtra("helperBeanTitleList");
    	if (titleArray != null)
    	{
    		titles = new ArrayList<HelperBean>();
    		for (int i = 0; i < titleArray.length; i++) 
        	{
        		HelperBean category = (HelperBean) titleArray[i];
        		titles.add(category);
        	}
    	} else {
    		// When both loads start, the first dialog is dismissed and this second one replaces it.
    		// Whichever listener dismisses through the field then only reaches the newer one.
    		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) 
    		{
    			if (progressDialog != null)
    			{
    				progressDialog.dismiss();
    			}
    			// Built inline instead of through ProgressDialogHelper, and made non-cancelable,
    			// so only code can close it.
    			progressDialog = new ProgressDialog(this);
    			progressDialog.setMessage("正在加载...");
    			progressDialog.setCancelable(false);
    			progressDialog.setIndeterminate(false);
    			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    			progressDialog.show();
    			new Thread(new HelperTypeLoadThread(this, 3)).start();
    		} else {
    			ToastUtil.showToast(this, "请检查网络", R.drawable.toast_error, Toast.LENGTH_SHORT);
    		}
    	}
    	
    	// Runs whether or not a load started, so the title, back icon and selector listener are
    	// set up even offline.
    	titleView.setText(titleText);
    	backIcon.setVisibility(View.VISIBLE);
    	selectorLayout.setOnClickListener(new HelperTypePopupClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_type);
		
		init();
	}
}
