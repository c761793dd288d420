/*
 * Lists sample forms for a reservation and emails them on request. The reservation id and an
 * Object array of OrderBean items arrive as intent extras. A non-empty array is shown through
 * OrderImageAdapter, with image loading paused while the list flings. sendEmail validates the
 * typed address, then posts it with the reservation id and token. The result goes to
 * OrderRemainFormDownLoadListener or its error listener.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.OrderImageAdapter;
import com.rennolio.itaxer.bean.OrderBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderRemainFormDownLoadActivity extends BaseActivity {
    private ListView listView;
    private TextView contentView,titleView;
    private EditText emailInput;
    private List<OrderBean> orderList;
    private OrderImageAdapter adapter;
    private EtaxApplication app;
    private String userToken;
    private PreferenceHelper prefs;
    ProgressDialog progressDialog;
    private String reservationId;
    /**
     * The ImageLoader singleton, passed to the scroll listener so list scrolling can pause its
     * loading.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_remain_form_download_list_layout);
		initView();
	}
	
	private void initView(){
		app = (EtaxApplication) getApplication();
		prefs = PreferenceHelper.getInstance(getApplicationContext());
		userToken = prefs.getString("userToken");
		contentView = (TextView) findViewById(R.id.userName);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("表单下载");
        Intent intent=getIntent();
		reservationId = intent.getStringExtra("reservation_id");
		// The extra is read as a Serializable and cast to Object[]. Each element is then cast to
		// OrderBean, and any other element type throws ClassCastException. If the extra is absent,
		// orderList stays null.
		Object[] array = (Object[]) intent.getSerializableExtra("orderBeanList");
		if(array!=null){
			orderList = new ArrayList<OrderBean>();
			for (int i = 0; i < array.length; i++) {
				OrderBean orderBean = (OrderBean) array[i];
				orderList.add(orderBean);
			}
		}
		emailInput = (EditText) findViewById(R.id.emailText);
		// The list is set up only when at least one bean arrived. With null or empty input,
		// listView stays null and contentView keeps its layout visibility.
		if(orderList!=null && orderList.size() > 0){
			contentView.setVisibility(View.VISIBLE);
			listView = (ListView) findViewById(R.id.formList);
			adapter=new OrderImageAdapter(getApplicationContext(),orderList);
			listView.setAdapter(adapter);
			// With pauseOnScroll false and pauseOnFling true, image loading stops only during a
			// fling and resumes once it ends.
			listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true));
		}
	}
	
	private Response.Listener<JSONObject> createSuccessListener() {
		return new OrderRemainFormDownLoadListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new OrderRemainFormDownLoadErrorListener(this);
	}
	
	public void back(View view){
		finishWithAnimation();
	}
	
	/**
	 * Checks run in order: empty text, then email format, then network. Each failure shows a toast
	 * and sends nothing. TextUtils.isEmpty tests length only, so "   " passes the first check and
	 * is left to the format check.
	 */
	public void sendEmail(View view){
		if(TextUtils.isEmpty(emailInput.getText().toString())){
			ToastUtil.showToast(this, "请填写邮箱地址", R.drawable.ic_fail, Toast.LENGTH_LONG);
		}else if(!NetworkUtil.isEmailValid(emailInput.getText().toString())){
			ToastUtil.showToast(this, "您填写的邮箱格式不对",R.drawable.ic_fail, Toast.LENGTH_LONG);
		}else{
			if(NetworkUtil.isNetworkAvailable(getApplicationContext())){
				// This dialog is stored in progressDialog only on the path that actually queues
				// the request.
				progressDialog = ProgressDialogHelper.showProgressDialog(this,"正在发送...");
				Map<String, String> params = new HashMap<String, String>();
			    params.put("email_addr", emailInput.getText().toString());
			    params.put("reservation_id", reservationId);
			    params.put("access_token", userToken);
			    RequestManager.add(JsonRequest.newSignedPost(UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/send_sample_form"), createSuccessListener(), createErrorListener(), params));
			}else{
			     ToastUtil.showToast(this, "请检查网络",R.drawable.ic_fail, Toast.LENGTH_SHORT);
			}
		}
	}
}
