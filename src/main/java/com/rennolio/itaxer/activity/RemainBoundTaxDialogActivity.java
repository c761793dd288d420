/*
 * Two-button dialog screen with fade transitions. Cancel returns result code 1 to its caller; sure
 * opens UserCenterBoundTaxerActivity with "flag" set to "0" and closes the dialog.
 */
package com.rennolio.itaxer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennolio.itaxer.R;

public class RemainBoundTaxDialogActivity extends BaseActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remain_bound_tax_dialog);
	}
	
	public void cancelBtn(View v){
		// The result is set before finish so that it is delivered to an activity that started this
		// one for a result.
		setResult(1);
		finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	
	public void sureBtn(View v){
		Intent intent = new Intent(getApplicationContext(),
				UserCenterBoundTaxerActivity.class);
		intent.putExtra("flag", "0");
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

}
