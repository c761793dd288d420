/*
 * First registration step: collects a phone number and an SMS verification code. Taps on the
 * get-code view go to SendCodeClickListener, which holds this activity. register checks the input
 * only locally, including that the phone matches the one saved under register_phone in
 * preferences. It then hands phone and code to UserCenterRegisterFinishActivity.
 */
package com.rennolio.itaxer.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
 * 注册第一步，手机验证
 *
 */
@SuppressLint("HandlerLeak")
public class UserCenterRegisterActivity extends BaseActivity {
	/**
	 * Static reference to the latest instance, set in initViews.
	 */
	public static UserCenterRegisterActivity instance = null;

	private TextView titleView;
	EditText phoneEdit;
	private EditText codeEdit;
	TextView getCodeView;

	String phone;
	private String code;
	ProgressDialog progressDialog;

	PreferenceHelper prefs;
	EtaxApplication app;

	String registeredPhone;

	Timer countdownTimer;
	// 计时器
	Handler handler = new CountdownHandler(this);

	public void back(View view) {
		finishWithAnimation();
	}

	/**
	 * 初始化界面
	 */

	public void initViews() {
		app = (EtaxApplication) getApplication();
		instance = this;
		prefs = PreferenceHelper.getInstance(getApplicationContext());

		String phoneNubString = getIntent().getStringExtra("phoneNum"); // 上一页传入的手机号
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText(getString(R.string.register));

		phoneEdit = (EditText) findViewById(R.id.et_modify_phone);
		phoneEdit.setText(phoneNubString + "");
		codeEdit = (EditText) findViewById(R.id.et_register_code);
		getCodeView = (TextView) findViewById(R.id.tv_get_code);
		// Click handling for the code request lives in SendCodeClickListener, which is given this
		// activity.
		getCodeView.setOnClickListener(new SendCodeClickListener(this));

	}

	/**
	 * 提交手机号校验
	 */
	public void register(View view) {
		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();

		// Checks run in order and stop at the first failure, each with its own toast.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this, "请填写手机号", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else if (!NetworkUtil.isMobileNumber(phone)) {
			ToastUtil.showToast(this, "您填写的手机格式不正确", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast(this, "请填写验证码", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else if (!phone.equals(prefs.get("register_phone"))) { // 对比发送验证码的手机号和验证码手机号是否一致
			ToastUtil.showToast(this, "手机号与注册手机号不匹配", R.drawable.tip_icon_sad, Toast.LENGTH_SHORT);
		} else {
			// 跳转到注册页输入密码
			Intent intent = new Intent(getApplicationContext(), UserCenterRegisterFinishActivity.class);
			// The code is not checked on this page; it travels to the next page as checkCode
			// together with the phone.
			intent.putExtra("userTelephone", phone);
			intent.putExtra("checkCode", code);
			startActivity(intent);
			applyEnterTransition();
		}

	}

	/**
	 * 网络请求回调
	 */
	final Response.Listener<JSONObject> createResponseListener() {
		return new VerifyCodeResponseListener(this);
	}

	final Response.ErrorListener createErrorListener() {
		return new RegisterErrorListener(this);
	}

	/**
	 * 点击其他地方收起键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches that no view consumed, so this runs on taps
		// outside the inputs. It returns whether the keyboard was hidden, or true when nothing has
		// focus.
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
		setContentView(R.layout.activity_usercenter_register);
		initViews();
	}
}
