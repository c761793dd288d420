/*
 * Final registration step: collects name, password and identity for the phone and code passed in
 * by the previous page. register validates the fields, encrypts the password with EncryptUtil, and
 * starts a RegisterRequestThread behind a non-cancelable progress dialog. Replies arrive in the
 * listeners built by createResponseListener and createErrorListener. When a started activity
 * returns request code 1 with result 1, the login page is given result 6 and this page closes.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.UserBean;
import com.rennolio.itaxer.receiver.PushMessageReceiver;
import com.rennolio.itaxer.util.EncryptUtil;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

/**
 * 注册最后一步
 *
 */
public class UserCenterRegisterFinishActivity extends BaseActivity {
	/**
	 * Static reference to the latest instance, set in initViews.
	 */
	public static UserCenterRegisterFinishActivity instance = null;

	private TextView titleView;
	private EditText nameEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	ImageView maleIcon, femaleIcon;

	/**
	 * Starts at 1, and identity starts empty, so the user must choose an identity before
	 * register can pass validation.
	 */
	int registerStep = 1;
	String name;
	String password;
	private String confirmPassword;
	/**
	 * Set just before the request thread starts; the plain text also stays in password.
	 */
	String encryptedPassword;

	String phone;
	String identity = ""; // 所选身份
	String checkCode;
	/**
	 * deviceToken and pushId stay empty unless the push receiver has bind info when the page
	 * opens. An empty deviceToken changes the success toast in onActivityResult.
	 */
	String deviceToken = "";
	String pushId = "";
	String sex;

	String responseStatus, responseMessage, responseData;

	ProgressDialog progressDialog;

	PreferenceHelper prefs;
	EtaxApplication app;
	UserBean userBean;
	String cityId;
	String userServerId, userToken, userExpires;

	public void back(View view) {
		finishWithAnimation();
	}

	/**
	 * 初始化界面
	 */

	public void initViews() {
		app = (EtaxApplication) getApplication();
		instance = this;
		userBean = new UserBean();

		Intent intent = getIntent();
		// Phone and code come from the extras set by UserCenterRegisterActivity.register.
		phone = intent.getStringExtra("userTelephone");
		checkCode = intent.getStringExtra("checkCode");
		// Sent as the user's sex with the registration; always "1".
		sex = "1";

		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(getString(R.string.register));

		nameEdit = (EditText) findViewById(R.id.et_user_name);
		passwordEdit = (EditText) findViewById(R.id.et_user_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
		maleIcon = (ImageView) findViewById(R.id.male);
		femaleIcon = (ImageView) findViewById(R.id.female);

		maleIcon.setOnClickListener(new GenderClickListener(this));
		femaleIcon.setOnClickListener(new GenderClickListener(this));

		prefs = PreferenceHelper.getInstance(getApplicationContext());
		cityId = prefs.get("city_id");

		// getBindInfo is called up to three times; a null result leaves pushId and deviceToken as
		// empty strings.
		if (PushMessageReceiver.getBindInfo() != null) {
			pushId = PushMessageReceiver.getBindInfo().getUserId();
			deviceToken = PushMessageReceiver.getBindInfo().getChannelId();
		}

	}

	/**
	 * 注册
	 */
	public void register(View view) {
		name = nameEdit.getText().toString();
		password = passwordEdit.getText().toString();
		confirmPassword = confirmPasswordEdit.getText().toString();

		// Validation order is name, password, confirmation, match, then identity; the first
		// failure shows its toast and nothing is sent.
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(this, "请填写姓名", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(this, "请填写密码", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtil.showToast(this, "请填写确认密码", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.showToast(this, "两次密码不一致", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(identity)) {
			ToastUtil.showToast(this, "请选择身份", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else {
			// With no network, the tap ends here with no message.
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				// Encrypted before the thread starts, so encryptedPassword is already set when the
				// request runs.
				encryptedPassword = EncryptUtil.encrypt(password);

				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("正在注册...");
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();

				Thread registFinishThread = new Thread(new RegisterRequestThread(this, 2));
				registFinishThread.start();
			}
		}
	}

	/**
	 * 请求网络
	 */
	final Response.Listener<JSONObject> createResponseListener() {
		return new RegisterFinishResponseListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new RegisterFinishErrorListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1 for request 1 is handled; any other return leaves this page open.
		if (requestCode == 1 && resultCode == 1) {
			// 通知登录页并关闭本页
			UserCenterLoginActivity.currentInstance.setResult(6);
			finishWithAnimation();
			// An empty deviceToken, as left by initViews when no bind info existed, selects the
			// long warning toast instead of the short success one.
			if(TextUtils.isEmpty(deviceToken)){

				ToastUtil.showToast(this, "登录成功,但由于网络原因可能无法接受到推送消息,请退出后重新登录", R.drawable.tip_icon_smile, Toast.LENGTH_LONG);				
				
			}else{
				ToastUtil.showToast(this, "登录成功", R.drawable.tip_icon_smile, Toast.LENGTH_SHORT);				
			}

		}
	}

	/**
	 * 点击其他地方收起键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Same keyboard handling as the first registration page: it hides the keyboard for the
		// focused view, or returns true when nothing has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		/* 管理软键盘 */
		View v = getCurrentFocus();/* 得到当前获得焦点 */
		if (v != null)/* 焦点不为空 */
		{
			// 隐藏软键盘
			return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_register_finish);
		initViews();
	}

}
