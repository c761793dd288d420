/*
 * Two-button login prompt with fade transitions. Cancel just closes it; sure opens
 * UserCenterLoginActivity and then closes the prompt.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennolio.itaxer.R;

public class RemainLoginDialogActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remain_login_dialog);
	}
	
	public void cancelBtn(View v){
		finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	
	public void sureBtn(View v){
		Intent intent = new Intent(getApplicationContext(),
				UserCenterLoginActivity.class);
		startActivity(intent);
		// The fade is applied to the login screen's launch before this prompt finishes.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		finish();
	}
}
