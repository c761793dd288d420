/*
 * Lists the companies tied to one message, passed in as a serialized MessageBean under the extra
 * messageBean. initViews reads the user token and server id, sets up a pull list that
 * CompanyListRefreshListener handles, and publishes the activity through the static instance
 * field. Only when a message is present and the network is up does it show a loading dialog and
 * start NotifyListThread with 1. companies starts empty, and taxpayerId, pageNo and loadMode are
 * package-visible so classes in this package can read and change them.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.rennolio.itaxer.adapter.CompanyAdapter;
import com.rennolio.itaxer.bean.CompanyBean;
import com.rennolio.itaxer.bean.MessageBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Paged company list for one message, with pull-to-refresh in both directions; pageNo starts at 1
 * and loadMode at 0.
 */
public class MessageCompanyListViewActivity extends BaseActivity{

    private TextView titleView;
    /**
     * Set in initViews to the most recently initialised screen; nothing in this class clears it.
     */
    public static MessageCompanyListViewActivity instance = null;
    public ListView listView;
    private String bindingTaxPerson;
    ProgressDialog progressDialog;
    MessageBean messageBean;
    EtaxApplication app;
    List<CompanyBean> companies;
    CompanyAdapter companyAdapter;
    PullToRefreshListView pullListView;
    int pageNo = 1;
    int loadMode = 0;
    /**
     * Stays "" when no messageBean was passed.
     */
    String taxpayerId = "";

    private PreferenceHelper prefs;
    String userToken, userServerId;

    final Response.Listener<JSONObject> createSuccessListener() {
        return new CompanyListResponseListener(this);
    }

    final Response.ErrorListener createErrorListener() {
        return new CompanyListErrorListener(this);
    }

    public void back(View v) {
        finishWithAnimation();
    }

    public void initViews() {

    	titleView = (TextView) findViewById(R.id.title_middle);
        titleView.setText(getResources().getString(R.string.xiajia));

        prefs = PreferenceHelper.getInstance(getApplicationContext());
        userToken = prefs.getString("userToken");
        userServerId = prefs.getString("userServerId");

        pullListView = (PullToRefreshListView) findViewById(R.id.bar_code_ptr_lv);
        // Mode.BOTH enables both pull-down and pull-up, and both gestures go to the one
        // CompanyListRefreshListener.
        pullListView.setMode(Mode.BOTH);

        // getRefreshableView returns the inner ListView, which is what takes the context menu.
        listView = pullListView.getRefreshableView();
        registerForContextMenu(listView); // 上下文菜单
        pullListView.setOnRefreshListener(new CompanyListRefreshListener(this));

        instance = this;
        app = (EtaxApplication) getApplication();

        companies = new ArrayList<CompanyBean>();

		Intent intent = getIntent();
		messageBean = (MessageBean) intent.getSerializableExtra("messageBean");

		// Without a messageBean, no load starts and no toast is shown, so the list stays empty.
		if (messageBean != null)  {
	        taxpayerId = messageBean.getTaxpayer_id();
	        bindingTaxPerson = messageBean.getMessageBindingTaxPerson();
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				// The returned dialog is kept so code holding the activity can dismiss it later.
				progressDialog = ProgressDialogHelper.showLoadingDialog(MessageCompanyListViewActivity.this);
				new Thread(new NotifyListThread(MessageCompanyListViewActivity.this, 1)).start();
			} else {
				ToastUtil.showToast(MessageCompanyListViewActivity.this, "请检查网络", R.drawable.z_toast_lose, Toast.LENGTH_SHORT);
			}
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the other screens, the no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.company_list);
        initViews();
    }
}
