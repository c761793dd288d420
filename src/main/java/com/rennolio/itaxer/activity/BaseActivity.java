/*
 * Base for the app's screens: it keeps one lazily created LoadingDialog, applies the push
 * animations on every finish, and reports page start, page end, resume and pause to Umeng
 * analytics. Subclasses call showLoading and showToast, and onDestroy dismisses the dialog so it
 * does not outlive the window.
 */
package com.rennolio.itaxer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.rennolio.itaxer.R;
import com.umeng.analytics.MobclickAgent;
import com.uknower.itaxer.view.LoadingDialog;

public class BaseActivity extends Activity {
	
	private LoadingDialog loadingDialog;
	
	/**
	 * 显示对话框
	 * @param title 标题，不为空时设置对话框内容
	 * @param content 内容
	 * @param payNow 为1时启用支付模式
	 * @param price 金额
	 * @return 对话框
	 */
	protected LoadingDialog showLoading(String title,String content,int payNow,String price){
		// The same dialog instance is reused across calls, so content or pay mode set by an
		// earlier call stays in place when a later call passes an empty title or another payNow.
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(BaseActivity.this);
		}
		if(!TextUtils.isEmpty(title)){
			loadingDialog.setContent(title, content, price);
		}
		if(payNow == 1){
			loadingDialog.enablePayMode();
		}
		loadingDialog.show();
		return loadingDialog;
	}
	
	
	/**
	 * 带动画效果关闭当前页面
	 */
	public void finishWithAnimation(){
		// finish() below already applies this transition, so it is set twice on this path.
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_in);
	}
	
	public void showToast(String msg){
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 设置页面切换动画
	 */
	public void applyEnterTransition(){
		overridePendingTransition(R.anim.in, R.anim.out);
	}
	
	public void finish(){
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_in);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first event of a held key closes the screen; auto-repeats fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithAnimation();
		}
		return super.onKeyDown(keyCode, event);

	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("税客");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this + "税客");
		MobclickAgent.onResume(this);
	}

}
