/*
 * Shows the article list for one ordered service, titled with that service's name. initViews needs
 * an OrderBean under the extra orderBean and reads the boolean extra Tag. It copies the bean's
 * tax, order service and category ids into fields and prepares two empty order lists. It then
 * turns pulling off and, when the network is up, starts ArticleListThread behind a loading dialog.
 * createSuccessListener and createErrorListener return CompanyListResponseListener2 and
 * CompanyListErrorListener2 holding this activity.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderArticleListActivity extends BaseActivity{

    private TextView titleView;
    /**
     * Set in initViews to the latest screen; nothing here clears it.
     */
    public static OrderArticleListActivity instance = null;
    public ListView listView;
    ProgressDialog progressDialog;
    EtaxApplication app;
    public List<OrderBean> orders;
    List<OrderBean> orderList;
    OrderAdapter orderAdapter;
    private PullToRefreshListView pullListView;
    boolean tagFlag;
    /**
     * All four are copied from the OrderBean extra in initViews; orderServiceName also becomes the
     * title.
     */
    String taxId, orderServiceId, categoryId, orderServiceName;

    int pageIndex;

    final Response.Listener<JSONObject> createSuccessListener() {
        return new CompanyListResponseListener2(this);
    }

    final Response.ErrorListener createErrorListener() {
        return new CompanyListErrorListener2(this);
    }

    public void back(View v) {
        finishWithAnimation();
    }

    public void initViews() {
    	instance = this;
        app = (EtaxApplication) getApplication();

        Intent intent = getIntent();
        // Callers must pass an OrderBean under orderBean, because its getters are called with no
        // null check.
        OrderBean tax_item = (OrderBean) intent.getSerializableExtra("orderBean");
        // Tag defaults to false when the extra is absent.
        tagFlag = intent.getBooleanExtra("Tag", false);
        taxId = tax_item.getTax_id();
        orderServiceId = tax_item.getOrderServiceId();
        categoryId = tax_item.getCategory_id();
        // toString is called on getOrderService, so the bean's order service must be non-null.
        orderServiceName = tax_item.getOrderService().toString();
        titleView = (TextView) findViewById(R.id.title_middle);
        titleView.setText(orderServiceName);

        orders = new ArrayList<OrderBean>();
        orderList = new ArrayList<OrderBean>();

        pullListView = (PullToRefreshListView) findViewById(R.id.bar_code_ptr_lv);
        // With Mode.DISABLED there are no pull gestures and no refresh listener is set, so the
        // list comes from the single load below.
        pullListView.setMode(Mode.DISABLED);

        listView = pullListView.getRefreshableView();
        registerForContextMenu(listView); // 上下文菜单

        // 进度条
		if (NetworkUtil.isNetworkAvailable(getApplicationContext()))
		{
            progressDialog = ProgressDialogHelper.showLoadingDialog(OrderArticleListActivity.this);
			// Unlike the other list screens, the thread gets only the activity and no page
			// argument.
			new Thread(new ArticleListThread(OrderArticleListActivity.this)).start();
		}else {
			ToastUtil.showToast(OrderArticleListActivity.this, "请检查网络", R.drawable.z_toast_lose, Toast.LENGTH_SHORT);
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No FEATURE_NO_TITLE is requested here, so whether a title bar shows depends on the
        // window theme.
        setContentView(R.layout.article_item_list);
        initViews();
    }
}
