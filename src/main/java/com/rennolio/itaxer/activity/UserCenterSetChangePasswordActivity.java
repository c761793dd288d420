/*
 * A screen for changing the login password. initViews reads the server id, the token and the
 * stored password value from preferences. changeBtn copies the old and new inputs into fields and
 * checks them in order. When all checks pass and a network is available, it shows a blocking
 * dialog and starts ChangePasswordRequestThread on a new thread. successListener and errorListener
 * return new ChangePasswordResponseListener and ChangePasswordErrorListener objects bound to this
 * screen.
 */
package com.rennolio.itaxer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.rennolio.itaxer.EtaxApplication;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.EncryptUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

public class UserCenterSetChangePasswordActivity extends BaseActivity {
	
	private TextView titleView;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	ProgressDialog progressDialog;
	PreferenceHelper prefs;
	EtaxApplication app;
	String userServerId = null;
	String userToken = null;
	/**
	 * Read from the userPassword preference in initViews. changeBtn compares it with the
	 * EncryptUtil.encrypt result of the typed old password.
	 */
	private String storedPasswordHash = null;
	//getText()输入框数据
	String oldPasswordInput = null;
	String newPasswordInput = null;
	//取消
	public void back(View view) {
		finishWithAnimation();
	}
	
	final Response.Listener<JSONObject> successListener() {
		return new ChangePasswordResponseListener(this);
	}
	
	final Response.ErrorListener errorListener() {
		return new ChangePasswordErrorListener(this);
	}
	
	public void initViews() {
		app = (EtaxApplication)this.getApplication();
		titleView = (TextView) findViewById(R.id.head_text);
		titleView.setText(getString(R.string.updatePassword));
		oldPasswordEdit = (EditText) findViewById(R.id.oldPassword);
		newPasswordEdit = (EditText) findViewById(R.id.newPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirmPassword);
		prefs = PreferenceHelper.getInstance(this.getApplicationContext());
		userServerId = prefs.getString("userServerId");
		userToken = prefs.getString("userToken");
		storedPasswordHash = prefs.getString("userPassword");
	}
    //确定按钮
	public void changeBtn(View view) {
		// The raw inputs are stored before validation, so they are set even when a check then
		// fails. The confirm text is not stored.
		oldPasswordInput = oldPasswordEdit.getText().toString();
		newPasswordInput = newPasswordEdit.getText().toString();

		// The checks run in order and stop at the first failure: old empty, new empty, confirm
		// empty, old password wrong, then new and confirm different.
		if(TextUtils.isEmpty(oldPasswordEdit.getText().toString())){
			ToastUtil.showToast(this, "请填写原密码", R.drawable.message_error, Toast.LENGTH_SHORT);
		} else if(TextUtils.isEmpty(newPasswordEdit.getText().toString())){
			ToastUtil.showToast(this, "请填写新密码", R.drawable.message_error, Toast.LENGTH_SHORT);
		}else if(TextUtils.isEmpty(confirmPasswordEdit.getText().toString())){
			ToastUtil.showToast(this, "请填写确认密码", R.drawable.message_error, Toast.LENGTH_SHORT);
		}else if(!storedPasswordHash.equals(EncryptUtil.encrypt(oldPasswordInput))) {
			// A wrong old password is caught here on the device, before any request is sent.
			ToastUtil.showToast(this,"原密码输入错误，请重新输入", R.drawable.message_error, Toast.LENGTH_SHORT);
		}else if(!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())){
			// Only exact equality is needed; no length or strength rule is applied here.
			ToastUtil.showToast(this,"新密码与确认密码不一致", R.drawable.message_error, Toast.LENGTH_SHORT);
		} else {
			// The network is checked last. Without one, a toast asks the user to check the network
			// and no dialog appears.
			boolean isNetworkGreat = NetworkUtil
					.isNetworkAvailable(getApplicationContext());
			if (isNetworkGreat) {
				progressDialog = new ProgressDialog(UserCenterSetChangePasswordActivity.this);
				progressDialog.setMessage("正在提交...");
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
				//修改密码
				ChangePasswordRequestThread changeThread = new ChangePasswordRequestThread(this);
				new Thread(changeThread).start();
			} else {
				ToastUtil.showToast(this, "请检查网络", R.drawable.message_error, Toast.LENGTH_SHORT);
			}

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.user_center_set_change_password);	
		// 初始化界面
		initViews();
	}
}
