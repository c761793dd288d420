/*
 * A screen for binding a phone number to the account. bound() copies the phone and code inputs
 * into fields and checks them. When a network is available, it shows a blocking dialog and starts
 * BoundRequestThread with step 2 on a new thread. Taps on the get-code view go to
 * BoundCodeClickListener, timerHandler is a SetBoundCountdownHandler, and successListener and
 * errorListener return new BoundResponseListener and BoundErrorListener objects bound to this
 * screen.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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

public class UserCenterSetBoundActivity extends BaseActivity {
	
	EtaxApplication app;
	PreferenceHelper prefs;
	String userServerId;
	String userToken;
	//用户输入手机号
	String phone;
	//用户输入验证码
	String code;
	Timer countdownTimer;
		
	EditText phoneEdit;
	private EditText codeEdit;
	//获取验证码
	TextView getCodeView;
	
	public static UserCenterSetBoundActivity instance = null;
	/**
	 * Step of the last request: 1 when the verification code was requested, 2 when the bind request
	 * was sent. Set by BoundRequestThread and read by BoundResponseListener.
	 */
	int requestStep = 1;
	/**
	 * This field is package-visible and gets a new dialog each time bound() passes all its checks.
	 */
	ProgressDialog progressDialog;
	//顶部
	private TextView titleView;
	/**
	 * Taken from the intent's flag extra in initViews. getStringExtra gives null when the extra is
	 * absent, and back() then just finishes.
	 */
	private String flag;

    //返回
	public void back(View view) {
		// Leaving before binding when entered from a popup (flag "1") asks whether to go on.
		if ("1".equals(flag)) {
			startActivity(new Intent(getApplicationContext(), RemainBoundDialogActivity.class));
		} else {
			finishWithAnimation();
		}
	}
	
	/**
	 * The handler is created during field initialisation on the thread that builds the activity,
	 * so its messages are handled on that thread's looper.
	 */
	Handler timerHandler = new SetBoundCountdownHandler(this);
	final Response.Listener<JSONObject> successListener() {
		return new BoundResponseListener(this);
	}
		
	final Response.ErrorListener errorListener() {
		return new BoundErrorListener(this);
	}
	
	
	public void bound(View view) {
		// The inputs are copied into the phone and code fields before any check, so the fields
		// hold the latest text even when a check fails.
		phone = phoneEdit.getText().toString();
		code = codeEdit.getText().toString();
        // The checks stop at the first failure: an empty phone, a phone that fails
        // NetworkUtil.isPhoneNumber, then an empty code. The network is checked only after all
        // three pass.
        if(TextUtils.isEmpty(phone)){
        	ToastUtil.showToast(UserCenterSetBoundActivity.this,
					"请填写手机号", R.drawable.message_error, Toast.LENGTH_SHORT);
		} else if(!NetworkUtil.isPhoneNumber(phone)){
			ToastUtil.showToast(this, "您填写的手机格式不正确", R.drawable.message_error, Toast.LENGTH_SHORT);
		}
		else if(TextUtils.isEmpty(code)){
			//验证码为空时
			ToastUtil.showToast(this, "请填写验证码", R.drawable.message_error, Toast.LENGTH_SHORT);
		} else {
			boolean isNetworkGreat = NetworkUtil.isNetworkAvailable(getApplicationContext());
			if (isNetworkGreat) {
				progressDialog = new ProgressDialog(UserCenterSetBoundActivity.this);
				progressDialog.setMessage("请稍后...");
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
               //绑定手机
				BoundRequestThread boundThread = new BoundRequestThread(this,2);
				// The 2 passed above selects the bind step. The dialog cannot be cancelled, so it
				// stays until other code dismisses it.
				new Thread(boundThread).start();
			} else {
				ToastUtil.showToast(this, "请检查网络", R.drawable.message_error, Toast.LENGTH_SHORT);
			}

		}
	}


	
	public void initViews() {
		// back() branches on the flag read here.
		flag = getIntent().getStringExtra("flag");
		instance = this;
		app = (EtaxApplication)this.getApplication();
		titleView = (TextView) findViewById(R.id.head_text);
		titleView.setText(getString(R.string.set_bound));
		
		phoneEdit = (EditText) findViewById(R.id.userphoneName);
        codeEdit = (EditText) findViewById(R.id.verificationCode);

		//获取验证码
		getCodeView = (TextView) findViewById(R.id.getcode_user_bound);
		
		getCodeView.setOnClickListener(new BoundCodeClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_set_bound_phone);	
		
		// 初始化界面
		initViews();
		
	}

	/**
	 * Any touch outside the input fields hides the keyboard; getCurrentFocus() returns null when
	 * no view has focus, and then nothing is hidden.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager inputMethodManager =(InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// Returns the result of hideSoftInputFromWindow when a view has focus and false otherwise,
		// which tells the framework whether the touch was handled.
		View focusView = getCurrentFocus();
		//隐藏输入法
		return focusView != null && inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
	}

}
