/*
 * Resets a forgotten password with a phone number, an SMS verification code and a new password.
 * Taps on the get-code view go to ResetSendCodeClickListener. After local checks, resetPassword
 * starts a ResetPasswordRequestThread off the UI thread. Replies are handled by the listeners that
 * successListener and errorListener build. One progress dialog is created lazily and reused, and
 * whether it is showing decides if a new reset request may start.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ToastUtil;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 重置密码
 *
 */
public class UserCenterResetPasswordActivity extends BaseActivity {

	private TextView titleView;
	EditText phoneEdit;
	private EditText codeEdit;
	private EditText newPasswordEdit;
	TextView getCodeView;

	String phone;
	String code;
	String newPassword;
	ProgressDialog progressDialog;

	PreferenceHelper prefs;
	EtaxApplication app;

	/**
	 * Step of the last request: 0 before any, 1 when the verification code was requested, 2 when
	 * the reset was sent. Set by ResetPasswordRequestThread and read by ResetPasswordResponseListener.
	 */
	int requestStep = 0;
	Timer countdownTimer; // 计时器
	String userToken;

	Handler handler = new ResetCountdownHandler(this);

	public void back(View view) {
		finishWithAnimation();
	}

	/**
	 * 初始化界面
	 */

	public void initViews() {
		app = (EtaxApplication) getApplication();
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(getString(R.string.user_center_reset_password));
		// 上一页传入的手机号
		String phoneNubString = getIntent().getStringExtra("phoneNum");

		prefs = PreferenceHelper.getInstance(getApplicationContext());
		userToken = prefs.get("userToken");

		phoneEdit = (EditText) findViewById(R.id.et_modify_phone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
		getCodeView = (TextView) findViewById(R.id.tv_get_code);
		// The phone passed in by the previous page prefills the field and can still be edited.
		phoneEdit.setText(phoneNubString + "");
		getCodeView.setOnClickListener(new ResetSendCodeClickListener(this));

	}

	/**
	 * 提交数据重置密码
	 */
	public void resetPassword(View view) {

		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
		newPassword = newPasswordEdit.getText().toString();
		// Only emptiness is checked for the three fields, in order, stopping at the first empty
		// one.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this, "请填写手机号", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast(this, "请填写验证码", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(newPassword)) {
			ToastUtil.showToast(this, "请填写新密码", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else {
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				// 执行网络请求
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("正在重置...");
					progressDialog.setCancelable(false);
					progressDialog.setIndeterminate(false);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.show();

					// With 2, the thread marks this as the reset request in requestStep, as
					// opposed to 1 for the code request.
					Thread resetPasswordThread = new Thread(new ResetPasswordRequestThread(this, 2));
					resetPasswordThread.start();
				} else if (!progressDialog.isShowing()) {
					progressDialog.show();

					Thread resetPasswordThread = new Thread(new ResetPasswordRequestThread(this, 2));
					resetPasswordThread.start();
				}
			} else {
				ToastUtil.showToast(this, "请检查网络", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 网络请求回调
	 */
	final Response.Listener<JSONObject> successListener() {
		// Fresh listener objects on each call, each holding a reference to this activity.
		return new ResetPasswordResponseListener(this);
	}

	final Response.ErrorListener errorListener() {
		return new ResetPasswordErrorListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userceneter_resetpassword);
		initViews();
	}

}
