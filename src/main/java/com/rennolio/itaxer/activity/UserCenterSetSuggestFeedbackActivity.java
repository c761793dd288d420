/*
 * The feedback screen. initViews reads the token and server id from preferences and finds the text
 * box. commitBtn rejects empty text; otherwise, when a network is available, it shows a blocking
 * dialog and starts FeedbackRequestThread on a new thread. successListener and errorListener
 * return new FeedbackResponseListener2 and FeedbackErrorListener2 objects bound to this screen.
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
import com.rennolio.itaxer.util.NetworkUtil;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.ToastUtil;

import org.json.JSONObject;

public class UserCenterSetSuggestFeedbackActivity extends BaseActivity {
	
	private TextView titleView;
	//内容输入框
	EditText feedbackEdit;
	ProgressDialog progressDialog;
	
	private EtaxApplication app;
	private PreferenceHelper prefs;
	//用户登陆标志
	String userToken;
    String userServerId;
	//返回
	public void back(View view) {
		finishWithAnimation();
	}
	
	final Response.Listener<JSONObject> successListener() {
		return new FeedbackResponseListener2(this);
	}
	
	final Response.ErrorListener errorListener() {
		return new FeedbackErrorListener2(this);
	}
	
	public void initViews() {
		app = (EtaxApplication) this.getApplication();
		prefs = PreferenceHelper.getInstance(this.getApplicationContext());
		userToken = prefs.getString("userToken");
		userServerId = prefs.getString("userServerId");
		titleView = (TextView) findViewById(R.id.head_text);
		titleView.setText(getString(R.string.suggestion_feedback));
		feedbackEdit = (EditText) findViewById(R.id.suggestion_feedback);
	}
	//提交
	public void commitBtn(View view) {
		
		// Only an empty box is rejected, so text made only of spaces passes. The toast asks the
		// user to fill in content before submitting.
		if(TextUtils.isEmpty(feedbackEdit.getText().toString())){
			ToastUtil.showToast(this,"请填写内容之后在提交", R.drawable.message_error,Toast.LENGTH_SHORT);
		}else {
			boolean isNetworkGreat = NetworkUtil
					.isNetworkAvailable(getApplicationContext());
			// Without a network, a toast asks the user to check the network and nothing is sent.
			if (isNetworkGreat) {
				progressDialog = new ProgressDialog(UserCenterSetSuggestFeedbackActivity.this);
				progressDialog.setMessage("正在提交...");
				// The dialog cannot be cancelled, so it stays until other code dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.show();
				//意见反馈
				FeedbackRequestThread feedbackRequestThread = new FeedbackRequestThread(this);
				// The thread receives only this screen; feedbackEdit, userToken and userServerId
				// are package-visible fields it can reach through it.
				new Thread(feedbackRequestThread).start();
			} else {
				ToastUtil.showToast(this, "请检查网络", R.drawable.message_error, Toast.LENGTH_SHORT);
			}

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.user_center_set_suggest_feedback);	
		// 初始化界面
		initViews();
	}
}
