/*
 * Shows the user's booking records under the title 预约记录 in a list that can be pulled from both
 * ends. initViews reads the token and server id and publishes the activity through the static
 * instance. It also hands pull gestures to OrderRecordRefreshListener. When online, it shows a
 * loading dialog and starts OrderRecordThread with 1. createSuccessListener and
 * createErrorListener return listeners holding this activity, and the back button and the back key
 * both leave through finishWithAnimation.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderListAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderRecordActivity extends BaseActivity{

	private TextView titleView;
	/**
	 * OrderDetailSuccessAssessActivity reaches this screen's adapter through this field; it is set
	 * in initViews and never cleared here.
	 */
	public static OrderRecordActivity instance = null;
	public ListView listView;
	ProgressDialog progressDialog;
	EtaxApplication app;
	/**
	 * Starts empty in initViews; it is public so code outside the class can fill it.
	 */
	public List<OrderBean> orders;
	/**
	 * Not assigned in this class; it must be set before OrderDetailSuccessAssessActivity calls
	 * notifyDataSetChanged on it.
	 */
	public OrderListAdapter orderAdapter;
	PullToRefreshListView pullListView;
	/**
	 * loadMode is the kind of load in flight (0 first, 1 refresh, 2 more), set by OrderRecordThread;
	 * pageNo starts at the first page, is kept by the refresh listener and is given back by the
	 * reply listeners when a load-more brings no page.
	 */
	int loadMode = 0, pageNo = 1;
	
	final Response.Listener<JSONObject> createSuccessListener() {
		return new OrderRecordResponseListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new OrderRecordErrorListener(this);
	}

	private PreferenceHelper prefs;
	String userToken, userServerId;


    /**
     * 初始化界面
     */
	private void initViews(){
		app = (EtaxApplication) getApplication();
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		// Assigned before the load thread starts, so the instance is already set while the load
		// runs.
		instance = this;
		userToken = prefs.getString("userToken");
        userServerId = prefs.getString("userServerId");

		titleView = (TextView) findViewById(R.id.title_middle);
		titleView.setText("预约记录");
		orders = new ArrayList<OrderBean>();
		pullListView = (PullToRefreshListView) findViewById(R.id.bar_code_ptr_lv);
		// Mode.BOTH enables pull-down and pull-up, and both go to the one refresh listener below.
		pullListView.setMode(Mode.BOTH);

		listView = pullListView.getRefreshableView();
		registerForContextMenu(listView); // 上下文菜单

		pullListView.setOnRefreshListener(new OrderRecordRefreshListener(OrderRecordActivity.this));

		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(OrderRecordActivity.this);
			// Reached only after the dialog is shown, so the dialog is up while the first page
			// loads.
			new Thread(new OrderRecordThread(OrderRecordActivity.this, 1)).start();
		} else {
			// Offline, no load is started and the list stays empty until a pull gesture.
			ToastUtil.showToast(OrderRecordActivity.this, "请检查网络", R.drawable.z_toast_lose, Toast.LENGTH_SHORT);
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_list);
        initViews();
    }

    public void back(View v) {
    	finishWithAnimation();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press triggers finishWithAnimation; super.onKeyDown
		// still runs afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithAnimation(); 
		}
		return super.onKeyDown(keyCode, event);
	}
}
