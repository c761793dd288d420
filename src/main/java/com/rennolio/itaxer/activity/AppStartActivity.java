/*
 * Shows a splash view that fades from 30% to full opacity over 1500 ms. When PushStateHelper
 * reports no binding and no "channelId" is stored, it first starts the Baidu push service with the
 * "api_key" value from PushStateHelper.getMetaValue. The animation gets a listener built with this
 * activity. startNextActivity opens GuideActivity while the "guide" preference is empty, otherwise
 * MainActivity, and finishes so the splash does not stay on the back stack.
 */
package com.rennolio.itaxer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.baidu.android.pushservice.PushManager;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.util.PreferenceHelper;
import com.rennolio.itaxer.util.PushStateHelper;

public class AppStartActivity extends Activity {

	
	private PreferenceHelper preferences;

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_appstart, null);
		setContentView(view);
		preferences = PreferenceHelper.getInstance(getApplicationContext());
		String channelId = preferences.getString("channelId");
		if(!PushStateHelper.hasBind(getApplicationContext()) && TextUtils.isEmpty(channelId)){
			PushManager.startWork(getApplicationContext(), 0, PushStateHelper.getMetaValue(this, "api_key"));
		}
		AlphaAnimation animation = new AlphaAnimation(0.3F,1.0F);
		animation.setDuration(1500L);
		view.startAnimation(animation);
		animation.setAnimationListener(new AppStartAnimationListener(this));
	}
	
	final void startNextActivity(){
		Intent intent = new Intent();
		// The empty default makes a missing "guide" key count the same as an empty one, so that
		// case goes to the guide screen.
		String guide = preferences.getStringWithDefault("guide", "");
		if(TextUtils.isEmpty(guide)){
			intent.setClass(getApplicationContext(), GuideActivity.class);
		}else{
			intent.setClass(getApplicationContext(), MainActivity.class);
		}
		startActivity(intent);
		finish();
	}

}
