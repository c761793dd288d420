/*
 * The settings screen of the user center. onCreate sets the layout, and initViews fills the title,
 * the stored phone, the blue-tinted agreement and privacy labels and the version label. The
 * methods that take a View open the password screen, start a manual update check or log out. exit
 * copies login, city and feature values from preferences into fields and starts
 * LogoutRequestThread on a new thread. successListener and errorListener return new
 * SetLogoutResponseListener and SetLogoutErrorListener objects bound to this screen.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ToastUtil;
import com.rennolio.itaxer.service.UpdateChecker;

import org.json.JSONObject;

public class UserCenterSetActivity extends BaseActivity{

	EtaxApplication app;
	/**
	 * A public static reference to this screen, assigned in initViews each time the screen is
	 * created.
	 */
	public static UserCenterSetActivity instance = null;
	//用户昵称
	private TextView nicknameView;
	//版本号
	private TextView versionView;
	//用户协议
	private TextView userAgreementView;
	//隐私协议
	private TextView privacyPolicyView;
	//手机号
	private TextView phoneView;
	String cityId;
	PreferenceHelper prefs = null;

	ProgressDialog progressDialog = null;
	//记录用户登陆标识
	private String userToken = null;
	/**
	 * These fields, like cityId and userToken, hold nothing until exit copies them from
	 * preferences just before the logout thread starts.
	 */
	String userServerId = null;
	String channelId = null;
	String cityName = null;
	String domain = null;
	String appId = null;
	boolean chatEnabled = false;
	boolean invoiceEnabled = false;
	boolean positionEnabled = false;
	boolean checkBoxChecked = false;
	// 头部
	private TextView titleView;
	/**
	 * checkUpdate sets this to true just before a check begins, and nothing in this class sets it
	 * back to false.
	 */
	public boolean manualUpdateCheck = false;
	
    //返回
	public void back(View view) {
		finishWithAnimation();

	}

	final Response.Listener<JSONObject> successListener() {
		return new SetLogoutResponseListener(this);
	}

	final Response.ErrorListener errorListener() {
		return new SetLogoutErrorListener(this);
	}

	public void initViews() {
		app = (EtaxApplication)this.getApplication();
		instance = this;
		
		// prefs is first assigned here. changePassword and exit also read it, so they need
		// initViews to have run in onCreate.
		prefs = PreferenceHelper.getInstance(this.getApplicationContext());
		titleView = (TextView) findViewById(R.id.head_text);
		titleView.setText(getString(R.string.settings));

		nicknameView = (TextView) findViewById(R.id.my_nickname_id);
		versionView = (TextView) findViewById(R.id.version_rightarrow);
		phoneView = (TextView) findViewById(R.id.user_phone);
		userAgreementView = (TextView) findViewById(R.id.user_agreement);
		privacyPolicyView = (TextView) findViewById(R.id.privacy_policy);

		// The phone shown is the stored user phone, passed through both NetworkUtil helpers and
		// then prefixed with two tabs for indent.
		String phone = "\t\t" + NetworkUtil.formatPhoneText(NetworkUtil.convertPhoneText(prefs.getString("userTelephone")));
		phoneView.setText(phone);

		SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.user_sign_in_agree));

		SpannableStringBuilder style1 = new SpannableStringBuilder(getResources().getString(R.string.etax_user_agreement));
		// Characters from index 3 to the end take the blue colour 0x007aff, and the first three
		// keep the default colour. setSpan throws if the string is shorter than 3 characters. The
		// privacy string below is treated the same way.
		style1.setSpan(new ForegroundColorSpan(Color.rgb(0x00, 0x7a, 0xff)), 3,getResources().getString(R.string.etax_user_agreement).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableStringBuilder style2 = new SpannableStringBuilder(getResources().getString(R.string.etax_privacy_policy));
		style2.setSpan(new ForegroundColorSpan(Color.rgb(0x00, 0x7a, 0xff)), 3,getResources().getString(R.string.etax_privacy_policy).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


		userAgreementView.setText(style1);
		privacyPolicyView.setText(style2);
		// The version prefix string and UpdateChecker.versionName are joined with no separator.
		versionView.setText(getString(R.string.version)+ UpdateChecker.versionName);
		

	}

	/**
	 * 
	 **************************************************************************** 
	 * 修改密码
	 * 
	 * @param view
	 * 
	 *************************************************************************** 
	 */
	public void changePassword(View view) {
		// An empty loginType opens the change screen. Any other value, which the toast treats as a
		// third-party login, only shows a toast saying that password change is not supported.
		if(TextUtils.isEmpty(prefs.getString("loginType"))){
			Intent intent = new Intent(getApplicationContext(),UserCenterSetChangePasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.main_open_activity_enter	, R.anim.main_open_activity_exit);
		} else {
			ToastUtil.showToast(UserCenterSetActivity.this, "第三方登录,暂不支持修改密码", R.drawable.message_error,Toast.LENGTH_SHORT);
		}

	}

	/**
	 *************************************************************************** 
	 * 检查更新
	 * 
	 * @param view
	 * 
	 ***************************************************************************
	 * 
	 */
	public void checkUpdate(View view) {

		//如果有网络连接
		if (NetworkUtil.isNetworkAvailable(
				getApplicationContext())) {
			// The flag is set before the checker runs, so it is already true when the check
			// starts. Without a network it is left as it was, and a toast asks the user to check
			// the network.
			manualUpdateCheck = true;
			UpdateChecker.getInstance().checkUpdate(UserCenterSetActivity.this,true);
		} else {
			ToastUtil.showToast(UserCenterSetActivity.this, "请检查网络", R.drawable.message_error,Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 
	 **************************************************************************** 
	 * 退出
	 * 
	 * @param view
	 * 
	 *************************************************************************** 
	 */
	public void exit(View view) {
		progressDialog = new ProgressDialog(UserCenterSetActivity.this);
		progressDialog.setMessage("正在退出...");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The user cannot cancel the spinner dialog, so it stays until other code dismisses it.
		progressDialog.show();
		//记录用户登陆状态
		cityId = prefs.getString("city_id");
		userToken = prefs.getString("userToken");
		userServerId = prefs.getString("userServerId");
		channelId = prefs.getString("channelId");
		appId = prefs.getString("appid");
		cityName = prefs.getString("city_name");
		domain = prefs.getString("domain");
		chatEnabled = prefs.getBoolean("chat", false);
		invoiceEnabled = prefs.getBoolean("invoice", false);
		positionEnabled = prefs.getBoolean("postion", false);
		checkBoxChecked = prefs.getBoolean("checkBox", false);
		LogoutRequestThread vendorThread = new LogoutRequestThread(this,userToken,userServerId);
		// The thread runs in the background, and exit returns at once while the dialog stays up.
		new Thread(vendorThread).start();
		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById calls would otherwise
		// return null.
		setContentView(R.layout.user_center_set);

		// 初始化控件
		initViews();
		
	}

}
