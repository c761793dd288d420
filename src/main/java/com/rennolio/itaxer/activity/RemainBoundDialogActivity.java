/*
 * Two-button dialog screen. Cancel closes it, closes any open UserCenterSetBoundActivity and
 * switches MainActivity's tabs to index 3; sure only closes it.
 */
package com.rennolio.itaxer.activity;

import android.os.Bundle;
import android.view.View;

import com.rennolio.itaxer.R;

public class RemainBoundDialogActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remain_bound_dialog);
	}
	
	public void cancelBtn(View v){
		finish();
		if (UserCenterSetBoundActivity.instance != null) {
			UserCenterSetBoundActivity.instance.finish();
		}
		// Requires MainActivity.instance to be set when cancel is pressed.
		MainActivity.instance.tabHost.setCurrentTab(3);
	}
	
	public void sureBtn(View v){
		finish();
	}
}
