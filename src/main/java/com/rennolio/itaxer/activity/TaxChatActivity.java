/*
 * Shows the tax accounts the user follows and lets them unfollow one through a swipe menu. Each
 * onResume with a network connection reloads the list through a signed POST, so returning from the
 * add screen shows new follows. The response and error listeners are separate classes given this
 * activity, and refreshAccounts redraws the list from accounts. cancelAccount posts the unfollow
 * for one account id, and its reply goes to TaxChatUnfollowListener.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.Marker;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.ChatSessionAdapter;
import com.rennolio.itaxer.bean.TaxchatAccountBean;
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

public class TaxChatActivity extends BaseActivity implements OnClickListener,Marker,OnItemActionListener{
	private ImageButton backButton;
    private ImageView addButton;
    private TextView titleView;
    TextView emptyView;
    private SwipeMenuListView accountList;
    private PreferenceHelper preferences;
    private String accessToken,userId;
    private EtaxApplication app;
    ProgressDialog progressDialog;
	/**
	 * Handed to the adapter at construction; refreshAccounts passes it to setSessions again
	 * whenever the list has rows.
	 */
	List<TaxchatAccountBean> accounts = new ArrayList<TaxchatAccountBean>();
	ChatSessionAdapter accountAdapter;
	Handler handler = new TaxChatHandler(this);
	/**
	 * Row position of the account to unfollow; set when the cancel is confirmed and read when
	 * the server confirms the unfollow.
	 */
	int unfollowPosition;
	/**
	 * Converts density-independent pixels to pixels and truncates the result; for example, at
	 * density 1.5, 45 dp is 67.5 and returns 67.
	 */
	int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
    /**
     * Reuses the token and user id last read by onCreate or loadAccounts; the server's reply goes
     * to cancelListener and failures go to the shared error listener.
     */
    final void cancelAccount(String taxchat_id){
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("access_token", accessToken);
        mParams.put("user_id", userId);
        mParams.put("taxchat_id", taxchat_id);
        JsonRequest request = JsonRequest.newSignedPost(
                UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/cancel_taxchat_account"),
                cancelListener(), errorListener(), mParams);
        RequestManager.add(request);
    };
	private void initViews(){
		backButton = (ImageButton) findViewById(R.id.btn_back);
		addButton = (ImageView) findViewById(R.id.cit_add);
		addButton.setBackgroundResource(R.drawable.add_city);
		addButton.setVisibility(View.VISIBLE);
		accountList = (SwipeMenuListView) findViewById(R.id.accounts);
		titleView = (TextView) findViewById(R.id.title);
		emptyView = (TextView) findViewById(R.id.empty_list);
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.obs_title);
		accountAdapter = new ChatSessionAdapter(this, accounts, this);
		accountList.setAdapter(accountAdapter);
		// Swipe-menu rows and their clicks are handled by separate classes that receive this
		// activity.
		TaxChatSwipeMenuCreator creator = new TaxChatSwipeMenuCreator(this);
        accountList.setMenuCreator(creator);
        accountList.setOnMenuItemClickListener(new TaxChatMenuItemListener(this));
	}
	final void refreshAccounts(){
		// A null or empty list shows the empty message; the item click listener is attached only
		// once there are rows.
		if(accounts!=null&&accounts.size()!=0){
			emptyView.setVisibility(View.GONE);
			accountAdapter.setSessions(accounts);
			accountList.setOnItemClickListener(new TaxChatItemClickListener(this));
		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("您还没有关注的税信号");
		}
	}
 	private Listener<JSONObject> loadAccountsListener(){
 		return new TaxChatAccountLoadListener(this);
 	}
	private Listener<JSONObject> cancelListener(){
		return new TaxChatUnfollowListener(this);		
	};
    private ErrorListener errorListener() {
    	return new TaxChatErrorListener(this);
    }
	@Override
	public void onItemAction(View view, String action, int position, int position2) {
		if("click".equals(action)){
		}else{
		}
	}
	
	public void loadAccounts(){
        // Re-read on each load so that a token stored after onCreate is used.
        accessToken = preferences.getString("userToken");
        userId = preferences.getString("userServerId");
        progressDialog = ProgressDialogHelper.showLoadingDialog(this);
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("access_token", accessToken);
        mParams.put("user_id", userId);        
        JsonRequest request = JsonRequest.newSignedPost(
                UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/taxchat_account_added"),
                loadAccountsListener(), errorListener(), mParams);
        RequestManager.add(request);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cit_add) {
			Intent tcIntent = new Intent(TaxChatActivity.this,
					TaxchatAccountListActivity.class);
			startActivity(tcIntent);
		} else if (v.getId() == R.id.btn_back) {
			finishWithAnimation();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxchat);
		preferences = PreferenceHelper.getInstance(TaxChatActivity.this);
        accessToken = preferences.getString("userToken");
        userId = preferences.getString("userServerId");
        app = (EtaxApplication)getApplication();
		initViews();

	}
	
	@Override
	protected void onResume() {		
		super.onResume();
        // Without a connection no request is sent and the list keeps its previous contents.
        if(NetworkUtil.isNetworkAvailable(this)){
        	loadAccounts();
        }else{
        	ToastUtil.showToast(this, "请检查网络", R.drawable.done_big_icon, Toast.LENGTH_SHORT);
        }									
	}
}
