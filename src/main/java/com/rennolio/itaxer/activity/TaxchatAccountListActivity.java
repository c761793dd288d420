/*
 * Lists taxchat accounts the user can follow, loaded by a signed POST with the stored token and
 * user id, and filters them as the user types into the search box. A row action maps the tapped
 * row back to its position in the full list, stores it in selectedIndex, then posts a follow
 * request for the account id the row supplied. Replies go to listener objects built with this
 * activity, and setupAdapter binds the full accounts list to the ListView.
 */
package com.rennolio.itaxer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.OnItemActionListener;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.TaxchatAccountAdapter;
import com.rennolio.itaxer.bean.TaxchatAccountBean;
import com.rennolio.itaxer.network.JsonRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;
import com.rennolio.itaxer.ui.SearchEditText;
import com.rennolio.itaxer.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TaxchatAccountListActivity extends BaseActivity implements View.OnClickListener, 
		OnItemActionListener {

	private ListView listView;
	private SearchEditText searchView;
	private ImageButton backButton;
	private TextView titleView;
	private String token;
	private String userId;
	EtaxApplication app;
	/**
	 * accounts is the full loaded list; filteredAccounts is the last search result and is the very
	 * same list object after an empty keyword.
	 */
	List<TaxchatAccountBean> accounts;
	private List<TaxchatAccountBean> filteredAccounts;
	TaxchatAccountAdapter adapter;
	int selectedIndex;
	private PreferenceHelper preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_taxchat_account_list);
		preferences = PreferenceHelper
				.getInstance(getApplicationContext());
		token = preferences.getString("userToken");
		userId = preferences.getString("userServerId");
		app = (EtaxApplication)getApplication();
		initViews();
		loadAccounts();
	}

	private void initViews(){
		listView = (ListView) findViewById(R.id.list_account);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		searchView = (SearchEditText) findViewById(R.id.search_view);
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("+关注");

		backButton.setOnClickListener(this);
		searchView.addTextChangedListener(searchWatcher);
	}
	
	private TextWatcher searchWatcher = new SearchTextWatcher2(this);

	/**
	 * Case-sensitive substring match on the name, e.g. keyword "tax" keeps "Citytax" but not "TAX
	 * Office". Before accounts is loaded the call is a no-op, and an empty keyword shows the full
	 * list. The adapter must already exist, since setData is called on it.
	 */
	final void filterAccounts(String keyword) {
		if (accounts == null) {
			return;
		} else {
			filteredAccounts = new ArrayList<TaxchatAccountBean>();
			if (TextUtils.isEmpty(keyword)) {
				filteredAccounts = accounts;
			} else {
				filteredAccounts.clear();
				for (TaxchatAccountBean item : accounts) {
					int index = item.getName().indexOf(keyword.toString());
					if (index != -1) {
						filteredAccounts.add(item);
					}
				}
			}
			adapter.setData(filteredAccounts);
		}
	}

	final void setupAdapter() {
		// Built over accounts itself; later filtering swaps data through setData instead of
		// creating a new adapter.
		adapter = new TaxchatAccountAdapter(getApplicationContext(), accounts, this);
		listView.setAdapter(adapter);
	}

	private void loadAccounts(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", token);
		params.put("user_id", userId);
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/taxchat_account_list"),
				createAccountsListener(), createErrorListener(), params));
	}
	
	private Listener<JSONObject> createAccountsListener(){
		return new AccountListResponseListener(this);
	}
	
	private ErrorListener createErrorListener() {
		return new AccountListErrorListener(this);
	}
	
	private Listener<JSONObject> createFollowListener(){
		return new FollowResponseListener(this);
	}
	
	Handler handler = new AccountListHandler(this);
	
	private void followAccount(String taxId){
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", token);
		params.put("user_id", userId);
		params.put("taxchat_id", taxId);
		RequestManager.add(JsonRequest.newSignedPost(
				UrlBuilder.buildUrl(app.getDomain(), "/v2/Tax/add_taxchat_account"),
				createFollowListener(), createErrorListener(), params));
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.btn_back){
			finishWithAnimation();
		}
	}

	@Override
	public void onItemAction(View view, String id, int groupPosition,
			int childPosition) {
		// With no filter result the row position is already an index into accounts; otherwise the
		// name is looked up in accounts, the first equal name wins, and if none matches
		// selectedIndex keeps its old value.
		if(filteredAccounts == null || filteredAccounts.size() == 0) {
			selectedIndex = groupPosition;
		}else {
			String selectedName = filteredAccounts.get(groupPosition).getName();
			for(int i=0; i<accounts.size(); i++) {
				if(accounts.get(i).getName().equals(selectedName)) {
					selectedIndex = i;
					break;
				}
			}
		}
		// The id passed by the adapter is sent as taxchat_id.
		followAccount(id);
	}

}
