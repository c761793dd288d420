/*
 * Shows the user's bound taxpayers and routes them onward to binding, to a no-result view or back
 * to the home tab. initViews reads the "flag" extra and the saved token and server id, swaps the
 * binding form into the content container when the flag is "0", and then starts a
 * UserCenterBoundTaxerThread with argument 1 if the network is available. Replies arrive through
 * the listeners built by the two factory methods at the end. The navigation methods first finish
 * any open binding screen through its static currentInstance, so at most one binding screen is
 * left when a new one starts.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.adapter.TaxPersonAdapter;
import com.rennolio.itaxer.bean.TaxPersonBean;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ProgressDialogHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class UserCenterBoundTaxerResultActivity extends BaseActivity {

	private LinearLayout headerContainer;
	LinearLayout contentContainer;
	/**
	 * Assigned in initViews so other classes can reach the open result screen.
	 */
	public static UserCenterBoundTaxerResultActivity currentInstance = null;
	private TextView titleView;
	public TaxPersonAdapter taxPersonAdapter;
	ListView taxPersonList;
	/**
	 * Static, so the list is shared by all instances and stays reachable without a reference to an
	 * activity.
	 */
	public static List<TaxPersonBean> taxPersons = null;
	ProgressDialog progressDialog;
	PreferenceHelper userPrefs;
	EtaxApplication app;
	String userServerId;
	String userToken;
	String flag = null;
	String cacheA;
	String cacheB;
	String cacheC;
	String cacheD;
	String cacheE;
	String cacheF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taxer_bound_result);
		initViews();
	}

	/**
	 * 点击返回
	 * 
	 * @param view
	 */
	public void back(View view) {
		if(UserCenterBoundTaxerActivity.currentInstance !=null){
			UserCenterBoundTaxerActivity.currentInstance.finish();
		}
		finishWithAnimation();
	}

	public void bindingTaxPerson(View view){
		if(UserCenterBoundTaxerActivity.currentInstance !=null){
			UserCenterBoundTaxerActivity.currentInstance.finish();
		}
		Intent intent = new Intent(getApplicationContext(),UserCenterBoundTaxerActivity.class);
		intent.putExtra("flag", "0");
		startActivity(intent);
		applyEnterTransition();
	}
	
	public void initViews() {
		app = (EtaxApplication) getApplication();
		flag = this.getIntent().getStringExtra("flag");

		userPrefs = PreferenceHelper.getInstance(getApplicationContext());
		userServerId = userPrefs.getString("userServerId");
		userToken = userPrefs.getString("userToken");

		currentInstance = this;
		contentContainer = (LinearLayout) findViewById(R.id.taxer_result_container);
		headerContainer = (LinearLayout) findViewById(R.id.taxer_result_header);
		titleView = (TextView) findViewById(R.id.main_title);
		titleView.setText(getString(R.string.title_taxer_bind));
		// Flag "0" clears the result layout and shows the binding form inside the same container.
		// Any other flag keeps the result layout. The flag is compared before the network check,
		// so the swap happens even when the load is skipped.
		if (flag.equals("0")) {
			contentContainer.removeAllViews();
			View view = getLayoutInflater()
					.inflate(R.layout.activity_taxer_bound, null);
			contentContainer.addView(view);
		}

		// When the network is down, only a toast appears and the container keeps whatever the flag
		// step left.
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			progressDialog = ProgressDialogHelper.showLoadingDialog(this);
			new Thread(new UserCenterBoundTaxerThread(this, 1)).start();
		} else {
			ToastUtil.show(this, "请检查网络", R.drawable.error_icon, Toast.LENGTH_SHORT);
		}
	};

	/**
	 * Replaces all content in the container with the no-result layout; it is public so other code
	 * can switch to it.
	 */
	public void showPlaceholderView() {
		contentContainer.removeAllViews();
		View view = getLayoutInflater().inflate(
				R.layout.activity_taxer_noresult, null);
		contentContainer.addView(view);
	}

	/**
	 * Differs from bindingTaxPerson: it sends flag "1", plays the right-push animation and
	 * finishes this screen, so back from the new form does not return here.
	 */
	public void goBinding(View view) {
		if (UserCenterBoundTaxerActivity.currentInstance != null) {
			UserCenterBoundTaxerActivity.currentInstance.finish();
		}
		Intent intent = new Intent(getApplicationContext(), UserCenterBoundTaxerActivity.class);
		intent.putExtra("flag", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		finish();
	}

	public void inputHomePage(View view) {

		// Closes every login, registration, binding and profile screen that still has a static
		// reference, so the stack unwinds to the main screen.
		if (UserCenterLoginActivity.currentInstance != null) {
			UserCenterLoginActivity.currentInstance.finish();
		}
		if (UserCenterRegisterActivity.instance != null) {
			UserCenterRegisterActivity.instance.finish();
		}
		if (UserCenterRegisterFinishActivity.instance != null) {
			UserCenterRegisterFinishActivity.instance.finish();
		}
		if (UserCenterBoundTaxerActivity.currentInstance != null) {
			UserCenterBoundTaxerActivity.currentInstance.finish();
		}
		if(UserCenterPersonMessageActivity.instance != null){
			UserCenterPersonMessageActivity.instance.finish();
		}
		// Result 6 is set before finish so the caller receives it, and the main screen is moved to
		// tab index 3.
		setResult(6);
		MainActivity.instance.tabHost.setCurrentTab(3);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	final Response.Listener<JSONObject> createResponseListener() {
		return new UserCenterBoundTaxerResultListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new UserCenterBoundTaxerErrorListener(this);
	}
}
